/*
 * Tests the settings screen and the dial prefixes and suffixes it stores, help topics, sign out,
 * the swipe from the USA list, and voice input into the filter. Most tests run the launcher's
 * first start to install the database, then build screens through open. callCell triggers a list's
 * Call Cell menu item directly, without a long press, and reads the number dialed. This lets
 * numbers be compared before and after choose changes a setting.
 */
package com.ralveza.enawala;

import static com.ralveza.enawala.LoginTest.firstStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

import host.Device;
import host.DeviceRunner;

/** Settings, dialing with their prefix and suffix, help, and the list screens' menus. */
@RunWith(DeviceRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	/**
	 * Builds the screen with no intent extras and runs it through create, start and resume.
	 */
	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Picks a value in a settings list, as its dialog does. */
	static ListPreference choose(MyPreferenceActivity settings, String key, String value) {
		// setValue persists the value without calling the preference's change listener, which a
		// pick in the dialog would call. The summary read afterwards is the entry label for the
		// new value.
		ListPreference list = (ListPreference) settings.findPreference(key);
		list.setValue(value);
		return list;
	}

	@Test
	public void settingsShowTheChosenPrefixAsSummary() {
		firstStart();
		MyPreferenceActivity settings = open(MyPreferenceActivity.class);
		assertEquals("None", settings.findPreference("prefusaprefix").getSummary());
		assertEquals("011 (international from the USA)",
				choose(settings, "prefusaprefix", "011").getSummary());
	}

	/** The number a list's long-press "Call Cell" dials for its first member. */
	static String callCell(Activity list) {
		// Position 0 and id 0 with no target view describe a long press on the first row.
		final AdapterView.AdapterContextMenuInfo first =
				new AdapterView.AdapterContextMenuInfo(null, 0, 0);
		// Item id 1 is the one the list screens treat as Call Cell. The override is what hands
		// them the position through getMenuInfo.
		list.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return first;
			}
		});
		// The scheme-specific part of the started URI is the dialed number, including any prefix
		// and suffix.
		return shadowOf(list).getNextStartedActivity().getData().getSchemeSpecificPart();
	}

	@Test
	public void callsFromEachListAndTheUsaDetailUseTheirPrefixAndSuffix() {
		firstStart();
		MainActivity usa = open(MainActivity.class);
		IndiaActivity india = open(IndiaActivity.class);
		WorldActivity world = open(WorldActivity.class);
		// With nothing chosen yet, each list dials its bare number.
		assertEquals("2015550113", callCell(usa));
		assertEquals("9825550143", callCell(india));
		assertEquals("7700550183", callCell(world));

		MyPreferenceActivity settings = open(MyPreferenceActivity.class);
		choose(settings, "prefusaprefix", "1");
		choose(settings, "prefusasuffix", "#");
		choose(settings, "prefcellprefix", "00");
		choose(settings, "prefcellsufffix", ",,1");
		choose(settings, "prefworldprefix", "011");
		choose(settings, "prefworldsufffix", "#");
		// The screens were built before the settings changed, yet they dial with the new values,
		// so they read the settings at call time. For example, prefix 1, number 2015550113 and
		// suffix # give 12015550113#.
		assertEquals("12015550113#", callCell(usa));
		assertEquals("009825550143,,1", callCell(india));
		assertEquals("0117700550183#", callCell(world));

		((ListView) usa.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// The USA detail is built from the tapped row's intent. Its button9 dials with the same
		// USA prefix and suffix as the list.
		usadetail detail = Robolectric.buildActivity(usadetail.class,
				shadowOf(usa).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.button9).performClick();
		assertEquals("12015550113#",
				shadowOf(detail).getNextStartedActivity().getData().getSchemeSpecificPart());
	}

	@Test
	public void helpOpensATopicWhoseTextIsShown() {
		firstStart();
		MainActivity usa = open(MainActivity.class);
		shadowOf(usa).clickMenuItem(R.id.help);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
				shadowOf(usa).getNextStartedActivity()).setup().get();
		// Position 2 in the help list opens the settings topic. Its screen shows the HTML string
		// with markup removed, so the text is compared with Html.fromHtml of the same resource.
		help.getListView().performItemClick(null, 2, 2);
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
				shadowOf(help).getNextStartedActivity()).setup().get();
		String text = ((TextView) topic.findViewById(R.id.topic_text)).getText().toString();
		assertEquals(Html.fromHtml(topic.getString(R.string.help_settings)).toString(), text);
	}

	@Test
	public void signOutFromEachListMakesLoginAskAgain() {
		for (Class<? extends Activity> list : Arrays.asList(MainActivity.class, IndiaActivity.class,
				WorldActivity.class)) {
			// A stored login makes the launcher skip ahead. After sign out, a fresh launcher must
			// start nothing, which shows the login was cleared for each of the three lists.
			assertEquals(MainActivity.class.getName(), shadowOf(LoginTest.logIn("rpatel", "member1"))
					.getNextStartedActivity().getComponent().getClassName());
			Activity screen = open(list);
			shadowOf(screen).clickMenuItem(R.id.signout);
			assertTrue(screen.isFinishing());
			assertNull(list.getName(), shadowOf(firstStart()).getNextStartedActivity());
		}
	}

	@Test
	public void swipeLeftOpensIndia() {
		firstStart();
		MainActivity usa = open(MainActivity.class);
		long t = SystemClock.uptimeMillis();
		// Down at x 400, a move to 250 and up at 100, all on y 300 within 40 ms, make a 300-pixel
		// leftward swipe.
		usa.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		usa.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		usa.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(IndiaActivity.class.getName(),
				shadowOf(usa).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void voiceResultFillsTheFilterOnlyWithARecognizer() throws Exception {
		firstStart();
		// With no activity resolving the speech intent, the speak button starts disabled.
		assertFalse(open(MainActivity.class).findViewById(R.id.speakButton).isEnabled());

		// Registers an activity for ACTION_RECOGNIZE_SPEECH with the shadow package manager. A
		// screen built afterwards finds a recognizer; the first screen was built before this and
		// is not reused.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.voice";
		recognizer.activityInfo.name = "com.example.voice.Recognizer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		MainActivity usa = open(MainActivity.class);
		usa.findViewById(R.id.speakButton).performClick();
		Intent asked = shadowOf(usa).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// The reply's first match, Chicago, lands in the filter box and narrows the list the same
		// way typed text does.
		shadowOf(usa).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("Chicago"))));
		assertEquals("Chicago", ((EditText) usa.findViewById(R.id.myFilter)).getText().toString());
		assertEquals(Arrays.asList("Mohan Lal Desai"), LoginTest.settled(usa, 1));
	}
}
