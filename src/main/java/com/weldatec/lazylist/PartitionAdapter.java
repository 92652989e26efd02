/*
 * Turns a map from grid position to TimeLine into grid cells, each showing a picture from its
 * loader and the partition's start and end as elapsed time. As a LazyAdapter, it has a scroll
 * listener pass the visible positions to loadImage, which forwards them with the whole map to the
 * loader. A partition from 1000 to 11000 ms is labelled 00:01 - 00:11.
 */
package com.weldatec.lazylist;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvotec.frame.capture.R;
import com.soltazo.framecapture.TimeLine;

import java.util.HashMap;

/**
 * One grid cell a partition: its two-frame picture, once loaded, and its time range.
 */
public class PartitionAdapter extends BaseAdapter implements ListAdapterScrollListener.LazyAdapter {

	private final Context context;
	/**
	 * Keys must run from 0 to size-1. getCount is the map's size, and a missing key yields a null
	 * TimeLine, which getView then dereferences.
	 */
	private final HashMap<Integer, TimeLine> data;
	private final PartitionLoaderImageLoader loader = new PartitionLoaderImageLoader(this);

	public PartitionAdapter(Context context, HashMap<Integer, TimeLine> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.frame_cell, parent, false);
		}
		TimeLine timeLine = data.get(position);
		((ImageView) convertView.findViewById(R.id.cell_image)).setImageDrawable(loader.getDrawable(position));
		((TextView) convertView.findViewById(R.id.cell_text)).setText(DateUtils.formatElapsedTime(timeLine.start / 1000)
				+ " - " + DateUtils.formatElapsedTime(timeLine.end / 1000));
		return convertView;
	}

	@Override
	public void loadImage(int first, int last) {
		loader.loadImage(context, first, last, data);
	}
}
