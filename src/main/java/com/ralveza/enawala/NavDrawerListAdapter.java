/*
 * Feeds a ListView from the list passed in, which is held by reference and not copied: getCount
 * and getItem read it by position, and getView fills a recycled or newly inflated row from the
 * item at that position.
 */
package com.ralveza.enawala;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapts usadetail's drawer items to rows of the drawer_list_item layout: icon, title and, when
 * visible, the item's number.
 */
public class NavDrawerListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view handed back for reuse skips inflation; only the first rows are inflated.
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

		NavDrawerItem item = navDrawerItems.get(position);
		imgIcon.setImageResource(item.getIcon());
		txtTitle.setText(item.getTitle());

		// the number shows only on the rows built with a visible counter
		if (item.getCounterVisibility()) {
			txtCount.setText(item.getCount());
			txtCount.setVisibility(View.VISIBLE);
		} else {
			// A reused row may still show an earlier item's number, so it must be hidden
			// explicitly.
			txtCount.setVisibility(View.GONE);
		}
		return convertView;
	}
}
