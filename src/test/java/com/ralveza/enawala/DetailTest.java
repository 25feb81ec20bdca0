/*
 * Drives the member detail screen (usadetail) from the USA, India and World lists under
 * DeviceRunner, with Device.setUp run before each test. The helpers chain together: tap finds a
 * member's row by name, clicks it and builds the detail from the intent the list started; back
 * presses the detail's Back button and builds the edit form it started, checking which form class
 * it is. Each test first sets the login state through LoginTest.firstStart, logIn or a stored
 * "prefuser" preference, because what Back does depends on who is logged in. editCity then saves
 * through the form and waits for the server upload, so one test's upload does not overlap the next
 * test's database reset.
 */
package com.ralveza.enawala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.Device;
import host.DeviceRunner;

/** Member detail (usadetail): the tapped member's fields, its drawer, and Back to the edit forms. */
@RunWith(DeviceRunner.class)
public class DetailTest {
	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/** Taps the named member in a list screen and opens the detail it starts. */
	static usadetail tap(Activity list, String name) {
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// The position is the name's index among the names the list currently shows, so indexOf
		// gives -1 when the name is absent; callers must pass a visible member.
		int position = LoginTest.names(list).indexOf(name);
		rows.performItemClick(null, position, rows.getItemIdAtPosition(position));
		// getNextStartedActivity takes the intent off Robolectric's queue, so the detail is built
		// from exactly the extras the list put on it.
		usadetail detail = Robolectric.buildActivity(usadetail.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Idling the main looper runs work the detail posted during setup before any field is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	/** Presses the detail's Back button and opens the edit form it starts. */
	static <T extends Activity> T back(usadetail detail, Class<T> form) {
		detail.findViewById(R.id.back).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The form class is checked before it is built, so a Back that opens the wrong form fails
		// here rather than on a missing view.
		assertEquals(form.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(form, next).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static MainActivity logIn(String user, String password) {
		// LoginTest.logIn returns the login screen; the activity it started is the MainActivity
		// list, built from that intent so it carries the login's extras.
		Intent next = shadowOf(LoginTest.logIn(user, password)).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void detailShowsTheTappedMember() {
		LoginTest.firstStart();
		usadetail detail = tap(Robolectric.buildActivity(MainActivity.class).setup().get(),
				"Ravi Kumar Patel");
		assertEquals("USA Member Detail", detail.getActionBar().getTitle());
		assertEquals("Ravi Kumar Patel(Surat)", text(detail, R.id.name));
		assertEquals("12 Oak Street Edison, NJ 08817 USA", text(detail, R.id.city));
		assertEquals("7325550103", text(detail, R.id.cell));
		assertEquals("Asha Patel(Navsari)", text(detail, R.id.spouse));
		// The expected child line keeps its two trailing spaces, matching the detail's joined text
		// for a member with no further children.
		assertEquals("Child. : Kiran Meena  ", text(detail, R.id.textView2));
		// World rows open the same usadetail class, so the name and spouse lines are checked there
		// too.
		usadetail world = tap(Robolectric.buildActivity(WorldActivity.class).setup().get(),
				"Hasmukh Patel");
		assertEquals("Hasmukh Patel(Navsari)", text(world, R.id.name));
		assertEquals("Usha Patel(Surat)", text(world, R.id.spouse));
	}

	/** Edits the city of the named member through the detail's Back, then filters the list by it. */
	static void editCity(Activity list, String name, Class<? extends Activity> form, String city)
			throws InterruptedException {
		// editText4 is the city field and editText16 the password field; "secret1" is long enough
		// to pass the form's password check.
		Activity edit = back(tap(list, name), form);
		((EditText) edit.findViewById(R.id.editText4)).setText(city);
		((EditText) edit.findViewById(R.id.editText16)).setText("secret1");
		edit.findViewById(R.id.button1).performClick();
		// The form finishes only when the save is accepted; a refused password keeps it open, as
		// shortPasswordIsRefusedAndNothingSaved shows.
		assertTrue(edit.isFinishing());
		// the button uploads too: let that end before the next test renews the server's database
		UpdateTest.await(() -> city.equals(Device.server().lastUpload().get("ucity")));
		((EditText) list.findViewById(R.id.myFilter)).setText(city);
		// After filtering by the new city, the list must settle to exactly this one member, which
		// proves the list reread the saved row.
		assertEquals(Arrays.asList(name), LoginTest.settled(list, 1));
	}

	@Test
	public void adminEditsUsaIndiaAndWorldMembersThroughBack() throws Exception {
		// the admin's form loads the tapped member's row (rId1), not the admin's own
		editCity(logIn("admin", "admin123"), "Suresh Bhai Naik", editinfousa.class, "Hoboken");
		// The India and World lists are built after the admin login in this same test, so the
		// stored login still applies to them.
		editCity(Robolectric.buildActivity(IndiaActivity.class).setup().get(), "Kishore Mehta",
				editinfoindia.class, "Vadodara");
		editCity(Robolectric.buildActivity(WorldActivity.class).setup().get(), "Hasmukh Patel",
				editinfoworld.class, "Leicester");
	}

	@Test
	public void shortPasswordIsRefusedAndNothingSaved() {
		logIn("admin", "admin123");
		WorldActivity world = Robolectric.buildActivity(WorldActivity.class).setup().get();
		editinfoworld edit = back(tap(world, "Bharat Chauhan"), editinfoworld.class);
		// The form opens with Bharat Chauhan's stored city, Croydon; the same value is expected on
		// world row 2 below.
		assertEquals("Croydon", text(edit, R.id.editText4));
		((EditText) edit.findViewById(R.id.editText4)).setText("Leeds");
		((EditText) edit.findViewById(R.id.editText16)).setText("abc");
		edit.findViewById(R.id.button1).performClick();
		assertEquals("Password Error",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The "Password Error" dialog leaves the form open, and reading the world row with _id 2
		// directly shows that Croydon was not overwritten with Leeds.
		assertFalse(edit.isFinishing());
		Cursor row = UCountriesDbAdapter.getWRecord(2);
		assertEquals("Croydon", row.getString(row.getColumnIndex("city")));
	}

	@Test
	public void adminsMailAndSmsToAMemberWithoutEmailOrCellSayThereIsNone() {
		logIn("admin", "admin123");
		// Only the email and cell columns are cleared, for USA row 4 and India row 3, the rows
		// that the rId1 extras below open.
		LoginTest.changeDatabase("UPDATE USA SET email = NULL, c_phone = NULL WHERE _id = 4",
				"UPDATE india SET email = NULL, c_phone = NULL WHERE _id = 3");
		for (Class<? extends Activity> form : Arrays.asList(editinfousa.class, editinfoindia.class)) {
			// An empty "user" extra with an explicit rId1 opens the form on that record, the same
			// way the admin's Back does.
			Intent open = new Intent().putExtra("user", "").putExtra("rId1", form == editinfousa.class ? "4" : "3");
			Activity edit = Robolectric.buildActivity(form, open).setup().get();
			for (int view : new int[] {R.id.textView11, R.id.textView10}) {
				// Resetting the toasts before each click stops a toast from the earlier view from
				// satisfying the assertion.
				ShadowToast.reset();
				edit.findViewById(view).performClick();
				// Both the mail view and the SMS view show the same no-cell-phone toast when the
				// record has neither value.
				assertEquals("(No Cell Phone Number..!)", ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Back opens no form for a plain member; "diruser" gets the form on the tapped member. */
	@Test
	public void backClosesTheDetailForOthersAndOpensTheTappedRecordForDiruser() {
		MainActivity usa = logIn("rpatel", "member1");
		usadetail detail = tap(usa, "Dinesh Shah");
		detail.findViewById(R.id.back).performClick();
		assertTrue(detail.isFinishing());
		// For a plain member Back only finishes the detail; no form is started.
		assertNull(shadowOf(detail).getNextStartedActivity());

		// no member of the asset logs in as diruser, so its name is stored as Login stores it
		PreferenceManager.getDefaultSharedPreferences(usa).edit().putString("prefuser", "diruser")
				.commit();
		IndiaActivity india = Robolectric.buildActivity(IndiaActivity.class).setup().get();
		editinfoindia edit = back(tap(india, "Vijay Anand Rao"), editinfoindia.class);
		// The form shows Mumbai, the tapped India member's city, which shows it loaded the tapped
		// record and not the user's own.
		assertEquals("Mumbai", text(edit, R.id.editText4));
	}

	@Test
	public void drawerPhoneRowCallsThatNumber() {
		LoginTest.firstStart();
		// the dial prefix and suffix chosen as None in Settings
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefusaprefix", "").putString("prefusasuffix", "").commit();
		usadetail detail = tap(Robolectric.buildActivity(MainActivity.class).setup().get(),
				"Dinesh Shah");
		ListView drawer = (ListView) detail.findViewById(R.id.list_slidermenu);
		// Row 0 of the drawer shows the member's phone number in its counter view; clicking that
		// row must dial the same digits.
		assertEquals("2015550111", ((TextView) drawer.getAdapter().getView(0, null, drawer)
				.findViewById(R.id.counter)).getText().toString());
		drawer.performItemClick(null, 0, 0);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		assertEquals("2015550111", call.getData().getSchemeSpecificPart());
	}
}
