/*
 * Plays the video named by the "vfname" extra and lets the user mark two playback positions, in
 * ms, with the start and end buttons. The third button opens TimeAttackActivity with the same
 * path, and those two positions as "min" and "max".
 */
package com.soltazo.framecapture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elvotec.frame.capture.R;

import java.io.File;

/**
 * Plays a video and lets the user choose a start and an end in it, then opens the time-attack grid
 * over that range.
 */
public class RangerVideoActivity extends BaseActivity implements View.OnClickListener {

	private VideoView videoView;
	private String path;
	/**
	 * Both stay 0 until their button is pressed, and they are sent unchanged, in whatever order
	 * they were marked.
	 */
	private int start = 0;
	private int end = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.ranger);
		path = getIntent().getStringExtra("vfname");
		actionBar.setTitle(new File(path).getName());
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(path);
		findViewById(R.id.set_start).setOnClickListener(this);
		findViewById(R.id.set_end).setOnClickListener(this);
		findViewById(R.id.go_on).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.set_start) {
			start = videoView.getCurrentPosition();
		} else if (v.getId() == R.id.set_end) {
			end = videoView.getCurrentPosition();
		} else {
			Intent intent = new Intent(this, TimeAttackActivity.class);
			intent.putExtra("vfname", path);
			intent.putExtra("min", start);
			intent.putExtra("max", end);
			startActivity(intent);
		}
	}
}
