/*
 * Shows the world member directory from a local SQLite database as a filterable list, and turns a
 * chosen row into detail screens, calls, texts, map lookups or a new phone contact. At start-up,
 * and again from the Update menu, a background thread compares the server's Last-Modified time
 * with the local database file's time, then posts the result to activityHandler on the UI thread.
 * That handler shows the update prompts and progress dialogs and starts the download thread. Typed
 * or spoken filter text re-queries the database through the list adapter's filter. Dialing prefix
 * and suffix come from the default shared preferences.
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
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Runnable lets the activity itself be passed to new Thread(...) as the body of the
 * update check.
 */
public class WorldActivity extends Activity implements Runnable {

	Cursor cursor;
	Cursor Search;
	EditText myFilter;
	String susx;
	String supx;
	/**
	 * Request code shared by every sub-activity started from the options menu; onActivityResult
	 * only acts on REQUEST_CODE, so results under this code go straight to super.
	 */
	private static final int RESULT_SETTINGS = 1;
	/**
	 * Adapter behind listView1; its cursor is read again by both context-menu methods, so a row's
	 * position in the list maps straight to a cursor position.
	 */
	private SimpleCursorAdapter dataAdapter;
	/**
	 * Opened in onCreate before displayListView, which queries it at once; the filter provider
	 * also queries it on later text changes.
	 */
	private UCountriesDbAdapter dbHelper;

	/**
	 * Codes for activityHandler's switch in handleMessage; worker threads send them through
	 * Message.obtain so the switch can tell the events apart.
	 */
	public static final int MESSAGE_DOWNLOAD_STARTED = 1000;
	public static final int MESSAGE_DOWNLOAD_COMPLETE = 1001;
	public static final int MESSAGE_UPDATE_PROGRESS_BAR = 1002;
	public static final int MESSAGE_DOWNLOAD_CANCELED = 1003;
	public static final int MESSAGE_CONNECTING_STARTED = 1004;
	public static final int MESSAGE_ENCOUNTERED_ERROR = 1005;
	public static final int MESSAGE_UPDATED = 1006;
	public static final int MESSAGE_NOTUPDATED = 1007;
	/**
	 * Static, so every instance shares it; onCreate sets it false and only the Update menu sets it
	 * true, so run() reports "already current" only after a manual check.
	 */
	private static boolean upd;
	private long mdate1;
	Cursor myData;
	/**
	 * Set by run() to record whether the server copy was newer; static like upd.
	 */
	private static boolean mModified;
	private long date;
	/**
	 * Separate preferences file holding the "logged" flag, which sign-out removes.
	 */
	public static final String PREFS_NAME = "LoginPrefs";

	/**
	 * At most one dialog at a time: each handler case that opens one first calls
	 * dismissCurrentProgressDialog, which also nulls this field.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Holds the download thread so MESSAGE_DOWNLOAD_CANCELED can interrupt it; null until the user
	 * confirms an update.
	 */
	private Thread downloaderThread;
	private Thread WebCopyDBase;
	/**
	 * Lets the anonymous handler and listeners reach the activity as a Context without qualifying
	 * this.
	 */
	private WorldActivity thisActivity;
    private boolean clogged = false;
    
    /**
     * Request code for the speech recognizer; onActivityResult checks it before it reads the
     * recognition results.
     */
    private static final int REQUEST_CODE = 1234;

	/**
	 * Order matters here: the layout must be set before displayListView looks up its views, and
	 * dbHelper must be open before that method queries it.
	 */
	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		setTitle("Enawala World");
		setContentView(R.layout.main);

		// Set before the update thread starts, since the handler's dialogs use thisActivity as
		// their Context.
		this.thisActivity = this;

		 this.downloaderThread = null;
		 this.progressDialog = null;
		 // The static fields are written through this; the start-up values discard anything left
		 // over from an earlier instance.
		 this.mModified = true;
	     this.upd = false;
	     
