/*
 * Tests logging in, the remembered login, and the USA, India and World list screens, each against
 * the database the launcher installs on its first start. The helpers are shared with the other
 * test classes. firstStart builds the launcher, changeDatabase edits the installed database before
 * a screen reads it, and logIn types credentials and clicks login. names and settled read a list's
 * rows, settled after waiting for the list's filter.
 */
package com.ralveza.enawala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Device;
import host.DeviceRunner;

/** Log in, and the USA, India and World lists. */
@RunWith(DeviceRunner.class)
public class LoginTest {
	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/** The names a list screen shows, in order. */
	static List<String> names(Activity list) {
		// Each adapter item is a Cursor positioned on its row, so the name column is looked up by
		// name. An adapter that is not cursor-backed fails the cast.
		ListAdapter adapter = ((ListView) list.findViewById(R.id.listView1)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Cursor row = (Cursor) adapter.getItem(i);
			names.add(row.getString(row.getColumnIndex("name")));
		}
		return names;
	}

	/** Starts the launcher once, which installs the database asset, as on a device's first start. */
	static Login firstStart() {
		// setup runs create, start and resume, so anything the launcher starts on its way in is
		// already queued when this returns.
		return Robolectric.buildActivity(Login.class).setup().get();
	}

	/** Runs the statements on the installed database that the screens read. */
	static void changeDatabase(String... statements) {
		// Flags 0 open read-write without creating, so the file must already exist: firstStart has
		// to run first. Statements run in the given order, and the database is closed before any
		// screen opens it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("enawala.sqlite").getPath(), null, 0);
		for (String statement : statements)
			db.execSQL(statement);
		db.close();
	}

	/**
	 * Builds a new launcher each time, then fills both fields and clicks login. The outcome is
	 * read from the returned activity's next started intent.
	 */
	static Login logIn(String user, String password) {
		Login login = firstStart();
		((EditText) login.findViewById(R.id.login)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginbutton).performClick();
		return login;
	}

	@Test
	public void memberLogsInToTheUsaListAndIsRemembered() {
		Intent next = shadowOf(logIn("rpatel", "member1")).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The USA list is built from the very intent the login started, so it gets whatever extras
		// the login put in it.
		MainActivity usa = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(Arrays.asList("Dinesh Shah", "Mohan Lal Desai", "Ravi Kumar Patel",
				"Suresh Bhai Naik"), names(usa));

		// A second launcher start skips the form and goes straight to the USA list, which shows
		// the login was stored.
		Login again = firstStart();
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(again).getNextStartedActivity()); // once
	}

	@Test
	public void wrongPasswordOrABlankLoginIsRefused() {
		// A wrong password and two blank fields must both start nothing and show the same mismatch
		// message. The dialog shadow is reset each round, so the message read belongs to that
		// round.
		for (String[] entry : new String[][] {{"rpatel", "wrong"}, {"", ""}}) {
			ShadowAlertDialog.reset();
			Login login = logIn(entry[0], entry[1]);
			assertEquals(null, shadowOf(login).getNextStartedActivity());
			String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
			assertTrue(message, message.startsWith("User Name or Password does not match."));
		}
	}

	@Test
	public void filterWordsNarrowTheUsaList() throws Exception {
		firstStart();
		MainActivity usa = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) usa.findViewById(R.id.myFilter)).setText("NJ Shah");
		// The filter holds two words, a state code and a surname, and only rows matching both
		// remain. The filter runs off the main thread, so the rows are read through settled.
		assertEquals(Arrays.asList("Dinesh Shah"), settled(usa, 1));
		((EditText) usa.findViewById(R.id.myFilter)).setText("Chicago");
		assertEquals(Arrays.asList("Mohan Lal Desai"), settled(usa, 1));
	}

	/** Waits for the list's filter, which runs on its own thread, to show the given count. */
	static List<String> settled(Activity list, int count) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so filter results
		// are published. It returns the names even if the count never matched, leaving the
		// caller's assertion to fail.
		for (int i = 0; i < 100 && names(list).size() != count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return names(list);
	}

	@Test
	public void indiaAndWorldListTheirOwnTables() {
		firstStart();
		// The India and World screens need no login: the first start alone supplies their tables.
		assertEquals(Arrays.asList("Amit Prakash Joshi", "Kishore Mehta", "Vijay Anand Rao"),
				names(Robolectric.buildActivity(IndiaActivity.class).setup().get()));
		assertEquals(Arrays.asList("Bharat Chauhan", "Hasmukh Patel", "Nilesh Vinod Parmar",
				"Pankaj Solanki"), names(Robolectric.buildActivity(WorldActivity.class).setup().get()));
	}
}
