/*
 * Fills a row of the video list from the current cursor row: the display name, the duration as
 * minutes and seconds, and a micro thumbnail looked up by the row's _ID through the activity's
 * content resolver.
 */
package com.soltazo.framecapture;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.elvotec.frame.capture.R;

/**
 * Binds one MediaStore video row: its thumbnail, name and duration.
 */
public class VideoCursorAdapter extends ResourceCursorAdapter {

	private final Activity activity;

	public VideoCursorAdapter(Context context, Activity activity, int layout, Cursor cursor) {
		// A flags value of 0 registers no content observer, so new videos show up only when a new
		// cursor is handed to the adapter.
		super(context, layout, cursor, 0);
		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
		// The duration is in ms, and dividing by 1000 truncates, so both 45000 and 45999 show as
		// 00:45.
		int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
		((TextView) view.findViewById(R.id.video_name)).setText(
				cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
		((TextView) view.findViewById(R.id.video_duration)).setText(DateUtils.formatElapsedTime(duration / 1000));
		((ImageView) view.findViewById(R.id.video_thumbnail)).setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(
				activity.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, null));
	}
}
