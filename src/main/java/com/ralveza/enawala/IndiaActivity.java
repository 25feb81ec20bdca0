/*
 * Shows the India member directory from the local database in a list that narrows as the user
 * types or speaks, and opens a detail screen when a row is tapped. Long-pressing a row offers
 * actions built from that cursor row: details, dialing, SMS, export to device contacts and map
 * lookups. run() executes on a worker thread, compares the server's Last-Modified time with the
 * local database file, and posts MESSAGE_UPDATED or MESSAGE_NOTUPDATED to activityHandler.
 * activityHandler runs on the UI thread and owns the progress and update dialogs. The static flag
 * upd decides whether an up-to-date result is reported, and onCreate must build dataAdapter before
 * the list, filter and context menu can use it.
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

public class IndiaActivity extends Activity
		implements Runnable {

	/**
	 * Name of the private preferences file whose "logged" entry is removed on sign-out.
	 */
	public static final String PREFS_NAME = "LoginPrefs";
	private boolean clogged = false; 
	/**
	 * Dial prefix and suffix read from preferences; both are overwritten on every call action, so
	 * they only hold values from the most recent call.
	 */
	String supx, susx;
	private long date;
	private long mdate1;
	/**
	 * Static, so every instance shares them. upd is set true only by the Update menu item, and
	 * only then does run() post MESSAGE_NOTUPDATED; onCreate resets both flags.
	 */
	private static boolean mModified, upd;
	/**
	 * Request code used for every options-menu launch; onActivityResult acts only on REQUEST_CODE,
	 * so results for this code are passed straight to super.
	 */
	private static final int RESULT_SETTINGS = 1;
	/**
	 * Request code for the speech recognizer; onActivityResult matches on it to find the spoken
	 * text.
	 */
	private static final int REQUEST_CODE = 1234;
    /**
     * Interrupted when the progress dialog is cancelled; it points to the same thread as
     * WebCopyDBase once an update starts.
     */
    private Thread downloaderThread;
    private Thread WebCopyDBase;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreate so the handler and the dialog listeners can reach the activity for strings
     * and dialogs.
     */
    private IndiaActivity thisActivity;	
    Cursor myData, cursor, Search;
    /**
     * Built once in onCreate; its cursor is the one the context-menu methods reposition, and its
     * filter swaps in search results.
     */
    private SimpleCursorAdapter dataAdapter;
	private UCountriesDbAdapter dbHelper;
	/**
	 * Search box; its TextWatcher filters the list, and voice results are written into it.
	 */
	EditText myFilter;
	  
	//Context Menu Option array...
    String[] Cmd = {"Detail...!", "Call Cell Phone", "Call Home Phone",
					"Call Business Phone", "Export to Contacts", "Send SMS",
					"Map Address","Get Direction","Navigate to Address"};

    // Values for message.what - used for communication between threads
    public static final int MESSAGE_DOWNLOAD_STARTED = 1000;
    public static final int MESSAGE_DOWNLOAD_COMPLETE = 1001;
    public static final int MESSAGE_UPDATE_PROGRESS_BAR = 1002;
    public static final int MESSAGE_DOWNLOAD_CANCELED = 1003;
    public static final int MESSAGE_CONNECTING_STARTED = 1004;
    public static final int MESSAGE_ENCOUNTERED_ERROR = 1005;
    /**
     * Only MESSAGE_UPDATED and MESSAGE_NOTUPDATED are sent from this class, by run().
     * activityHandler is also passed to the WebCopyDBase thread along with the other codes.
     */
    public static final int MESSAGE_UPDATED = 1006;
    public static final int MESSAGE_NOTUPDATED = 1007;

    /**
     * The handler is created with the activity on the UI thread, so handleMessage runs there and
     * can safely create and dismiss dialogs; worker threads only post messages to it.
     */
    public Handler activityHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String caughtErrorMessage;
	        switch (msg.what) {
	        case MESSAGE_DOWNLOAD_STARTED:
			// Needs a String file name in obj and the maximum progress in arg1; a message without
			// a String obj is ignored.
			if ((msg.obj != null) && (msg.obj instanceof String)) {
			    int maxProgress = msg.arg1;
			    String fileName = (String)msg.obj;
			    String progressDialogTitle = thisActivity.getString(R.string.progress_dialog_title_downloading);
			    String progressDialogMessagePrefix = thisActivity.getString(R.string.progress_dialog_message_prefix_downloading);
			    String displayedProgressDialogMessage = progressDialogMessagePrefix + " " + fileName;
	
			    // Any earlier dialog, such as the connecting spinner, is closed first so only one
			    // progress dialog is on screen.
			    dismissCurrentProgressDialog();
			    progressDialog = new ProgressDialog(thisActivity);
			    progressDialog.setTitle(progressDialogTitle);
			    progressDialog.setMessage(displayedProgressDialogMessage);
			    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			    progressDialog.setProgress(0); 
			    progressDialog.setMax(maxProgress);
	
			    // Set Cancel Message
			    Message cancelMessage = Message.obtain(this, MESSAGE_DOWNLOAD_CANCELED);
			    // When the user backs out of the dialog, this message returns to the same handler
			    // and takes the MESSAGE_DOWNLOAD_CANCELED branch, which interrupts the downloader.
			    progressDialog.setCancelMessage(cancelMessage);
			    progressDialog.setCancelable(true);
			    progressDialog.show();
			}
			break;
	        case MESSAGE_DOWNLOAD_COMPLETE:
			dismissCurrentProgressDialog();
			displayMessage(thisActivity.getString(R.string.user_message_download_complete));
			break;
	        case MESSAGE_UPDATE_PROGRESS_BAR:
			// Progress can arrive after the dialog was dismissed and set to null, so the null
			// check avoids a crash.
			if (progressDialog != null) {
	            int currentProgress = msg.arg1;
			    progressDialog.setProgress(currentProgress);
	        }
			break;
	        case MESSAGE_DOWNLOAD_CANCELED:
			// Interrupt downloader thread
			if (downloaderThread != null) {
			    // interrupt() only sets the thread's flag; the download stops only if that thread
			    // checks it or is blocked in an interruptible call.
			    downloaderThread.interrupt();
			}
			dismissCurrentProgressDialog();
			displayMessage(thisActivity.getString(R.string.user_message_download_canceled));
			break;
	        case MESSAGE_CONNECTING_STARTED:
			if ((msg.obj != null) && (msg.obj instanceof String)) {
		        int MAX_URL_DISPLAY_LENGTH = 16;
			    String url = (String)msg.obj;
			    // Shortens long URLs for display. With a limit of 16, a 30-character URL shows its
			    // first 15 characters plus "...", 18 characters in all; a URL of 16 or fewer
			    // characters is shown whole.
			    String displayedUrl = (url.length() > MAX_URL_DISPLAY_LENGTH) ? (url.substring(0, MAX_URL_DISPLAY_LENGTH - 1) + "...") : url;
	
			    String progressDialogTitle = thisActivity.getString(R.string.progress_dialog_title_connecting);
			    String progressDialogMessagePrefix = thisActivity.getString(R.string.progress_dialog_message_prefix_connecting);
			    String progressDialogMessage = progressDialogMessagePrefix + " " + displayedUrl;
			    dismissCurrentProgressDialog();
			    progressDialog = new ProgressDialog(thisActivity);
			    progressDialog.setTitle(progressDialogTitle);
			    progressDialog.setMessage(progressDialogMessage);
			    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    // The size is unknown while connecting, so an endless spinner is shown instead of
			    // a bar.
			    progressDialog.setIndeterminate(true);
	
			    // Set Cancel Message
			    Message cancelMessage = Message.obtain(this, MESSAGE_DOWNLOAD_CANCELED);
			    progressDialog.setCancelMessage(cancelMessage);
	
			    progressDialog.show();
			}
			break;

	

		case MESSAGE_ENCOUNTERED_ERROR:
			// displayMessage has an empty body, so the visible effect here is closing the progress
			// dialog; the error text is not shown.
			if ((msg.obj != null) && (msg.obj instanceof String)) {
				caughtErrorMessage = (String)msg.obj;
			    dismissCurrentProgressDialog();
				displayMessage(caughtErrorMessage);
			}
		    break;
		  
			// Reached when run() found a newer server copy. The user is asked first, and only OK
			// starts the copy thread.
			case MESSAGE_UPDATED:
				dismissCurrentProgressDialog();
		    	displayMessage(thisActivity.getString(R.string.user_message_updated));
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(IndiaActivity.this);
	    		// set title
	    		alertDialog.setTitle("CLPSS Directory Update");
	    		// set dialog message
	    		alertDialog
	    			.setMessage("Update Available")
	    			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog,int id) {
	    					// The thread is stored in both fields so a cancel from the progress
	    					// dialog interrupts it through downloaderThread.
	    					WebCopyDBase = downloaderThread = new WebCopyDBase(thisActivity, activityHandler, "https://www.updates.example/android/directory");
	    					WebCopyDBase.start();
	    					Toast.makeText(thisActivity, "Update Completed", Toast.LENGTH_SHORT).show();
	    					AlertDialog.Builder completedDialog = new AlertDialog.Builder(IndiaActivity.this);
	    		    		// set title
	    		    		completedDialog.setTitle("CLPSS Directory Update");
	    		    		// set dialog message
	    		    		completedDialog
	    		    			.setMessage("Update Completed")
	    		    			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    		    				public void onClick(DialogInterface dialog,int id) {
	    		    					dialog.dismiss();
	    		    				}
	    		    			  });  
	    		    		completedDialog.show();
	    		    		alertDialog.setIcon(android.R.drawable.btn_star_big_on); 
	    		    	}
	    			  })
	    			.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog,int id) {
	    					dialog.dismiss();
	    					alertDialog.setIcon(android.R.drawable.btn_star_big_on); 
	    				}
	    			});  
	    			alertDialog.show();
	    			// Rebinds the list to dataAdapter while the question dialog is still open.
	    			DisplayView();
		    	break; 

		    // Posted only when a manual check (upd true) finds the local file is not older than
		    // the server copy.
		    case MESSAGE_NOTUPDATED:
		    	AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(IndiaActivity.this);
	    		// set title
	    		alertDialog1.setTitle("CLPSS Directory Update");
	    		// set dialog message
	    		alertDialog1
	    			.setMessage("Database is Update to Date..!")
	    			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog,int id) {
	    					dialog.dismiss();
	    					alertDialog1.setIcon(android.R.drawable.btn_star_big_on); 
	    				}
	    			  });
	    			alertDialog1.show();
	    			DisplayView();
		    	break;
			}
		}
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceManager.getDefaultSharedPreferences(this);
		
		setTitle("Enawala India");
		setContentView(R.layout.main);
		
		//To get access of upper class in inner class
		thisActivity = this;  
		downloaderThread = null;
		progressDialog = null;
		// upd false keeps the startup check silent when nothing is newer; only MESSAGE_UPDATED can
		// appear.
		mModified = true;
		upd = false;
		ConnectivityManager cm =
		        (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // The check runs only with an active connection. The string given to Thread is only the
        // thread's name; run() opens its own URL.
        if (netInfo != null && netInfo.isConnected()) {
            Thread thread = new Thread(this, "http://www.updates.example/android/directory");
            thread.start();
        }
		
		//init the Database
		dbHelper = new UCountriesDbAdapter(this);
		// The database must be open before India() is queried below.
		dbHelper.open();

		// This local cursor hides the field of the same name; the adapter is the only holder of it
		// afterwards.
		Cursor cursor = dbHelper.India();
		//Let's populate the List View from the database..
		String[] columns = new String[] {
				"name",
				"c_phone",
				"h_phone",
				"email",
				"villagen",
				"city",
				"staten",
				"business",
				"address",
				"zip",
				"countryn",
				"b_phone",
				"sname",
				"s_villagen",
				"child1",
				"child2",
				"child3",
				"child4",
				"userid",
				"password",
		};
		
		//Field bind in the list view..
		int[] to = new int[] {
				R.id.name,
				R.id.cell,
				R.id.home,
				R.id.email,
				R.id.icity,
				R.id.city,
				R.id.state,
		};
		
		// Views in to are filled from the columns at the same index, so name through staten fill
		// the row's seven views.
		dataAdapter = new SimpleCursorAdapter( this, R.layout.clpss_info, cursor, columns, to );
		
		final Button speakbutton = (Button) findViewById(R.id.speakButton);

		PackageManager pm = getPackageManager();
		// No activity handles speech recognition on this device, so the button is disabled;
		// starting the recognizer anyway would throw ActivityNotFoundException.
		List<ResolveInfo> activities = pm.queryIntentActivities(
					    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
					if (activities.size() == 0)
					{
					    speakbutton.setEnabled(false);
					    speakbutton.setText("Recognizer not present");
			
					}

		//retrieve reference from UI
		final ListView listView = (ListView) findViewById(R.id.listView1);
		
		//set focus on listview 
		listView.requestFocus();
		
		//Display view...
		DisplayView();
		
		//Set Dialog Box of CLPSS member detail
		final AlertDialog.Builder dialog = new AlertDialog.Builder(IndiaActivity.this);

		// The adapter's item for a position is its shared Cursor moved to that row. The getString
		// indexes are positions in the cursor's own column order, not in the columns array above.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
		      public void onItemClick( AdapterView<?> parent, View view,
		    	      int position, long id )
		      {
		        //Get Selected Data..!
		        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		        
		        //Get Fields value to display 
		        String name = cursor.getString( 1 );
		        String address1 = cursor.getString( 2 );
		        String address2 = cursor.getString( 3 );
		        String city = cursor.getString( 4 );
		        String state = cursor.getString( 6 );
		        String zip = cursor.getString( 7 );
		        String rphone = cursor.getString( 8 );
		        String bphone = cursor.getString( 9 );
		        String cell = cursor.getString( 10 );
		        String email = cursor.getString( 11 );
		        String country = cursor.getString( 5 );
		        String spouse = cursor.getString( 12 );
		        String vil = cursor.getString( 13 );
		        String svil = cursor.getString( 14 );
		        String child1 = cursor.getString( 15 );
		        String child2 = cursor.getString( 16 );
		        String child3 = cursor.getString( 17 );
		        String child4 = cursor.getString( 18 );
		        String id1 = cursor.getString( 1 );
		        
				// The same builder is refilled on every click, so its message and button reflect
				// the last row tapped.
				dialog.setIcon(android.R.drawable.btn_star_big_on); 
				dialog.setTitle("Member Detail");
		        
		        //Set altert dialog Text message..
		        dialog.setMessage("MemberID : " + id1 + "\nName : " + name + "\nCell : " + cell + "\nHome : " + city + "\nTel : " + email );
				dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
				  public void onClick(DialogInterface dialog, int which)
				  {
				    //Close dialog..
				    dialog.dismiss();
				  }
				});
		        // Extras carry the row's fields to usadetail, with rId1 taken from column 0 and
		        // user from column 19.
		        Intent addIntent = new Intent(getApplicationContext(), usadetail.class);
		        addIntent.putExtra("name", name);
		        addIntent.putExtra("add1", address1);
		        addIntent.putExtra("add2", address2);
		        addIntent.putExtra("city", city);
		        addIntent.putExtra("country", country);
		        addIntent.putExtra("state", state);
		        addIntent.putExtra("zip", zip);
		        addIntent.putExtra("rphone", rphone);
		        addIntent.putExtra("bphone", bphone);
		        addIntent.putExtra("cell", cell);
		        addIntent.putExtra("email", email);
		        addIntent.putExtra("spouse", spouse);
		        addIntent.putExtra("village", vil);
		        addIntent.putExtra("spvillage", svil);
		        addIntent.putExtra("child1", child1);
		        addIntent.putExtra("child2", child2);
		        addIntent.putExtra("child3", child3);
		        addIntent.putExtra("child4", child4);
		        addIntent.putExtra("user", cursor.getString( 19 ));
		        addIntent.putExtra("title", "India Member Detail");
		        addIntent.putExtra("rId1", cursor.getString( 0 ));
		        startActivity(addIntent);

		      }
		 });

		myFilter = (EditText) findViewById(R.id.myFilter);
		myFilter.addTextChangedListener(new TextWatcher()
		{
		 
		      public void afterTextChanged(Editable s)
		      {
		      }
		 
		      public void beforeTextChanged(CharSequence s, int start,
		                 int count, int after)
		      {
		      }
		 
		      public void onTextChanged(CharSequence s, int start,
		                 int before, int count)
		      {
		         // Each keystroke starts a filter pass. The FilterQueryProvider below runs the
		         // query on a worker thread, and the adapter then switches to the new cursor.
		         dataAdapter.getFilter().filter(s.toString());
		      }
		});

		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
		 
		           public Cursor runQuery(CharSequence constraint)
		           {
		               // An empty box passes an empty string, so IndiaSearch decides what an empty
		               // search returns.
		               return dbHelper.IndiaSearch(constraint.toString());
		           }
		       });

		// Needed so a long-press calls onCreateContextMenu with an AdapterContextMenuInfo that
		// holds the row position.
		registerForContextMenu(listView);
}

