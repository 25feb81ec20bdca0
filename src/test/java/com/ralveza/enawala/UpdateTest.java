/*
 * Tests the update check and download on each list screen, the member-count progress screen, and
 * the edit forms' uploads, against the server reached through Device.server(). The server file's
 * last-modified time decides whether a screen offers an update. LOCAL is the app's file that a
 * download overwrites. Background work is waited for with await, which idles the main looper
 * between polls. Dialogs and toasts are read through Robolectric's shadows after resets that keep
 * earlier ones out.
 */
package com.ralveza.enawala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.Device;
import host.DeviceRunner;

/** Update check and download, the member feeds and the edit uploads, against the directory server. */
@RunWith(DeviceRunner.class)
public class UpdateTest {
	/**
	 * The screens each update test loops over; a failed assertion names the screen by its class
	 * name.
	 */
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MainActivity.class,
			IndiaActivity.class, WorldActivity.class, WGeoSearchActivity.class);
	/**
	 * The file the downloads write, separate from the enawala.sqlite file that
	 * LoginTest.changeDatabase opens.
	 */
	private static final File LOCAL = new File("/data/data/com.ralveza.enawala/databases/enawala");

	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 200 polls of 50 ms make the 10 s limit. The condition is checked once more after the
		// loop, so a result delivered by the last idle still counts.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	static String latestMessage() {
		// null when no alert dialog has been shown since the last reset, so await can poll for the
		// first message.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void newerServerFileIsOfferedAndDownloadedByEachList() throws Exception {
		LoginTest.firstStart();
		byte[] served = Files.readAllBytes(Device.server().database().toPath());
		for (Class<? extends Activity> screen : SCREENS) {
			// The local file is emptied first, so the final byte comparison shows that the
			// download rewrote it.
			Files.write(LOCAL.toPath(), new byte[0]);
			// HTTP dates have whole seconds
			Device.server().database().setLastModified(System.currentTimeMillis() + 60000);
			ShadowAlertDialog.reset();
			Activity list = Robolectric.buildActivity(screen).setup().get();
			if (screen == WGeoSearchActivity.class)
				shadowOf(list).clickMenuItem(R.id.update); // it checks only when asked
			// Checked before any click, so building the screen alone has not replaced the file.
			assertFalse(Arrays.equals(served, Files.readAllBytes(LOCAL.toPath())));
			assertEquals(screen.getName(), true, await(() -> "Update Available".equals(latestMessage())));
			// Confirming starts the download. The wait ends when the file has the served length
			// and the progress dialog has closed, and the byte comparison then checks the content.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> LOCAL.length() == served.length && ShadowDialog.getLatestDialog() instanceof ProgressDialog
					&& !ShadowDialog.getLatestDialog().isShowing());
			assertArrayEquals(screen.getName(), served, Files.readAllBytes(LOCAL.toPath()));
		}
	}

	@Test
	public void olderServerFileIsSilentAtStartAndUpToDateFromTheMenu() throws Exception {
		LoginTest.firstStart();
		for (Class<? extends Activity> screen : SCREENS) {
			// Reset each round, so the count of shown dialogs at the end covers this screen only.
			ShadowDialog.reset();
			Activity list = Robolectric.buildActivity(screen).setup().get();
			// Gives the start-up check time to finish before the menu check, so any dialog it
			// showed would be counted below.
			Thread.sleep(300);
			shadowOf(list).clickMenuItem(R.id.update);
			assertEquals(screen.getName(), true, await(() -> latestMessage() != null));
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			// Exactly one dialog, the menu's reply, was shown, so the start-up check said nothing.
			assertEquals(screen.getName(), "Database is Update to Date..!", latestMessage());
			assertEquals(screen.getName(), 1, ShadowDialog.getShownDialogs().size());
		}
	}

	@Test
	public void savedEditsReachTheServerOverHttps() throws Exception {
		// Admin login; the forms are then built directly with the extras a detail screen passes.
		LoginTest.logIn("admin", "admin123");
		// as usadetail's Back starts the edit form for an admin
		saveCity(editinfousa.class, "rpatel", "USA Member Detail", "1", "Hoboken");
		saveCity(editinfoindia.class, "", "India Member Detail", "2", "Pune");
	}

	@Test
	public void anUploadWithoutTheServerSaysItFailed() throws Exception {
		LoginTest.logIn("admin", "admin123");
		// The upload cannot connect while the server is stopped. finally restarts it so later
		// tests find it running even when the assertion fails.
		Device.server().stop();
		try {
			edit(editinfoindia.class, "", "India Member Detail", "2", "Pune");
			assertEquals(true, await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Upload failed")));
		} finally {
			Device.server().start();
		}
	}

	static Activity edit(Class<? extends Activity> form, String user, String title, String id, String city) {
		// The form takes the user, title and record id from these extras. editText4 takes the city
		// and editText16 the password, and the save item sends them.
		Intent edit = new Intent().putExtra("user", user).putExtra("eTitle", title).putExtra("rId1", id);
		Activity screen = Robolectric.buildActivity(form, edit).setup().get();
		((EditText) screen.findViewById(R.id.editText4)).setText(city);
		((EditText) screen.findViewById(R.id.editText16)).setText("secret1");
		shadowOf(screen).clickMenuItem(R.id.save);
		return screen;
	}

	static void saveCity(Class<? extends Activity> form, String user, String title, String id, String city)
			throws InterruptedException {
		edit(form, user, title, id, city);
		// Waits until the server's last upload holds the new city under ucity, then checks that it
		// carried the record id as userid and the typed password as upassword.
		assertEquals(form.getName(), true, await(() -> city.equals(Device.server().lastUpload().get("ucity"))));
		assertEquals(id, Device.server().lastUpload().get("userid"));
		assertEquals("secret1", Device.server().lastUpload().get("upassword"));
	}

	@Test
	public void progressDialogCountsTheServedMembersOrSaysThereIsNoAnswer() throws Exception {
		LoginTest.firstStart();
		Device.server().database().setLastModified(System.currentTimeMillis() + 60000);
		// Listing the feed URL as dropped leaves it unanswered, so the progress dialog must close
		// and show the Error... toast.
		Device.server().dropped().add("https://directory.example/php/enawalaalljson.php");
		try {
			Robolectric.buildActivity(ProgressBarActivity.class).setup();
			ProgressDialog unanswered = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals(true, await(() -> !unanswered.isShowing()));
			assertEquals("Error...", ShadowToast.getTextOfLatestToast());
		} finally {
			// Cleared in finally, so the second run and later tests get answers again.
			Device.server().dropped().clear();
		}

		Robolectric.buildActivity(ProgressBarActivity.class).setup();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// the server's members that the screen counts: 4 World, then 4 USA; then it closes
		await(() -> dialog.getProgress() == 8 && !dialog.isShowing());
		// A further sleep and idle let any late progress updates arrive, so the asserted 8 for max
		// and progress is final.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, dialog.getMax());
		assertEquals(8, dialog.getProgress());
		assertFalse(dialog.isShowing());
	}
}
