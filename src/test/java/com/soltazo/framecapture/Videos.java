/*
 * Fakes MediaStore for the tests. Registered as a content provider under MediaStore's authority,
 * it answers each query with the static rows that add builds. add also gives Robolectric's
 * metadata retriever the video's duration and solid 8 by 8 frames. waitFor and shownList let a
 * test wait for work the app posts to the main looper, and openFirst combines them to open the
 * first video in a given mode.
 */
package com.soltazo.framecapture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.elvotec.frame.capture.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test input: the videos that MediaStore lists, and their frames as Robolectric's retriever serves
 * them. A frame at ms is a solid picture of colour frameColor(ms).
 */
public class Videos extends ContentProvider {

	/**
	 * These are static so that add and the provider instance Robolectric creates share them;
	 * register clears them before each test.
	 */
	static final List<Object[]> rows = new ArrayList<Object[]>();
	static String sortOrder;

	static void register() {
		rows.clear();
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
	}

	static String add(String name, int durationMs, int... framesMs) {
		String path = "/sdcard/Movies/" + name;
		// The values are positional, matching the query's projection order; ids start at 1, and
		// the last value is the row's zero-based index.
		rows.add(new Object[] {rows.size() + 1, path, name, 1000, durationMs, rows.size()});
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
		for (int ms : framesMs) {
			Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			frame.eraseColor(frameColor(ms));
			// The retriever takes times in microseconds, and the long multiplication keeps times
			// above 2147483 ms from overflowing.
			ShadowMediaMetadataRetriever.addFrame(path, ms * 1000L, frame);
		}
		return path;
	}

	static int frameColor(int ms) {
		// Sets an opaque alpha byte and keeps ms in the low bits, so times up to 16777215 ms give
		// distinct colours; for example, 2000 gives 0xff0007d0.
		return 0xff000000 | ms;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 1000 rounds of 10 ms, about 10 s, each one running what is queued on the main
		// looper; the final assert fails the test if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The list or grid that VideoActivity shows, once its query has run. */
	static AdapterView<?> shownList(Activity list) throws InterruptedException {
		AdapterView<?> listView = (AdapterView<?>) list.findViewById(R.id.PhoneVideoListview);
		AdapterView<?> gridView = (AdapterView<?>) list.findViewById(R.id.PhoneVideoList);
		waitFor(() -> listView.getAdapter() != null || gridView.getAdapter() != null);
		return listView.getAdapter() != null ? listView : gridView;
	}

	/** Taps the first video of the list in the mode menuChoose; returns the screen it starts. */
	static Intent openFirst(int menuChoose) throws InterruptedException {
		Activity list = Robolectric.buildActivity(VideoActivity.class,
				new Intent().putExtra("menu_choose", menuChoose)).setup().get();
		AdapterView<?> videos = shownList(list);
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		Videos.sortOrder = sortOrder;
		// MatrixCursor rejects a row whose length differs from the projection, so queries must ask
		// for exactly six columns.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
