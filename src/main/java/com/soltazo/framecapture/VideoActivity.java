/*
 * Makes sure the configured save folder exists, then queries MediaStore for the device's videos in
 * an AsyncTask while a progress dialog is shown. The cursor is bound through one adapter and one
 * click listener to either a grid in landscape or a list in portrait. A tap reads the row's
 * duration and path, shows an interstitial ad if one is ready, and then opens one of three capture
 * screens chosen by the "menu_choose" extra of the starting intent. The reload menu item runs the
 * query again and rebinds the views.
 */
package com.soltazo.framecapture;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.elvotec.frame.capture.R;

import java.io.File;

import net.video.trimmer.util.PMSharedPrefUtil;

/**
 * An activity that presents a list of videos found on the device. Touching one
 * of the videos opens it in the capture mode chosen from the menu.
 */
public class VideoActivity extends BaseActivity {

	private GridView videogrid;
	private ListView videolistview;
	/**
	 * Assigned in doInBackground and read in onPostExecute; managedQuery ties the cursor's
	 * lifecycle to this activity.
	 */
	private Cursor videocursor;
	ProgressDialog mProgressDialog;
	private ListAdapter resourceCursorAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.main);
		String path = PMSharedPrefUtil.getSetting(getApplicationContext(),
				"folder", PMSharedPrefUtil.DEFAULT_PATH);
		if(!new File(path).exists()) {
			// mkdirs also creates any missing parent folders.
			new File(path).mkdirs();
		}

		actionBar.setTitle("Video List");
		new RetrieveVideoList().execute();
	}

	/**
	 * Sets the screen to portrait orientation and shows the videos in the list view.
	 */
	
	private void showListview() {
		// Locks the screen to the layout being shown, so the view stays consistent with the
		// orientation check in onPostExecute.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		videolistview.setVisibility(View.VISIBLE);
		videogrid.setVisibility(View.GONE);
		videolistview.setAdapter(resourceCursorAdapter);
		videolistview.setOnItemClickListener(videogridlistener);
	}

	private void showGalleryview() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		videogrid.setVisibility(View.VISIBLE);
		videolistview.setVisibility(View.GONE);
		videogrid.setAdapter(resourceCursorAdapter);
		videogrid.setOnItemClickListener(videogridlistener);
	}

	/**
	 * Handles clicks on the videos. Opens the selected video, after the
	 * interstitial ad is closed if one is loaded.
	 */
	private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// The adapter item is a Cursor moved to the tapped row, so the columns below belong to
			// the selected video.
			final Cursor cursor = (Cursor)parent.getItemAtPosition(position);
			final int time =cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
			final int fileNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			final String filename = cursor.getString(fileNameIndex);


		// When an ad is ready, navigation waits until the ad closes; onAdClosed first loads a new
		// ad with createFullScreenAd and then opens the video.
		if(interstitial.isLoaded())
		{
			interstitial.show();
			
		interstitial.setAdListener(new AdListener() {
    			@Override
    			public void onAdClosed() {
    				createFullScreenAd();
    				
    				openVideo(time, fileNameIndex, filename);
    			}
		});

		}
		else
		{
			openVideo(time, fileNameIndex, filename);
		}
		}
	};

	private void openVideo(int time, final int fileNameIndex,
			final String filename) {
		try{
		// A missing extra defaults to 0, which opens SingleShotActivity; values other than 0, 1
		// and 2 start nothing.
		int flag= getIntent().getIntExtra("menu_choose", 0);
		switch(flag)
		{
		case 0:
			Intent intent = new Intent(VideoActivity.this,
					SingleShotActivity.class);
			intent.putExtra("vfname", filename);
			startActivity(intent);
			break;

		case 1:
			Intent intent2 = new Intent(VideoActivity.this,
					RangerVideoActivity.class);
			intent2.putExtra("vfname", filename);
			startActivity(intent2);
			break;

		case 2:
			Intent intent3 = new Intent(VideoActivity.this,
					TimeAttackActivity.class);
			intent3.putExtra("vfname", filename);
			// TimeAttackActivity starts its ranges at this point, so the partitions begin 1 s into
			// the video; "max" is the MediaStore duration in milliseconds.
			intent3.putExtra("min",1000);
			intent3.putExtra("max",time);
			startActivity(intent3);
			break;
		}
		}catch(IllegalArgumentException e){}
	
	}

	
	class RetrieveVideoList extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(VideoActivity.this,
					"Video Searching...", "Please Wait", true, false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
		}

		@Override
		protected String doInBackground(String... urls) {
			
			String[] proj = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED};

			// Runs off the main thread, sorted by DATE_TAKEN with the newest first; the cursor is
			// handed on through the field, not the return value.
			videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null,
					null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
			
			return null;
		}

		@Override
		protected void onPostExecute(String feed) {
			// Closes the dialog before the views are bound.
			mProgressDialog.cancel();
			videogrid = (GridView) findViewById(R.id.PhoneVideoList);
			videolistview = (ListView) findViewById(R.id.PhoneVideoListview);
			resourceCursorAdapter = new VideoCursorAdapter(
					VideoActivity.this, VideoActivity.this,
					R.layout.video_preview, videocursor);
			// The orientation at load time picks the layout, and the chosen show method then locks
			// the screen to that orientation.
			if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
				showGalleryview();
			} else {
				showListview();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.video_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}else if (item.getItemId() == com.dalnovan.R.id.action_settings) {
			 startActivity(new Intent(getApplicationContext(),SettingActivity.class));
		}
		else	if (item.getItemId() == R.id.action_relode) {
			 // Each reload creates a new task, which builds a new adapter over a new cursor.
			 new RetrieveVideoList().execute();
		}
		
		// Returns true for every item, so unhandled items are consumed as well.
		return true;
	}

}
