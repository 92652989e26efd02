/*
 * Builds a cached 600x600 thumbnail for each video partition by overlaying a frame from the
 * partition's start on one near its end. loadImage queues a WorkerThread for each position in an
 * inclusive range whose cache entry is missing or cleared. Each worker grabs both frames through
 * Util.takeScreenshot, scales them, composes them with dualImageShot, stores the drawable under
 * its position and publishes progress so the adapter redraws.
 */
package com.weldatec.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;

import com.soltazo.framecapture.SingleShotActivity;
import com.soltazo.framecapture.TimeAttackActivity;
import com.soltazo.framecapture.TimeLine;
import com.soltazo.framecapture.Util;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PartitionLoaderImageLoader {

	private ExecutorService _exec = null;
	/**
	 * Soft references let the VM drop thumbnails. A null drawable is also cached when a step
	 * fails; getDrawable then returns null and the next loadImage retries that position.
	 */
	private ConcurrentHashMap<Integer, SoftReference<Drawable>> Cache = null;
	BaseAdapter mAdapter = null;

	private Drawable readDrawableFromVideo(Context context, TimeLine timeLine)
	{
		// Any failure leaves this null, including a position with no TimeLine in the map, whose
		// null timeLine throws inside takeScreenshot.
		Drawable drawable = null;
		try {
			drawable = new BitmapDrawable(context.getResources(),takeScreenshot(timeLine));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	} 

	public PartitionLoaderImageLoader(BaseAdapter adapter)
	{
		mAdapter = adapter;
		Cache = new ConcurrentHashMap<Integer, SoftReference<Drawable>>();
	}

	public Drawable getDrawable(int pos)
	{
		SoftReference<Drawable> mReference = Cache.get(pos);
		return mReference !=null ? mReference.get() : null;
	}

	public void loadImage(Context context,int First, int Last,HashMap<Integer,TimeLine> allData)
	{
		try
		{
			if(_exec != null)
			{
				_exec.shutdownNow();
				_exec = null;
			}
			// Replaces any earlier pool and interrupts its workers; at most five run together.
			_exec = Executors.newFixedThreadPool(5);
			for(int pos = First ; pos <= Last ; pos ++)
			{
				if(Cache.containsKey(pos))
				{
					if(Cache.get(pos).get() == null)
						_exec.execute(new WorkerThread(context, allData.get(pos),pos));
				}
				else _exec.execute(new WorkerThread(context,allData.get(pos),pos));
			}
			_exec.shutdown();
		}
		catch(Exception e){}
	}

	  public class WorkerThread extends AsyncTask<Void, Void, Void> implements Runnable
	 	{

		  TimeLine timeLine;
		  int index = 0;
		  Context context = null;

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
			@Override
			protected void onProgressUpdate(Void... values) {
				mAdapter.notifyDataSetChanged();
				super.onProgressUpdate(values);
			}

	 		public WorkerThread(Context context , TimeLine timeLine, int pos) 
	 		{
				this.timeLine  = timeLine;
				index = pos;
				this.context = context;
	 		}

			public void run() 
	 		{
	 		    Cache.put(index,new SoftReference<Drawable>(readDrawableFromVideo(context,timeLine)));
	 		   publishProgress();
	        }
	 	
	 	}
	 	  
		private Bitmap dualImageShot(Bitmap bitmap1 ,Bitmap bitmap2)
		{
			Bitmap myBitmap = null;
			try {
						 if((bitmap1 != null) && (bitmap2 != null))
						 {
							 // The start frame is drawn last at (30,30), so it sits over the end
							 // frame at (200,180). With two 400x225 frames, the start frame covers
							 // x 30 to 430 and the end frame covers x 200 to 600, both inside the
							 // canvas.
							 myBitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
					            Canvas myCanvas = new Canvas(myBitmap);
					           myCanvas.drawBitmap(bitmap2, 200, 180, null);
						       myCanvas.drawBitmap(bitmap1, 30, 30, null);
						 }
						
					       
					} catch (Exception e) {
						e.printStackTrace();
					}
			
			return myBitmap;
		}

		/**
		 * Synchronized on the loader, so one pair of frames is grabbed at a time. The end frame is
		 * taken at start plus partitionSize minus 2000; start 10000 with partitionSize 30000 gives
		 * 38000.
		 */
		private synchronized Bitmap takeScreenshot(TimeLine timeLine) {
			// combines a frame from the start of the partition with one shortly before its end
			return dualImageShot(scaleBitmap(Util.takeScreenshot(timeLine.start,SingleShotActivity.PATH)),
					scaleBitmap(Util.takeScreenshot(timeLine.start+((TimeAttackActivity.partitionSize)-2000),SingleShotActivity.PATH)));
		}

		/**
		 * A null input or a failed scale returns null, and dualImageShot then returns null as
		 * well.
		 */
		private Bitmap scaleBitmap(Bitmap bm) {


			Bitmap out = null;
			// Requests a garbage collection before each scale; the VM may ignore it.
			System.gc();
			if(bm != null)
			{
				try {
					int width = bm.getWidth();
					int height = bm.getHeight();
					int newWidth = 0;
					int newHeight = 0;
					Log.v("Pictures", "Width and height are " + width + "--" + height);

					// The longer side becomes 400 and the other keeps the ratio, so 1920x1080
					// gives 400x225. Any exception leaves out null.
					if(width > height)
					{
						newWidth = 400;
						newHeight = height * 400 / width;
					}
					else if(height > width)
					{
						newHeight = 400;
						newWidth = width * 400 / height;
					}
					else
					{
						newWidth = 400;
						newHeight = 400;
					}

					Log.v("Pictures", "after scaling Width and height are " + newWidth + "--" + newHeight);

					out = Bitmap.createScaledBitmap(bm,newWidth,newHeight, true);
				} catch (Exception e) {
				}
			}

			return out;
		}

	 	
}
