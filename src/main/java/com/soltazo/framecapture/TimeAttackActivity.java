/*
 * Reads a video path and a start/end window from the launching intent, then splits that window
 * into back-to-back time ranges shown in a three-column grid. setUpFrames must run before
 * makeSubLists, because it picks the range length and the frame step from the total duration.
 * makeSubLists fills the position-keyed map that both the adapter and the click handler read.
 * Tapping a cell expands its range into frame times and passes them to GalleryActivity, both as an
 * intent extra and through a static field on SingleShotActivity.
 */
package com.soltazo.framecapture;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.weldatec.lazylist.ListAdapterScrollListener;
import com.weldatec.lazylist.PartitionAdapter;
import com.elvotec.frame.capture.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Splits the video timeline into partitions and displays them in a grid.
 */
public class TimeAttackActivity extends BaseActivity {

	/**
	 * Keys are grid positions 0..n-1 filled in order by makeSubLists, so data.get(position)
	 * returns the range for the tapped cell.
	 */
	HashMap<Integer, TimeLine> data = new HashMap<Integer, TimeLine>();
	/**
	 * Static, so the value is shared by all instances, and setUpFrames overwrites it each time the
	 * activity is created.
	 */
	public static int partitionSize =20000;
	GridView gridView;
	int TotalDuration =0;
	int startTime =0;
	public int frameRate=1500;
	PartitionAdapter adapter;

	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.layout_gallery_partitioning);
		// Must run before the duration lookup below, because getDuration reads the path from this
		// static field.
		SingleShotActivity.PATH =getIntent().getStringExtra("vfname");
		actionBar.setTitle("Time Grabber");
		startTime =getIntent().getIntExtra("min", 0);
		// Java evaluates the default argument first, so getDuration opens the file even when "max"
		// is present; a result of 0 skips all setup.
		TotalDuration =getIntent().getIntExtra("max", getDuration());
		if(TotalDuration !=0)
		{
			setUpFrames();
			makeSubLists();
			refreshGridView();
			// Shows only the last path segment, so "/sdcard/DCIM/clip.mp4" gives "clip.mp4".
			actionBar.setTitle(SingleShotActivity.PATH .split("/")[SingleShotActivity.PATH .split("/").length-1]);

		}
	}

	private void refreshGridView() {

		gridView = (GridView) findViewById(R.id.gridView_partitioning);

		// The map is empty when startTime is not below TotalDuration.
		if(data.size() == 0) {
			gridView.setEmptyView(findViewById(R.id.textView_no_data));
		} else {
			gridView.setNumColumns(3);
			
			
				adapter = new PartitionAdapter(getApplicationContext(), data);
			
			
			gridView.setAdapter(adapter);
			gridView.setOnScrollListener(new ListAdapterScrollListener(adapter));

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
					ArrayList<Integer> parts =new ArrayList<Integer>();
					TimeLine tm= data.get(position);
					// Expands the partition into frame times frameRate ms apart, end excluded. For
					// example, [1000, 11000) at 1000 ms gives 1000, 2000 … 10000, which is 10 entries.
					for(int i=tm.start;i<tm.end;i+=frameRate)
					{
						parts.add(i);
					}
					SingleShotActivity.myList =parts;
					intent.putExtra("data",parts);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void setUpFrames() {
		partitionSize =10000;
		frameRate =1000;
		// toMinutes truncates, so a 10 min 59 s video counts as 10 and keeps 10 s ranges at 1 s
		// steps.
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(TotalDuration);
		Log.w("total duration :",TotalDuration+">>"+minutes);
		if(minutes>10)
		{//Only show each 2 Seconds
			partitionSize =20000;
			frameRate=2000;
		}
		// The checks are not exclusive and each later match overrides the earlier ones, so 45
		// minutes ends with 30000 and 5000.
		if(minutes>30)
		{//Only show each 5 Seconds
			partitionSize =30000;
			frameRate=5000;
		}
		if(minutes>60)
		{//Only show each 10 Seconds
			partitionSize =50000;
			frameRate=10000;
		}

	}
	/**
	 * Splits the duration from startTime into partitions of partitionSize milliseconds.
	 */

	private void makeSubLists() {
		int size = 0;
		for(int i=startTime; i <TotalDuration; i+=partitionSize ) {
			// The last range is clipped to the duration; with start 1000, duration 25000 and size
			// 10000 the ranges are [1000,11000), [11000,21000) and [21000,25000).
			data.put(size, new TimeLine(i, Math.min(partitionSize, TotalDuration-i)+i));
			size++;
		}
	}

	private int countpartitionSize() {
		if(TotalDuration > 0) {
			
			return TotalDuration/10;
		}
		return 0;
	}
	public int getDuration(){

		 System.gc();
		 MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		 int timeInMillisec = 0;
		 try{
		 retriever.setDataSource(SingleShotActivity.PATH);		 
		 String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		 // Integer.parseInt throws NumberFormatException, a RuntimeException, when the metadata is
		 // null or not numeric; it is caught below and 0 is returned.
		 timeInMillisec = Integer.parseInt( time );
		}
		catch(IllegalArgumentException i ){i.printStackTrace();}
		catch(RuntimeException r ){r.printStackTrace();}
		finally
		{
			// Releasing in finally frees the retriever on both paths, and any failure during
			// release is ignored.
			try{ retriever.release();}catch(Exception r){}
			
		}

		return timeInMillisec;
	}

}
