package com.weldatec.lazylist;

import android.widget.AbsListView;

/**
 * Has a lazy adapter load the pictures of the positions on screen, as the list is shown and
 * scrolled.
 */
public class ListAdapterScrollListener implements AbsListView.OnScrollListener {

	/** An adapter whose pictures are loaded by position. */
	public interface LazyAdapter {
		void loadImage(int first, int last);
	}

	private final LazyAdapter adapter;

	public ListAdapterScrollListener(LazyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount > 0) {
			adapter.loadImage(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
		}
	}
}
