/*
 * Shows one directory member's details, which arrive as extras on the launching intent, and offers
 * actions on them: calling the home, cell or business number, sending a text, showing the address
 * on a map, getting directions or navigation, and saving the member to the device contacts.
 * onCreate copies the extras into string fields and fills the text views and an eight-item
 * slide-out drawer, and every later action reads those fields. A drawer tap goes to displayView,
 * which finds the matching item in the options menu kept by onCreateOptionsMenu and passes it to
 * onOptionsItemSelected, so the menu must exist before any drawer item is tapped. onClick handles
 * clicks by view id and repeats most of the same actions; it also opens an edit screen for
 * permitted users.
 */
package com.ralveza.enawala;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

public class usadetail extends Activity implements View.OnClickListener {
	
	/**
	 * The drawer layout and its list are looked up in onCreate only when the intent carries
	 * extras. onPrepareOptionsMenu reads both of them on every menu refresh.
	 */
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	public String[] Cmd = {"Name", "Call Cell", "Call Home"};

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] navMenuTitles;
	private TypedArray navMenuIcons;
	/**
	 * Holds the options menu saved by onCreateOptionsMenu. displayView resolves drawer positions
	 * to items of this menu, so it stays null until the menu has been created.
	 */
	private Menu menu;

	public static final String PREFS_NAME = "LoginPrefs";
	
	/**
	 * These member fields are copied from the intent extras in onCreate. A missing extra leaves
	 * the field null, and string concatenation then renders it as the text null.
	 */
	public String rId, sName, sadd, sadd1, sadd2, scity, sstate, szip, scountry;
	/**
	 * supx and susx hold the dial prefix and suffix last read from preferences; each call action
	 * reloads them just before it builds a number.
	 */
	public String srphone, sbphone, scell, semail, ssname, spvillage, svillage, supx, susx;
	public String Atitle, sUser, schild1, schild2, schild3, schild4;
	
	public static final String TABLE_ACCOUNT = "favorite";
	SharedPreferences sharedPrefs;
	
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	SharedPreferences preferences;
	
	/**
	 * Request code passed to startActivityForResult when the back button opens one of the edit
	 * screens.
	 */
	private static final int RESULT_SETTINGS = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usa_detail);

		// The whole screen setup sits inside this check. Without extras, no view is filled, no
		// drawer is built and the member fields stay null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Atitle = extras.getString("title");		
			sUser = extras.getString("user");		
			rId = extras.getString("rId1");
			sName = extras.getString("name");
			sadd1 = extras.getString("add1");
			sadd2 = extras.getString("add2");
			scity = extras.getString("city");
			scountry = extras.getString("country");
			sstate = extras.getString("state");
			szip = extras.getString("zip");
			srphone = extras.getString("rphone");
			sbphone = extras.getString("bphone");
			scell = extras.getString("cell");
			semail = extras.getString("email");
			ssname = extras.getString("spouse");
			svillage = extras.getString("village");
			spvillage = extras.getString("spvillage");
			schild1 = extras.getString("child1");
			schild2 = extras.getString("child2");
			schild3 = extras.getString("child3");
			schild4 = extras.getString("child4");
			
			// sadd2 is used here and sadd1 is not. With sadd2 "S", scity "C", sstate "T", szip "Z"
			// and scountry "K", sadd becomes "S C, T Z K". The map, directions and navigation
			// actions all append this string to their URIs.
			sadd = sadd2 + " " + scity + ", " + sstate + " " + szip + " " + scountry;
		 
			
			// Calls the overridden setTitle below, which stores the title in mTitle and shows it
			// on the action bar.
			setTitle(Atitle);
			
			Button btnBack = (Button) findViewById(R.id.back);
			btnBack.setOnClickListener(this);
		
			
			// The spouse's village is shown in parentheses after the spouse's name. When both
			// extras are missing this gives "null(null)".
			String Spouse = ssname + "(" + spvillage + ")";
			// All four child values are joined with single spaces, so empty children leave runs of
			// spaces. For example, with only child1 "A" set to a value and the others empty, the
			// text is "Child. : A   ".
			String Children = "Child. : " + schild1 + " " + schild2 + " " + schild3 + " " + schild4;
			
			final TextView nameView = (TextView) findViewById(R.id.name);
			nameView.setText(sName + "(" + svillage + ")");

			final TextView cityView = (TextView) findViewById(R.id.city);
			cityView.setText(sadd);

			final TextView HomeView = (TextView) findViewById(R.id.home);
			HomeView.setText(srphone);

			final TextView CellView = (TextView) findViewById(R.id.cell);
			CellView.setText(scell);
			
			final TextView BphoneView = (TextView) findViewById(R.id.bphone);
			BphoneView.setText(sbphone);
			
			final TextView EmailView = (TextView) findViewById(R.id.email);
			EmailView.setText(semail);

			final TextView SpouseView = (TextView) findViewById(R.id.spouse);
			SpouseView.setText(Spouse);

			final TextView ChildView = (TextView) findViewById(R.id.textView2);
			ChildView.setText(Children);
			
			// mTitle and mDrawerTitle both take the title that was just set from the "title"
			// extra.
			mTitle = mDrawerTitle = getTitle();

			// load slide menu items
			navMenuTitles = getResources().getStringArray(R.array.usa_detail_items);

			// nav drawer icons from resources
			navMenuIcons = getResources()
					.obtainTypedArray(R.array.usa_detail_icons);

			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

			// The order of these items must match the positions handled in displayView: 0 home, 1
			// cell, 2 business, 3 SMS, 4 map, 5 directions, 6 navigate, 7 contact. The first four
			// items also get true and a number taken from the member fields; the rest use the
			// two-argument constructor.
			navDrawerItems = new ArrayList<NavDrawerItem>();

			// adding nav drawer items to array
			// Home
			 navDrawerItems.add(new NavDrawerItem(navMenuTitles[0], navMenuIcons
					.getResourceId(0, -1), true, srphone));
			// Cell Phone
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], navMenuIcons
					 .getResourceId(1, -1), true, scell));
			//Business Phone
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], navMenuIcons
					 .getResourceId(2, -1), true, sbphone));
			 // Send SMS
			 navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], navMenuIcons
					.getResourceId(3, -1),true, scell));
			// Show on Map
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], navMenuIcons
					.getResourceId(4, -1)));
			// Find Directions
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], navMenuIcons
					.getResourceId(5, -1)));
			// Navigate
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[6], navMenuIcons
					.getResourceId(6, -1)));
			// Add to Contact
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[7], navMenuIcons
					.getResourceId(7, -1)));

			mDrawerList.setFocusable(false);
			mDrawerList.setFocusableInTouchMode(false);

			// Recycle the typed array
			navMenuIcons.recycle();

			// setting the nav drawer list item click listener
			mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
			
			// This replaces the SlideMenuClickListener set just above, because a ListView keeps
			// only one item-click listener. Both forward the position to displayView, so clicks
			// behave the same either way.
			mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                // display view for selected nav drawer item
	                displayView(position);
	            }
	        });

			// setting the nav drawer list adapter
			adapter = new NavDrawerListAdapter(getApplicationContext(),
					navDrawerItems);
			mDrawerList.setAdapter(adapter);
			// Turns on the action bar's home/up affordance.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
						
			mDrawerLayout.setDrawerListener(mDrawerToggle);
		}					

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// While the drawer is open, all eight action items are hidden and reappear once it closes.
		// This depends on mDrawerLayout having been set in onCreate.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);

		menu.findItem(R.id.home).setVisible(!drawerOpen);	    
	    menu.findItem(R.id.business).setVisible(!drawerOpen);
	    menu.findItem(R.id.cell).setVisible(!drawerOpen);	    
	    menu.findItem(R.id.sms).setVisible(!drawerOpen);
	    menu.findItem(R.id.map).setVisible(!drawerOpen);
	    menu.findItem(R.id.navigate).setVisible(!drawerOpen);
	    menu.findItem(R.id.direction).setVisible(!drawerOpen);
	    menu.findItem(R.id.contact).setVisible(!drawerOpen);
	    return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Item-click listener that forwards the tapped position to displayView, the same as the
	 * anonymous listener installed after it.
	 */
	private class SlideMenuClickListener implements
		ListView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// display view for selected nav drawer item
				displayView(position);
				
			}
		}
	
	/**
	 * Maps a drawer position to the menu item with the same action and runs it through
	 * onOptionsItemSelected, so the drawer and the menu share one code path. It relies on menu
	 * being non-null. Positions outside 0 to 7 do nothing.
	 */
	private void displayView(int position) {
	    // run the options menu action that matches the drawer item
	    switch (position) {
	    
	    case 0:   	
	    	onOptionsItemSelected(menu.findItem(R.id.home));
	        break;
	    case 1:
	    	onOptionsItemSelected(menu.findItem(R.id.cell));
	    	 break;
	    case 2:	    	
	    	onOptionsItemSelected(menu.findItem(R.id.business));
	         break;
	    case 3:
	    	onOptionsItemSelected(menu.findItem(R.id.sms));
	         break;
	    case 4:
	    	onOptionsItemSelected(menu.findItem(R.id.map));
	         break;
	    case 5:
	    	onOptionsItemSelected(menu.findItem(R.id.direction));
	         break;
	    case 6:
	    	onOptionsItemSelected(menu.findItem(R.id.navigate));
	         break;
	    case 7:
	    	onOptionsItemSelected(menu.findItem(R.id.contact));
	         break;
	    default:        
	        break;
	    }
	}

	  /**
	   * Keeps the title in mTitle and puts it on the action bar. getActionBar must be non-null for
	   * this to work.
	   */
	  @Override
	    public void setTitle(CharSequence title) {
	        mTitle = title;
	        getActionBar().setTitle(mTitle);
	    }

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	      
	    }

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);	        
	       
	    }

	
	/**
	 * Shows a short toast and then runs the default back behaviour, which closes this screen.
	 */
	public void buttonClicked(View v) {
		Toast.makeText(getApplicationContext(), "Back Button",
				Toast.LENGTH_SHORT).show();
		super.onBackPressed();
	}

	/**
	 * Listener that shows the same toast and finishes the activity directly.
	 */
	View.OnClickListener buttonAddOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "Back Button",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id. The back button either opens an edit screen or closes this
		// one, and the numbered buttons repeat the contact, map, call and SMS actions found in
		// onOptionsItemSelected.
		SharedPreferences my_settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		int id = v.getId();
		switch (id) {
		case R.id.back:
			// Get preferences to check if edit data is legal or not
			getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// When prefuser was never stored, the default "username" is returned, which matches
			// neither allowed value, so the screen simply finishes.
			String user = my_settings.getString("prefuser", "username");

			if (user.equals("diruser") || user.equals("admin")) {
				// And if it is an allowed user then open Edit Activity
				Intent myIntent = new Intent( this, editinfousa.class);
				if (Atitle.equals("USA Member Detail")) {
					myIntent = new Intent( this, editinfousa.class);
					
				}
				if (Atitle.equals("India Member Detail")) {
					myIntent = new Intent( this, editinfoindia.class);
				
				}
				if (Atitle.equals("World Member Detail")) {
					myIntent = new Intent( this, editinfoworld.class);
				
				}
				// Forward datas to edit form, if its allowed
				myIntent.putExtra("user", sUser);
				myIntent.putExtra("eTitle", Atitle);
				myIntent.putExtra("rId1", rId);
				startActivityForResult(myIntent, RESULT_SETTINGS);
				
				
			} else {
				// or else exit from screen
				finish();
			}
			break;
		case R.id.button1:
			// This first pass deletes every existing contact whose display name equals sName,
			// ignoring case, so that saving does not leave duplicates behind.
			ContentResolver cr = getContentResolver();
			// remove existing contacts with the same name from the address book
			Cursor query = cr.query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, null);
			while (query.moveToNext()) {
				try {
					// Each row gets its own try, so a row that throws (for example, one with a
					// null display name) is only printed and the scan moves on to the next row.
					if (query.getString(
							query.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
							.equalsIgnoreCase(sName)) {
						String temp = query.getString(query.getColumnIndex(
								ContactsContract.Contacts.LOOKUP_KEY));
						Uri lookupUri = Uri.withAppendedPath(
								ContactsContract.Contacts.CONTENT_LOOKUP_URI, temp);
						System.out.println("The uri is " + lookupUri.toString());
						cr.delete(lookupUri, null, null);
						Log.v(sName, "deleted");
					}
				} catch (Exception e) {
					System.out.println(e.getStackTrace());
				}
			}
			query.close();

			// The token is "RADU_TOKEN_" followed by the current epoch milliseconds. For example,
			// at 1000 ms it is "RADU_TOKEN_1000". It is compared against stored rows further down.
			String token = String.format("RADU_TOKEN_%d",
					System.currentTimeMillis());
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			// ops is empty here, so the index is 0. Every data row below uses a back reference to
			// this index, which gives it the id produced by the raw-contact insert at position 0
			// of the same batch.
			int rawContactInsertIndex = ops.size();
			// The raw contact is created with a null account type and name, so it belongs to no
			// sync account.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE,
							StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, sName).build());
			// Three phone rows follow (cell as mobile, home as home, business as work). Each is
			// written even when its number is empty.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, scell)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, srphone)
					.withValue(Phone.TYPE, Phone.TYPE_HOME).build());
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, sbphone)
					.withValue(Phone.TYPE, Phone.TYPE_WORK).build());
			// The MIMETYPE value is set twice to the same value, so the second call leaves the row
			// unchanged.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.DATA, semail)
					.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.TYPE, "1").build());
			// One postal row carries street (sadd2), city, region, postcode and country. The
			// repeated MIMETYPE calls all write the same value.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(
							Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.STREET, sadd2)
					.withValue(
							Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.CITY, scity)
					.withValue(
							Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.REGION, sstate)
					.withValue(
							Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.POSTCODE, szip)
					.withValue(
							Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.COUNTRY, scountry)
					.withValue(ContactsContract.CommonDataKinds.Email.TYPE, "1")
					.build());

			ContentProviderResult[] res = null;
			try {
				// A RemoteException or OperationApplicationException is swallowed, which leaves
				// res null.
				res = getContentResolver().applyBatch(
						ContactsContract.AUTHORITY, ops);
			} catch (RemoteException e) {
			} catch (OperationApplicationException e) {
			}
			// res[0] is the result of the raw-contact insert because that operation was added
			// first. Its URI is used only as a success marker.
			Uri rawContactUri = res != null && res[0] != null ? res[0].uri
					: null;

			// When the batch failed, this leaves onClick before the token check and before the
			// success toast.
			if (rawContactUri == null)
				break;

			// check token

			Uri filterUri = Uri.withAppendedPath(
					ContactsContract.Contacts.CONTENT_FILTER_URI, sName);

			Cursor contacts = this.getContentResolver().query(filterUri, null, null,
					null, null);
			while (contacts.moveToNext()) {
				final String contact_id = contacts
						.getString(contacts
								.getColumnIndex(ContactsContract.Contacts._ID));
				final String name = contacts
						.getString(contacts
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				final String uriLookup = contacts
						.getString(contacts
								.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				// The selection is bound to the custom MIME type and to each matched contact's id,
				// so only that contact's rows of this type are read.
				String whereToken = ContactsContract.Data.MIMETYPE
						+ " = ? AND " + ContactsContract.Data.CONTACT_ID
						+ " = ?";
				String[] whereTokenParams = new String[] {
						"vnd.android.cursor.item/radutoken", contact_id };
				final Cursor queryToken = cr.query(
						ContactsContract.Data.CONTENT_URI, null, whereToken,
						whereTokenParams, null);
				boolean isUpdate = false;
				while (queryToken.moveToNext()) {
					final String radutoken = queryToken
							.getString(queryToken
									.getColumnIndex(ContactsContract.Data.DATA1));
					// DATA1 is compared to this run's token. The first equal value sets isUpdate,
					// and the outer loop then stops.
					final int compare = token.compareTo(radutoken);
					if (compare == 0) {
						isUpdate = true;
						break;
					}
				}
				queryToken.close();
				if (isUpdate)
					break;

			}
			contacts.close();
			// The toast appears once the loop ends, whether or not a token matched.
			Toast.makeText(this, sName + " added to Contact Successfully..",
					Toast.LENGTH_LONG).show();

			break;
		case R.id.button2:
			// Only the street part is checked. With an empty street, the map, directions and
			// navigation actions all stop with a toast, even if city or state are set.
			if (sadd2.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
						.show();
				break;
			}
			// A geo URI with 0,0 and a q query asks a map app to search for the address text.
			String uri = "geo:0,0?q=" + sadd;
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(uri)));
			break;
		case R.id.button3:
			if (sadd2.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
						.show();
				break;
			}
			// saddr is left empty and daddr is the member's address, so the directions start from
			// a point the map app chooses.
			String uri1 = "http://maps.google.com/maps?saddr=&daddr=" + sadd;

			Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(uri1));
			// The explicit class name restricts the intent to the maps app named here instead of
			// offering a chooser.
			intent1.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			startActivity(intent1);

			break;
		case R.id.button4:
			if (sadd2.equals("")) {
				Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
						.show();
				break;
			}
			// The navigation scheme is handed the address text as the destination.
			Uri uri3 = Uri.parse("google.navigation:q=" + sadd);
			Intent intent3 = new Intent(android.content.Intent.ACTION_VIEW,
					uri3);
			startActivity(intent3);
			break;
		case R.id.button6:
			if (srphone.equals("")) {
				Toast.makeText(this, "(No Home Phone Number...!)",
						Toast.LENGTH_LONG).show();
				break;
			}

			// A stored empty string gives no prefix. Any other value is used as it is, and when
			// the key is absent that value is the literal "NULL". For example, prefix "1", number
			// "234" and suffix "" dial "1234".
			if (my_settings.getString("prefusaprefix", "NULL").equals(""))
				supx = "";
			else
				supx = my_settings.getString("prefusaprefix", "NULL");
			if (my_settings.getString("prefusasuffix", "NULL").equals(""))
				susx = "";
			else
				susx = my_settings.getString("prefusasuffix", "NULL");

			String homeNumber = supx + srphone + susx;

			Intent myIntent = new Intent(Intent.ACTION_CALL);
			// Uri.fromParts encodes the number as the scheme-specific part and adds "#" as the
			// fragment. ACTION_CALL places the call directly instead of opening the dialer.
			myIntent.setData(Uri.fromParts("tel", homeNumber, "#"));
			startActivity(myIntent);
			break;
		case R.id.button7:
			if (sbphone.equals("")) {
				Toast.makeText(this, "(No Business Phone Number...!)",
						Toast.LENGTH_LONG).show();
				break;
			}

			if (my_settings.getString("prefusaprefix", "NULL").equals(""))
				supx = "";
			else
				supx = my_settings.getString("prefusaprefix", "NULL");
			if (my_settings.getString("prefusasuffix", "NULL").equals(""))
				susx = "";
			else
				susx = my_settings.getString("prefusasuffix", "NULL");

			String businessNumber = supx + sbphone + susx;

			Intent myIntent3 = new Intent(Intent.ACTION_CALL);
			myIntent3.setData(Uri.fromParts("tel", businessNumber, "#"));
			startActivity(myIntent3);
			break;

		case R.id.button8:

			// The SMS action needs a cell number. Home and business numbers are not used for
			// texts.
			if (scell.equals("")) {
				Toast.makeText(this, "(No Cell Phone Number..!)",
						Toast.LENGTH_LONG).show();
				break;
			}
			// The mms-sms type opens a messaging screen, with the number in the address extra and
			// a fixed text in sms_body.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.putExtra("address", scell);
			sendIntent.putExtra("sms_body", "Sent from GSM Phone Directory");
			startActivity(sendIntent);
			break;
		case R.id.button9:
			if (scell.equals("")) {
				Toast.makeText(this, "(No Cell Phone Number..!)",
						Toast.LENGTH_LONG).show();
				break;
			}
			@SuppressWarnings("unused")
			Intent myIntent2 = new Intent(Intent.ACTION_DIAL);
			if (my_settings.getString("prefusaprefix", "NULL").equals(""))
				supx = "";
			else
				supx = my_settings.getString("prefusaprefix", "NULL");
			if (my_settings.getString("prefusasuffix", "NULL").equals(""))
				susx = "";
			else
				susx = my_settings.getString("prefusasuffix", "NULL");

			// The same prefix/suffix rule as for the home call is applied, here to the cell
			// number.
			String cellNumber = supx + scell + susx;

			Intent myIntent1 = new Intent(Intent.ACTION_CALL);
			myIntent1.setData(Uri.fromParts("tel", cellNumber, "#"));
			startActivity(myIntent1);
			break;
		}
	}
	
	/**
	 * Inflates the detailoption menu and keeps a reference to it in menu so that displayView can
	 * look items up by id.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu.
		MenuInflater blowup = new MenuInflater(this);

		blowup.inflate(R.menu.detailoption, menu);
		
		// keep the menu so drawer items can trigger its actions
		this.menu = menu;
		return (super.onCreateOptionsMenu(menu));
	}
	/**
	 * This handles both action bar items and drawer taps routed through displayView. Each case
	 * reads the member fields and starts one intent, or shows a toast when the needed value is
	 * empty.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// mDrawerToggle gets first claim on the item whenever it is set.
		if( mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)){
			return true;
		}
		
		// The prefix and suffix are read from the default shared preferences on every selection,
		// so changes take effect on the next call.
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		switch (item.getItemId())
		{
			case R.id.home:
				if (srphone.equals(""))
				{
					Toast.makeText(this, "(No Home Phone Number...!)",
							Toast.LENGTH_LONG).show();
					break;
				}

				if (sharedPrefs.getString("prefusaprefix", "NULL").equals(""))
					supx = "";
				else
					supx = sharedPrefs.getString("prefusaprefix", "NULL");
				if (sharedPrefs.getString("prefusasuffix", "NULL").equals(""))
					susx = "";
				else
					susx = sharedPrefs.getString("prefusasuffix", "NULL");

				// For example, prefix "9", home number "55" and suffix "" give a dial string of
				// "955".
				String homeNumber = supx + srphone + susx;

				Intent myIntent31 = new Intent(Intent.ACTION_CALL);
				myIntent31.setData(Uri.fromParts("tel", homeNumber, "#"));
				startActivity(myIntent31);
				break;
			case R.id.business:
				if (sbphone.equals(""))
				{
					Toast.makeText(this, "(No Business Phone Number...!)",
							Toast.LENGTH_LONG).show();
					break;
				}

				if (sharedPrefs.getString("prefusaprefix", "NULL").equals(""))
					supx = "";
				else
					supx = sharedPrefs.getString("prefusaprefix", "NULL");
				if (sharedPrefs.getString("prefusasuffix", "NULL").equals(""))
					susx = "";
				else
					susx = sharedPrefs.getString("prefusasuffix", "NULL");

				String businessNumber = supx + sbphone + susx;

				Intent myIntent3 = new Intent(Intent.ACTION_CALL);
				myIntent3.setData(Uri.fromParts("tel", businessNumber, "#"));
				startActivity(myIntent3);
				break;

			case R.id.cell:

				if (scell.equals(""))
				{
					Toast.makeText(this, "(No Cell Phone Number..!)",
							Toast.LENGTH_LONG).show();
					break;
				}
				@SuppressWarnings("unused")
				Intent myIntent5 = new Intent(Intent.ACTION_DIAL);
				if (sharedPrefs.getString("prefusaprefix", "NULL").equals(""))
					supx = "";
				else
					supx = sharedPrefs.getString("prefusaprefix", "NULL");
				if (sharedPrefs.getString("prefusasuffix", "NULL").equals(""))
					susx = "";
				else
					susx = sharedPrefs.getString("prefusasuffix", "NULL");

				String cellNumber = supx + scell + susx;
				// Logs the final cell number that will be dialled.
				Log.e("Cell:", cellNumber);

				Intent myIntent6 = new Intent(Intent.ACTION_CALL);
				myIntent6.setData(Uri.fromParts("tel", cellNumber, "#"));
				startActivity(myIntent6);
				break;

			case R.id.sms:

				if (scell.equals(""))
				{
					Toast.makeText(this, "(No Cell Phone Number..!)",
							Toast.LENGTH_LONG).show();
					break;
				}
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("vnd.android-dir/mms-sms");
				sendIntent.putExtra("address", scell);
				sendIntent.putExtra("sms_body", "Sent from GSM Phone Directory");
				startActivity(sendIntent);

				break;
			case R.id.map:
				if (sadd2.equals(""))
				{
					Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
							.show();
					break;
				}
				String uri = "geo:0,0?q=" + sadd;
				startActivity(new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri)));
				break;
			case R.id.direction:
				if (sadd2.equals(""))
				{
					Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
							.show();
					break;
				}
				String directionsUrl = "http://maps.google.com/maps?saddr=&daddr=" + sadd;

				Intent directionsIntent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(directionsUrl));
				directionsIntent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				startActivity(directionsIntent);
				break;
			case R.id.navigate:
				if (sadd2.equals(""))
				{
					Toast.makeText(this, "(No Address...!)", Toast.LENGTH_LONG)
							.show();
					break;
				}
				Uri uri5 = Uri.parse("google.navigation:q=" + sadd);
				Intent intent5 = new Intent(android.content.Intent.ACTION_VIEW,
						uri5);
				startActivity(intent5);
				break;
			case R.id.contact:
				
				// keep first and last name only, drop common honorifics
				String[] fullname = sName.split(" ");
				String new_name = "";
				if (fullname.length == 1)
					new_name =  fullname[0];
				else
					new_name = fullname[0] + " " + fullname[fullname.length-1];

			    // The name is upper-cased first so that the patterns, which are written in
			    // capitals, match whatever case the name had.
			    new_name = new_name.toUpperCase();
			    // \b limits each removal to whole words. For example, "AA BEN" becomes "AA " with
			    // a trailing space, while "BENA" is left untouched.
			    new_name = new_name.replaceAll("\\bBHAI\\b", "");
			    new_name = new_name.replaceAll("\\bBEN\\b", "");
			    new_name = new_name.replaceAll("\\bLAL\\b", "");
			    new_name = new_name.replaceAll("\\bKUMAR\\b", "");
			    new_name = new_name.toLowerCase();

			    // capitalize the first letter of each word
			    StringBuilder sb = new StringBuilder();
			    // found marks the start of a word. It is true at the start of the string and after
			    // every space character, so the next character is title-cased. For example, "aa
			    // cc" becomes "Aa Cc".
			    boolean found = true;
			    for(char enstr_ch : new_name.toCharArray()){
			        if(Character.isSpaceChar(enstr_ch)){
			            found = true;
			            sb.append(enstr_ch);
			        }else{
			            if(found){
			                found = false;
			                sb.append(Character.toTitleCase(enstr_ch));
			            }else{
			                sb.append(enstr_ch);
			            }
			        }
			    }
			    new_name = sb.toString();
			    Log.e("Name",new_name);
				
				// The token has the same "RADU_TOKEN_" plus milliseconds form as in onClick.
				String token = String.format("RADU_TOKEN_%d",
						System.currentTimeMillis());
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				ContentResolver cr = getContentResolver();
				Cursor query = this.getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, null, null,
						null, null);
				// Existing contacts are deleted when their display name equals new_name, ignoring
				// case, so the match is against the normalized name and not against sName.
				while (query.moveToNext()) {
					try {
						if (query.getString(
								query.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
								.equalsIgnoreCase(new_name)) {

							String temp = query.getString(query.getColumnIndex(
									ContactsContract.Contacts.LOOKUP_KEY));

							// remove the contact from the phone's address
							// book.
							Uri lookupUri = Uri
									.withAppendedPath(
											ContactsContract.Contacts.CONTENT_LOOKUP_URI,
											temp);

							System.out.println("The uri is "
									+ lookupUri.toString());
							cr.delete(lookupUri, null, null);
							Log.v(new_name, "deleted");
						}
					} catch (Exception e) {
						System.out.println(e.getStackTrace());
					}
				}
				query.close();

				// ops is still empty at this point, so the raw-contact insert lands at index 0 and
				// is the target of every back reference below.
				int rawContactInsertIndex = ops.size();
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null)
						.withValue(RawContacts.ACCOUNT_NAME, null).build());
				// The stored display name is the normalized new_name.
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE,
								StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, new_name)
						.build());
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, scell)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, srphone)
						.withValue(Phone.TYPE, Phone.TYPE_HOME).build());
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, sbphone)
						.withValue(Phone.TYPE, Phone.TYPE_WORK).build());
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						.withValue(Email.DATA, semail)
						.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
						.withValue(Email.TYPE, "1").build());
				// A photo row is inserted with only its MIME type and no image data.
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(
								Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
						.build());
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(
								Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.STREET, sadd2)
						.withValue(
								Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.CITY,
								scity)
						.withValue(
								Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.REGION, sstate)
						.withValue(
								Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.POSTCODE, szip)
						.withValue(
								Data.MIMETYPE,
								ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
						.withValue(StructuredPostal.COUNTRY, scountry)
						.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
								"1").build());

				ContentProviderResult[] res = null;

				try {
					res = getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, ops);
				} catch (RemoteException e) {
				} catch (OperationApplicationException e) {
				}

				// Unlike the button path, a null result does not stop this case, so the token
				// check and the toast run even when the batch threw.
				Uri rawContactUri = res != null && res[0] != null ? res[0].uri
						: null;

				// check token

				Uri uri1 = Uri.withAppendedPath(
						ContactsContract.Contacts.CONTENT_FILTER_URI, sName);
				ContentResolver cr1 = getContentResolver();
				Cursor contacts = getContentResolver().query(uri1, null, null,
						null, null);
				while (contacts.moveToNext()) {
					final String contact_id = contacts
							.getString(contacts
									.getColumnIndex(ContactsContract.Contacts._ID));
					final String name = contacts
							.getString(contacts
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					final String uriLookup = contacts
							.getString(contacts
									.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
					String whereToken = ContactsContract.Data.MIMETYPE
							+ " = ? AND " + ContactsContract.Data.CONTACT_ID
							+ " = ?";
					String[] whereTokenParams = new String[] {
							"vnd.android.cursor.item/radutoken", contact_id };
					final Cursor queryToken = cr1.query(
							ContactsContract.Data.CONTENT_URI, null, whereToken,
							whereTokenParams, null);
					boolean isUpdate = false;
					while (queryToken.moveToNext()) {
						final String radutoken = queryToken
								.getString(queryToken
										.getColumnIndex(ContactsContract.Data.DATA1));
						// The first row whose DATA1 equals this run's token sets isUpdate, which
						// ends the scan of contacts.
						final int compare = token.compareTo(radutoken);
						if (compare == 0) {
							isUpdate = true;
							break;
						}
					}
					queryToken.close();
					if (isUpdate)
						break;
				}

				contacts.close();
				// The success toast shows new_name and appears whenever this point is reached.
				Toast.makeText(this,
						new_name + " added to Contact Successfully..",
						Toast.LENGTH_LONG).show();

				break;
		}
		
		// Every case breaks out to here, so the method returns whatever the superclass returns
		// instead of returning true itself.
		return (super.onOptionsItemSelected(item));
	}

}
