/*
 * Checks how TimeAttackActivity splits a range into partitions, the two-frame picture of each, the
 * gallery a tapped partition opens, and saving a frame tapped there. Videos supplies the fake
 * video and solid frames whose colour encodes their time, so a pixel read back names the frame it
 * came from. waitFor runs the main looper until the pictures appear.
 */
package com.soltazo.framecapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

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

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeAttackTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		Videos.register();
	}

	@Test
	public void splitsTheVideoIntoPartitionsWithTheirPictures() throws Exception {
		// Frames sit at each partition's first ms and 8000 ms later; openFirst(2) opens the range
		// 1000 to 45000 ms.
		Videos.add("beach.mp4", 45000, 1000, 9000, 11000, 19000, 21000, 29000, 31000, 39000, 41000, 49000);
		TimeAttackActivity timeAttack = Robolectric.buildActivity(TimeAttackActivity.class, Videos.openFirst(2)).setup().get();
		GridView grid = (GridView) timeAttack.findViewById(R.id.gridView_partitioning);

		assertEquals("beach.mp4", timeAttack.getSupportActionBar().getTitle());
		assertEquals(5, grid.getCount());
		for (int i = 0; i < 5; i++) {
			TimeLine part = (TimeLine) grid.getItemAtPosition(i);
			assertEquals(1000 + 10000 * i, part.start);
			// Partitions are 10000 ms long starting at 1000, and the last is cut at the 45000 ms
			// duration, so i = 4 runs from 41000 to 45000.
			assertEquals(Math.min(part.start + 10000, 45000), part.end);
		}
		Videos.waitFor(() -> pictures(grid) == 5);
		for (int i = 0; i < 5; i++) {
			Bitmap picture = picture(grid, i);
			assertEquals(Videos.frameColor(1000 + 10000 * i), picture.getPixel(100, 100));
			// The picture holds two frames: the partition's start frame around (100, 100), and the
			// frame 8000 ms later around (500, 500).
			assertEquals(Videos.frameColor(9000 + 10000 * i), picture.getPixel(500, 500));
		}
	}

	@Test
	public void aVideoWithoutDurationShowsNoGrid() throws Exception {
		Videos.add("broken.mp4", 0);
		TimeAttackActivity timeAttack = Robolectric.buildActivity(TimeAttackActivity.class, Videos.openFirst(2)).setup().get();

		// With a duration of 0 nothing is split: the title stays the default instead of the file
		// name, and the grid gets no adapter.
		assertEquals("Time Grabber", timeAttack.getSupportActionBar().getTitle());
		assertNull(((GridView) timeAttack.findViewById(R.id.gridView_partitioning)).getAdapter());
	}

	@Test
	public void galleryShowsThePartitionFramesAndSavesATappedOne() throws Exception {
		Videos.add("beach.mp4", 45000, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000);
		PMSharedPrefUtil.setSetting(RuntimeEnvironment.getApplication(), "folder", tmp.getRoot().getPath());
		TimeAttackActivity timeAttack = Robolectric.buildActivity(TimeAttackActivity.class, Videos.openFirst(2)).setup().get();
		GridView partitions = (GridView) timeAttack.findViewById(R.id.gridView_partitioning);
		partitions.performItemClick(partitions.getChildAt(0), 0, 0);

		Intent opened = shadowOf(timeAttack).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
		// The first partition, 1000 to 11000 ms, reaches the gallery as ten frame times, 1000 ms
		// apart.
		assertEquals(Arrays.asList(1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000), opened.getSerializableExtra("data"));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
		GridView frames = (GridView) gallery.findViewById(R.id.gridView_partitioning);
		// Only laid-out cells are counted, so this waits until every visible cell has its picture.
		Videos.waitFor(() -> pictures(frames) == frames.getChildCount());
		assertEquals(Videos.frameColor(3000), picture(frames, 2).getPixel(0, 0));

		// Position 2 holds 3000 ms, so the saved file is named beach.mp4_3000.png.
		frames.performItemClick(frames.getChildAt(2), 2, 2);
		File saved = new File(tmp.getRoot(), "beach.mp4_3000.png");
		assertTrue(saved.exists());
		assertEquals(Videos.frameColor(3000), BitmapFactory.decodeFile(saved.getPath()).getPixel(4, 4));
	}

	@Test
	public void aRangePastThirtySixMinutesShowsItsFrames() throws Exception {
		// 2200000 ms is 2,200,000,000 µs, past int's maximum of 2,147,483,647, so these frames sit
		// at microsecond times that only fit in a long. The 30 s range forms a single partition.
		String path = Videos.add("long.mp4", 2400000, 2200000, 2228000);
		Intent range = new Intent().putExtra("vfname", path).putExtra("min", 2200000).putExtra("max", 2230000);
		TimeAttackActivity timeAttack = Robolectric.buildActivity(TimeAttackActivity.class, range).setup().get();
		GridView partitions = (GridView) timeAttack.findViewById(R.id.gridView_partitioning);
		Videos.waitFor(() -> pictures(partitions) == 1);
		assertEquals(Videos.frameColor(2200000), picture(partitions, 0).getPixel(100, 100));
		assertEquals(Videos.frameColor(2228000), picture(partitions, 0).getPixel(500, 500));

		partitions.performItemClick(partitions.getChildAt(0), 0, 0);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(timeAttack).getNextStartedActivity()).setup().get();
		GridView frames = (GridView) gallery.findViewById(R.id.gridView_partitioning);
		Videos.waitFor(() -> picture(frames, 0) != null);
		assertEquals(Videos.frameColor(2200000), picture(frames, 0).getPixel(0, 0));
	}

	/**
	 * Counts the laid-out cells whose image is already a bitmap; a cell still waiting shows some
	 * other drawable or none.
	 */
	private static int pictures(GridView grid) {
		int loaded = 0;
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (picture(grid, i) != null) {
				loaded++;
			}
		}
		return loaded;
	}

	/**
	 * position indexes the grid's child views, so it matches the adapter position only while the
	 * grid is scrolled to the top.
	 */
	private static Bitmap picture(GridView grid, int position) {
		ImageView image = (ImageView) grid.getChildAt(position).findViewById(R.id.cell_image);
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
	}
}
