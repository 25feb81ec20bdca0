/*
 * Checks the actions a member can trigger from a list's long-press menu and from the detail's
 * options menu: exporting to the device contacts, SMS, map, directions and navigation. longPress
 * opens the context menu for a row and clicks a menu item by its position, and the tests then read
 * back the started intent, the latest toast or the contacts provider. contacts() turns the
 * provider's data rows into comparable strings, so an export is checked by its whole row list.
 * Each test starts from LoginTest.firstStart after Device.setUp.
 */
package com.ralveza.enawala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.Data;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Device;
import host.DeviceRunner;

/** A list's long-press menu and the member detail: export to contacts, SMS, map, directions, navigate. */
@RunWith(DeviceRunner.class)
public class DeviceActionsTest {
	/**
	 * Positions of the items in the long-press menu; clickOnItem picks items by position, so these
	 * must follow the menu's item order.
	 */
	static final int EXPORT = 4, SMS = 5, MAP = 6, DIRECTION = 7, NAVIGATE = 8;

	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/** Long-presses a list row and picks an item of the context menu that opens. */
	static void longPress(Activity list, int row, int item) {
		ListView listView = (ListView) list.findViewById(R.id.listView1);
		// Idling first lets the list lay out its rows; otherwise getChildAt(row) can return null.
		shadowOf(Looper.getMainLooper()).idle();
		listView.showContextMenuForChild(listView.getChildAt(row));
		// Under Robolectric the context menu is shown as an alert dialog, so the item is clicked
		// on the latest dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The contacts' data rows, as "contact name: kind and its non-empty values". */
	static List<String> contacts() {
		// The meaning of the generic data columns depends on the row's MIME type; for a phone row,
		// for example, data1 is the number and data2 its type.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI,
				new String[] {Data.DISPLAY_NAME, Data.MIMETYPE, "data1", "data2", "data4", "data7",
						"data8", "data9", "data10"}, null, null, null);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			// The MIME type prefix is removed, so "vnd.android.cursor.item/phone_v2" reads as
			// "phone_v2".
			String row = c.getString(0) + ": " + c.getString(1).replace("vnd.android.cursor.item/", "");
			for (int i = 2; i < c.getColumnCount(); i++) {
				// Null columns add nothing, but an empty string still adds a single space, so
				// empty values stay visible in the text.
				row += c.isNull(i) ? "" : " " + c.getString(i);
			}
			rows.add(row);
		}
		c.close();
		return rows;
	}

	@Test
	public void exportMakesOneContactWithTheMembersDataAndAgainReplacesIt() {
		LoginTest.firstStart();
		MainActivity usa = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> ravi = Arrays.asList("Ravi Kumar Patel: name Ravi Kumar Patel",
				"Ravi Kumar Patel: phone_v2 7325550103 2", "Ravi Kumar Patel: phone_v2 7325550101 1",
				"Ravi Kumar Patel: phone_v2 7325550102 3",
				"Ravi Kumar Patel: email_v2 ravi.patel@mail.example 1",
				"Ravi Kumar Patel: postal-address_v2 1 12 Oak Street Edison NJ 08817 USA");
		// Row 2 of the USA list is Ravi Kumar Patel.
		longPress(usa, 2, EXPORT);
		assertEquals("Ravi Kumar Patel added to Contact Successfully..", ShadowToast.getTextOfLatestToast());
		assertEquals(ravi, contacts());
		// Exporting again gives the same six rows, so the export replaces the contact instead of
		// adding a duplicate.
		longPress(usa, 2, EXPORT);
		assertEquals(ravi, contacts());

		// The India and World exports are checked with contains, because Ravi's rows are still in
		// the contacts.
		longPress(Robolectric.buildActivity(IndiaActivity.class).setup().get(), 0, EXPORT);
		longPress(Robolectric.buildActivity(WorldActivity.class).setup().get(), 0, EXPORT);
		List<String> rows = contacts();
		assertTrue(rows.toString(), rows.contains(
				"Amit Prakash Joshi: postal-address_v2 1 Ring Road Surat Gujarat 395002 India"));
		assertTrue(rows.toString(), rows.contains(
				"Bharat Chauhan: postal-address_v2 1 22 George Street Croydon England CR0 1PB UK"));
	}

	@Test
	public void detailAddsTheShortenedNameFromItsMenuAndTheFullNameFromButton1() {
		LoginTest.firstStart();
		usadetail ravi = DetailTest.tap(Robolectric.buildActivity(MainActivity.class).setup().get(),
				"Ravi Kumar Patel");
		shadowOf(ravi).clickMenuItem(R.id.contact);
		// The second menu press must replace the shortened-name contact, because the total below
		// counts it only once.
		shadowOf(ravi).clickMenuItem(R.id.contact);
		ravi.findViewById(R.id.button1).performClick();
		List<String> rows = contacts();
		assertEquals(13, rows.size()); // 7 rows (with an empty photo row) and 6
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Ravi Patel: name Ravi Patel",
				"Ravi Patel: phone_v2 7325550103 2", "Ravi Kumar Patel: name Ravi Kumar Patel")));
	}

	@Test
	public void smsMapDirectionAndNavigateStartTheirIntentsWithTheMember() {
		LoginTest.firstStart();
		MainActivity usa = Robolectric.buildActivity(MainActivity.class).setup().get();
		String address = "12 Oak Street Edison, NJ 08817 USA";
		// The SMS intent goes to the member's cell number, not to his home or business phone.
		longPress(usa, 2, SMS);
		Intent sms = shadowOf(usa).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("7325550103", sms.getStringExtra("address"));
		assertEquals("Sent from Fabrikam Phone Directory", sms.getStringExtra("sms_body"));
		longPress(usa, 2, MAP);
		// The map, direction and navigate intents all carry the same address text that the detail
		// shows on its city line.
		assertEquals("geo:0,0?q=" + address, shadowOf(usa).getNextStartedActivity().getDataString());
		longPress(usa, 2, DIRECTION);
		Intent direction = shadowOf(usa).getNextStartedActivity();
		assertEquals("http://maps.google.com/maps?saddr=&daddr=" + address, direction.getDataString());
		// The directions intent names the Google Maps package explicitly, so the intent is not
		// resolved by other apps.
		assertEquals("com.google.android.apps.maps", direction.getComponent().getPackageName());
		longPress(usa, 2, NAVIGATE);
		assertEquals("google.navigation:q=" + address,
				shadowOf(usa).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEmptyAddressOrCellShowsItsToastAndStartsNothing() {
		LoginTest.firstStart();
		// Mohan Lal Desai (row 1) loses his street and his cell
		new UCountriesDbAdapter(RuntimeEnvironment.getApplication()).open().update("3",
				"Mohan Lal Desai", "Desai Travel", "", "Chicago", "USA", "IL", "60611", "3125550121",
				"", "", "mohan.desai@mail.example", "Geeta Desai", "", "Bilimora", "", "", "", "",
				"Valsad", "");
		MainActivity usa = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int item : new int[] {MAP, DIRECTION, NAVIGATE, SMS}) {
			longPress(usa, 1, item);
			// Each action must start no activity when the value it needs is empty; it only shows
			// its toast.
			assertNull(shadowOf(usa).getNextStartedActivity());
			assertEquals(item == SMS ? "(No Cell Phone Number..!)" : "(No Address...!)",
					ShadowToast.getTextOfLatestToast());
		}
		usadetail mohan = DetailTest.tap(usa, "Mohan Lal Desai");
		// The detail's own menu items check for an empty address in the same way as the list menu.
		for (int item : new int[] {R.id.map, R.id.direction, R.id.navigate}) {
			shadowOf(mohan).clickMenuItem(item);
			assertNull(shadowOf(mohan).getNextStartedActivity());
			assertEquals("(No Address...!)", ShadowToast.getTextOfLatestToast());
		}
	}
}