		 // The check only runs with an active, connected network; with none there is no thread and
		 // no message, and the list still loads from the local database.
		 ConnectivityManager cm =
		            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnected()) {
		      // The string argument is only the thread's name; run() opens its own fixed address.
		      new Thread(this, "http://www.phonedirectory.example/android/enawala").start();
		    }

		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		//Generate ListView from SQLite Database
		displayListView();

	}

	/**
	 * Builds the adapter, checks whether voice search is possible, attaches the list and its
	 * click, filter and context-menu hooks, in an order where DisplayView needs dataAdapter
	 * already built.
	 */
	private void displayListView() {

		// SimpleCursorAdapter pairs the column names and the view ids by position, looping over
		// the view ids, so the first seven column names fill the seven row views and the rest are
		// bound to nothing.
		Cursor cursor = dbHelper.World();

		// The desired columns to be bound
		String[] columns = new String[] { "name",
				"c_phone", "h_phone",
				"email", "villagen", "city",
				"staten", "business", "address",
				"zip", "countryn", "b_phone",
				"sname",
				"s_villagen",
				"child1",
				"child2", "child3",
				"child4", "userid",
				"password", };

		// the XML defined views which the data will be bound to
		int[] to = new int[] { R.id.name,R.id.cell, R.id.home, R.id.email,  R.id.icity,R.id.city,
				 R.id.state, };

		// create the adapter using the cursor pointing to the desired data
		// as well as the layout information
		dataAdapter = new SimpleCursorAdapter(this, R.layout.clpss_info,
				cursor, columns, to);

		// find and retrieve the widget
		Button speakButton = (Button) findViewById(R.id.speakButton);
		
		// Asks the package manager which activities answer the speech intent; if none do, the
		// button is disabled and relabelled, so startVoiceRecognitionActivity is never reached
		// with no handler.
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0)
		{
			speakButton.setEnabled(false);
			speakButton.setText("Recognizer not present");
		}
		
		
		ListView listView = (ListView) findViewById(R.id.listView1);
				listView.requestFocus(); 
				// Sets the adapter on the list; this has to come after dataAdapter is created
				// above.
				DisplayView();
				// One builder is shared by every click; each click overwrites its icon, title,
				// message and button.
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// On a tap, the row's fields become Intent extras for the usadetail screen; the builder
		// above is filled in but not shown.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// For a cursor adapter, getItemAtPosition returns the adapter's own cursor already
				// moved to this row, so the getString calls below read that row.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);

				final String id1 = cursor.getString(1);
				final String name = cursor.getString(1);
				final String add1 = cursor.getString(2);
				final String add2 = cursor.getString(3);
				
				final String city = cursor.getString(4);
			    final String country = cursor.getString(5);
			    final String state= cursor.getString(6);
			    final String zip = cursor.getString(7);
			    final String rphone = cursor.getString(8);
			    final String bphone= cursor.getString(9);
			    final String cell= cursor.getString(10);
				final String rmail= cursor.getString(11);
				builder.setIcon(android.R.drawable.btn_star_big_on);
				builder.setTitle("Member Detail");
				builder.setMessage("MemberID : " + id1 + "\nName : " + name
						+ "\nCell : " + cell + "\nHome : " + city + "\nTel : " + rmail);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								 dialog.dismiss();

							}
						});

				// Every extra is a plain String from the row, so null database values pass through
				// as null extras.
				Intent myIntent = new Intent(getApplicationContext(),
						usadetail.class);
				myIntent.putExtra("name", name);
				myIntent.putExtra("add1", add1);
				myIntent.putExtra("add2", add2);
				myIntent.putExtra("city", city);
				myIntent.putExtra("country", country);
				myIntent.putExtra("state", state);
				myIntent.putExtra("zip", zip);
				myIntent.putExtra("rphone", rphone);
				myIntent.putExtra("bphone", bphone);
				myIntent.putExtra("cell", cell);
				myIntent.putExtra("email", rmail);
				myIntent.putExtra("spouse", cursor.getString(12));
				myIntent.putExtra("village", cursor.getString(13));
				myIntent.putExtra("spvillage", cursor.getString(14));
				myIntent.putExtra("child1", cursor.getString(15));
				myIntent.putExtra("child2", cursor.getString(16));
				myIntent.putExtra("child3", cursor.getString(17));
				myIntent.putExtra("child4", cursor.getString(18));
				myIntent.putExtra("user", cursor.getString(19));
				myIntent.putExtra("title", "World Member Detail");
				// Column 0 is passed under rId1 alongside the other fields, so the detail screen
				// gets the row key as well.
				myIntent.putExtra("rId1", cursor.getString(0));
				startActivity(myIntent);

			} // onItemClick
		}); // setOnItemClickListener

		// Filter results when user enters filter text
		myFilter = (EditText) findViewById(R.id.myFilter);
		
		// Only onTextChanged does work; each keystroke, and each voice result set into the field,
		// starts a new filter pass.
		myFilter.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Filter runs queries on a worker thread and swaps the adapter's cursor when each one
			// finishes, so fast typing does not block the UI.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// get the text typed in the EditText
				String filterText = s.toString();
				// pass this text to SimpleCursorAdapter's filter() method
				dataAdapter.getFilter().filter(filterText);
			}
		});

		// Replaces the adapter's default filtering with a database query, so each filter pass
		// returns a fresh cursor from dbHelper.
		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {

			public Cursor runQuery(CharSequence constraint) {
				// The CharSequence from s.toString() is never null here, so toString() on the
				// constraint is safe for text typed into the field.
				return dbHelper.WorldSearch(constraint.toString());
			}
		});

		// Long-pressing a row then calls onCreateContextMenu with that row's position in
		// AdapterContextMenuInfo.
		registerForContextMenu(listView);
	}

    /**
     * Also called from the update and not-updated handler cases to re-attach dataAdapter after
     * those dialogs.
     */
    private void DisplayView() {

		ListView listView = (ListView)findViewById(R.id.listView1);
		listView.requestFocus();
		listView.setAdapter(dataAdapter);
	}

	/**
	 * Runs on a background thread: it asks the server only for its Last-Modified header and
	 * compares that time with the local database file's time, and only handler messages reach the
	 * UI.
	 */
	public void run() {
		   URL url;
		   try {
		   url = new URL("https://www.phonedirectory.example/android/enawala");
		   URLConnection connection = url.openConnection();
		   connection.setUseCaches(false);
		   // URLConnection.getLastModified returns 0 when the header is absent, so with no header
		   // the server never counts as newer.
		   long date = connection.getLastModified();
		   File f = new File("/data/data/com.ralveza.enawala/databases/enawala");
		   // File.lastModified returns 0 if the file does not exist, so a missing database counts
		   // as older than any dated server copy.
		   long mdate2 = f.lastModified();
		   // Example: server time 1,700,000,000,000 ms against file time 1,600,000,000,000 ms
		   // makes Updated true and sends MESSAGE_UPDATED; equal times take the else branch.
		   boolean Updated = date >mdate2;
		   if (Updated == true)
		   { System.out.println("Last-Modified: " + new Date(date));
		   // The message is queued on the handler's UI thread; touching dialogs directly from this
		   // thread would fail.
		   Message m = Message.obtain(this.activityHandler,MESSAGE_UPDATED);
		     this.activityHandler.sendMessage(m);
		     mModified = true;}
		   else
		   { mModified = false;
			System.out.println("No last-modified information.");
	         // The automatic start-up check sends nothing when already current; only a manual
	         // check, with upd true, gets the "up to date" dialog.
	         if (this.upd == true){
	        	 Message m = Message.obtain(this.activityHandler,
	     	            MESSAGE_NOTUPDATED);
	     	     this.activityHandler.sendMessage(m);}
		   }
		   } catch (MalformedURLException e) {
		   e.printStackTrace();
		   } catch (IOException e) {
		   e.printStackTrace();
		   }
		  }
    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper
     * and every case below runs on the UI thread.
     */
    public Handler activityHandler = new Handler() {
	 	     @Override
	 	     public void handleMessage(Message msg) {
	 	      switch (msg.what) {
	 	      case (MESSAGE_CONNECTING_STARTED): {
	 	  
	 	       // The connecting and download-started cases expect a String in msg.obj; without one
	 	       // the message is ignored.
	 	       if ((msg.obj != null) && (msg.obj instanceof String)) {
	 	        String url = (String) msg.obj;
	 	  
	 	        // truncate the url
	 	        if (url.length() > 16) {
	 	         // Long addresses are cut for display: any text over 16 characters keeps its first
	 	         // 15 plus "...", so a 30-character address shows as 18 characters; text of
	 	         // exactly 16 is left whole.
	 	         String tUrl = url.substring(0, 15);
	 	         tUrl += "...";
	 	         url = tUrl;
	 	        }
	 	  
	 	        String pdTitle = thisActivity
	 	          .getString(R.string.progress_dialog_title_connecting);
	 	        String pdMsg = thisActivity
	 	          .getString(R.string.progress_dialog_message_prefix_connecting);
	 	        pdMsg += " " + url;
	 	  
	 	        // Closes any earlier dialog before making the new one, so two progress dialogs
	 	        // never stack.
	 	        dismissCurrentProgressDialog();
	 	  
	 	        progressDialog = new ProgressDialog(thisActivity);
	 	        progressDialog.setTitle(pdTitle);
	 	        progressDialog.setMessage(pdMsg);
	 	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	 	        progressDialog.setIndeterminate(true);
	 	        // The cancel message targets this same handler, so backing out of the dialog lands
	 	        // in the MESSAGE_DOWNLOAD_CANCELED case.
	 	        Message cancelMsg = Message.obtain(this, MESSAGE_DOWNLOAD_CANCELED);
	 	        progressDialog.setCancelMessage(cancelMsg);
	 	        progressDialog.show();
	 	       }
	 	  
	 	       break;
	 	      }
	 	  
	 	      case (MESSAGE_ENCOUNTERED_ERROR): {
	 	  
	 	       if ((msg.obj != null) && (msg.obj instanceof String)) {
	 	        String errorMsg = (String) msg.obj;
	 	  
	 	        dismissCurrentProgressDialog();
	 	        displayMessage(errorMsg);
	 	       }
	 	  
	 	       break;
	 	      }
	 	  
	 	      case (MESSAGE_UPDATE_PROGRESS_BAR): {
	 	       // Progress updates that arrive after the dialog has been dismissed find
	 	       // progressDialog null and are dropped.
	 	       if (progressDialog != null) {
	 	        int progress = msg.arg1;
	 	        progressDialog.setProgress(progress);
	 	       }
	 	  
	 	       break;
	 	      }
	 	  
	 	      case (MESSAGE_DOWNLOAD_STARTED): {
	 	       // obj will be a string representing the title of the file
	 	       if ((msg.obj != null) && (msg.obj instanceof String)) {
	 	        // arg1 carries the total size and becomes the bar's maximum; later
	 	        // MESSAGE_UPDATE_PROGRESS_BAR values in arg1 are positions within it.
	 	        int maxProgress = msg.arg1;
	 	        String fileName = (String) msg.obj;
	 	  
	 	        String pdTitle = thisActivity
	 	          .getString(R.string.progress_dialog_title_downloading);
	 	        String pdMsg = thisActivity
	 	          .getString(R.string.progress_dialog_message_prefix_downloading);
	 	        pdMsg += " " + fileName;
	 	  
	 	        dismissCurrentProgressDialog();
	 	  
	 	        progressDialog = new ProgressDialog(thisActivity);
	 	        progressDialog.setTitle(pdTitle);
	 	        progressDialog.setMessage(pdMsg);
	 	        // Horizontal style shows the numeric bar; the connecting case used an
	 	        // indeterminate spinner because no size is known there.
	 	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	 	        progressDialog.setProgress(0);
	 	        progressDialog.setMax(maxProgress);
	 	        // Cancelling this dialog, which setCancelable allows, routes through the same
	 	        // cancel case as the connecting dialog.
	 	        Message cancelMsg = Message.obtain(this, MESSAGE_DOWNLOAD_CANCELED);
	 	        progressDialog.setCancelMessage(cancelMsg);
	 	        progressDialog.setCancelable(true);
	 	        progressDialog.show();
	 	       }
	 	  
	 	       break;
	 	      }
	 	  
	 	      case (MESSAGE_DOWNLOAD_CANCELED): {
	 	       // Interrupting only signals the thread; the dialog is dismissed here whether or not
	 	       // the thread has stopped.
	 	       if (downloaderThread != null) {
	 	        downloaderThread.interrupt();
	 	       }
	 	  
	 	       dismissCurrentProgressDialog();
	 	  
	 	       String cancelMsg = thisActivity
	 	         .getString(R.string.user_message_download_canceled);
	 	  
	 	       displayMessage(cancelMsg);
	 	  
	 	       break;
	 	      }
	 	  
	 	      case (MESSAGE_DOWNLOAD_COMPLETE): {
	 	       dismissCurrentProgressDialog();
	 	  
	 	       String dlCompMsg = thisActivity
	 	         .getString(R.string.user_message_download_complete);
	 	       
	 	       displayMessage(dlCompMsg);
	 	       break;
	 	      }
	 	      
	 	     // Offers the update; choosing OK starts the download thread and keeps it in both
	 	     // thread fields so cancel can interrupt it.
	 	     case (MESSAGE_UPDATED): {
	 	      dismissCurrentProgressDialog();
	 	      String updateMsg = thisActivity
		 	         .getString(R.string.user_message_updated);
		 	  
	 	      displayMessage(updateMsg);
	 	      
	 	      final AlertDialog.Builder updateDialog = new AlertDialog.Builder(
	 	    		    WorldActivity.this);
	                  updateDialog.setTitle("CLPSS Directory Update");
	                  updateDialog.setMessage("Update Available");
	 	    		  updateDialog.setPositiveButton("OK",
	 	    		    new DialogInterface.OnClickListener() {
	 	    		    public void onClick(DialogInterface dialog,
	 	    		     int which) { WebCopyDBase = downloaderThread = new WDownloaderThread(thisActivity, "https://www.phonedirectory.example/android/enawala");
	 	    		     WebCopyDBase.start();
	 	    		    // The toast and the "Update Completed" dialog appear right after start(),
	 	    		    // without waiting for the thread.
	 	    		    Toast.makeText(thisActivity, "Update Completed",
	 	    				     Toast.LENGTH_SHORT).show();
	 	    		    AlertDialog.Builder completedDialog = new AlertDialog.Builder(
	 	    				    WorldActivity.this);
		 	                completedDialog.setTitle("CLPSS Directory Update");
		 	                completedDialog.setMessage("Update Completed");
	 	    				completedDialog.setPositiveButton("OK",
		 	    		    new DialogInterface.OnClickListener() {
		 	    		    public void onClick(DialogInterface dialog,
		 	    		     int which) { dialog.dismiss();     		     
	 	        } });
	 	        completedDialog.show();
	 	        updateDialog.setIcon(android.R.drawable.btn_star_big_on);
	 	       
	 	        } });
	 	         

	 	        // Cancel just closes the prompt; no thread is started and the local database stays
	 	        // as it is.
	 	        updateDialog.setNegativeButton(
	 	                    "Cancel",
	 	                    new DialogInterface.OnClickListener() {
	 	                     @Override
	 	                     public void onClick(DialogInterface dialog,
	 	                       int which) {
	 	                    	 dialog.dismiss();    	 	                      
	 	                 	  updateDialog.setIcon(android.R.drawable.btn_star_big_on);
	 	                     }
		 	                 });
	 	         updateDialog.show();
	 	         // Re-attaches the current adapter to the list while the prompt is still on
	 	         // screen.
	 	         DisplayView();
	 	       
	 	       break;
	 	      }
	 	     
	 	     // Reached only after a manual check finds nothing newer; tells the user the local
	 	     // copy is current.
	 	     case (MESSAGE_NOTUPDATED): {
	 	      
	 	          final AlertDialog.Builder updateDialog = new AlertDialog.Builder(
	 	    		    WorldActivity.this);
	                  updateDialog.setTitle("CLPSS Directory Update");
	                  updateDialog.setMessage("Database is Update to Date..!");
	 	    		  updateDialog.setPositiveButton("OK",
	 	    		    new DialogInterface.OnClickListener() {
	 	    		    public void onClick(DialogInterface dialog,
	 	    		     int which) { dialog.dismiss();     		     
	 	        	       
	 	        updateDialog.setIcon(android.R.drawable.btn_star_big_on);
	 	        } });
	 	        updateDialog.show();
	 	        DisplayView();
	 	       
	 	       break;
	 	      }
	 	     }
	 	    }
	 	   };
	/**
	 * Builds a menu whose item ids are 0 to 8 in array order; onContextItemSelected turns an id
	 * back into a Cmd entry, so the two arrays must keep the same order.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);  
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo; 
		  
		  // The adapter's shared cursor is moved to the long-pressed row; the list also uses this
		  // cursor, so its position changes here.
		  Cursor cursor = dataAdapter.getCursor();
		  cursor.moveToPosition(info.position);
		  
		  String name = cursor.getString(1);
		  cursor.getString(2);
		  String address1 = cursor.getString(3);
		  String address2 = cursor.getString(4);
		  String city = cursor.getString(5);
		  String state = cursor.getString(6);
		  String zip = cursor.getString(7);
		  String rphone = cursor.getString(8);
		  String bphone = cursor.getString(9);
		  String cell = cursor.getString(10);
		  String email = cursor.getString(11);
		  
		  // Example: "12 Oak St", "Apt 3", "TX", "75001", "Dallas" gives "12 Oak St Apt 3, TX
		  // 75001 Dallas".
		  String address = address1+" "+address2+", "+state+" "+zip+" "+city;
		    
		  menu.setHeaderTitle(name);
		  // Entries 1 to 3 and 6 show the row's numbers or address, but their ids still match the
		  // Cmd index used to pick the action.
		  String[] menuItems = {Cmd[0],
				  				"Call Cell: "+cell,
				  				"Call Home: " +rphone,
				  				"Call Business: "+bphone,
				  				Cmd[4],
				  				Cmd[5],
				  				"Map Address: "+address,
				  				Cmd[7],
				  				Cmd[8]};
		  menu.setHeaderIcon(R.drawable.info);
		  // The item id and the sort order are both i, so items list in array order and the id
		  // doubles as the Cmd index.
		  for (int i = 0; i<menuItems.length; i++) {    
		    menu.add(Menu.NONE, i, i, menuItems[i]);  
		  }
		}
	 /**
	  * Action names indexed by context-menu item id; indexes 0 to 8 each select one branch in
	  * onContextItemSelected.
	  */
	 String Cmd[] = {"Detail...!","Call Cell Phone","Call Home Phone","Call Business Phone","Export to Contacts","Send SMS","Map Address","Get Direction","Navigate to Address"};

	/**
	 * Reads the long-pressed row again, prepares a detail dialog and runs the action matching the
	 * item id; it returns true except when creating the contact fails.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  int menuItemIndex = item.getItemId();
	  // The id is the array index set in onCreateContextMenu, so this string equals exactly one
	  // Cmd entry and drives the branch choice below.
	  String menuItemName = Cmd[menuItemIndex];    
	 
	  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	  
	  AdapterView.AdapterContextMenuInfo info2 = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	  	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 
	  	// info2.position is the row that opened the menu; the cursor is moved back to it because
	  	// the list may have repositioned it since.
	  	Cursor cursor1 = dataAdapter.getCursor();
		cursor1.moveToPosition(info2.position);
		 cursor1.getString(1);
		 cursor1.getString(2);
		 String name = cursor1.getString(1);
		 cursor1.getString(2);
		 String address1 = cursor1.getString(3);
		 String address2 = cursor1.getString(4);
		 String city = cursor1.getString(5);
		 String state = cursor1.getString(6);
		 String zip = cursor1.getString(7);
		 String rphone = cursor1.getString(8);
		 String bphone = cursor1.getString(9);
		 String cell= cursor1.getString(10);
		 String rmail= cursor1.getString(11);
		 String spouse= cursor1.getString(12);
		 String vil= cursor1.getString(13);
		 String svil= cursor1.getString(14);
		 String C1= cursor1.getString(15);
		 String C2= cursor1.getString(16);
		 String C3= cursor1.getString(17);
		 String C4= cursor1.getString(18);
		 // Same address order as the menu title; the map, direction and navigation branches all
		 // send this string.
		 String Caddress = address1+" "+address2+", "+state+" "+zip+" "+city;
		 builder.setIcon(android.R.drawable.btn_star_big_on);
			builder.setTitle("Member Detail");
			builder.setMessage("Name   : " + name
					+ "\nAdress : " +  address1 + "\nCity   : " +address2+","+state+"-"+zip+" "+city
					+ "\nHome   : " +  rphone + "\nBus.   : " +  bphone + "\nCell   : " +  cell
					+"\nEmail  : " + rmail);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// The inflated layout supplies the EditText that shows the full record; it is built on
			// every selection but only shown for the Detail entry.
			View view =factory.inflate(R.layout.ddialog, (ViewGroup) findViewById(R.id.showText));
			  EditText et = (EditText) view.findViewById(R.id.showText);
			  String Showdetail = name+"("+vil+")"+
			  		"\n\n"+address1+" "+address2+", "+state+" "+zip+" "+city+
				  	"\n\nHome   : "+rphone+"\nBus.   : "+bphone+"\nCell   : "+cell+
				  	"\nEmail  : " + rmail+
				  	"\n\nSpouse : " + spouse+"("+svil+")" +
				  	"\n\nChild. : " + C1+" "+C2+" "+C3+" "+C4 ;
			  SpannableString detail = new SpannableString(Showdetail);
			  // Linkify marks phone numbers, emails and web addresses in the text, and
			  // LinkMovementMethod makes them tappable inside the EditText.
			  Linkify.addLinks(detail, Linkify.ALL);
			  et.setMovementMethod(LinkMovementMethod.getInstance());
			  et.setText(detail);
		    final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			
			 builder2.setView(view);
			 // This second call replaces the listener above; a button with a null listener still
			 // closes the dialog.
			 builder2.setPositiveButton(android.R.string.ok, null);
             final AlertDialog dialog = builder2.create();
             dialog.setTitle("Member Detail");
             dialog.setIcon(R.drawable.about);
             dialog.setCancelable(true);
		  if (Cmd[0].equals((menuItemName))) {
			  dialog.show();
	        } else if(Cmd[1].equals(menuItemName)) {
	        	if(!cell.equals( ""))
		    		
		    	{	Intent callIntent = new Intent(Intent.ACTION_DIAL);
		    	
		    	// An empty stored prefix gives no prefix; otherwise the stored value goes in front
		    	// of the number, and the suffix is handled the same way.
		    	if (settings.getString("prefworldprefix", "NULL").equals("")){
		    	    supx = "";}
		    	    else
		    	    {supx = settings.getString("prefworldprefix", "NULL");}
		    	
		    	if (settings.getString("prefworldsufffix", "NULL").equals("")){
		    	    susx = "";}
		    	    else
		    	    {susx = settings.getString("prefworldsufffix", "NULL");}
		    	
		    	// Example: prefix "011", cell "5551234" and an empty suffix dial "0115551234".
		    	String mobileNo = supx+ cell+ susx;
		    	
		    	
		    	 callIntent = new Intent(Intent.ACTION_CALL);
		    	  
		        // ACTION_CALL dials at once, without the dialer confirmation step of the
		        // ACTION_DIAL intent created just above.
		        callIntent.setData(Uri.fromParts("tel", mobileNo, "#"));
		        startActivity(callIntent);
		       }else{Toast.makeText(this, "(No Cell Phone Number..!)", Toast.LENGTH_LONG).show();}
		    } else if(Cmd[2].equals(menuItemName)) {
	        	// Home and business calls repeat the cell branch, with the same prefix and suffix
	        	// rules on their own number.
	        	if(!rphone.equals( ""))
		    		
		    		{String phoneNo;
		    		
		    			if (settings.getString("prefworldprefix", "NULL").equals("")){
		    	    supx = "";}
		    	    else
		    	    {supx = settings.getString("prefworldprefix", "NULL");}
		    	
		    	if (settings.getString("prefworldsufffix", "NULL").equals("")){
		    	    susx = "";}
		    	    else
		    	    {susx = settings.getString("prefworldsufffix", "NULL");}
		    	
		    	 phoneNo = supx+ rphone+ susx;
		    		Intent callIntent = new Intent(Intent.ACTION_CALL);
		        callIntent.setData(Uri.fromParts("tel", phoneNo, "#"));
		        startActivity(callIntent);
		    }else{Toast.makeText(this, "(No Home Phone Number...!)", Toast.LENGTH_LONG).show();}
		    } else if (Cmd[3].equals((menuItemName))) {
		    	if(!bphone.equals( ""))
		    		
		    	{String phoneNo;
		    	
		    		if (settings.getString("prefworldprefix", "NULL").equals("")){
		    	    supx = "";}
		    	    else
		    	    {supx = settings.getString("prefworldprefix", "NULL");}
		    	
		    	if (settings.getString("prefworldsufffix", "NULL").equals("")){
		    	    susx = "";}
		    	    else
		    	    {susx = settings.getString("prefworldsufffix", "NULL");}
		    	
		    	 phoneNo = supx+ bphone+ susx;
		    	Intent callIntent = new Intent(Intent.ACTION_CALL);
		        callIntent.setData(Uri.fromParts("tel", phoneNo, "#"));
		        startActivity(callIntent);
	        }else{Toast.makeText(this, "(No Business Phone Number...!)", Toast.LENGTH_LONG).show();}
		    } 
			 else if (Cmd[4].equals((menuItemName))) {
				    // Remove existing contacts with the same display name
				    ContentResolver cr = getContentResolver();
				    // Before adding, every contact whose display name equals the member name,
				    // ignoring case, is deleted through its lookup key, so repeated exports leave
				    // a single copy.
				    Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
				    while(cursor.moveToNext())
				    {
				      try
				      {
				         // Any failure on one contact, such as a null display name, is caught so
				         // the loop goes on to the next contact.
				         if(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)).equalsIgnoreCase(name))
				         {
				         String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				         Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
				         System.out.println("The uri is " + lookupUri.toString());
				         cr.delete(lookupUri , null,null);
				         Log.v(name,"deleted");
				         }
				      }
				      catch(Exception e)
				      {
				        System.out.println(e.getStackTrace());
				      }
				   }
				    cursor.close();
				  //Create new contact
					// Token compared against the radutoken data rows below
					String token = String.format("RADU_TOKEN_%d", System.currentTimeMillis());

					// All inserts go into one batch so the contact and its data rows are written
					// together by a single applyBatch call.
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

					// point is 0, the index of the raw-contact insert; each data row's back
					// reference fills RAW_CONTACT_ID with the id that insert produces.
					int point = ops.size();
					// Null account type and name create a contact that belongs to no sync account.
					ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
							.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

					// name, using the StructuredName content item type.
					ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, point)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());

					// phone number
					ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, point)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, cell)
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
					
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, point)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, rphone)
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME).build());
                    
                    ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, point)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, bphone)
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
					
					// email address
					ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, point)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Email.DATA1, rmail)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Email.TYPE, "1").build());
					
					// address

					ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
		     				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, point)
			     			.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
		     				.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY,address2)
				    		.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
			    			.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET,address1)
			     			.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
			    			.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,zip)
				    		.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
			    			.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION,state)
					    	.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					    	.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,city)
					    	.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, "1").build());

					// Ask the Contact provider to create a new contact
					
					Uri newContactUri=null;

					try {
						// Results come back in operation order, so res[0] holds the URI of the new
						// raw contact.
						ContentProviderResult[] res = this.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
						if (res != null && res[0] != null)
							newContactUri = res[0].uri;
					} catch (RemoteException e) {
						
					} catch (OperationApplicationException e) {
						
					}

					// Returning false when the batch failed or gave no URI skips the success
					// toast.
					if (newContactUri == null)
						return false;
					
                    // Looks up contacts by name and stops at the first one whose radutoken data
                    // row holds token.
                    Uri pUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, name);
                    ContentResolver cr1 = getContentResolver();
                    Cursor cursor3 = getContentResolver().query(pUri, null, null, null, null);					
					
                    // Becomes true on a token match and only ends the outer loop early; the toast
                    // below shows either way.
                    boolean ret = false;

					//Loop through collected contact ids
					while(cursor3.moveToNext()){
						// Get the columns
					    String contactId0 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.Contacts._ID));
			            String displayName = cursor3.getString(cursor3.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			            String lookupIdKey = cursor3.getString(cursor3.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));				
						

						// Inner Loop to gain access to the custom data field					     								
					   
						String SELECTION = 	ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";			        
						//get a cursor for the data columns to check the indexed field to see if we have a match.
			            String[] SELECTIONARGS = new String[] {contactId0, "vnd.android.cursor.item/" + "radutoken"};
			            // Queries the data rows of one contact whose MIME type is the radutoken
			            // type, so only those rows are compared with token.
			            Cursor dataCursor = cr1.query(ContactsContract.Data.CONTENT_URI, null, SELECTION, SELECTIONARGS, null);
			          		            
			            
						//Loop through inner data cursor
			            //Compare the token with the one stored in the data field
						while (dataCursor.moveToNext()) {
							// Matching data1 against token closes this cursor and breaks out of
							// the inner loop; the close after the loop then runs on it again.
							if(token.compareTo(dataCursor.getString(dataCursor.getColumnIndex("data1"))) == 0) {
								 
								// Matched
                                dataCursor.close();
								ret = true;
								break;
							}							  
						}
						
						dataCursor.close();
						
						if(ret)
							break;						
					}

					cursor3.close();
					// Reached whenever the batch produced a contact URI, whatever the lookup above
					// found.
					Toast.makeText(this, name + " added to Contact Successfully..", Toast.LENGTH_LONG)
				.show();
					return true;
	        }else if(Cmd[5].equals(menuItemName)) {
	        	if(!cell.equals( ""))
		    		
	        	{Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			// The SMS type with the address and sms_body extras opens a messaging app with the
			// recipient and text filled in, leaving the user to send it.
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("address", cell);
			smsIntent.putExtra("sms_body", "Sent from Mota Phone Directory");
	        	startActivity(smsIntent);
	        }else{Toast.makeText(this, "(No Cell Phone Number..!)", Toast.LENGTH_LONG).show();}
		    } else if(Cmd[6].equals(menuItemName)) {
		        if(!address1.equals( ""))
		    		{
		        	Toast.makeText(this, Caddress, Toast.LENGTH_LONG).show();
		            // A geo URI at 0,0 with q= asks a map app to search the address text, not a
		            // fixed point.
		            String uri = "geo:0,0?q=" + Caddress;   
		            startActivity(new Intent(android.content.Intent.ACTION_VIEW, 
		            Uri.parse(uri)));}
		        else{Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG).show();}
		    }else if(Cmd[7].equals(menuItemName)) {
		    	if(!address1.equals( ""))
		    	{
		    	Toast.makeText(this, Caddress, Toast.LENGTH_LONG).show();
			String uri = "http://maps.google.com/maps?saddr=&daddr=" + Caddress; 
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uri));
			// Setting the class name sends the intent to that one maps package, so this entry
			// needs that app installed; an empty saddr leaves the start point to the app.
			intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(intent);
		    	}
		    else{Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG).show();}
		    }else if(Cmd[8].equals(menuItemName)) {
				    	if(!address1.equals( ""))
				    	{
				    	Toast.makeText(this, Caddress, Toast.LENGTH_LONG).show();
	                    // The navigation URI starts turn-by-turn guidance to the address in an app
	                    // that handles that scheme.
	                    String uri = "google.navigation:q=" + Caddress; 
					startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uri)));
				    	}
				     else{Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG).show();}
				    }
	  // Every menu entry except a failed contact export reports the selection as handled.
	  return true;
	}

	/** Create the menu items */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the options menu from the woption resource; item selection is handled in
		// onOptionsItemSelected.
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.woption, menu);
        MenuItem info =menu.findItem(R.id.india);
        info.getActionView();   
        return super.onCreateOptionsMenu(menu);
	}

	/**  Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Directory, map and setting entries start sub-activities under RESULT_SETTINGS; update,
		// sign-out, about and help run here.
		switch (item.getItemId()) {
			case R.id.usa:

				Intent x = new Intent(this, MainActivity.class);
				startActivityForResult(x , RESULT_SETTINGS);
				 break;
			case R.id.india:
				
				Intent i = new Intent(this, IndiaActivity.class);
				startActivityForResult(i , RESULT_SETTINGS);
			
				 break;
		   case R.id.geomap:
				
				Intent google = new Intent(this, WGeoMapActivity.class);
				startActivityForResult(google , RESULT_SETTINGS);
				
			 break;
		   case R.id.geosearch:
				
				Intent geo = new Intent(this, WGeoSearchActivity.class);
				startActivityForResult(geo , RESULT_SETTINGS);
				
			 break;
			case R.id.setting:
		      Intent settin = new Intent(this, MyPreferenceActivity.class);
		        startActivityForResult(settin , RESULT_SETTINGS);
		        break;
			
		
			case R.id.update:
			ConnectivityManager cm =
	            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // Sets upd before starting the check, so run() also reports the "already up to date" case
	    // for this request.
	    if (netInfo != null && netInfo.isConnected()) {this.upd = true;
	        // Uses the same run() as the start-up check; the name string is only the thread label.
	        new Thread(this, "http://www.phonedirectory.example/android/clpss").start();
	    }else{Toast.makeText(thisActivity, "No Internet Connection",
				     Toast.LENGTH_SHORT).show();}
	        break;
			
			 case (R.id.signout):

			 {
			 // Sign-out clears LoginPrefs and only the saved password of the default preferences,
			 // which also hold the dialing prefix and suffix.
			 SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    		// commit() writes synchronously, so the flag is gone before finish() closes the
	    		// activity.
	    		SharedPreferences.Editor editor = settings.edit();
	    		editor.remove("logged");
	    		
	    	 editor.commit();
	    	 // Removes only the saved password from the default preferences; the dialing prefix
	    	 // and suffix stay.
	    	 PreferenceManager.getDefaultSharedPreferences(this).edit().remove("prefpassword").commit();
	    	 finish(); }
	             break;
				 case (R.id.about):

		          	{
		        	  PackageManager packageManager = getPackageManager();
		   		 PackageInfo packageInfo = null;
		   		try {
		    		                // Looks up this app's own package for the version name shown
		    		                // in the about text.
		    		                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		    		            } catch (PackageManager.NameNotFoundException e) {
		    		                e.printStackTrace();
		    		            } 
		   		 LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				  View view =factory.inflate(R.layout.adialog, (ViewGroup) findViewById(R.id.showText));
				  EditText et = (EditText) view.findViewById(R.id.showText);
				  String line = "<p>Version = "+packageInfo.versionName+"</p>All Information contained in this application are protected by United States and international copyright and other applicable laws. You may print material from this App for personal or non-profit educational purposes only. All other uses requires the prior written permission of <a href='mailto:developer@phonedirectory.example'>Alex Sample</a> ."+"<p> Copyright © 2013 <a href='mailto:developer@phonedirectory.example'>Alex Sample</a> ,  <a href='http://www.community.example/'>CLPSS USA</a>.</p>";
		    		            Linkify.addLinks(new SpannableString(line), Linkify.ALL);
		    		   et.setMovementMethod(LinkMovementMethod.getInstance());
		    		                // Html.fromHtml turns the paragraphs and anchors into styled,
		    		                // tappable spans, and the movement method set above makes the
		    		                // links respond.
		    		                et.setText(Html.fromHtml(line));
		    		   
		   		 final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  builder.setPositiveButton("OK",
			    new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int which) {
			      dialog.dismiss();
	        	       

				    		    }
				    		});
				    		builder.setView(view);
				    		// As in the detail dialog, this null-listener OK replaces the earlier
				    		// one and still closes the dialog.
				    		builder.setPositiveButton(android.R.string.ok, null);
		    		            final AlertDialog alertDialog = builder.create();
	                    alertDialog.setTitle("About CLPSS Directory");
				    alertDialog.setIcon(R.drawable.about);
				    alertDialog.setCancelable(true);
				    alertDialog.show();
				    return true;

				    		            
				     }
	              
	                 case (R.id.help):
					  {
			    		// Returning true here and in the about case skips the super call used by
			    		// the other entries.
			    		Intent webviewer = new Intent(this, HelpActivity.class);
						startActivityForResult(webviewer , RESULT_SETTINGS);
						 return true;
					  }
		
			
		}
		// Entries that reach break, and ids not matched above, fall through to the default
		// handling.
		return super.onOptionsItemSelected(item);
	}
			
	    /**
	     * Both hide and dismiss run before the field is cleared; a null field is what other cases
	     * test to tell that no dialog is showing.
	     */
	    public void dismissCurrentProgressDialog() {
	        if (this.progressDialog != null) {
	            this.progressDialog.hide();
	            this.progressDialog.dismiss();
	            this.progressDialog = null;
	        }
	    }
	    public void displayMessage(String msg) { 
	     }
	     /**
	      * Public and taking a View, the form a layout onClick attribute calls; it just starts
	      * recognition.
	      */
	     public void speakButtonClicked(View v)
	     {
	     startVoiceRecognitionActivity();
	     }
	     /**
	      * Fire an intent to start the voice recognition activity.
	      */
	     private void startVoiceRecognitionActivity()
	     {
	     // Free-form model with a prompt; the result comes back to onActivityResult under
	     // REQUEST_CODE.
	     Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	     intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
	     RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	     intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
	     startActivityForResult(intent, REQUEST_CODE);
	     }
	     /**
	      * Handle the results from the voice recognition activity.
	      */
	     @Override
	     protected void onActivityResult(int requestCode, int resultCode, Intent data)
	     {
	     // Only a successful recognizer result is used; a cancelled one, or a result from the menu
	     // sub-activities, changes nothing here.
	     if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
	     {
	     // Put the best match into the filter field
	     ArrayList<String> matches = data.getStringArrayListExtra(
	             RecognizerIntent.EXTRA_RESULTS);
	     // The first entry is the recognizer's best match; setting it fires the TextWatcher, which
	     // filters the list.
	     myFilter.setText(matches.get(0));
	     }
	     // Every result, including this one, also reaches the superclass.
	     super.onActivityResult(requestCode, resultCode, data);
	     }
 }
