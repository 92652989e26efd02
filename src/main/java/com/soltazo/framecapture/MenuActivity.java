package com.soltazo.framecapture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvotec.frame.capture.R;

/**
 * The start: chooses the capture mode, then lists the videos to open in it.
 */
public class MenuActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.mode_menu);
		actionBar.setDisplayHomeAsUpEnabled(false);
	}

	/**
	 * Each button's tag is its "menu_choose": 0 single shot, 1 range, 2 time attack.
	 */
	public void choose(View button) {
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("menu_choose", Integer.parseInt((String) button.getTag()));
		startActivity(intent);
	}
}
