/*
 * Shows SearchResults rows and narrows them by a typed query. The list view reads planetList
 * through getCount, getItem and getView, while origPlanetList keeps the full list given at
 * construction. PlanetFilter builds a narrowed list on the filter's worker thread, and
 * publishResults swaps it into planetList on the UI thread. resetData points planetList back at
 * the full list. Each space-separated word of the query must appear, ignoring case, in at least
 * one of an item's text fields, and only the first four words count.
 */
package com.ralveza.enawala;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PlanetAdapter extends ArrayAdapter<SearchResults> implements Filterable {
	private Context context;
	private List<SearchResults> planetList;
	private Filter planetFilter;
	private List<SearchResults> origPlanetList;

	/**
	 * Overrides ArrayAdapter's count so that it follows planetList, which the filter replaces,
	 * instead of the list handed to super.
	 */
	public int getCount() {
		return this.planetList.size();
	}

	public SearchResults getItem(int position) {
		return this.planetList.get(position);
	}

	public long getItemId(int position) {
		// The id comes from the item's hashCode, so it stays with the item when filtering changes
		// its position.
		return this.planetList.get(position).hashCode();
	}

	public PlanetAdapter(List<SearchResults> planetList, Context ctx) {
		super(ctx, R.layout.clpss_info, planetList);
		this.planetList = planetList;
		context = ctx;
		// Both fields start as the same list object. A non-empty query gives planetList a new list
		// and leaves origPlanetList untouched.
		this.origPlanetList = planetList;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// On a recycled row this new holder is discarded in favour of the one stored in the row's
		// tag.
		PlanetHolder holder = new PlanetHolder();
		
		if (convertView == null) {
            LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=vi.inflate(R.layout.clpss_info, null);
            // Set the Views to be used by the ViewHolder
			holder.txtName = (TextView) view.findViewById(R.id.name);
			holder.txtEmail = (TextView) view.findViewById(R.id.email);
			holder.txtPhone = (TextView) view.findViewById(R.id.home);
			holder.txtCell = (TextView) view.findViewById(R.id.cell);
			holder.txtDistance = (TextView) view.findViewById(R.id.icity);
			holder.txtSign = (TextView) view.findViewById(R.id.state);
			holder.txtcity = (TextView) view.findViewById(R.id.city);		
			view.setTag(holder);
        }
        else {
        	holder = (PlanetHolder) view.getTag();

        }
		
		// Reads planetList, so the position refers to the current filtered order and not to the
		// full list.
		SearchResults data = planetList.get(position);
		holder.txtName.setText(data.getName());
		holder.txtEmail.setText(data.getCity()+","+data.getState()+" ("+data.getVillage()+")");
		holder.txtCell.setText(data.getCell());

		return view;
	}

	public void resetData() {
		// Restores the full list without running the filter. Nothing is notified here, so the list
		// view redraws only when the adapter is next notified.
		planetList = origPlanetList;
	}

	/**
	 * * Custom Filter implementation for custom suggestions we provide. *
	 */
	public Filter getFilter() {
		// Created on the first request and then reused for every later request.
		if (planetFilter == null)
			planetFilter = new PlanetFilter();

		return planetFilter;
	}

	/**
	 * Caches a row's TextViews. getView fills only txtName, txtEmail and txtCell.
	 */
	private static class PlanetHolder {
		public TextView planetNameView;
		public TextView distView;
		public TextView txtcity;
		TextView txtName;
		TextView txtEmail;
		TextView txtPhone;
		TextView txtCell;
		TextView txtDistance;
		TextView txtSign;
		ImageView image;
	}

	/**
	 * performFiltering reads origPlanetList and its own local lists. publishResults is the only
	 * place besides the constructor and resetData that assigns planetList.
	 */
	private class PlanetFilter extends Filter { 
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();

			// We implement here the filter logic
			if (constraint == null || constraint.length() == 0) {
				// No filter implemented we return all the list
				results.values = origPlanetList;
				// A null or empty query returns the origPlanetList object itself.
				results.count = origPlanetList.size();
			} else {
				// We perform filtering operation
				List<SearchResults> nPlanetList = new ArrayList<SearchResults>();
				List<SearchResults> searchList1 = new ArrayList<SearchResults>();
				List<SearchResults> searchList2 = new ArrayList<SearchResults>();
				List<SearchResults> searchList3 = new ArrayList<SearchResults>();
				List<SearchResults> searchList4 = new ArrayList<SearchResults>();
				
				// Example: "ram pune" gives ["RAM","PUNE"]. Two spaces in a row give an empty
				// word, whose quoted pattern matches every item, so that word narrows nothing.
				String[] inputstr= constraint.toString().toUpperCase().split(" ");
				int l = inputstr.length;
				
				
				// Each pass narrows the previous stage. Word 0 filters origPlanetList into
				// searchList1, word 1 filters searchList1 into searchList2, and so on up to
				// searchList4. Words after the fourth have no branch and are ignored.
				for (int i = 0; i < l; i++) {
					
					Log.e("I=",Integer.toString(i));
					if (l==1 || i==0)
					{
						// The first word is tested against the original list, so a shorter
						// query brings back the items it matches.
						for (SearchResults p : origPlanetList) {
						// Pattern.quote makes regex characters in the word literal, so "R.K"
						// matches only the text "R.K". The ".*" on each side lets the word match
						// anywhere in a field.
						String query = "(?i).*" + Pattern.quote(inputstr[i]) + ".*";
						Log.e("Query1:",query);
						
						// An item passes when any one of these twelve fields contains the word, so
						// different words may match different fields.
						if (p.getName().toUpperCase().matches(query) || p.getCity().toUpperCase().matches(query)
								|| p.getCell().toUpperCase().matches(query)
								|| p.getPhone().toUpperCase().matches(query)
								|| p.getsName().toUpperCase().matches(query)
								|| p.getEmail().toUpperCase().matches(query)
								|| p.getState().toUpperCase().matches(query)
								|| p.getVillage().toUpperCase().matches(query)
								|| p.getChild1().toUpperCase().matches(query)
								|| p.getChild2().toUpperCase().matches(query)
								|| p.getChild3().toUpperCase().matches(query)
								|| p.getChild4().toUpperCase().matches(query)) {
									searchList1.add(p);	
							}
						}
					}
					
					if (i==1)
					{
					for (SearchResults p : searchList1) {
							String query = "(?i).*" + Pattern.quote(inputstr[i]) + ".*";
							Log.e("Query2:",query);
							if (p.getName().toUpperCase().matches(query) || p.getCity().toUpperCase().matches(query)
									|| p.getCell().toUpperCase().matches(query)
									|| p.getPhone().toUpperCase().matches(query)
									|| p.getsName().toUpperCase().matches(query)
									|| p.getEmail().toUpperCase().matches(query)
									|| p.getState().toUpperCase().matches(query)
									|| p.getVillage().toUpperCase().matches(query)
									|| p.getChild1().toUpperCase().matches(query)
									|| p.getChild2().toUpperCase().matches(query)
									|| p.getChild3().toUpperCase().matches(query)
									|| p.getChild4().toUpperCase().matches(query)) {
								
									searchList2.add(p);
								
							}
						
						}
					}
					
					if (i==2)
					{
						for (SearchResults p : searchList2) {
							String query = "(?i).*" + Pattern.quote(inputstr[i]) + ".*";
							Log.e("Query3:",query);
							if (p.getName().toUpperCase().matches(query) || p.getCity().toUpperCase().matches(query)
									|| p.getCell().toUpperCase().matches(query)
									|| p.getPhone().toUpperCase().matches(query)
									|| p.getsName().toUpperCase().matches(query)
									|| p.getEmail().toUpperCase().matches(query)
									|| p.getState().toUpperCase().matches(query)
									|| p.getVillage().toUpperCase().matches(query)
									|| p.getChild1().toUpperCase().matches(query)
									|| p.getChild2().toUpperCase().matches(query)
									|| p.getChild3().toUpperCase().matches(query)
									|| p.getChild4().toUpperCase().matches(query)) {
								
									searchList3.add(p);
							}else{
								Log.e("Not Match:",query);}
						}
					}
					if (i==3)
					{
						for (SearchResults p : searchList3) {
							String query = "(?i).*" + Pattern.quote(inputstr[i]) + ".*";
							Log.e("Query4:",query);
							if (p.getName().toUpperCase().matches(query) || p.getCity().toUpperCase().matches(query)
									|| p.getCell().toUpperCase().matches(query)
									|| p.getPhone().toUpperCase().matches(query)
									|| p.getsName().toUpperCase().matches(query)
									|| p.getEmail().toUpperCase().matches(query)
									|| p.getState().toUpperCase().matches(query)
									|| p.getVillage().toUpperCase().matches(query)
									|| p.getChild1().toUpperCase().matches(query)
									|| p.getChild2().toUpperCase().matches(query)
									|| p.getChild3().toUpperCase().matches(query)
									|| p.getChild4().toUpperCase().matches(query)) {
								
									searchList4.add(p);
							}else{
								Log.e("Not Match:",query);}
						}
					}
				}
				// With fewer than four words, the later stages never ran and stayed empty, so they
				// are pointed at the last filled stage. For "ram pune" (l=2), searchList3 and
				// searchList4 both become searchList2, the items containing both RAM and PUNE.
				if (l==1  ){searchList2=searchList1;}
				if (l<=2  ){searchList3=searchList2;}
				if (l<=3  ){searchList4=searchList3;}
				nPlanetList=searchList4;
				results.values = nPlanetList;
				results.count = nPlanetList.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Now we have to inform the adapter about the new list filtered
			if (results.count == 0) {
				// An empty result still replaces planetList, so the view shows no rows. That case
				// signals invalidation, and any other result signals a change.
				planetList = (List<SearchResults>) results.values;
				notifyDataSetInvalidated();
			} else {
				planetList = (List<SearchResults>) results.values;				
				notifyDataSetChanged();
			}

		}

	}

}
