/*
 * Turns list positions into thumbnails by grabbing a video frame from SingleShotActivity.PATH at
 * each position's time and caching the result under that position. loadImage queues one
 * WorkerThread per position that has no live cached drawable. Each worker runs takeScreenshot and
 * scaleBitmap, stores the drawable and publishes progress so the adapter redraws. getDrawable
 * reads the cache the workers fill.
 */
package com.weldatec.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;

import com.soltazo.framecapture.SingleShotActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private ExecutorService _exec = null;
	/**
	 * Soft references let the VM drop thumbnails under memory pressure; getDrawable then returns
	 * null and the next loadImage queues that position again.
	 */
	private ConcurrentHashMap<Integer, SoftReference<Drawable>> Cache = null;
	BaseAdapter mAdapter = null;

	private Drawable readDrawableFromVideo(Context context, int frameTime)
	{

		return new BitmapDrawable(context.getResources(),takeScreenshot(frameTime));
	} 

	public ImageLoader(BaseAdapter adapter)
	{
		mAdapter = adapter;
		Cache = new ConcurrentHashMap<Integer, SoftReference<Drawable>>();
	}

	public Drawable getDrawable(int pos)
	{
		SoftReference<Drawable> mReference = Cache.get(pos);
		return mReference !=null ? mReference.get() : null;
	}

	public void loadImage(Context context,int First, int Last,ArrayList<Integer> allData)
	{
		try
		{
			if(_exec != null)
			{
				_exec.shutdownNow();
				_exec = null;
			}
			// Each call replaces the pool, interrupting the previous range's workers through
			// shutdownNow; at most five workers run at once.
			_exec = Executors.newFixedThreadPool(5);
			// The range includes both ends. allData supplies each frame time in milliseconds, and
			// an exception such as an index past the list end stops queuing silently.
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

			int frameTime = -1;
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

	 		public WorkerThread(Context context , int frameTime, int pos) 
	 		{
				this.frameTime  = frameTime;
				index = pos;
				this.context = context;
	 		}
	 		
			public void run() 
	 		{
	 		    Cache.put(index,new SoftReference<Drawable>(readDrawableFromVideo(context,frameTime)));
	 		   // publishProgress leads to onProgressUpdate on the main thread, which refreshes the
	 		   // adapter.
	 		   publishProgress();
	        }
	 	
	 	}
	 	
		/**
		 * Synchronized on the loader, so pool threads extract one frame at a time. A null frame
		 * makes scaleBitmap throw, and the RuntimeException catch then leaves bitmap null.
		 */
		private synchronized Bitmap takeScreenshot(int currentPosition) 
		{
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			Bitmap bitmap = null;
			try {
				retriever.setDataSource(SingleShotActivity.PATH);
				// position is in milliseconds, the retriever expects microseconds
				bitmap = scaleBitmap(retriever.getFrameAtTime(currentPosition*1000L));
			} 
			catch (IllegalArgumentException ex) 
			{
				ex.printStackTrace();
			} 
			catch (RuntimeException ex) 
			{
				ex.printStackTrace();
			} 
			finally 
			{
				try {
					retriever.release();
				} catch (Exception ex) 
				{
				}
			}
			return bitmap;
		}
		
		private Bitmap scaleBitmap(Bitmap bm) {

			int width = bm.getWidth();
			int height = bm.getHeight();
			int newWidth = 0;
			int newHeight = 0;
			Log.v("Pictures", "Width and height are " + width + "--" + height);

			// The longer side becomes 400 and the other keeps the ratio, so 1920x1080 gives
			// 400x225 and a square gives 400x400.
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

			bm = Bitmap.createScaledBitmap(bm,newWidth,newHeight, true);
			return bm;
		}
	 	
}
