/*
 * Two static helpers: takeScreenshot decodes a single frame of a video file at a position given in
 * milliseconds, and getRealPathFromURI turns a content URI into a file path through the content
 * resolver.
 */
package com.soltazo.framecapture;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

/*
 * Helpers for grabbing video frames and resolving content URIs.
 */
public class Util {
	/**
	 * Synchronized on the class, so only one thread at a time runs this retriever code; returns
	 * null when opening the file or decoding the frame fails.
	 */
	public static synchronized Bitmap takeScreenshot(int currentPosition, String mVPath) {
		System.gc();
		Bitmap bit =null;
		
		 MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		 try{
		  
			 retriever.setDataSource(mVPath);
			     // getFrameAtTime expects microseconds, and the 1000L literal makes the product a
			     // long, so positions beyond about 35 minutes do not overflow int.
			     bit = retriever.getFrameAtTime(currentPosition * 1000L);
		}
		catch(IllegalArgumentException i ){i.printStackTrace();}
		catch(RuntimeException r ){r.printStackTrace();}
		catch(Exception e){e.printStackTrace();}
		finally
		{
			try{ retriever.release();}catch(Exception r){}
			
		}
		
		return bit;
	}

	public static String getRealPathFromURI(Uri contentURI,Context context) {
	    Cursor cursor = context.getContentResolver().query(contentURI, null, null, null, null); 
	    if (cursor == null) {
	        // When the query returns no cursor, the URI's own path is used instead.
	        return contentURI.getPath();
	    } else { 
	        // The finally block closes the cursor even when reading the DATA column of the first
	        // row throws.
	        try {
	            cursor.moveToFirst(); 
	            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
	            return cursor.getString(idx); 
	        } finally {
	            cursor.close();
	        }
	    }
	}

}
