/*
 * Edits the "folder" setting. The field starts with the stored value, or with DEFAULT_PATH when
 * none is stored, and the save button stores the trimmed text and closes the screen.
 */
package com.soltazo.framecapture;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elvotec.frame.capture.R;

import net.video.trimmer.util.PMSharedPrefUtil;

/**
 * Shows the output folder for captured frames and lets the user change it.
 */
public class SettingActivity extends BaseActivity {

	private EditText folder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.setting);
		actionBar.setTitle(R.string.action_settings);
		folder = (EditText) findViewById(R.id.folder);
		folder.setText(PMSharedPrefUtil.getSetting(getApplicationContext(), "folder", PMSharedPrefUtil.DEFAULT_PATH));
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the path is stored here; saveFrame creates the folder with mkdirs before it
				// writes into it.
				PMSharedPrefUtil.setSetting(getApplicationContext(), "folder", folder.getText().toString().trim());
				finish();
			}
		});
	}
}
