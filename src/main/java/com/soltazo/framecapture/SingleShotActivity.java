package com.soltazo.framecapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.elvotec.frame.capture.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.video.trimmer.util.PMSharedPrefUtil;

/**
 * Plays a video and captures the frame at the current position into the output folder.
 */
public class SingleShotActivity extends BaseActivity {

	/** The video being worked on. */
	public static String PATH;
	/** The frame times, in ms, of the partition last opened in the gallery. */
	public static ArrayList<Integer> myList;

	private VideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.single_shot);
		PATH = getIntent().getStringExtra("vfname");
		actionBar.setTitle(new File(PATH).getName());
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(PATH);
		findViewById(R.id.capture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveFrame(SingleShotActivity.this, videoView.getCurrentPosition());
			}
		});
	}

	/**
	 * Writes the frame of PATH at position (ms) as a PNG into the output folder and tells the user
	 * the file's path, or that no frame could be read.
	 */
	public static void saveFrame(Context context, int position) {
		Bitmap frame = Util.takeScreenshot(position, PATH);
		if (frame == null) {
			Toast.makeText(context, R.string.no_frame, Toast.LENGTH_SHORT).show();
			return;
		}
		File folder = new File(PMSharedPrefUtil.getSetting(context, "folder", PMSharedPrefUtil.DEFAULT_PATH));
		folder.mkdirs();
		File file = new File(folder, new File(PATH).getName() + "_" + position + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, context.getString(R.string.save_failed, file.getPath()), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, context.getString(R.string.frame_saved, file.getPath()), Toast.LENGTH_SHORT).show();
	}
}
