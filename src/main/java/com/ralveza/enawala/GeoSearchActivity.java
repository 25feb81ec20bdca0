/*
 * Fills WGeoSearchActivity's hooks with dbHelper queries and fixed values: all members, a radius
 * search, city completion, GeoMapActivity as the map screen and a detail title.
 */
package com.ralveza.enawala;

import android.database.Cursor;
import android.os.Bundle;

/**
 * WGeoSearchActivity's screen on the USA table.
 */
public class GeoSearchActivity extends WGeoSearchActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so this title replaces any title set there.
		setTitle("USA Geo Search");
	}

	@Override
	protected Cursor members() {
		return dbHelper.fetchAllCountries();
	}

	@Override
	protected Cursor geoSearch(String miles, double latitude, double longitude) {
		return dbHelper.GeoSearch(miles, latitude, longitude);
	}

	@Override
	protected Cursor autoCity(String inputText) {
		return dbHelper.autoCity(inputText);
	}

	@Override
	protected Class<?> mapActivity() {
		return GeoMapActivity.class;
	}

	@Override
	protected String detailTitle() {
		return "USA Member Detail";
	}
}
