package com.nhaarman.listviewanimations.a.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Stand-in for ListViewAnimations' adapter decorator: animates nothing; hands everything to the
 * wrapped adapter and passes its data changes on.
 */
public class a extends BaseAdapter {
	private final BaseAdapter decorated;
	private AbsListView listView;

	public a(BaseAdapter decorated) {
		this.decorated = decorated;
		decorated.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** The list this adapter serves. */
	public void a(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return decorated.getCount();
	}

	@Override
	public Object getItem(int position) {
		return decorated.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return decorated.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return decorated.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return decorated.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return decorated.getItemViewType(position);
	}

	@Override
	public boolean hasStableIds() {
		return decorated.hasStableIds();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return decorated.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return decorated.isEnabled(position);
	}
}
