package com.ralveza.enawala;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * WGeoMapActivity on the USA table.
 */
public class GeoMapActivity extends WGeoMapActivity {
	@Override
	protected ArrayList<String> labels(String miles, double m, double n) {
		return dbHelper.getAllLabels(miles, m, n);
	}

	@Override
	protected Cursor members(String miles, double m, double n) {
		return dbHelper.GeoSearch(miles, m, n);
	}
}
