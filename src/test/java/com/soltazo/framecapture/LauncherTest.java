/*
 * Checks that the app has exactly one launcher activity, and that its screen holds three buttons,
 * each starting VideoActivity with "menu_choose" equal to the button's index. The launcher is
 * found through the package manager rather than by name, so the test follows whichever activity
 * the manifest marks.
 */
package com.soltazo.framecapture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@SuppressWarnings("unchecked")
	@Test
	public void launcherStartsTheVideoListInEachMode() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, launchers.size());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
		Activity menu = Robolectric.buildActivity(launcher, main).setup().get();

		// The first child of the content frame is the inflated layout root; its children are taken
		// to be the three mode buttons, in tag order 0, 1, 2.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, buttons.getChildCount());
		for (int choose = 0; choose < 3; choose++) {
			buttons.getChildAt(choose).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(choose, started.getIntExtra("menu_choose", -1));
		}
	}
}
