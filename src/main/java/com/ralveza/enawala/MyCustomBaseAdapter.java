/*
 * Binds a list of SearchResults to rows inflated from the clpss_info layout. getView looks up a
 * row's TextViews once, keeps them in a ViewHolder stored as the row's tag, and fills the name,
 * the cell number and a "city,state (village)" line from the item at the given position.
 */
package com.ralveza.enawala;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyCustomBaseAdapter extends BaseAdapter {
	/** The results this adapter shows, its own. */
	private ArrayList<SearchResults> searchArrayList;

	private LayoutInflater mInflater;

	/**
	 * Keeps the caller's list reference, so getCount and getView read whatever that list holds at
	 * the time they are called.
	 */
	public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return searchArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.clpss_info, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.name);
			holder.txtEmail = (TextView) convertView.findViewById(R.id.email);
			holder.txtPhone = (TextView) convertView.findViewById(R.id.home);
			holder.txtCell = (TextView) convertView.findViewById(R.id.cell);
			holder.txtDistance = (TextView) convertView.findViewById(R.id.textView6);
			holder.txtSign = (TextView) convertView.findViewById(R.id.textView5);
			holder.txtSpouse = (TextView) convertView.findViewById(R.id.spouse);
			holder.txtCity = (TextView) convertView.findViewById(R.id.city);
			holder.txtIcity = (TextView) convertView.findViewById(R.id.icity);
			holder.txtState = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtName.setText(searchArrayList.get(position).getName());
		holder.txtCell.setText(searchArrayList.get(position).getCell());
		// Example: city Pune, state MH and village Wai give "Pune,MH (Wai)", shown in the view
		// held as txtEmail.
		holder.txtEmail.setText(searchArrayList.get(position).getCity() + ","
				+ searchArrayList.get(position).getState() + " ("
				+ searchArrayList.get(position).getVillage() + ")");

		return convertView;
	}

	static class ViewHolder {
		TextView txtName;
		TextView txtEmail;
		TextView txtPhone;
		TextView txtCell;
		TextView txtDistance;
		TextView txtSign;
		TextView txtSpouse;
		TextView txtCity;
		TextView txtIcity;
		TextView txtState;
	}
}
