/*
 * Shows a searchable member directory read from a local SQLite database through
 * UCountriesDbAdapter, and handles the actions taken on its entries. onCreate copies the bundled
 * database, starts run() on a background thread to compare the server file's Last-Modified time
 * with the local file, and wires up the list, the filter box and voice search. run() reports back
 * through activityHandler, whose MESSAGE_UPDATED branch offers to start a WebCopyDBase download.
 * Long-pressing an entry builds a context menu whose item ids index Cmd, and onContextItemSelected
 * dials, texts, maps or exports the entry to Contacts. A separate JSON path, accessWebService then
 * JsonReadTask then ListDrwaer, refills the tables in stages chosen by wUpdate ("All", then "USA",
 * then "World").
 */
package com.ralveza.enawala;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements Runnable {
	/**
	 * Name of the SharedPreferences file holding the "logged" flag that the sign-out menu item
	 * removes.
	 */
	public static final String PREFS_NAME = "LoginPrefs";
	ProgressDialog barProgressDialog;
	Cursor cursor;
	ProgressDialog progressBar;

	/**
	 * Tags the speech recognition request, so onActivityResult reads recognizer results only for
	 * this code and ignores results from the other screens.
	 */
	private static final int REQUEST_CODE = 1234;
	private UCountriesDbAdapter dbHelper;
	private SimpleCursorAdapter dataAdapter;
	private GestureDetector gestureDetector;
	/**
	 * Request code shared by every other screen started for a result; onActivityResult takes no
	 * action for it, so these screens are effectively started without a returned value.
	 */
	private static final int RESULT_SETTINGS = 1;
	private List<Map<String, String>> employeeList;
	/**
	 * Static, so it is shared by all instances; set true in onCreate and by run() when the server
	 * copy is newer, false when it is not.
	 */
	private static boolean mModified;
	/**
	 * True only after the Update menu item is chosen, so run() shows the "up to date" dialog for a
	 * manual check but stays silent for the automatic check made at startup.
	 */
	private static boolean upd; // for updating
	EditText myFilter;
	/**
	 * Response body written by JsonReadTask.doInBackground on a worker thread and parsed by
	 * ListDrwaer once onPostExecute runs on the main thread.
	 */
	private String jsonResult;
	/**
	 * Address the next accessWebService call posts to; ListDrwaer reassigns it before each chained
	 * call, so its value depends on which load stage last ran.
	 */
	private String url = "http://fabrikam.example/php/contosousajson.php";
	/**
	 * Running count of rows inserted by the ListDrwaer worker threads; both the USA and World
	 * loops add to it and feed it to the progress dialog.
	 */
	private int progressBarStatus = 0;
	private Handler progressBarHandler = new Handler();
	/**
	 * Initial maximum for the progress dialog in the "All" stage; that stage then replaces it with
	 * the length of the array it parsed, and the World loop compares its counter against it.
	 */
	private int Records = 2492;
	/**
	 * Incremented once per "All" stage and otherwise only written to the log.
	 */
	private int Count = 1;
	private long date;
	private long mdate1;
	private boolean clogged = false;
	String supx;
	String susx;
	Cursor myData;

	// Download thread variables
	private MainActivity thisActivity;
	/**
	 * Holds the WebCopyDBase thread started from the update dialog so MESSAGE_DOWNLOAD_CANCELED
	 * can interrupt it; stays null until the user accepts an update.
	 */
	private Thread downloaderThread;
	/**
	 * The one progress dialog currently on screen; the handler cases call
	 * dismissCurrentProgressDialog before creating a new one, so at most one is shown from those
	 * paths.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Values of Message.what that activityHandler switches on; run() posts UPDATED and NOTUPDATED,
	 * and the progress dialogs' cancel message posts CANCELED.
	 */
	public static final int MESSAGE_DOWNLOAD_STARTED = 1000;
	public static final int MESSAGE_DOWNLOAD_COMPLETE = 1001;
	public static final int MESSAGE_UPDATE_PROGRESS_BAR = 1002;
	public static final int MESSAGE_DOWNLOAD_CANCELED = 1003;
	public static final int MESSAGE_CONNECTING_STARTED = 1004;
	public static final int MESSAGE_ENCOUNTERED_ERROR = 1005;
	public static final int MESSAGE_UPDATED = 1006;
	public static final int MESSAGE_NOTUPDATED = 1007;
	private Thread WebCopyDBase;
	/**
	 * Stage selector read by ListDrwaer: "All" sizes the progress bar, "USA" reloads the main
	 * table and "World" reloads the world table; each stage sets the next one.
	 */
	private String wUpdate;
	Cursor Search;

	Message msg;

	/**
	 * The suppressed warning covers the single-argument GestureDetector constructor used below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceManager.getDefaultSharedPreferences(this);
		// The detector only sees events passed in by onTouchEvent, so swipes register on areas of
		// the screen whose views do not consume the touch themselves.
		gestureDetector = new GestureDetector(new SwipeGestureDetector());

		setTitle(R.string.utitle);

		setContentView(R.layout.main);
		thisActivity = this;
		downloaderThread = null;
		progressDialog = null;
		// upd starts false so the automatic check below never shows the "up to date" dialog; only
		// the Update menu item sets it.
		mModified = true;
		upd = false;
		// copy the database
		UCopyDBase cp = new UCopyDBase(this);
		// The copy runs before dbHelper.open() so the adapter's first query sees the database file
		// in the app's private databases directory.
		cp.initializeDatabase("/data/data/com.ralveza.enawala/databases/");
		cp.close();
		// check connection
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which is why it is tested
		// before isConnected().
		NetworkInfo ninfo = conn.getActiveNetworkInfo();
		if (ninfo != null && ninfo.isConnected()) {
			// check whether the database has been updated
			new Thread(this, "http://www.fabrikam.example/android/contoso").start();
		}

		// This helper stays open for the life of the screen; the initial list, the filter queries
		// and ListDrwaer's deletes and inserts all go through it.
		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		// Generate the list adapter from the SQLite database
		Cursor cursor = dbHelper.fetchAllCountries();
		// SimpleCursorAdapter pairs names with view ids by position, so with seven ids in `to`
		// only the first seven column names here fill the row layout, in this order.
		String[] columns = new String[] { "name", "c_phone", "h_phone",
				"email", "villagen", "city", "staten", "business", "address",
				"zip", "countryn", "b_phone", "sname", "s_villagen", "child1",
				"child2", "child3", "child4", "userid", "password" };

		int[] to = new int[] { R.id.name, R.id.cell, R.id.home, R.id.email,
				R.id.icity, R.id.city, R.id.state };

		// create the adapter using the cursor pointing to the desired data
		// as well as the layout information
		dataAdapter = new SimpleCursorAdapter(this, R.layout.clpss_info,
				cursor, columns, to);

		// Speak Button
		Button speakButton = (Button) findViewById(R.id.speakButton);

		// Disable button if no recognition service is present
		PackageManager pm = getPackageManager();
		// An empty list means no installed activity can handle speech recognition, so the button
		// is disabled and relabelled rather than left to fail when pressed.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			speakButton.setEnabled(false);
			speakButton.setText("Recognizer not present");
		}

		ListView listView1 = (ListView) findViewById(R.id.listView1);
		listView1.requestFocus();
		// Must come after dataAdapter is created, since DisplayView attaches that adapter to the
		// list.
		DisplayView();

		new AlertDialog.Builder(this);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Get the cursor, positioned to the corresponding row in the
				// result set
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				// getItemAtPosition returns the adapter's cursor already moved to the tapped row;
				// index 0 is sent as "rId1" and indices 1 to 19 are read purely by position, so
				// the query's column order must match these reads.
				cursor.getString(1);
				String name = cursor.getString(1);
				String badd = cursor.getString(2);
				String add = cursor.getString(3);
				String city = cursor.getString(4);
				String cty = cursor.getString(5);
				String state = cursor.getString(6);
				String zip = cursor.getString(7);
				String hphone = cursor.getString(8);
				String bphone = cursor.getString(9);
				String cphone = cursor.getString(10);
				String email = cursor.getString(11);
				String sname = cursor.getString(12);
				String villagen = cursor.getString(13);
				String s_villagen = cursor.getString(14);
				String child1 = cursor.getString(15);
				String child2 = cursor.getString(16);
				String child3 = cursor.getString(17);
				String child4 = cursor.getString(18);
				String userid = cursor.getString(19);

				// create an intent
				Intent id1 = new Intent(getApplicationContext(),
						usadetail.class);
    
				// The detail screen receives the whole row as string extras under these keys, plus
				// a fixed title.
				id1.putExtra("name", name);
				id1.putExtra("add1", badd);
				id1.putExtra("add2", add);
				id1.putExtra("city", city);
				id1.putExtra("country", cty);
				id1.putExtra("state", state);
				id1.putExtra("zip", zip);
				id1.putExtra("rphone", hphone);
				id1.putExtra("bphone", bphone);
				id1.putExtra("cell", cphone);
				id1.putExtra("email", email);
				id1.putExtra("spouse", sname);
				id1.putExtra("village", villagen);
				id1.putExtra("spvillage", s_villagen);
				id1.putExtra("child1", child1);
				id1.putExtra("child2", child2);
				id1.putExtra("child3", child3);
				id1.putExtra("child4", child4);
				id1.putExtra("user", userid);
				id1.putExtra("title", "USA Member Detail");
				id1.putExtra("rId1", cursor.getString(0));
				startActivity(id1);
			}
		});

		myFilter = (EditText) findViewById(R.id.myFilter);
		myFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke starts filtering; the adapter runs the FilterQueryProvider below
				// off the main thread and swaps in the cursor it returns.
				dataAdapter.getFilter().filter(s.toString());
			}
		});

		// Without this provider the adapter's filter would not query the database; with it, the
		// typed text goes straight to fetchCountriesByName.
		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				return dbHelper.fetchCountriesByName(constraint.toString());
			}
		});
		// Registering the list makes a long press on a row call onCreateContextMenu with that
		// row's position.
		registerForContextMenu(listView1);

	}

	/**
	 * Reattaches dataAdapter to the list and gives the list focus; the handler calls it again
	 * after its update dialogs so the list is redrawn from the adapter.
	 */
	private void DisplayView() {
		// Attach the adapter to the ListView
		ListView listView1 = (ListView) findViewById(R.id.listView1);
		listView1.requestFocus();
		listView1.setAdapter(dataAdapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees every touch first; because onFling returns false, a recognised swipe
		// still falls through to the default handling below.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	// see if device is swiped
	private class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Distances are in pixels and the velocity in pixels per second; for example a fling 150
		 * px to the left with 80 px of vertical drift at 500 px/s counts as a left swipe, while
		 * 250 px of vertical drift rejects it.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 200;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			try {

				// e1 is the down event and e2 the final move, so a positive diff means the finger
				// moved right to left.
				float diffAbs = Math.abs(e1.getY() - e2.getY());
				float diff = e1.getX() - e2.getX();

				if (diffAbs > SWIPE_MAX_OFF_PATH)
					return false;

				// Left swipe
				if (diff > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onLeftSwipe();
				}

				// Right swipe
				else if (-diff > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onRightSwipe();
				}

			} catch (Exception e) {
				// Any exception from the event data is logged and the fling is simply ignored.
				Log.e("YourActivity", "Error on gestures");
			}
			return false;
		}
	}

	// User defined function to handle left swipe
	private void onLeftSwipe() {
		// A left swipe opens the India list and a right swipe the World list, each with a short
		// toast.
		startActivityForResult(new Intent(this, IndiaActivity.class), RESULT_SETTINGS);
		Toast.makeText(this, "Left Swipe", Toast.LENGTH_SHORT).show();
	}

	// User defined function to handle right swipe
	private void onRightSwipe() {
		startActivityForResult(new Intent(this, WorldActivity.class), RESULT_SETTINGS);
		Toast.makeText(this, "Right Swipe", Toast.LENGTH_SHORT).show();
	}

	// check whether the server copy of the database is newer than the local one
	@Override
	public void run() {
		// Runs on a background thread started from onCreate or the Update menu item, so the
		// network request never blocks the main thread.
		try {
			URL url = new URL("https://www.fabrikam.example/android/contoso");
			URLConnection connection1 = url.openConnection();
			// Disabling caches keeps a cached response from supplying an old Last-Modified value.
			connection1.setUseCaches(false);
			// getLastModified returns 0 when the header is missing, and File.lastModified returns
			// 0 when the file is missing; if both are 0 the else branch runs.
			long time = connection1.getLastModified();

			Long udate = time;
			// Last modified time of the local database
			File localDatabase = new File(
					"/data/data/com.ralveza.enawala/databases/enawala");
			long mdate1 = localDatabase.lastModified();
			Log.e("date", String.valueOf(udate) + ">" + String.valueOf(mdate1));
			// Both values are milliseconds since the epoch; for example a server time of 1700
			// against a local time of 1600 posts MESSAGE_UPDATED, while equal times count as not
			// updated.
			if (udate > mdate1) {
				Date date = new Date(time);
				System.out.println("Last-Modified: " + date);
				// message handler
				Message msg1 = Message.obtain(activityHandler, MESSAGE_UPDATED);
				activityHandler.sendMessage(msg1);
				mModified = true;

			} else {
				mModified = false;
				System.out.println("No last-modified information.");
				// Only a manual check reports that nothing changed.
				if (upd == true) {
					Message msg1 = Message
							.obtain(activityHandler, MESSAGE_NOTUPDATED);
					activityHandler.sendMessage(msg1);
				}

			}

		} catch (MalformedURLException e) {
			// A bad address or network failure is only printed; no message is posted, so the user
			// sees no dialog.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views and dialogs.
	 */
	public Handler activityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String msgString;
			String msgUrl;
			int msgMax;

			switch (msg.what) {
			case MESSAGE_DOWNLOAD_STARTED:
				// Expects obj to be a String label and arg1 the total size; any current dialog is
				// replaced by a horizontal bar whose cancel posts MESSAGE_DOWNLOAD_CANCELED back
				// to this handler.
				if (msg.obj != null && msg.obj instanceof String) {
					msgMax = msg.arg1;
					msgString = (String) msg.obj;

					Resources res = thisActivity.getResources();
					String pdTitle = res
							.getString(R.string.progress_dialog_title_downloading);
					String pdMsgPrefix = res
							.getString(R.string.progress_dialog_message_prefix_downloading);
					String pdMsg = pdMsgPrefix + " " + msgString;

					dismissCurrentProgressDialog();
					progressDialog = new ProgressDialog(thisActivity);
					progressDialog.setTitle(pdTitle);
					progressDialog.setMessage(pdMsg);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setProgress(0);
					progressDialog.setMax(msgMax);
					Message cancelMsg = Message.obtain(this,
							MESSAGE_DOWNLOAD_CANCELED);
					progressDialog.setCancelMessage(cancelMsg);
					progressDialog.setCancelable(true);
					progressDialog.show();
				}
				break;

			case MESSAGE_DOWNLOAD_COMPLETE:
				dismissCurrentProgressDialog();
				displayMessage(getString(R.string.user_message_download_complete));
				break;

			case MESSAGE_UPDATE_PROGRESS_BAR:
				if (progressDialog != null) {
					// arg1 carries the current progress value here; the message is ignored when no
					// dialog is showing.
					msgMax = msg.arg1;
					progressDialog.setProgress(msgMax);
				}
				break;

			case MESSAGE_CONNECTING_STARTED:
				if (msg.obj != null && msg.obj instanceof String) {
					msgUrl = (String) msg.obj;

					// Shorten urls longer than 16 chars to 15 chars plus "..."
					int wrapLength = 16;
					if (msgUrl.length() > wrapLength) {
						msgString = msgUrl
								.substring(0, wrapLength - 1)
								.concat("...");
					} else {
						msgString = msgUrl;
					}

					Resources res = thisActivity.getResources();
					String pdTitle = res
							.getString(R.string.progress_dialog_title_connecting);
					String pdMsgPrefix = res
							.getString(R.string.progress_dialog_message_prefix_connecting);
					String pdMsg = pdMsgPrefix + " " + msgString;

					dismissCurrentProgressDialog();
					progressDialog = new ProgressDialog(thisActivity);
					progressDialog.setTitle(pdTitle);
					progressDialog.setMessage(pdMsg);
					progressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// A spinner is used because no size is known while connecting.
					progressDialog.setIndeterminate(true);
					Message cancelMsg = Message.obtain(this,
							MESSAGE_DOWNLOAD_CANCELED);
					progressDialog.setCancelMessage(cancelMsg);
					progressDialog.show();
				}
				break;

			case MESSAGE_DOWNLOAD_CANCELED:
				// The thread is only interrupted if an update download was started; the dialog is
				// dismissed either way.
				if (downloaderThread != null) {
					downloaderThread.interrupt();
				}
				dismissCurrentProgressDialog();
				displayMessage(getString(R.string.user_message_download_canceled));
				break;

			case MESSAGE_ENCOUNTERED_ERROR:
				if (msg.obj != null && msg.obj instanceof String) {
					msgString = (String) msg.obj;

					dismissCurrentProgressDialog();
					displayMessage(msgString);
				}
				break;
			case MESSAGE_UPDATED:
				dismissCurrentProgressDialog();
				displayMessage(getString(R.string.user_message_updated));
				// Asks the user before downloading; OK starts WebCopyDBase with this handler so
				// the download thread can post its progress messages back here.
				final AlertDialog.Builder viewDetail = new AlertDialog.Builder(
						MainActivity.this);
				viewDetail.setTitle("Northwind Directory Update");
				viewDetail.setMessage("Update Available");
				viewDetail.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// fetch data from external database
								WebCopyDBase = downloaderThread = new WebCopyDBase(thisActivity, activityHandler, "https://www.fabrikam.example/android/contoso");
								WebCopyDBase.start();
								Toast.makeText(thisActivity,
										"Update Completed", Toast.LENGTH_SHORT)
										.show();
								final AlertDialog.Builder completedDetail = new AlertDialog.Builder(
										MainActivity.this);
								completedDetail.setTitle("Northwind Directory Update");
								completedDetail.setMessage("Update Completed");
								completedDetail.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								completedDetail.show();
								viewDetail
										.setIcon(android.R.drawable.btn_star_big_on);
							}
						});

				viewDetail.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								viewDetail
										.setIcon(android.R.drawable.btn_star_big_on);
							}
						});
				viewDetail.show();
				DisplayView();
				break;
			case MESSAGE_NOTUPDATED:
				// Reached only when run() found no newer server file and upd was set by the Update
				// menu item.
				final AlertDialog.Builder viewDetail1 = new AlertDialog.Builder(
						MainActivity.this);
				viewDetail1.setTitle("Fabrikam Phone Directory Update");
				viewDetail1.setMessage("Database is Update to Date..!");
				viewDetail1.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								viewDetail1
										.setIcon(android.R.drawable.btn_star_big_on);
							}
						});
				viewDetail1.show();
				DisplayView();
				break;
			}
		}
	};

	// context menu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The adapter's current cursor is the filtered one after typing, so the long-pressed
		// position indexes the same rows the list shows.
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		Cursor cursor = dataAdapter.getCursor();
		cursor.moveToPosition(info.position);

		String name = cursor.getString(1);
		cursor.getString(2);
		String add = cursor.getString(3);
		String city = cursor.getString(4);
		String cty = cursor.getString(5);
		String state = cursor.getString(6);
		String zip = cursor.getString(7);
		String hphone = cursor.getString(8);
		String bphone = cursor.getString(9);
		String cphone = cursor.getString(10);
		// For example "12 Main St", "Springfield", "IL", "62701" and "USA" give "12 Main St
		// Springfield, IL 62701 USA"; the same form is used for the map, direction and navigation
		// actions.
		String address = add + " " + city + ", " + state + " " + zip + " " + cty;
		menu.setHeaderTitle(name);
		String[] menuItems = { "Detail...!", "Call Cell: " + cphone,
				"Call Home: " + hphone, "Call Business: " + bphone,
				"Export to Contacts", "Send SMS", "Map Address: " + address,
				"Get Direction", "Navigate to Address" };
		menu.setHeaderIcon(R.drawable.info);

		for (int i = 0; i < menuItems.length; i++) {
			// Each item's id equals its position, and onContextItemSelected uses that id to index
			// Cmd, so menuItems and Cmd must keep the same length and order.
			menu.add(Menu.NONE, i, i, menuItems[i]);
		}
	}

	// command String
	String[] Cmd = { "Detail...!", "Call Cell Phone",
			"Call Home Phone", "Call Business Phone", "Export to Contacts",
			"Send SMS", "Map Address", "Get Direction", "Navigate to Address" };

	// command for Context Menu Item
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The action is picked from Cmd by item id rather than from the menu label, because the
		// labels carry the phone number or address.
		int menuItemIndex = item.getItemId();
		String menuItemName = Cmd[menuItemIndex];

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		SharedPreferences prefsPrivate = PreferenceManager
				.getDefaultSharedPreferences(this);
		// custom Dialog
		final AlertDialog.Builder viewDetail = new AlertDialog.Builder(this);
		Cursor cursor = dataAdapter.getCursor();
		// The cursor is moved again here because another row may have been read since the menu was
		// built.
		cursor.moveToPosition(info.position);

		cursor.getString(1);
		cursor.getString(2);
		String name = cursor.getString(1);
		cursor.getString(2);
		String add = cursor.getString(3);
		String city = cursor.getString(4);
		String cty = cursor.getString(5);
		String state = cursor.getString(6);
		String zip = cursor.getString(7);
		String hphone = cursor.getString(8);
		String bphone = cursor.getString(9);
		String cphone = cursor.getString(10);

		String email = cursor.getString(11);
		String sname = cursor.getString(12);
		String villagen = cursor.getString(13);
		String s_villagen = cursor.getString(14);
		String child1 = cursor.getString(15);
		String child2 = cursor.getString(16);
		String child3 = cursor.getString(17);
		String child4 = cursor.getString(18);

		String address = add + " " + city + ", " + state + " " + zip + " "
				+ cty;

		viewDetail.setIcon(android.R.drawable.btn_star_big_on); 
		// Icon
		viewDetail.setTitle("Member Detail"); // Title
		viewDetail.setMessage("Name   : " + name + "\n" + "Adress : " + add
				+ "\n" + "City   : " + city + "," + state + "-" + zip + " "
				+ cty + "\n" + "Home   : " + hphone + "\n" + "Bus.   : "
				+ bphone + "\n" + "Cell   : " + cphone + "\n" + "Email  : "
				+ email); // Message
		viewDetail.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		final LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View layout = inflater.inflate(R.layout.ddialog,
				(ViewGroup) findViewById(R.id.showText));

		// Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
		// text into spans, and LinkMovementMethod makes those spans respond to taps.
		EditText msg = (EditText) layout.findViewById(R.id.showText);
		String emessage = name + "(" + villagen + ")" + "\n\n" + add + " "
				+ city + ", " + state + " " + zip + " " + cty + "\n\n"
				+ "Home   : " + hphone + "\n" + "Bus.   : " + bphone + "\n"
				+ "Cell   : " + cphone + "\n" + "Email  : " + email
				+ "\n\nSpouse : " + sname + "(" + s_villagen + ")" + "\n\n"
				+ "Child. : " + child1 + " " + child2 + " " + child3 + " "
				+ child4;

		SpannableString tap = new SpannableString(emessage);
		Linkify.addLinks(tap, Linkify.ALL);
		msg.setMovementMethod(LinkMovementMethod.getInstance());
		msg.setText(tap);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setView(layout);
		builder.setPositiveButton(android.R.string.ok, null); 
		// OK button
		final AlertDialog ad = builder.create();
		ad.setTitle("Member Detail");
		ad.setIcon(R.drawable.about);
		ad.setCancelable(true);

		// Each branch matches one Cmd entry; a branch without its data shows a toast instead of
		// starting another app.
		if ("Detail...!".equals(menuItemName)) {
			// Detail
			ad.show();
		} else if ("Call Cell Phone".equals(menuItemName)) {
			if (cphone.equals("")) {
				Toast.makeText(this, "(No Cell Phone Number..!)",
						Toast.LENGTH_LONG).show();
			} else {
				Intent i = new Intent(Intent.ACTION_DIAL);

				// An empty stored prefix or suffix becomes an empty string; otherwise the stored
				// value is wrapped around the number, so prefix "1", suffix "" and number
				// "5551234567" dial "15551234567".
				if (prefsPrivate.getString("prefusaprefix", "NULL").equals("")) {
					supx = "";
				} else {
					supx = prefsPrivate.getString("prefusaprefix", "NULL");
				}

				if (prefsPrivate.getString("prefusasuffix", "NULL")
						.equals("")) {
					susx = "";
				} else {
					susx = prefsPrivate.getString("prefusasuffix", "NULL");
				}

				String number = supx + cphone + susx;
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// fromParts encodes the number as the scheme-specific part, so characters such as
				// '#' in a suffix are escaped instead of ending the URI; ACTION_CALL places the
				// call without a dial screen.
				callIntent.setData(Uri.fromParts("tel", number, "#"));
				startActivity(callIntent);

			}
		} else if ("Call Home Phone".equals(menuItemName)) {
			if (hphone.equals("")) {
				Toast.makeText(this, "(No Home Phone Number...!)",
						Toast.LENGTH_LONG).show();
			} else {

				if (prefsPrivate.getString("prefusaprefix", "NULL").equals("")) {
					supx = "";
				} else {
					supx = prefsPrivate.getString("prefusaprefix", "NULL");
				}

				if (prefsPrivate.getString("prefusasuffix", "NULL")
						.equals("")) {
					susx = "";
				} else {
					susx = prefsPrivate.getString("prefusasuffix", "NULL");
				}

				String number = supx + hphone + susx;
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.fromParts("tel", number, "#"));
				startActivity(callIntent);
			}
		} else if ("Call Business Phone".equals(menuItemName)) {
			if (bphone.equals("")) {
				Toast.makeText(this, "(No Business Phone Number...!)",
						Toast.LENGTH_LONG).show();
			} else {

				if (prefsPrivate.getString("prefusaprefix", "NULL").equals("")) {
					supx = "";
				} else {
					supx = prefsPrivate.getString("prefusaprefix", "NULL");
				}

				if (prefsPrivate.getString("prefusasuffix", "NULL")
						.equals("")) {
					susx = "";
				} else {
					susx = prefsPrivate.getString("prefusasuffix", "NULL");
				}

				String number = supx + bphone + susx;
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.fromParts("tel", number, "#"));
				startActivity(callIntent);
			}
		} else if ("Export to Contacts".equals(menuItemName)) {
			// Before adding, every existing contact whose display name equals the entry's name,
			// ignoring case, is deleted through its lookup URI, so exporting twice leaves one
			// copy.
			ContentResolver cres = this.getContentResolver();
			Cursor c = cres.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);

			// delete existing contacts with the same display name
			while (c.moveToNext()) {
				// The try sits inside the loop so one bad row, such as a contact with no display
				// name, is logged and the scan continues with the next contact.
				try{
				if (c.getString(c
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
						.equalsIgnoreCase(name)) {
					String lookupKey = c.getString(c
							.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
					Uri lookupuri = Uri.withAppendedPath(
							ContactsContract.Contacts.CONTENT_LOOKUP_URI,
							lookupKey);
					System.out.println("The uri is " + lookupuri.toString());
					cres.delete(lookupuri, null, null);
					Log.v(name, "deleted");
				}
				
						}
				catch(Exception ex)
				{
					System.out.println(ex.getStackTrace());
				
				}
				}
			c.close();
			
			String TOKEN_MIME_TYPE = "vnd.android.cursor.item/sampletoken";
			// The token is built from the current time in milliseconds, for example
			// "SAMPLE_TOKEN_1700000000000", and is what the search after the batch compares DATA1
			// against.
			String newToken = String.format("SAMPLE_TOKEN_%d",
					System.currentTimeMillis());

			// Now let's create the actual contact and save it
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

			// first, let's create a new RawContact
			int rawContactId = operations.size();
			// rawContactId was taken as operations.size() before this add, that is 0, so each back
			// reference below points to this raw contact's new id; null account type and name make
			// it a device-local contact.
			operations.add(ContentProviderOperation
					.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());

			// now, let's add the display name
			operations.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactId)
					.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, name).build());

			// Mobile, home and work numbers each get their own data row, written even when a
			// number is an empty string.
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactId)
							.withValue(Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, cphone)
							.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
							.build());
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactId)
							.withValue(Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, hphone)
							.withValue(Phone.TYPE, Phone.TYPE_HOME)
							.build());
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID,
									rawContactId)
							.withValue(Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.NUMBER, bphone)
							.withValue(Phone.TYPE, Phone.TYPE_WORK)
							.build());

			// The email row is tied to the same raw contact through the back reference.
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Email.RAW_CONTACT_ID,
									rawContactId)
							.withValue(Data.MIMETYPE,
									Email.CONTENT_ITEM_TYPE)
							.withValue(Email.DATA, email)
							.withValue(Data.MIMETYPE,
									Email.CONTENT_ITEM_TYPE)
							.withValue(Email.TYPE, "1").build());

			// Street, city, postcode, region and country share one postal row; the repeated
			// MIMETYPE values overwrite the key with the same value.
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									StructuredPostal.RAW_CONTACT_ID,
									rawContactId)
							.withValue(
									Data.MIMETYPE,
									StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.STREET, add)
							.withValue(
									Data.MIMETYPE,
									StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.CITY, city)
							.withValue(
									Data.MIMETYPE,
									StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.POSTCODE, zip)
							.withValue(
									Data.MIMETYPE,
									StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.REGION, state)
							.withValue(
									Data.MIMETYPE,
									StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(
									StructuredPostal.COUNTRY,
									cty)
							.withValue(
									Data.MIMETYPE,
									StructuredPostal.CONTENT_ITEM_TYPE)
							.withValue(StructuredPostal.TYPE, "1").build());

			Uri uri = null;
			try {
				// applyBatch applies all operations as one batch; results[0] belongs to the raw
				// contact insert because it was added first, and a failed or empty result returns
				// false before any toast.
				ContentProviderResult[] results = getContentResolver()
						.applyBatch(ContactsContract.AUTHORITY, operations);
				uri = ((results != null) && (results[0] != null)) ? results[0].uri
						: null;
			} catch (RemoteException | OperationApplicationException e) {
				uri = null;
			}

			if (uri == null) {
				return false;
			}

			// search this new contact
			uri = Uri.withAppendedPath(
				    ContactsContract.Contacts.CONTENT_FILTER_URI,
				         name);

			ContentResolver cr1 = getContentResolver();
			Cursor c1 = getContentResolver().query(uri, null, null,
					null, null);
			boolean foundToken = false;

			// For each matching contact, its data rows of the token MIME type are scanned and the
			// scan stops at the first whose DATA1 equals newToken.
			while (c1.moveToNext()) {
				// fetch the current contact
				String contactId = c1.getString(c1.getColumnIndex(BaseColumns._ID));
				int displayNameIndex = c1.getColumnIndex(Contacts.DISPLAY_NAME);
				String contactName = c1.getString(displayNameIndex);
				String lookupKey = c1.getString(c1.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));

				// now let's retrieve the contact's token
				String dataSelection = Data.CONTACT_ID + " = ?" + " AND "
						+ Data.MIMETYPE + " = ?";
				String[] dataSelectionArg = {
						contactId,
						TOKEN_MIME_TYPE };
				Cursor cur1 = cr1.query(ContactsContract.Data.CONTENT_URI,
						null, dataSelection, dataSelectionArg, null);

				while (cur1.moveToNext()) {
					int rtoken = newToken.compareTo(cur1.getString(cur1
							.getColumnIndex(Data.DATA1)));
					if (rtoken == 0) {

						cur1.close();
						foundToken = true;
						break;
					}
				}
				cur1.close();
				if (foundToken) {
					break;
				}
			}
			c1.close();
			// The success toast depends only on the batch succeeding above, not on the outcome of
			// the token search.
			Toast.makeText(this, name + " added to Contact Successfully..",
					Toast.LENGTH_LONG).show();
			return true;
		} else if ("Send SMS".equals(menuItemName)) {
			if (cphone.equals("")) {
				Toast.makeText(this, "(No Cell Phone Number..!)",
						Toast.LENGTH_LONG).show();
			} else {
				// The SMS MIME type with the "address" and "sms_body" extras opens a messaging app
				// with the number and text filled in.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
				intent.putExtra("address", cphone);
				intent.putExtra("sms_body", "Sent from Fabrikam Phone Directory");
				startActivity(intent);
			}
		} else if ("Map Address".equals(menuItemName)) {
			if (add.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, address, Toast.LENGTH_LONG).show();
				// A geo URI at 0,0 with a query asks a map app to search for the address text
				// instead of showing fixed coordinates.
				Uri geoLocation = Uri.parse("geo:0,0?q=" + address);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoLocation);
				startActivity(mapIntent);
			}
		} else if ("Get Direction".equals(menuItemName)) {
			if (add.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, address, Toast.LENGTH_LONG).show();
				String directionURI = "http://maps.google.com/maps?saddr="
						+ "&daddr=" + address;
				Intent i = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(directionURI));
				// setClassName sends the intent to one fixed maps activity, so startActivity
				// throws ActivityNotFoundException if that app is not installed.
				i.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				startActivity(i);
			}
		} else if ("Navigate to Address".equals(menuItemName)) {
			if (add.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, address, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("google.navigation:q=" + address));
				startActivity(intent);
			}
		}
		// Returning true marks the item as handled for the actions that fall through to here.
		return true;
	}

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = new MenuInflater(this);
		// The menu comes from the option resource and passes through the default handling.
		mi.inflate(R.menu.option, menu); // creates the menu from option.xml
		MenuItem cItems = menu.findItem(R.id.india);
		View v = cItems.getActionView();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cases that return true stop here; those that break fall through to the default handler
		// at the end.
		switch (item.getItemId()) {
		case R.id.help:
			startActivityForResult(new Intent(this, HelpActivity.class), RESULT_SETTINGS);
			return true;
		case R.id.setting:
			startActivityForResult(new Intent(this, MyPreferenceActivity.class), RESULT_SETTINGS);
			break;
		case R.id.about:
			PackageManager manager = this.getPackageManager();
			PackageInfo info = null;
			try {
				// The package name is the app's own, so the lookup supplies its installed version
				// name for the about text.
				info = manager.getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout2 = inflater.inflate(R.layout.adialog,
					(ViewGroup) findViewById(R.id.showText));
			EditText amsg = (EditText) layout2.findViewById(R.id.showText);

			String amsgs = "<p>Version = "
					+ info.versionName
					+ "</p>All Information contained in this application are protected by United States and international copyright and other applicable laws. You may print material from this App for personal or non-profit educational purposes only. All other uses requires the prior written permission of <a href='mailto:author@mail.example'>Alex Sample</a> ."
					+ "<p>"
					+ " Copyright \u00a9 2013 <a href='mailto:author@mail.example'>Alex Sample</a> ,"
					+ "  <a href='http://www.contoso.example/'>Northwind USA</a>."
					+ "</p>";
			SpannableString html = new SpannableString(amsgs);
			Linkify.addLinks(html, Linkify.ALL);

			amsg.setMovementMethod(LinkMovementMethod.getInstance());
			// Html.fromHtml turns the paragraph and anchor markup into spans, and the movement
			// method makes the mail and web anchors tappable.
			amsg.setText(Html.fromHtml(amsgs));
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder1.setView(layout2);
			builder1.setPositiveButton(android.R.string.ok, null); // OK button
			final AlertDialog ad1 = builder1.create();
			ad1.setTitle("About Northwind Directory");
			ad1.setIcon(R.drawable.about);
			ad1.setCancelable(true);
			ad1.show();
			return true;
		case R.id.signout:
			// commit() writes synchronously, so the flag is gone before finish() closes this
			// screen.
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("logged");
			editor.commit();
			// forget the saved password too, or Login signs in with it again
			PreferenceManager.getDefaultSharedPreferences(this).edit().remove("prefpassword").commit();
			finish();
			break;
		case R.id.update:
			ConnectivityManager conn1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ninfo1 = conn1.getActiveNetworkInfo();
			if (ninfo1 != null && ninfo1.isConnected()) {
				// Set before the thread starts so run() also reports the "up to date" case for
				// this manual check.
				upd = true;
				// check whether the database has been updated
				new Thread(this, "http://www.fabrikam.example/android/contoso")
						.start();
			} else {
				Toast.makeText(thisActivity, "No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.geomap:
			startActivityForResult(new Intent(this, GeoMapActivity.class), RESULT_SETTINGS);
			break;
		case R.id.geosearch:
			startActivityForResult(new Intent(this, GeoSearchActivity.class), RESULT_SETTINGS);
			break;
		case R.id.progressbar:
			startActivityForResult(new Intent(this, ProgressBarActivity.class),
					1);
			return true;
		case R.id.world:
			startActivityForResult(new Intent(this, WorldActivity.class), RESULT_SETTINGS);
			break;
		case R.id.india:
			startActivityForResult(new Intent(this, IndiaActivity.class), RESULT_SETTINGS);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// ProgressBar
	public void dismissCurrentProgressDialog() {
		// Nulling the field lets later calls return quietly and keeps MESSAGE_UPDATE_PROGRESS_BAR
		// from updating a closed dialog.
		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// Messages are currently not shown to the user
	public void displayMessage(String message) {

	}

	// voice Button Click activity
	public void speakButtonClicked(View v) {
		startVoiceRecognitionActivity();
	}

	/**
	 * Fire an intent to start the speech recognition activity.
	 */
	private void startVoiceRecognitionActivity() {
		// The free-form model suits spoken names; the result returns to onActivityResult with
		// REQUEST_CODE.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Handle the results from the recognition activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful recognizer result is used; other request codes and cancelled results
		// pass straight to the superclass.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// Use the best match as the search filter
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// The recognizer orders matches by confidence, and setting the text fires the
			// TextWatcher, so the list is filtered by the spoken words exactly as if they were
			// typed.
			myFilter.setText(matches.get(0));

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// Webservice
	public int accessWebService() {

		// The task posts to the current url on a worker thread, and its onPostExecute calls
		// ListDrwaer on the main thread; the returned 10 is a constant that callers in this class
		// ignore.
		JsonReadTask task = new JsonReadTask();

		// passes values for the urls string array
		task.execute(new String[] { url });
		Log.e("insert", url);
		return 10;

	}

	// parse the downloaded JSON and store its records in the database
	public void ListDrwaer() throws InterruptedException {
		// Initialize List

		employeeList = new ArrayList<Map<String, String>>();

		try {
			// Reads the shared jsonResult, so it parses whatever body the most recent JsonReadTask
			// stored; malformed text raises JSONException and ends in the toast below.
			JSONObject jsonResponse = new JSONObject(jsonResult);
			final JSONArray jsonMainNode = jsonResponse.optJSONArray("emp_info");

			// Copied into a final local so the worker thread below can compare its counter against
			// this response's size.
			final int Record = jsonMainNode.length();
			Log.e("insert", String.valueOf(jsonMainNode.length()));

			// The three stage checks run in sequence on one response; the "All" branch switches
			// wUpdate to "USA" before the World check runs, so that check is skipped for the same
			// response.
			if (wUpdate.equals("USA")) { // USA Check

				Log.e("Insert", "USA" + String.valueOf(Count));
				if (jsonMainNode.length() > 0) {
					// Rows are deleted only when the response has records, so an empty array
					// leaves the existing table untouched.
					dbHelper.deleteAllCountries();
				}

				progressDialog.show();
				
				// Inserts run on a new thread so the main thread stays free to draw the dialog
				// while rows are written.
				new Thread(new Runnable() {
					public void run() {

						for (int i = 0; i < jsonMainNode.length(); i++) {
							JSONObject jsonChildNode = null;
							try {
								jsonChildNode = jsonMainNode.getJSONObject(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// optString returns "" for a missing key and the text "null" for a
							// JSON null, which is why each field is checked against "null" below.
							String pname = jsonChildNode.optString("firstname");
							String pfname = jsonChildNode.optString("fthname");
							String pgfname = jsonChildNode.optString("gfname");
							String plname = jsonChildNode.optString("lastname");
							String pbusiness = jsonChildNode
									.optString("business");
							String paddress = jsonChildNode
									.optString("address");
							String pcity = jsonChildNode.optString("city");
							String pcountry = jsonChildNode
									.optString("countryn");
							String pstate = jsonChildNode.optString("staten");
							String pzip = jsonChildNode.optString("zip");
							String phome_phone = jsonChildNode
									.optString("h_phone");
							String pbus_phone = jsonChildNode
									.optString("b_phone");
							String pcell_phone = jsonChildNode
									.optString("c_phone");
							String pemail = jsonChildNode.optString("email");
							String pspouse_name = jsonChildNode
									.optString("s_fname");
							String pspouse_fth = jsonChildNode
									.optString("s_fthname");
							String pspouse_gf = jsonChildNode
									.optString("s_gfname");
							String pvillage = jsonChildNode
									.optString("villagen");
							String pspouse_village = jsonChildNode
									.optString("s_villagen");
							String pchild1 = jsonChildNode.optString("child1");
							String pchild2 = jsonChildNode.optString("child2");
							String pchild3 = jsonChildNode.optString("child3");
							String pchild4 = jsonChildNode.optString("child4");
							String platitude = jsonChildNode
									.optString("Latitude");
							String plongitude = jsonChildNode
									.optString("Longitude");
							String puserid = jsonChildNode.optString("userid");
							String ppassword = jsonChildNode
									.optString("password");

							// build name by concat

							if (pname.equals("null")) {
								pname = "";
							}
							if (pfname.equals("null")) {
								pfname = "";
							} else {
								pname = pname.concat(" ");
								pname = pname.concat(pfname);
							}
							if (pgfname.equals("null")) {
								pgfname = "";
							} else {
								pname = pname.concat(" ");
								pname = pname.concat(pgfname);
							}
							if (plname.equals("null")) {
								plname = "";
							} else {
								pname = pname.concat(" ");
								pname = pname.concat(plname);
							}
							if (pbusiness.equals("null")) {
								pbusiness = "";
							}
							if (paddress.equals("null")) {
								paddress = "";
							}
							if (pcity.equals("null")) {
								pcity = "";
							}
							if (pstate.equals("null")) {
								pstate = "";
							}
							if (pzip.equals("null")) {
								pzip = "";
							}
							if (phome_phone.equals("null")) {
								phome_phone = "";
							}
							if (pbus_phone.equals("null")) {
								pbus_phone = "";
							}
							if (pcell_phone.equals("null")) {
								pcell_phone = "";
							}
							if (pemail.equals("null")) {
								pemail = "";
							}
							if (pcountry.equals("null")) {
								pcountry = "";
							}
							if (pspouse_name.equals("null")) {
								pspouse_name = "";
							}
							if (pspouse_fth.equals("null")) {
								pspouse_fth = "";
							} else {
								pspouse_name = pspouse_name.concat(" ");
								pspouse_name = pspouse_name.concat(pspouse_fth);
							}
							if (pspouse_gf.equals("null")) {
								pspouse_gf = "";
							} else {
								pspouse_name = pspouse_name.concat(" ");
								pspouse_name = pspouse_name.concat(pspouse_gf);
							}
							if (pvillage.equals("null")) {
								pvillage = "";
							}
							if (pspouse_village.equals("null")) {
								pspouse_village = "";
							}
							if (pchild1.equals("null")) {
								pchild1 = "";
							}
							if (pchild2.equals("null")) {
								pchild2 = "";
							}
							if (pchild3.equals("null")) {
								pchild3 = "";
							}
							if (pchild4.equals("null")) {
								pchild4 = "";
							}
							// Missing or empty coordinates become "0", so latitude and longitude
							// are never stored as empty or "null".
							if (platitude.equals("null") || platitude.equals("")) {
								platitude = "0";
							}
							if (plongitude.equals("null")
									|| plongitude.equals("")) {
								plongitude = "0";
							}
							if (puserid.equals("null")) {
								puserid = "";
							}
							if (ppassword.equals("null")) {
								ppassword = "";
							}

							// store the record in the database
							dbHelper.insertRecord(pname, pbusiness, paddress,
									pcity, pcountry, pstate, pzip, phome_phone,
									pbus_phone, pcell_phone, pemail,
									pspouse_name, pvillage, pspouse_village,
									pchild1, pchild2, pchild3, pchild4,
									platitude, plongitude, puserid, ppassword);

							progressBarStatus = progressBarStatus + 1;
							progressDialog.setProgress(progressBarStatus);
							try {
								// Each row costs at least 25 ms, so 1000 rows take at least 25
								// seconds.
								Thread.sleep(25);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Once the counter reaches this response's size, the thread waits 100
							// ms, switches the stage to "World" and starts the next download from
							// this worker thread.
							if (progressBarStatus >= Record) {

								// pause briefly so that the full bar is visible
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Completed, continue with the world list
								Log.e("Completed", "USA Progressbar");
								wUpdate = "World";
								url = "http://fabrikam.example/php/northwindworldjson.php";
								accessWebService();

							}

						}
					}
				}).start();
			}

			// The "All" stage inserts nothing; it opens the progress dialog, sizes it from this
			// response's record count and then requests the USA data.
			if (wUpdate.equals("All")) { // all Check
				// Progress bar start
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("Database Update");
				progressDialog.setMessage("Downloading..!");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setProgress(0);
				progressDialog.setMax(Records);
				progressDialog.show();
				// Progress bar end

				Log.e("Insert", "All:" + String.valueOf(Count));
				// Replaces the initial maximum with this response's size, which the World loop
				// later compares its counter against.
				Records = jsonMainNode.length();
				progressDialog.setMax(Records);

				Count = Count + 1;

				wUpdate = "USA";
				url = "http://fabrikam.example/php/northwindusajson.php";
				accessWebService();

			}

			// Mirrors the USA branch but clears and fills the world table through deleteWorld and
			// insertWRecord.
			if (wUpdate.equals("World")) { // world check

				progressDialog.show();
				Log.e("Insert", "World:" + String.valueOf(Count));
				if (jsonMainNode.length() > 0) {
					dbHelper.deleteWorld();
				}

				new Thread(new Runnable() {
					public void run() {

						for (int i = 0; i < jsonMainNode.length(); i++) {
							JSONObject jsonChildNode = null;
							try {
								jsonChildNode = jsonMainNode.getJSONObject(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String pname = jsonChildNode.optString("firstname");
							String pfname = jsonChildNode.optString("fthname");
							String pgfname = jsonChildNode.optString("gfname");
							String plname = jsonChildNode.optString("lastname");
							String pbusiness = jsonChildNode
									.optString("business");
							String paddress = jsonChildNode
									.optString("address");
							String pcity = jsonChildNode.optString("city");
							String pcountry = jsonChildNode
									.optString("countryn");
							String pstate = jsonChildNode.optString("staten");
							String pzip = jsonChildNode.optString("zip");
							String phome_phone = jsonChildNode
									.optString("h_phone");
							String pbus_phone = jsonChildNode
									.optString("b_phone");
							String pcell_phone = jsonChildNode
									.optString("c_phone");
							String pemail = jsonChildNode.optString("email");
							String pspouse_name = jsonChildNode
									.optString("s_fname");
							String pspouse_fth = jsonChildNode
									.optString("s_fthname");
							String pspouse_gf = jsonChildNode
									.optString("s_gfname");
							String pvillage = jsonChildNode
									.optString("villagen");
							String pspouse_village = jsonChildNode
									.optString("s_villagen");
							String pchild1 = jsonChildNode.optString("child1");
							String pchild2 = jsonChildNode.optString("child2");
							String pchild3 = jsonChildNode.optString("child3");
							String pchild4 = jsonChildNode.optString("child4");
							String platitude = jsonChildNode
									.optString("Latitude");
							String plongitude = jsonChildNode
									.optString("Longitude");
							String puserid = jsonChildNode.optString("userid");
							String ppassword = jsonChildNode
									.optString("password");

							// build name by concat

							if (pname.equals("null")) {
								pname = "";
							}
							if (pfname.equals("null")) {
								pfname = "";
							} else {
								pname = pname.concat(" ");
								pname = pname.concat(pfname);
							}
							if (pgfname.equals("null")) {
								pgfname = "";
							} else {
								pname = pname.concat(" ");
								pname = pname.concat(pgfname);
							}
							if (plname.equals("null")) {
								plname = "";
							} else {
								pname = pname.concat(" ");
								pname = pname.concat(plname);
							}
							if (pbusiness.equals("null")) {
								pbusiness = "";
							}
							if (paddress.equals("null")) {
								paddress = "";
							}
							if (pcity.equals("null")) {
								pcity = "";
							}
							if (pstate.equals("null")) {
								pstate = "";
							}
							if (pzip.equals("null")) {
								pzip = "";
							}
							if (phome_phone.equals("null")) {
								phome_phone = "";
							}
							if (pbus_phone.equals("null")) {
								pbus_phone = "";
							}
							if (pcell_phone.equals("null")) {
								pcell_phone = "";
							}
							if (pemail.equals("null")) {
								pemail = "";
							}
							if (pcountry.equals("null")) {
								pcountry = "";
							}
							if (pspouse_name.equals("null")) {
								pspouse_name = "";
							}
							if (pspouse_fth.equals("null")) {
								pspouse_fth = "";
							} else {
								pspouse_name = pspouse_name.concat(" ");
								pspouse_name = pspouse_name.concat(pspouse_fth);
							}
							if (pspouse_gf.equals("null")) {
								pspouse_gf = "";
							} else {
								pspouse_name = pspouse_name.concat(" ");
								pspouse_name = pspouse_name.concat(pspouse_gf);
							}
							if (pvillage.equals("null")) {
								pvillage = "";
							}
							if (pspouse_village.equals("null")) {
								pspouse_village = "";
							}
							if (pchild1.equals("null")) {
								pchild1 = "";
							}
							if (pchild2.equals("null")) {
								pchild2 = "";
							}
							if (pchild3.equals("null")) {
								pchild3 = "";
							}
							if (pchild4.equals("null")) {
								pchild4 = "";
							}
							if (platitude.equals("null") || platitude.equals("")) {
								platitude = "0";
							}
							if (plongitude.equals("null")
									|| plongitude.equals("")) {
								plongitude = "0";
							}
							if (puserid.equals("null")) {
								puserid = "";
							}
							if (ppassword.equals("null")) {
								ppassword = "";
							}

							// store the record in the database
							dbHelper.insertWRecord(pname, pbusiness, paddress,
									pcity, pcountry, pstate, pzip, phome_phone,
									pbus_phone, pcell_phone, pemail,
									pspouse_name, pvillage, pspouse_village,
									pchild1, pchild2, pchild3, pchild4,
									platitude, plongitude, puserid, ppassword);

							progressBarStatus = progressBarStatus + 1;
							progressDialog.setProgress(progressBarStatus);
							try {
								Thread.sleep(25);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Compares against Records, set in the "All" stage, rather than this
							// response's length; when reached, the dialog is closed after a 100 ms
							// pause.
							if (progressBarStatus >= Records) {

								// pause briefly so that the full bar is visible
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// close the progress bar dialog
								progressDialog.dismiss();
								// Completed
								Log.e("Completed", "World Progressbar");
								Log.e("progress",
										String.valueOf(progressBarStatus));

							}

						}
					}
				}).start();
			}
		}
		catch (JSONException e) {
			// ListDrwaer runs from onPostExecute, so this toast is shown on the main thread.
			Toast.makeText(getApplicationContext(), "Error" + e.toString(),
					Toast.LENGTH_LONG).show();
			Log.e("JSON", "Error" + e.toString());
		}
	}

	// JSON Task
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Sends a POST with no body and reads the whole response; on failure the stack trace
			// is printed and jsonResult keeps its previous value.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(params[0]);
			try {
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				// create string from buffer
				jsonResult = inputStreamToString(content).toString();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The task's result is unused; onPostExecute parses the jsonResult field instead.
			return null;

		}

		private StringBuilder inputStreamToString(InputStream is) {
			String rLine = "";
			StringBuilder answer = new StringBuilder();
			// readLine drops line breaks, so lines are joined with no separator; JSON strings
			// cannot hold raw line breaks, so the parsed values are unchanged.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			try {
				while ((rLine = br.readLine()) != null) {
					answer.append(rLine);
				}
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Error..." + e.toString(),Toast.LENGTH_LONG).show();
			}
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// onPostExecute runs on the main thread, so ListDrwaer starts there and may show
				// dialogs before handing the inserts to its own threads.
				ListDrwaer();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