// Update list view.
private void DisplayView(){
	// Setting the same adapter again redraws the list from its current cursor; onCreate calls
	// this, and so do both update dialogs.
	ListView listView = (ListView) findViewById(R.id.listView1);
	//set focus on listview 
	listView.requestFocus();
	
	//Display view...
	listView.setAdapter(dataAdapter);
}


/**
 * Runs on the threads started by onCreate and by the Update menu item. It does network I/O, so it
 * must stay off the UI thread, and it reports back only through activityHandler.
 */
public void run() {

	try {
	    URL url = new URL("https://www.updates.example/android/directory");
	    URLConnection conn = url.openConnection();
	    conn.setUseCaches(false);

	    // Compare the server's Last-Modified time with the local database file
	    final long lastModified = conn.getLastModified();
    	File file1 = new File(
            	"/data/data/com.ralveza.enawala/databases/enawala");
    	long lastModified1 = file1.lastModified();
    	// Both are milliseconds since the epoch. For example, a server time of 2000 and a file
    	// time of 1500 post MESSAGE_UPDATED, while equal times or a server time of 0 fall into the
    	// else branch.
    	if (lastModified > lastModified1) {

        // java.sql.Date is used here only to print the time in readable form.
        System.out.println("Last-Modified: " + new Date(lastModified));
    		Message msg = Message.obtain(activityHandler,
    				this.MESSAGE_UPDATED);
    			activityHandler.sendMessage(msg);
        	mModified = true;
        
    	} else {
    		mModified = false;
    		System.out.println("No last-modified information.");
    		
    		// upd stays true until onCreate resets it, so every check after a manual one in this
    		// process also reports an up-to-date database.
    		if(upd){
    		Message msg = Message.obtain(activityHandler,
    				this.MESSAGE_NOTUPDATED);
    			activityHandler.sendMessage(msg);
    		}
    	}
	
	} catch (MalformedURLException e) {
	    // Failures are only printed, and no message is posted, so the user sees no dialog.
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
}

// Content Menu Option 
@Override
public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
{
	
 // The adapter's shared cursor is moved to the long-pressed row; onContextItemSelected moves it
 // again because the list may have changed the position in between.
 super.onCreateContextMenu(menu, v, menuInfo);
 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
 Cursor Cursor = dataAdapter.getCursor();
 Cursor.moveToPosition(info.position);
 String name = Cursor.getString(1);
 Cursor.getString(2);
 
 String address1 = Cursor.getString(3);
 String address2 = Cursor.getString(4);
 String city = Cursor.getString(5);
 String state = Cursor.getString(6);
 String zip = Cursor.getString(7);
 String rphone = Cursor.getString(8);
 String bphone = Cursor.getString(9);
 String cellx = Cursor.getString(10);
 Cursor.getString(11);

 // For example, address1 "A", address2 "B", state "S", zip "Z" and city "C" give "A B, S Z C".
 String address = address1 +" "+ address2+", "+state+" "+zip+" "+city; 
 menu.setHeaderTitle(name);
 
 // Titles carry the numbers, but the entries must keep the same order and count as Cmd, because
 // the item id is the index used to look up Cmd.
 String[] menuItems = {"Detail...!", "Call Cell: "+cellx, "Call Home: "+rphone, "Call Business: "+bphone,
		 "Export to Contacts", "Send SMS", "Map Address: "+address, "Get Direction", "Navigate to Address"};
 
 //Add Image in Context menu..
 menu.setHeaderIcon(R.drawable.info);
 
 for (int i = 0; i<menuItems.length; i++)
 {
  // Item id and order are both i (0 to 8), which onContextItemSelected turns back into a Cmd
  // entry.
  menu.add(Menu.NONE, i, i, menuItems[i]);
 }
}

//Set option for Context Menu.
@Override
public boolean onContextItemSelected(MenuItem item)
{
   // The command is chosen by id through Cmd, not by title, because the titles include numbers and
   // the address and so vary from row to row.
   int menuItemIndex = item.getItemId();

   String cmd = Cmd[menuItemIndex];
   
   AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
   
   //Get preference data for call prefix and sufffix
	final SharedPreferences prefs =
	        PreferenceManager.getDefaultSharedPreferences(this);
	//dialog box for detail..
	final AlertDialog.Builder dialog = new AlertDialog.Builder(IndiaActivity.this);
	
	Cursor Cursor = dataAdapter.getCursor();
	// Moves the shared cursor back to the selected row before reading it.
	Cursor.moveToPosition(info.position);
	
	Cursor.getString(1);
	Cursor.getString(2);
	String name = Cursor.getString(1);
	Cursor.getString(2);
	String address1 = Cursor.getString(3);
	String city = Cursor.getString(4);
	String country = Cursor.getString(5);
	String state = Cursor.getString(6);
	String zipx = Cursor.getString(7);
	String rphone = Cursor.getString(8);
	String bphone = Cursor.getString(9);
	String cell = Cursor.getString(10);
	String email = Cursor.getString(11);
	String spouse = Cursor.getString(12);
	String vil = Cursor.getString(13);
	String svil = Cursor.getString(14);
	String child1 = Cursor.getString(15);
	String child2 = Cursor.getString(16);
	String child3 = Cursor.getString(17);
	String child4 = Cursor.getString(18);
	
	// For example, address1 "A", city "C", state "S", zip "Z" and country "N" give "A C, S Z N";
	// all three map actions use this text.
	String address = address1+" "+city +", "+state+" "+zipx+" "+country;
	
	dialog.setIcon(android.R.drawable.btn_star_big_on); 
	dialog.setTitle("Member Detail");

	//Set Text Message for detail alert dialog...
    dialog.setMessage("Name   : " +name+ "\nAdress : "+address1+"\nCity   : "+city+","+state+"-"+zipx+" "+country+"\nHome   : " +rphone + "\nBus.   : " +bphone +"\nCell   : "+cell + "\nEmail  : "+email );
	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
	{
	  public void onClick(DialogInterface dialog, int which)
	  {
	    //Close dialog..
	    dialog.dismiss();
	  }
	});
	
	LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	// The detail view is built for every command but shown only for "Detail...!".
	final View textEntryView = factory.inflate(R.layout.ddialog, (ViewGroup)findViewById(R.id.showText));
	EditText tx= (EditText)textEntryView.findViewById(R.id.showText);
	
	String detailText = name+"("+vil+")"+"\n\n"+address1+" "+city +", "+state+" "+zipx+" "+country+"\n\nHome   : "+rphone+"\nBus.   : " +bphone+"\nCell   : "+cell+"\nEmail  : "+email + "\n\nSpouse : "+spouse+ "("+svil+")" +"\n\nChild. : " +child1+" "+child2+" "+child3+" "+child4;
	
	SpannableString mSpannableString = new SpannableString(detailText);
	// Linkify.ALL marks phone numbers, email and web addresses as links; LinkMovementMethod on the
	// next line is what makes taps on them open.
	Linkify.addLinks(mSpannableString,Linkify.ALL);
	tx.setMovementMethod(LinkMovementMethod.getInstance());
	tx.setText(mSpannableString);
	
	final AlertDialog.Builder alert = new AlertDialog.Builder(this);

	alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
	  {
	    public void onClick(DialogInterface dialog, int which)
	    {
	      dialog.dismiss();
	    }
	});
	// Set the Alert Dialog Message
	alert.setView(textEntryView);
	// This call replaces the listener set above; with a null listener the button still closes the
	// dialog.
	alert.setPositiveButton(android.R.string.ok, null);
	 
	// Creating the alert dialog window
	final AlertDialog alert1 = alert.create();
	alert1.setTitle("Member Detail");
	alert1.setIcon(R.drawable.about); 
	
	alert1.setCancelable(true);
	
	//Check to click option item and take action...
	  if ("Detail...!".equals(cmd)) {
		  
		alert1.show();
		  
	  } else if("Call Cell Phone".equals(cmd)) {

		  // An empty cell number shows a toast instead of calling.
		  if (cell.equals("")) {
				Toast.makeText(this, "(No Cell Phone Number..!)", Toast.LENGTH_LONG).show();
			} else {
				final Intent intent = new Intent(Intent.ACTION_DIAL);
		  
			// A stored empty string gives no prefix. Otherwise the stored value is used, or the
			// default text "NULL" when the key has never been saved.
			if(prefs.getString("prefcellprefix", "NULL") .equals("")) {
			    supx = "";
			} else {
			    supx = prefs.getString("prefcellprefix", "NULL");
			}
			if(prefs.getString("prefcellsufffix", "NULL") .equals("")) {
			    susx = "";
			} else {
			    susx = prefs.getString("prefcellsufffix", "NULL");
			}

			// For example, prefix "9", cell "123" and an empty suffix give "9123".
			String contactPhone = supx + cell + susx; 
			
			 Intent callIntent = new Intent(Intent.ACTION_CALL);
			 callIntent.setData(Uri.fromParts("tel", contactPhone, "#"));
			 // ACTION_CALL places the call without a dialer screen and requires the CALL_PHONE
			 // permission.
			 startActivity(callIntent);
			 
			  }
	  
	  } else if("Call Home Phone".equals(cmd)) {
		  
		  if (rphone.equals("")) {
				Toast.makeText(this, "(No Home Phone Number...!)", Toast.LENGTH_LONG).show();
			} else {
		  
			if(prefs.getString("prefhomeprefix", "NULL") .equals("")) {
			    supx = "";
			} else {
			    supx = prefs.getString("prefhomeprefix", "NULL");
			}
			if(prefs.getString("prefhomesufffix", "NULL") .equals("")) {
			    susx = "";
			} else {
			    susx = prefs.getString("prefhomesufffix", "NULL");
			}
			
			String contactPhone = supx + rphone + susx; 
			
			 Intent callIntent = new Intent(Intent.ACTION_CALL);
			 callIntent.setData(Uri.fromParts("tel", contactPhone, "#"));
			 startActivity(callIntent);
	  }

	  } else if("Call Business Phone".equals(cmd)) {

		  if (bphone.equals("")) {
				Toast.makeText(this, "(No Business Phone Number...!)", Toast.LENGTH_LONG).show();
			} else {
		
			// Business calls use the home prefix and suffix preferences.
			if(prefs.getString("prefhomeprefix", "NULL") .equals("")) {
			    supx = "";
			} else {
			    supx = prefs.getString("prefhomeprefix", "NULL");
			}
			if(prefs.getString("prefhomesufffix", "NULL") .equals("")) {
			    susx = "";
			} else {
			    susx = prefs.getString("prefhomesufffix", "NULL");
			}

			String contactPhone = supx + bphone + susx; 
			
			 Intent callIntent = new Intent(Intent.ACTION_CALL);
			 callIntent.setData(Uri.fromParts("tel", contactPhone, "#"));
			 startActivity(callIntent);
	  }

	  } else if("Export to Contacts".equals(cmd)) {
		  
		  // Deletes any contacts whose display name equals the member's name, ignoring case, then
		  // adds the member as a new contact in one batch.
		  Uri returnUri = null;
		  String token = String.format("APP_TOKEN_%d", System.currentTimeMillis());
		  ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		  final ContentResolver cr = getContentResolver();
		  final Cursor cursor1 = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		  
		  // Delete existing contacts with the same display name
		  while (cursor1.moveToNext()) {
			try {
			   // A contact named "abc" matches a member named "ABC". A contact with no display
			   // name throws here, and the catch skips it.
			   if (cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)).equalsIgnoreCase(name)) {
				   
			   String lookupKey = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
			   
			   Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
			     lookupKey);
			   System.out.println("The uri is " + uri.toString());
			   cr.delete(uri, null, null);
			   Log.v(name, "deleted");
			  }
			 } catch (Exception e) {
			    System.out.println(e.getStackTrace());
			   }
		 }
		  cursor1.close();
		  
		  // The list is still empty, so this is 0, and every later row refers back to the raw
		  // contact made by operation 0.
		  int rawContactInsertIndex = operations.size();
			// Null account type and name store the contact in the device's local account rather
			// than a synced one.
			operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
			        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
			        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
			        .build());
		
			// withValueBackReference fills RAW_CONTACT_ID with the id returned by operation 0 when
			// the batch is applied.
			operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
			    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
			    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
		
		
			operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
				            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, cell)
				            .build());

		
		    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
			            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
			            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
			            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, rphone)
			            .build());
		   
		    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
			            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
			            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
			            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, bphone)
			            .build());
		
			operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
			            .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactInsertIndex)
			            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
			            .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
			            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
			            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, "1")
			            .build());
			
			
			operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					            .withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, rawContactInsertIndex)
					            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address1)
					            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, city)
					            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, state)
					            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, zipx)
					            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, country)
					            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					            .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, "1")
					            .build());

			try {

			// apply the batch operations
				ContentProviderResult[] results = getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
				// results[0] belongs to the raw contact insert; its uri being set is taken as
				// success.
				if ((results != null) && (results[0] != null)) {
					returnUri = results[0].uri;
				}

				} catch (RemoteException e) {
					returnUri = null;
				} catch (OperationApplicationException e) {
					returnUri = null;
				}

			// A failed batch returns false without the success toast.
			if (returnUri == null)
				return false;

			// Looks for contacts matching the name, then checks each one's data rows of type
			// "vnd.android.cursor.item/apptoken" against token, stopping at the first match.
			Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, name);
			boolean result = false;
			ContentResolver contentResolver = getContentResolver();
			Cursor contactCursor = getContentResolver().query(uri, null, null, null, null);

			while (contactCursor.moveToNext()) {

				String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
				String name1 = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String lookupKey = contactCursor.getString(contactCursor.getColumnIndex((ContactsContract.Contacts.LOOKUP_KEY)));

				String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
				String[] params = new String[] { contactId, "vnd.android.cursor.item/apptoken" };

				Cursor idCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, params, null);

				while (idCursor.moveToNext()) {
					String tokenval = idCursor.getString(idCursor.getColumnIndex(ContactsContract.Data.DATA1));
					if (token.compareTo(tokenval) == 0) {
						idCursor.close();
						result = true;
						break;
				 }
			 }

				idCursor.close();

				if (result)
					break;
			 }

			contactCursor.close();
			// The toast appears whenever the batch succeeded, whatever the search above found.
			Toast.makeText(this, name +" added to Contact Successfully..", Toast.LENGTH_LONG).show();
		  
		  return true;
		  
	  } else if("Send SMS".equals(cmd)) {
		  
		  if (cell.equals("")) {
				Toast.makeText(this, "(No Cell Phone Number..!)", Toast.LENGTH_LONG).show();
			} else {
		  
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with this type and the address and sms_body extras opens the messaging
			// app with the number and text already filled in.
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.putExtra("address", cell );
			sendIntent.putExtra("sms_body","Sent from Mota Phone Directory");     
			startActivity(sendIntent);  
			  }
		  
	  } else if("Map Address".equals(cmd)) {
		  
		  // Only the first address line is checked for emptiness, but the full combined address is
		  // what the map is given.
		  if (address1.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG).show();
			} else {
				
				Toast.makeText(this, address, Toast.LENGTH_LONG).show();
				// A geo URI with 0,0 and a q query asks the map app to search for the given text.
				String uri = "geo:0,0?q="+address; 
				startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
		  }

	  } else if("Get Direction".equals(cmd)) {
		  
		  if (address1.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG).show();
			} else {
				
    			Toast.makeText(this, address, Toast.LENGTH_LONG).show();
    			String xURL = "http://maps.google.com/maps?saddr=&daddr="+address;
    			Intent sameScreenIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(xURL));
    			// setClassName sends the intent straight to the maps activity named here instead
    			// of letting the user pick an app.
    			sameScreenIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
    			startActivity(sameScreenIntent);  
		  }

	  } else if("Navigate to Address".equals(cmd)) {
		  
		  if (address1.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG).show();
			} else {
				
			Toast.makeText(this, address, Toast.LENGTH_LONG).show();
			// The google.navigation scheme starts turn-by-turn navigation to the query in an app
			// that handles it.
			Uri navigationUri = Uri.parse("google.navigation:q="+address);
			Intent navigationIntent = new Intent(android.content.Intent.ACTION_VIEW, navigationUri);
			startActivity(navigationIntent);     
		  }
		  
	  }

 // Returning true marks every selection handled, including the empty-number cases.
 return true;
}

