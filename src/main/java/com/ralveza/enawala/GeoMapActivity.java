/*
 * Fills WGeoMapActivity's two data hooks by passing the same miles string and coordinates to
 * dbHelper: one returns label strings, the other a member cursor.
 */
package com.ralveza.enawala;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * WGeoMapActivity on the USA table.
 */
public class GeoMapActivity extends WGeoMapActivity {
	@Override
	protected ArrayList<String> labels(String miles, double latitude, double longitude) {
		return dbHelper.getAllLabels(miles, latitude, longitude);
	}

	@Override
	protected Cursor members(String miles, double latitude, double longitude) {
		return dbHelper.GeoSearch(miles, latitude, longitude);
	}
}
