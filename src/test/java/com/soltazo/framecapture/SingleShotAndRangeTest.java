/*
 * Drives the single-shot and range screens against a fake 45 s beach.mp4 whose only frames are at
 * 2000 and 5000 ms. The capture test points the "folder" setting at a temporary folder, so it can
 * list exactly what was written. The range test follows the intent from RangerVideoActivity into
 * TimeAttackActivity and checks the grid that screen builds.
 */
package com.soltazo.framecapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import android.widget.VideoView;

import com.elvotec.frame.capture.R;

import net.video.trimmer.util.PMSharedPrefUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SingleShotAndRangeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		Videos.register();
		// The arguments are the name, the duration in ms, then the frame times in ms.
		Videos.add("beach.mp4", 45000, 2000, 5000);
	}

	@Test
	public void captureWritesTheFrameAtEachPosition() throws Exception {
		PMSharedPrefUtil.setSetting(RuntimeEnvironment.getApplication(), "folder", tmp.getRoot().getPath());
		SingleShotActivity shot = Robolectric.buildActivity(SingleShotActivity.class, Videos.openFirst(0)).setup().get();
		VideoView video = (VideoView) shot.findViewById(R.id.video_view);

		video.seekTo(2000);
		shot.findViewById(R.id.capture).performClick();
		assertEquals(shot.getString(R.string.frame_saved, new File(tmp.getRoot(), "beach.mp4_2000.png").getPath()),
				ShadowToast.getTextOfLatestToast());
		video.seekTo(5000);
		shot.findViewById(R.id.capture).performClick();
		video.seekTo(3000);
		shot.findViewById(R.id.capture).performClick();
		// No frame is registered at 3000 ms, so the last capture reports no_frame and writes
		// nothing, leaving just the two files checked below.
		assertEquals(shot.getString(R.string.no_frame), ShadowToast.getTextOfLatestToast());

		String[] written = tmp.getRoot().list();
		Arrays.sort(written);
		assertArrayEquals(new String[] {"beach.mp4_2000.png", "beach.mp4_5000.png"}, written);
		for (int ms : new int[] {2000, 5000}) {
			File file = new File(tmp.getRoot(), "beach.mp4_" + ms + ".png");
			// Pixel (4, 4) lies inside the 8 by 8 frame, and its colour proves the file holds the
			// frame of that time rather than just any picture.
			assertEquals(Videos.frameColor(ms), BitmapFactory.decodeFile(file.getPath()).getPixel(4, 4));
		}
	}

	@Test
	public void rangeOpensTheGridOverTheChosenRangeOnly() throws Exception {
		RangerVideoActivity ranger = Robolectric.buildActivity(RangerVideoActivity.class, Videos.openFirst(1)).setup().get();
		VideoView video = (VideoView) ranger.findViewById(R.id.video_view);
		video.seekTo(11000);
		ranger.findViewById(R.id.set_start).performClick();
		video.seekTo(31000);
		ranger.findViewById(R.id.set_end).performClick();
		ranger.findViewById(R.id.go_on).performClick();

		Intent grid = shadowOf(ranger).getNextStartedActivity();
		TimeAttackActivity timeAttack = Robolectric.buildActivity(TimeAttackActivity.class, grid).setup().get();
		GridView partitions = (GridView) timeAttack.findViewById(R.id.gridView_partitioning);
		// Marking 11000 to 31000 ms gives two 10 s partitions, 11000–21000 and 21000–31000,
		// instead of the five that cover the whole video.
		assertEquals(2, partitions.getCount());
		assertEquals(11000, ((TimeLine) partitions.getItemAtPosition(0)).start);
		assertEquals(31000, ((TimeLine) partitions.getItemAtPosition(1)).end);
	}
}
