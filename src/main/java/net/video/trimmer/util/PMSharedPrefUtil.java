package net.video.trimmer.util;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default shared preferences.
 */
public class PMSharedPrefUtil {

	/** The output folder for captured frames unless the "folder" setting names another. */
	public static final String DEFAULT_PATH = Environment.getExternalStorageDirectory().getPath() + "/FrameCapture";

	public static String getSetting(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static void setSetting(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
}
