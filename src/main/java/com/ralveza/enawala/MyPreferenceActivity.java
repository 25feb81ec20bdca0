package com.ralveza.enawala;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.ArrayList;

/**
 * Shows the selected entry of each listed ListPreference as its summary and keeps it current as
 * values change.
 */
public class MyPreferenceActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/** ListView preferences keys */
	private String[] mListPreferencesKeys = { "prefusaprefix",
			"prefusasuffix" };

	/** ListPreferences whose summary shows their selected entry */
	private ArrayList<ListPreference> mListPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		mListPreferences = new ArrayList<ListPreference>();

		// Retrieve current preferences
		SharedPreferences sharedPrefs = getPreferenceManager()
				.getSharedPreferences();

		// Register a listener whenever a key changes
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);

		// Initialisations of ListPreferences
		for (String key : mListPreferencesKeys) {
			// Get current ListPreference
			ListPreference listPref = (ListPreference) getPreferenceManager()
					.findPreference(key);
			// Each key must name a ListPreference in R.xml.settings, or the cast fails or a null
			// is stored.
			mListPreferences.add(listPref);
			// Called once per key here so summaries are correct as soon as the screen opens,
			// before any change occurs.
			onSharedPreferenceChanged(sharedPrefs, key);
		}
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Look up for the right key
		for (ListPreference pref : mListPreferences) {
			// Changes to keys outside the list match nothing and are ignored.
			if (pref.getKey().equals(key)) {
				pref.setSummary(pref.getEntry());
			}
		}
	}
}
