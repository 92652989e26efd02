/*
 * Checks VideoActivity's list of MediaStore videos: which view shows it in each orientation, its
 * sort order and row contents, and the menu's reload, settings and home items. It also checks the
 * intent a tapped video starts in each mode, and that the output folder, default or changed in
 * SettingActivity, exists after the screen starts. Videos fakes the provider, so each test sees
 * only the rows added in setUp or later.
 */
package com.soltazo.framecapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvotec.frame.capture.R;

import net.video.trimmer.util.PMSharedPrefUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		Videos.register();
		Videos.add("beach.mp4", 45000);
	}

	@Test
	public void listsTheVideosNewestFirstAndCreatesTheOutputFolder() throws Exception {
		// The folder is deleted first, so the isDirectory check at the end shows that the activity
		// made it; delete only removes an empty folder.
		new File(PMSharedPrefUtil.DEFAULT_PATH).delete();
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		AdapterView<?> videos = Videos.shownList(activity);

		assertEquals(R.id.PhoneVideoListview, videos.getId());
		assertEquals(View.GONE, activity.findViewById(R.id.PhoneVideoList).getVisibility());
		// The fake provider records the sort order of the last query; newest first means
		// DATE_TAKEN descending.
		assertEquals(MediaStore.Video.Media.DATE_TAKEN + " DESC", Videos.sortOrder);
		// Asking the adapter for row 0 directly binds it without the list having to be laid out.
		View row = videos.getAdapter().getView(0, null, videos);
		assertEquals("beach.mp4", ((TextView) row.findViewById(R.id.video_name)).getText().toString());
		assertEquals("00:45", ((TextView) row.findViewById(R.id.video_duration)).getText().toString());
		assertTrue(new File(PMSharedPrefUtil.DEFAULT_PATH).isDirectory());
	}

	@Test
	@Config(qualifiers = "land")
	public void showsAGridInLandscape() throws Exception {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		AdapterView<?> videos = Videos.shownList(activity);

		// Landscape swaps the views: the grid is shown and the list is hidden.
		assertEquals(R.id.PhoneVideoList, videos.getId());
		assertEquals(View.GONE, activity.findViewById(R.id.PhoneVideoListview).getVisibility());
		assertEquals(1, videos.getCount());
	}

	@Test
	public void menuReloadsOpensSettingsAndCloses() throws Exception {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		AdapterView<?> videos = Videos.shownList(activity);
		// This video is added after the first query, so the list keeps one row until the reload
		// item queries again.
		Videos.add("party.mp4", 20000);

		shadowOf(activity).clickMenuItem(R.id.action_relode);
		Videos.waitFor(() -> videos.getCount() == 2);
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Home is handled by BaseActivity, which finishes the screen.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingAVideoOpensItInTheChosenMode() throws Exception {
		Intent single = Videos.openFirst(0);
		assertEquals(SingleShotActivity.class.getName(), single.getComponent().getClassName());
		// The path comes from the row that Videos.add builds under /sdcard/Movies.
		assertEquals("/sdcard/Movies/beach.mp4", single.getStringExtra("vfname"));

		Intent range = Videos.openFirst(1);
		assertEquals(RangerVideoActivity.class.getName(), range.getComponent().getClassName());
		assertEquals("/sdcard/Movies/beach.mp4", range.getStringExtra("vfname"));

		Intent timeAttack = Videos.openFirst(2);
		assertEquals(TimeAttackActivity.class.getName(), timeAttack.getComponent().getClassName());
		assertEquals("/sdcard/Movies/beach.mp4", timeAttack.getStringExtra("vfname"));
		assertEquals(1000, timeAttack.getIntExtra("min", -1));
		// Time attack opens over a range from 1000 ms to the video's 45000 ms duration.
		assertEquals(45000, timeAttack.getIntExtra("max", -1));
	}

	@Test
	public void aChangedFolderIsKeptAndCreatedOnTheNextStart() throws Exception {
		VideoActivity list = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(list).clickMenuItem(R.id.action_settings);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		EditText folder = (EditText) settings.findViewById(R.id.folder);
		assertEquals(PMSharedPrefUtil.DEFAULT_PATH, folder.getText().toString());

		File chosen = new File(tmp.getRoot(), "frames");
		folder.setText(chosen.getPath());
		// Saving stores the path and closes settings; the folder itself is made only when a
		// VideoActivity starts again.
		settings.findViewById(R.id.save).performClick();
		assertTrue(settings.isFinishing());

		Robolectric.buildActivity(VideoActivity.class).setup();
		assertTrue(chosen.isDirectory());
	}
}
