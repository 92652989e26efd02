/*
 * Shows a list of frame times, in ms, received as the "data" extra, in a three-column grid where
 * each cell shows that frame's picture and its time. The grid's scroll listener passes the visible
 * positions to the adapter's loadImage, which hands that range and the whole list to its loader.
 * Tapping a cell passes that cell's time to SingleShotActivity.saveFrame, which writes the frame
 * into the output folder.
 */
package com.soltazo.framecapture;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotec.frame.capture.R;
import com.weldatec.lazylist.ImageLoader;
import com.weldatec.lazylist.ListAdapterScrollListener;

import java.util.ArrayList;

/**
 * Shows the frames of one partition, one a cell; tapping a frame saves it full size.
 */
public class GalleryActivity extends BaseActivity {

	private ArrayList<Integer> frames;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.layout_gallery_partitioning);
		// Every grid position indexes this list, so the adapter's count, its items and the click
		// handler all read from it.
		frames = (ArrayList<Integer>) getIntent().getSerializableExtra("data");
		GridView gridView = (GridView) findViewById(R.id.gridView_partitioning);
		gridView.setEmptyView(findViewById(R.id.textView_no_data));
		gridView.setNumColumns(3);
		FrameAdapter adapter = new FrameAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new ListAdapterScrollListener(adapter));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// saveFrame takes the video from SingleShotActivity.PATH, so that field must name
				// this list's video when a cell is tapped.
				SingleShotActivity.saveFrame(GalleryActivity.this, frames.get(position));
			}
		});
	}

	class FrameAdapter extends BaseAdapter implements ListAdapterScrollListener.LazyAdapter {

		private final ImageLoader loader = new ImageLoader(this);

		@Override
		public int getCount() {
			return frames.size();
		}

		@Override
		public Object getItem(int position) {
			return frames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are reused, so only a new one is inflated, but both its picture and its text
			// are set on every call; otherwise a reused cell would keep another position's
			// content. The label is in whole seconds: 3999 ms shows as 00:03.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.frame_cell, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.cell_image)).setImageDrawable(loader.getDrawable(position));
			((TextView) convertView.findViewById(R.id.cell_text)).setText(DateUtils.formatElapsedTime(frames.get(position) / 1000));
			return convertView;
		}

		@Override
		public void loadImage(int first, int last) {
			loader.loadImage(getApplicationContext(), first, last, frames);
		}
	}
}