// Use For Option Menu
@Override
public boolean onCreateOptionsMenu(Menu Menu) {

	  MenuInflater menuInflater = new MenuInflater(this);
	  // Builds the options menu from R.menu.ioption; onOptionsItemSelected branches on its item
	  // ids.
	  menuInflater.inflate(R.menu.ioption, Menu);

	  MenuItem menuItem = Menu.findItem(R.id.usa);
	  menuItem.getActionView();

	  return super.onCreateOptionsMenu(Menu);

	
}

//Set option of menu item click
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	
	// Screens are opened for a result under RESULT_SETTINGS. Only the help and about branches
	// return true; the others end at the super call.
	if (item.getItemId() == R.id.setting) {		
        startActivityForResult(new Intent(this, MyPreferenceActivity.class), RESULT_SETTINGS);
        
	} else if (item.getItemId() == R.id.world) {
        startActivityForResult(new Intent(this, WorldActivity.class), RESULT_SETTINGS);
        
	} else if (item.getItemId() == R.id.usa) {
        startActivityForResult(new Intent(this, MainActivity.class), RESULT_SETTINGS);
        
	} else if (item.getItemId() == R.id.help) {
        startActivityForResult(new Intent(this, HelpActivity.class), RESULT_SETTINGS);
        return true;
    
	} else if (item.getItemId() == R.id.update) {
		
		ConnectivityManager cm =
		        (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
        if (netInfo != null && netInfo.isConnected()) {
            
    		// upd is set before the thread starts so run() also reports an up-to-date database.
    		upd = true;
            Thread thread = new Thread(this, "http://www.updates.example/android/directory");
            thread.start();
     
        } else { // no connectivity
        	Toast.makeText(thisActivity, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
   	
	} else if (item.getItemId() == R.id.signout) {
	 	
		   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		   SharedPreferences.Editor editor = settings.edit();
		   // Removing "logged" from LoginPrefs and the saved password ends the saved login.
		   // finish() closes only this activity.
		   editor.remove("logged");
		   editor.commit();
		   // The saved password lives in the default preferences, not in LoginPrefs, so it is
		   // removed separately.
		   PreferenceManager.getDefaultSharedPreferences(this).edit().remove("prefpassword").commit();
	    	
	    	finish();
	
	} else if (item.getItemId() == R.id.about) {

		PackageManager pm = getPackageManager();
		PackageInfo pInfo = null;
    	try {
			// On failure pInfo stays null; the version text below reads from it.
			pInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
    	LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	final View textEntryView = factory.inflate(R.layout.adialog, (ViewGroup)findViewById(R.id.showText));
    	EditText tx=(EditText)textEntryView.findViewById(R.id.showText);
        
		String aboutxx = "<p>Version = " +pInfo.versionName+ "</p>"+"All Information contained in this application are protected by United States and international copyright and other applicable laws. You may print material from this App for personal or non-profit educational purposes only. All other uses requires the prior written permission of <a href='mailto:author@mail.example'>Sample Author</a> ."+"<p> Copyright ©" + " 2013" + " <a href='mailto:author@mail.example'>Sample Author</a> , " + " <a href='http://www.directory.example/'>CLPSS USA</a>.</p>";
		SpannableString mSpannableString = new SpannableString(aboutxx);
		Linkify.addLinks(mSpannableString,Linkify.ALL);
		tx.setMovementMethod(LinkMovementMethod.getInstance());
    	// Html.fromHtml turns the p and a tags into formatted text with link spans, and
    	// LinkMovementMethod makes those links open when tapped.
    	tx.setText(Html.fromHtml(aboutxx));
      	
    	//Alert Dialog Box.
    	final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setPositiveButton( "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                    }
                });
    	// Set the Alert Dialog Message
        alert.setView(textEntryView);
        alert.setPositiveButton(android.R.string.ok,
                null);
         
        // Creating the alert dialog window
        final AlertDialog alert1 = alert.create();
        alert1.setTitle("About CLPSS Directory");
        alert1.setIcon(R.drawable.about); 
        
        alert1.setCancelable(true);
        
        alert1.show();
        return true;

	} return super.onOptionsItemSelected(item);
	
}

// Use For Progress dialog
public void dismissCurrentProgressDialog() {
    // The field is cleared so later calls do nothing and progress updates skip through the null
    // check in activityHandler.
    if (progressDialog != null) {
        progressDialog.hide();
        progressDialog.dismiss();
        progressDialog = null;
    }
}

// Voice Button event 
public void speakButtonClicked(View v)
{
    // Has the public (View) signature that an XML onClick attribute requires.
    startVoiceRecognitionActivity();
}

//Voice Input
	private void startVoiceRecognitionActivity()
	{
	    // The free-form model suits arbitrary names; the result comes back to onActivityResult
	    // under REQUEST_CODE.
	    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
	    startActivityForResult(intent, REQUEST_CODE);
	}

	//Voice Input
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled or failed recognition (resultCode not RESULT_OK) leaves the filter box
		// unchanged.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
	    {
	        // Put the first recognized phrase into the filter box
	        ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	        // The recognizer lists its guesses best first. Setting the text fires the TextWatcher,
	        // so the list is filtered by the spoken phrase exactly as if it were typed.
	        myFilter.setText(matches.get(0));
	    }
	
		// Results for the menu request code also reach the superclass here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	//Message display (does nothing)
	public void displayMessage(String message){
	}	
}
