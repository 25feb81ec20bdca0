package com.ralveza.enawala;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the World members within "miles" of "location" (the device's own place when "Current
 * Location"); choosing one opens the device's map app on that member.
 */
public class WGeoMapActivity extends ListActivity {
	protected UCountriesDbAdapter dbHelper;
	String smiles = "10";
	double lat;
	double lng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fLocation = "Current Location";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fLocation = extras.getString("location");
			smiles = extras.getString("miles");
		}
		// The centre as WGeoSearchActivity.geoLocate finds it: a typed place's first match,
		// otherwise the last known location.
		if (!fLocation.toUpperCase().equals("CURRENT LOCATION") && !fLocation.equals("")) {
			try {
				List<Address> found = new Geocoder(this).getFromLocationName(fLocation, 1);
				if (found == null || found.isEmpty()) {
					// as in geoLocate, a place that the geocoder can't find is said and nothing is listed
					Toast.makeText(this, "Location not available ", Toast.LENGTH_LONG).show();
					finish();
					return;
				}
				Address add = found.get(0);
				lat = add.getLatitude();
				lng = add.getLongitude();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(
					locationManager.getBestProvider(new Criteria(), false));
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
			}
		}
		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				labels(smiles, lat, lng)));
	}

	// The World table's calls; GeoMapActivity overrides them for the USA table.
	protected ArrayList<String> labels(String miles, double latitude, double longitude) {
		return dbHelper.WgetAllLabels(miles, latitude, longitude);
	}

	protected Cursor members(String miles, double latitude, double longitude) {
		return dbHelper.WGeoSearch(miles, latitude, longitude);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The same box and order as the labels, so the row at the chosen position is that member.
		Cursor cursor = members(smiles, lat, lng);
		cursor.moveToPosition(position);
		String at = cursor.getDouble(cursor.getColumnIndex("Latitude")) + ","
				+ cursor.getDouble(cursor.getColumnIndex("Longitude"));
		String name = (String) l.getItemAtPosition(position);
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:" + at + "?q=" + at + "(" + Uri.encode(name) + ")")));
	}
}
