/*
 * Drives the World and USA geo search screens and the geo map screens against the installed
 * database, with Geocoder shadowed so place names resolve to fixed coordinates. Each test first
 * runs Device.setUp and the launcher's first start, then places the device with at(), builds a
 * screen and reads its rows through names() or results(). The order matters: the location must be
 * set before a screen is built, and a typed search through results(geo, place, miles) replaces the
 * rows the screen listed on opening.
 */
package com.ralveza.enawala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import host.Device;
import host.DeviceRunner;

/** Geo search (World and USA) and the geo maps. */
@RunWith(DeviceRunner.class)
@Config(shadows = GeoTest.Places.class)
public class GeoTest {
	/** The device's geocoder: Toronto, nothing for Nowhere, and Edison for any other place. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Every Geocoder in this class's tests answers through here. max is ignored and Locale.US
		 * is fixed. The name is compared exactly, so "nowhere" in lower case falls through to the
		 * Edison coordinates.
		 */
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			if (name.equals("Nowhere"))
				return new ArrayList<Address>();
			Address place = new Address(Locale.US);
			place.setLatitude(name.equals("Toronto") ? 43.6532 : 40.5187);
			place.setLongitude(name.equals("Toronto") ? -79.3832 : -74.4121);
			// The returned one-element list is fixed-size, so a caller can read it but cannot add
			// to it or remove from it.
			return Arrays.asList(place);
		}
	}

	/**
	 * The first start installs the database that the geo screens query, so it must run before any
	 * screen is built.
	 */
	@Before
	public void setUp() throws Exception {
		Device.setUp();
		LoginTest.firstStart();
	}

	/** Puts the device at lat, lng: the last known location of the provider the screens ask for. */
	static void at(double lat, double lng) {
		// The Location is labelled GPS_PROVIDER, but it is stored under whatever provider
		// getBestProvider returns for a blank Criteria with disabled providers allowed. A screen
		// that asks with the same Criteria finds it.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf(lm).setLastKnownLocation(lm.getBestProvider(new Criteria(), false), here);
	}

	/** The names a geo search or geo map lists. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Rows come in two shapes: SearchResults after a search, read through getName, and plain
		// strings otherwise. Any other row type fails the cast with ClassCastException.
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			names.add(row instanceof SearchResults ? ((SearchResults) row).getName() : (String) row);
		}
		return names;
	}

	/**
	 * Reads the rows of listView1 as they stand, without clicking anything.
	 */
	static List<String> results(Activity geo) {
		return names((ListView) geo.findViewById(R.id.listView1));
	}

	/**
	 * Miles is typed as text, e.g. "5" or "10". The rows are read right after button1's click.
	 */
	static List<String> results(Activity geo, String place, String miles) {
		((AutoCompleteTextView) geo.findViewById(R.id.description)).setText(place);
		((EditText) geo.findViewById(R.id.myFilter)).setText(miles);
		geo.findViewById(R.id.button1).performClick();
		return results(geo);
	}

	@Test
	public void searchListsTheMembersInTheBoxAroundHereOrATypedPlace() {
		at(51.5074, -0.1278); // London; Croydon is 0.13 degrees south
		WGeoSearchActivity geo = Robolectric.buildActivity(WGeoSearchActivity.class).setup().get();
		// With the place left as the screen opens it, the search runs around the device location
		// and lists two members.
		assertEquals(Arrays.asList("Bharat Chauhan", "Hasmukh Patel"), results(geo));
		// A 5-mile radius keeps one of the two defaults, so the other lies between 5 and 10 miles
		// away.
		assertEquals(Arrays.asList("Hasmukh Patel"), results(geo, "Current Location", "5"));
		// Toronto resolves through the shadowed geocoder, so the rows switch to the member within
		// 10 miles of Toronto's coordinates.
		assertEquals(Arrays.asList("Nilesh Vinod Parmar"), results(geo, "Toronto", "10"));
	}

	@Test
	public void aOneWordNameIsListedAndAPlaceNotFoundIsSaidBySearchAndMap() {
		// Renames member _id 1 to a single word before the screen opens, so the list must still
		// show a name that has no space.
		LoginTest.changeDatabase("UPDATE world SET name = 'Hasmukh' WHERE _id = 1");
		at(51.5074, -0.1278);
		WGeoSearchActivity geo = Robolectric.buildActivity(WGeoSearchActivity.class).setup().get();
		assertEquals(Arrays.asList("Bharat Chauhan", "Hasmukh"), results(geo));
		// A place the geocoder cannot find leaves the previous rows in place and raises a toast.
		// The expected text ends in a space and must match exactly.
		assertEquals(Arrays.asList("Bharat Chauhan", "Hasmukh"), results(geo, "Nowhere", "10"));
		assertEquals("Location not available ", ShadowToast.getTextOfLatestToast());
		// Reset so the next toast check can only see the one raised by the map screen.
		ShadowToast.reset();
		Intent nowhere = new Intent(geo, WGeoMapActivity.class).putExtra("location", "Nowhere").putExtra("miles", "10");
		// Given the same missing place through its extras, the map screen finishes itself during
		// setup.
		assertTrue(Robolectric.buildActivity(WGeoMapActivity.class, nowhere).setup().get().isFinishing());
		assertEquals("Location not available ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cityPrefixOffersCitiesAndClearRestoresTheDefaults() throws Exception {
		at(51.5074, -0.1278);
		WGeoSearchActivity geo = Robolectric.buildActivity(WGeoSearchActivity.class).setup().get();
		AutoCompleteTextView place = geo.findViewById(R.id.description);
		place.setText("Cro");
		SimpleCursorAdapter offers = (SimpleCursorAdapter) place.getAdapter();
		// The suggestion adapter filters off the main thread. The loop polls up to 100 times, 50
		// ms apart (about 5 s), idling the main looper so results are delivered. The count
		// assertion after it fails if the count never settles at one.
		for (int i = 0; i < 100 && offers.getCount() != 1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, offers.getCount());
		// convertToString gives the text the box would insert for that row, here the city name.
		assertEquals("Croydon", offers.convertToString((Cursor) offers.getItem(0)).toString());

		((EditText) geo.findViewById(R.id.myFilter)).setText("25");
		((ViewGroup) geo.findViewById(R.id.button1).getParent()).getChildAt(1).performClick(); // Clear
		// Clear is reached as the second child of button1's parent. It puts miles back to 10 and
		// the place back to Current Location.
		assertEquals("10", ((EditText) geo.findViewById(R.id.myFilter)).getText().toString());
		assertEquals("Current Location", place.getText().toString());
		// the rows after Clear are search results again, so a tap opens the detail
		((ListView) geo.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// Row 0 is the first default member, and the tap passes that member's name as the name
		// extra.
		assertEquals("Bharat Chauhan", shadowOf(geo).getNextStartedActivity().getStringExtra("name"));
	}

	@Test
	public void resultLongPressCallsTheCellAndTapOpensTheDetail() {
		at(51.5074, -0.1278);
		WGeoSearchActivity geo = Robolectric.buildActivity(WGeoSearchActivity.class).setup().get();
		ListView list = geo.findViewById(R.id.listView1);
		// Idling first lets the list lay out its child views, so that getChildAt(1) returns a row.
		shadowOf(Looper.getMainLooper()).idle();
		list.showContextMenuForChild(list.getChildAt(1)); // Hasmukh Patel
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Call Cell
		Intent call = shadowOf(geo).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call URI is checked by prefix and by containing the number, not by equality, so a
		// dialing prefix or suffix around the number still passes.
		assertTrue(call.getDataString(), call.getDataString().startsWith("tel:"));
		assertTrue(call.getDataString(), call.getDataString().contains("7700550173"));

		// The tap uses the same position 1 as the long press, so both actions refer to the same
		// member.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(geo).getNextStartedActivity();
		assertEquals("World Member Detail", detail.getStringExtra("title"));
		assertEquals("1", detail.getStringExtra("rId1"));
		assertEquals("Usha Patel", detail.getStringExtra("spouse"));
		assertEquals("Surat", detail.getStringExtra("spvillage"));
	}

	@Test
	public void usaGeoSearchListsUsaMembersAndMapsThem() {
		at(40.7178, -74.0431); // Jersey City; Edison is 0.2 and 0.37 degrees away
		// The World screen is built too, so the assertion below can show that the USA search did
		// not fill its list.
		WGeoSearchActivity world = Robolectric.buildActivity(WGeoSearchActivity.class).setup().get();
		GeoSearchActivity geo = Robolectric.buildActivity(GeoSearchActivity.class).setup().get();
		assertEquals(Arrays.asList("Dinesh Shah"), results(geo));
		// each screen's adapter keeps its own results
		assertEquals(0, ((ListView) world.findViewById(R.id.listView1)).getAdapter().getCount());
		((EditText) geo.findViewById(R.id.myFilter)).setText("30");
		// The map item reads the radius from the filter box at click time, so the typed 30 reaches
		// GeoMapActivity as the miles extra instead of the default.
		shadowOf(geo).clickMenuItem(R.id.map);
		Intent map = shadowOf(geo).getNextStartedActivity();
		assertEquals(GeoMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("30", map.getStringExtra("miles"));
	}

	@Test
	public void geoMapsListTheMembersInTheRadiusAndOpenTheChosenOne() {
		at(51.5074, -0.1278);
		// With no extras, the World map lists the members around the device location, the same two
		// as the World search's default.
		assertEquals(Arrays.asList("Bharat Chauhan", "Hasmukh Patel"), names(
				Robolectric.buildActivity(WGeoMapActivity.class).setup().get().getListView()));

		Intent around = new Intent(RuntimeEnvironment.getApplication(), GeoMapActivity.class)
				.putExtra("location", "Edison").putExtra("miles", "30");
		// Edison resolves through the geocoder's default branch to 40.5187, -74.4121.
		GeoMapActivity usa = Robolectric.buildActivity(GeoMapActivity.class, around).setup().get();
		assertEquals(Arrays.asList("Dinesh Shah", "Ravi Kumar Patel"), names(usa.getListView()));
		shadowOf(usa.getListView()).performItemClick(1);
		// The expected geo: URI repeats the coordinates the shadowed geocoder returns for Edison,
		// both as the position and inside q, and the tapped member's name is URL-encoded with %20
		// as the label.
		assertEquals("geo:40.5187,-74.4121?q=40.5187,-74.4121(Ravi%20Kumar%20Patel)",
				shadowOf(usa).getNextStartedActivity().getDataString());
	}
}
