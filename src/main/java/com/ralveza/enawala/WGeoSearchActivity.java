/*
 * Searches a local member database for entries within a number of miles of a place, and shows each
 * entry with its straight-line distance. A search reads the miles and place fields, geocodes the
 * place or keeps the device's latest position in lat and lng, and asks the database for a cursor.
 * GetSearchResults turns the cursor rows into SearchResults for MyCustomBaseAdapter, using
 * Distance for each row. A tap opens a detail screen, and a long press offers to dial, text, map,
 * route or copy the entry into the device's contacts; every handler first refills the shared
 * s-prefixed member fields from the chosen row. An update check runs run() on its own thread,
 * compares the server's Last-Modified time with the local database file, and posts to
 * activityHandler, which shows the dialogs on the main thread.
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
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.CursorToStringConverter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WGeoSearchActivity extends Activity implements LocationListener,
        Runnable {
    /**
     * View ids for the row layout, paired by position with the first seven entries of columns:
     * name goes to R.id.name and so on, up to staten, which goes to R.id.state.
     */
    int[] to;
    /**
     * Adapter for the plain member list at first. initializeDescription later replaces it with the
     * city suggestion adapter, so what DisplayView shows depends on when it runs.
     */
    private SimpleCursorAdapter dataAdapter;
    /**
     * Search origin in degrees. onLocationChanged writes it, and so does geoLocate when it
     * geocodes a place, so the next search uses whichever wrote last.
     */
    public double lat;
    public double lng;
    /**
     * Coordinates of the row GetSearchResults is reading; Distance measures from lat and lng to
     * this point.
     */
    public double slat;
    public double slng;
    private LocationManager locationManager;
    private String provider;
    protected UCountriesDbAdapter dbHelper;
    Cursor myData;
    Cursor Search;
    private long date;
    /**
     * Cursor from the latest geoSearch call; GetSearchResults walks it from the first row.
     */
    Cursor cursor;
    /**
     * Miles from the search origin to slat and slng, set by Distance for each row.
     */
    public double dDistance;
    public double iDistance;
    public String sDistance;
    public String searchMiles;
    private long mdate1;
    public static final String PREFS_NAME = "LoginPrefs";
    EditText myFilter;
    public ListView listView;
    private Thread downloaderThread;
    private Thread WebCopyDBase;
    private ProgressDialog progressDialog;
    /**
     * Lets the handler and the anonymous listeners reach the activity as a Context.
     */
    private WGeoSearchActivity thisActivity;

    /**
     * Request code for the screens opened from the options menu. onActivityResult only acts on
     * REQUEST_CODE, so these results go straight to the superclass.
     */
    private static final int RESULT_SETTINGS = 1;
    /**
     * Message kinds handled by activityHandler; each what value must stay distinct for the switch
     * to tell them apart.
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
     * Plain labels that onContextItemSelected compares against. A menu item's id is an index into
     * this array, so its nine entries must stay in the order onCreateContextMenu adds its labels.
     */
    String[] Cmd = {"Detail...!","Call Cell Phone","Call Home Phone","Call Business Phone", "Export to Contacts","Send SMS","Map Address","Get Direction","Navigate to Address" };
    /**
     * Static, so every instance shares it. run() sets it to whether the server copy was newer than
     * the local database file.
     */
    private static boolean mModified;
    /**
     * Static, and set only by the update menu item; when true, run() also reports an up-to-date
     * database instead of staying silent.
     */
    private static boolean upd;
    /**
     * Column names given to the list adapter, in the order it pairs them with the view ids in to.
     */
    String[] columns;

    /**
     * Place text and miles text, taken from the launching intent or from the two input fields.
     */
    public String fLocation;
    public String smiles;
    /**
     * Prefix and suffix placed around a phone number before dialing; they are read from
     * preferences on every call.
     */
    String susx;
    String supx;
    /**
     * Details of the member last read from a row. The tap, long-press and menu handlers each
     * refill these before use, and GetSearchResults overwrites them row by row, so no value
     * outlives the next of those calls.
     */
    public String sName;
    public String sadd1;
    public String sadd2;
    public String scity;
    public String scountry;
    public String sstate;
    public String szip;
    public String srphone;
    public String sbphone;
    public String scell;
    public String semail;
    public String svillage;
    public String ssname;
    public String ssvillage;
    public String schild1;
    public String schild2;
    public String schild3;
    public String schild4;

     /**
      * Place input that also offers city suggestions drawn from the database.
      */
     AutoCompleteTextView from;
    /**
     * Sets up location, database and list. Depending on the launching intent it then either runs a
     * search or shows the plain member list, and after that it wires the suggestions, voice
     * button, tap handler and miles field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lifts the thread policy's limits, so the geocoder's network lookup and the database
        // queries below may run on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setTitle("World Geo Search");
        setContentView(R.layout.geosearch);
        thisActivity = this;
        // No download is running yet; the cancel case in activityHandler checks downloaderThread
        // for null.
        downloaderThread = null;
        progressDialog = null;
         mModified = true;
        upd = false;

        locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Picks a provider without requiring it to be enabled. Its last known position seeds lat
        // and lng, so a "Current Location" search has a point before any update arrives.
        provider = locationManager.getBestProvider(criteria, false);
        Location location = locationManager.getLastKnownLocation(provider);

         // With no stored position, lat and lng stay 0 until onLocationChanged runs, and the user
         // is sent to the location settings screen.
         if (location != null) {
            System.out.println("Provider " + provider + " has been selected.");
            onLocationChanged(location);
        } else {
            Toast.makeText(this,"Location not available ", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

         // The database must be open before members() and every later query.
         dbHelper = new UCountriesDbAdapter(this);
        dbHelper.open();



        //Generate ListView from SQLite Database
        Cursor cursor = members();
        columns =new String[] {"name", "c_phone", "h_phone", "email", "villagen", "city", "staten", "business",
                "address", "zip", "countryn","b_phone", "sname", "s_villagen", "child1", "child2", "child3", "child4", "userid", "password" };

           to = new int[]{R.id.name, R.id.cell, R.id.home, R.id.email, R.id.icity, R.id.city,R.id.state};

        // The row layout shows each cursor row through the column and view pairs above. This
        // adapter is what the list shows when DisplayView runs before initializeDescription
        // replaces dataAdapter.
        dataAdapter = new SimpleCursorAdapter(this, R.layout.clpss_info, cursor, columns,to);

        listView = (ListView) findViewById(R.id.listView1);
        Button search= (Button) findViewById(R.id.button1);

         // Extras under the location and miles keys fill both fields. An empty miles text shows
         // the plain member list; any other text runs a search through the search button.
         Bundle extras = getIntent().getExtras();
           if(extras !=null)  {
            fLocation= extras.getString("location");
            smiles= extras.getString("miles");
            myFilter = (EditText)findViewById(R.id.myFilter  );
            myFilter.setText(smiles);

          from  = (AutoCompleteTextView)findViewById(R.id.description  );

            from.setText(fLocation);
            // Callers that pass extras must include a miles string, because a missing one leaves
            // smiles null here.
            if (smiles.length()==0)
            {
                DisplayView();
            }

            else
            {
                // performClick runs the click handler the layout gives this button, as if the user
                // had pressed it.
                search.performClick();
            }} else  {
               // Without extras, the screen starts with a 10-mile search around the device's
               // position.
               listView.requestFocus();
               fLocation="Current Location" ;
               smiles="10";
               myFilter = (EditText)findViewById(R.id.myFilter  );
               myFilter.setText(smiles);

               from  = (AutoCompleteTextView)findViewById(R.id.description  );
               from.setText(fLocation);
               search.performClick();
        }


         // From here on, dataAdapter is the city suggestion adapter.
         initializeDescription();

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
         Button speakButton = (Button) findViewById(R.id.speakButton);
        // Voice input needs an activity that handles the speech intent; with none installed, the
        // button is disabled and relabeled.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            speakButton.setEnabled(false);
            speakButton.setText("Recognizer not present");
        }

        // A tap opens the detail screen. The miles field decides how the item is read: non-empty
        // text means the list holds SearchResults from a search, and empty text means it holds
        // rows of the plain member cursor. Editing that field between a search and a tap therefore
        // changes the branch taken.
        listView.setOnItemClickListener(new OnItemClickListener() {

             @Override
            public void onItemClick(AdapterView<?> av, View view, int position,
                                    long id) {

                   myFilter = (EditText)findViewById(R.id.myFilter);
                   smiles=myFilter.getText().toString();
                   String rId;

                   if (smiles.length()>0) {
                    SearchResults  fullObject = (SearchResults)av.getItemAtPosition(position);
                     rId=String.valueOf(fullObject.getid());
                     sName=fullObject.getName();
                     sadd1=fullObject.getAdd1();
                     sadd2=fullObject.getAdd2();
                    scity=fullObject.getCity();
                    scountry=fullObject.getCountry();
                    sstate=fullObject.getState();
                    szip=fullObject.getZip();
                    srphone=fullObject.getPhone();
                    sbphone=fullObject.getbPhone();
                    scell=fullObject.getCell();
                    semail=fullObject.getEmail();
                    ssname=fullObject.getSname();
                    svillage=fullObject.getVillage();
                    ssvillage=fullObject.getSvillage();
                    schild1=fullObject.getChild1();
                    schild2=fullObject.getChild2();
                    schild3=fullObject.getChild3();
                    schild4=fullObject.getChild4();

                }
                else {
                    // Cursor columns are read by position: 0 is the id, 1 the name, then address
                    // lines, city, country, state, zip, phones, email and family fields up to 18.
                    // GetSearchResults uses the same order.
                    Cursor cursor = (Cursor) av.getItemAtPosition(position);

                    cursor.getString(1);
                    rId = cursor.getString(0);
                    sName = cursor.getString(1);
                    sadd1 = cursor.getString(2);
                    sadd2 = cursor.getString(3);
                    scity = cursor.getString(4);
                    scountry = cursor.getString(5);
                    sstate = cursor.getString(6);
                    szip = cursor.getString(7);
                    srphone = cursor.getString(8);
                    sbphone = cursor.getString(9);
                    scell = cursor.getString(10);
                    semail = cursor.getString(11);
                    ssname = cursor.getString(12);
                    svillage = cursor.getString(13);
                    ssvillage = cursor.getString(14);
                    schild1 = cursor.getString(15);
                    schild2 = cursor.getString(16);
                    schild3 = cursor.getString(17);
                    schild4 = cursor.getString(18);
                    String add2 = sadd2;
                    String city = scity;
                    String state = sstate;
                    String zip = szip;
                    String country = scountry;
                }


                     // The detail screen receives every field under fixed extra keys, and its
                     // title comes from detailTitle(), so overriding that method changes the
                     // title.
                     Intent intent = new Intent(getApplicationContext(), usadetail.class);
                     intent.putExtra("title", detailTitle());
                     intent.putExtra("rId1", rId);
                     intent.putExtra("name",sName );
                    intent.putExtra("add1",sadd1 );
                    intent.putExtra("add2", sadd2 );
                    intent.putExtra("city",scity );
                    intent.putExtra("country",scountry );
                    intent.putExtra("state",sstate );
                    intent.putExtra("zip",szip );
                    intent.putExtra("rphone", srphone );
                    intent.putExtra("bphone", sbphone);
                    intent.putExtra("cell",scell );
                    intent.putExtra("email",semail );
                    intent.putExtra("spouse",ssname );
                    intent.putExtra("village",svillage );
                    intent.putExtra("spvillage", ssvillage);
                    intent.putExtra("child1",schild1 );
                    intent.putExtra("child2", schild2);
                    intent.putExtra("child3",schild3 );
                    intent.putExtra("child4",schild4 );
                    startActivity(intent);


            }
        });

        // Numeric entry for the miles value, with a phone-style keypad and a hint shown while the
        // field is empty.
        EditText miles = (EditText)findViewById(R.id.myFilter  );
         miles.setInputType(InputType.TYPE_CLASS_NUMBER );
        miles.setRawInputType(Configuration.KEYBOARD_12KEY);
          miles.setHint("Enter Miles...!");
        // Long-pressing a row opens the menu built by onCreateContextMenu.
        registerForContextMenu(listView);


    }


    /**
     * Search entry point that takes the clicked view. It reads miles and place, sets lat and lng,
     * queries the database, and replaces the list's adapter with fresh results.
     */
    public void geoLocate(View v) throws IOException, JSONException {

         myFilter = (EditText)findViewById(R.id.myFilter);
        searchMiles=myFilter.getText().toString();

        from = (AutoCompleteTextView)findViewById(R.id.description  );
          fLocation=from.getText().toString();
            // Any place other than empty text or "Current Location" (in any letter case) is
            // geocoded; otherwise the search keeps the device's lat and lng. For example, "current
            // location" skips the geocoder, while a city name replaces lat and lng with its first
            // match.
            if ((!fLocation.toUpperCase().equals("CURRENT LOCATION")) && (!fLocation.equals("")) &&  (!fLocation.equals(null)))
        {
            Geocoder gc = new Geocoder(this);
            List<Address> list = null;
            try {
                // Asks for at most one match. A lookup failure is only logged and leaves list
                // null, which the check below reports.
                list = gc.getFromLocationName(fLocation, 1);
            } catch (IOException e) {
                e.printStackTrace();
             }
            // a place that the geocoder can't find leaves the search as it was
            if (list == null || list.isEmpty()) {
                Toast.makeText(this, "Location not available ", Toast.LENGTH_LONG).show();
                return;
            }
            // The first match becomes the search origin until onLocationChanged or another geocode
            // overwrites lat and lng.
            Address add = list.get(0);
            String locality = add.getLocality();
             lat = add.getLatitude();
             lng = add.getLongitude();
        }
        // Hiding the keyboard uses the window token of the clicked view.
        hideSoftKeyboard(v);
                // The miles text goes through unparsed, so an empty field reaches the database
                // call as an empty string.
                cursor = geoSearch(searchMiles, lat, lng);

        ArrayList<SearchResults> results = GetSearchResults();
         ListView lv = (ListView) findViewById(R.id.listView1);
        // Clearing the adapter first detaches the old one before the new results are attached.
        lv.setAdapter(null);
          lv.setAdapter( new MyCustomBaseAdapter(this, results));
         }

    /**
     * Wires the place field to city suggestions. Each change filters the adapter, the filter runs
     * autoCity with the text, and a chosen row is turned back into its city string.
     */
    private void initializeDescription() {

        // the autocompletetextview
        AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.description);

        // specify the list we want to display
        // specify the fields we want to display in the list
        String[] from = new String[]{"city"};
        // and they should be displayed into 1 specific views
        int[] to = new int[]{android.R.id.text1};

        // Starts with no cursor; filtering supplies one on the first change.
        dataAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_dropdown_item_1line, null, from, to);

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change starts a filter pass with the whole current text, not just the typed
                // character.
                dataAdapter.getFilter().filter(s.toString());
             }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // We have to set up a FilterQueryProvider; for every input chain
        // the provider is asked to hand over a new Cursor.
        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // Runs as part of filtering, off the main thread. The cursor it returns must
                // include a column named city for the converter below.
                return autoCity(constraint.toString());
            }
        });

        // We also have to specify how to turn the results of the FilterQuery into strings again
        // In the end we are only interested in the city, right?
        dataAdapter.setCursorToStringConverter(new CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // Throws if the suggestion cursor has no city column.
                int index = cursor.getColumnIndexOrThrow("city");
                return cursor.getString(index);
            }
        });

        // Bind the adapter to the textView
        textView.setAdapter(dataAdapter);
    }


    /**
     * Turns every row of cursor into a SearchResults, in cursor order, with its distance from lat
     * and lng. An empty cursor gives an empty list, because moveToFirst then leaves it past the
     * end.
     */
    private ArrayList<SearchResults> GetSearchResults() throws IOException, JSONException {
        ArrayList<SearchResults> results = new ArrayList<SearchResults>();

        cursor.moveToFirst();
        SearchResults sr;

        while (cursor.isAfterLast() == false) {
            // Columns 21 and 22 hold latitude and longitude as text. A null or non-numeric value
            // makes parseDouble throw, which ends the whole build.
            slat= Double.parseDouble((cursor.getString(21)));
            slng =Double.parseDouble(cursor.getString(22));

             // Same column order as the tap handler's cursor branch, 1 through 18.
             sName=cursor.getString(1);
            sadd1=cursor.getString(2);
            sadd2=cursor.getString(3);
            scity=cursor.getString(4);
            scountry=cursor.getString(5);
            sstate=cursor.getString(6);
            szip=cursor.getString(7);
            srphone=cursor.getString(8);
            sbphone=cursor.getString(9);
            scell=cursor.getString(10);
            semail=cursor.getString(11);
            ssname=cursor.getString(12);
            svillage=cursor.getString(13);
            ssvillage=cursor.getString(14);
            schild1=cursor.getString(15);
            schild2=cursor.getString(16);
            schild3=cursor.getString(17);
            schild4=cursor.getString(18);

           String fname,lname, name;
           // a one-word name has no second part
           String[] seprateValue = sName.split(" ");
            fname = seprateValue[0];
            lname = seprateValue.length > 1 ? seprateValue[1] : "";
            name=(fname+lname).replace("BHAI", " ").trim();
            name=name.replace("BEN", " ").trim();

            // Distance reads lat, lng, slat and slng, so slat and slng must already hold this
            // row's values.
            Distance();
            // The cast drops the fraction, so 7.9 miles shows as "7 Mi" and anything under a mile
            // shows as "0 Mi".
            int iDistance = (int) dDistance;
            sr = new SearchResults();
            // Column 0 is the record id that the tap handler sends to the detail screen.
            sr.setid(cursor.getInt(0));
            sr.setName(sName);
            sr.setEmail(semail);
            sr.setPhone(srphone);
            sr.setCell(scell);
            sr.setDistance( String.valueOf(iDistance) + " Mi");
            sr.setSign("");
            sr.setAdd1(sadd1);
            sr.setAdd2(sadd2);
            sr.setCity(scity);
            sr.setCountry(scountry);
            sr.setState(sstate);
            sr.setZip(szip);
            sr.setbPhone(sbphone);
            sr.setChild1(schild1);
            sr.setChild2(schild2);
            sr.setChild3(schild3);
            sr.setChild4(schild4);
            sr.setVillage(svillage);
            sr.setSname(ssname);
            sr.setSvillage(ssvillage);
            results.add(sr);
            cursor.moveToNext();

           }
        return results;
    }

    private void GetDistance() throws IOException, JSONException {

        StringBuilder urlString = new StringBuilder();
        urlString.append("http://maps.googleapis.com/maps/api/directions/json");
        urlString.append("?origin=");// from
        urlString.append(Double.toString(lat));
        urlString.append(",");
        urlString.append(Double.toString(lng));
        urlString.append("&destination=");// to
        urlString.append(Double.toString(slat));
        urlString.append(",");
        urlString.append(Double.toString( slng));
        urlString.append("&sensor=false");
        Log.d("xxx", "URL=" + urlString.toString());

        HttpURLConnection urlConnection= (HttpURLConnection) new URL(urlString.toString()).openConnection();
         urlConnection.setRequestMethod("GET");
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
         urlConnection.connect();

        InputStream inStream = urlConnection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        String temp, response = "";
        while ((temp = reader.readLine()) != null) {
            response += temp;
               }
        reader.close();
        inStream.close();
        urlConnection.disconnect();

        JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();


        JSONObject route = obj.getJSONArray("routes").getJSONObject(0);
         String summary = route.getString("summary");

        JSONArray array = route.getJSONArray("legs");
        JSONObject distance = array.getJSONObject(0).getJSONObject("distance");
          sDistance = distance.getString("text");
         iDistance =  (  distance.getDouble("value")*62)/100000;


    }

    /**
     * Great-circle distance in miles from (lat, lng) to (slat, slng), stored in dDistance. All
     * four inputs are in degrees and are turned into radians first.
     */
    private void Distance() {
        Double lt1 = lat * (Math.PI / 180);
         Double ln1 = lng * (Math.PI / 180);

         Double lt2 = slat * (Math.PI / 180);
        Double ln2 = slng * (Math.PI / 180);

         // great-circle distance (haversine), earth radius in miles
         Double dist = 2 * Math.asin(Math.sqrt( Math.pow(Math.sin((lt1-lt2)/2), 2) + Math.cos(lt1)*Math.cos(lt2)*Math.pow(Math.sin((ln1-ln2)/2),2) ));

         // Worked case: two points one degree of latitude apart on one meridian give dist =
         // 2·asin(sin 0.5°) ≈ 0.017453 rad, and 3956 times that is about 69 miles.
         dDistance = 3956 * dist;
      }

    /**
     * Resets both fields to the startup defaults, 10 miles and "Current Location", and searches
     * from them again, as the screen starts, so the list holds search results as the miles field
     * says.
     */
    public void clearValue(View v) throws IOException, JSONException {

         myFilter = (EditText)findViewById(R.id.myFilter  );
        String text = myFilter.getText().toString();
        myFilter.setText("10");

         from = (AutoCompleteTextView)findViewById(R.id.description  );
        from.setText("Current Location");


        // With the place set to "Current Location", geoLocate skips the geocoder and searches
        // around the device's latest lat and lng.
        geoLocate(v);

     }

    /**
     * Hides the keyboard attached to the window that holds the given view.
     */
    private void hideSoftKeyboard(View view) {
        InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // The World table's calls; GeoSearchActivity overrides them for the USA table.
    protected Cursor members() { return dbHelper.World(); }
    /**
     * The returned cursor is read by index: id at 0, member fields at 1 through 18, latitude text
     * at 21 and longitude text at 22, as GetSearchResults expects.
     */
    protected Cursor geoSearch(String miles, double latitude, double longitude) { return dbHelper.WGeoSearch(miles, latitude, longitude); }
    /**
     * Supplies suggestions for the place field; the cursor needs a city column.
     */
    protected Cursor autoCity(String inputText) { return dbHelper.WautoCity(inputText); }
    /**
     * Screen that the map menu item opens with the current place and miles.
     */
    protected Class<?> mapActivity() { return WGeoMapActivity.class; }
    protected String detailTitle() { return "World Member Detail"; }

    // Android calls these two forms on a long-press; the list, position and id come from the menu info.
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The view registered for the menu is the list itself, so it can be passed on as the
        // AdapterView.
        onCreateContextMenu(menu, v, menuInfo, (AdapterView<?>) v, info.position, info.id);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // targetView is the long-pressed row, and its parent is the list that holds it.
        return onContextItemSelected(item, (AdapterView<?>) info.targetView.getParent(), info.position, info.id);
    }

    /**
     * Shows whatever dataAdapter holds at the time of the call; initializeDescription changes
     * which adapter that is.
     */
    private void DisplayView(){
           ListView listView = (ListView)findViewById(R.id.listView1);
        listView.requestFocus();
        listView.setAdapter(dataAdapter);
      }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for updates at most every 400 ms and after 1 metre of movement. onPause removes
        // them, so positions only arrive while the screen is in front.
        locationManager.requestLocationUpdates(provider, 400, 1, this);
    }

    /* Remove the locationlistener updates when Activity is paused */
    @Override
    protected void onPause() {
        super.onPause();
        locationManager.removeUpdates(this);
    }

    public void displayMessage(String message) {


    }

    @Override
    public void onLocationChanged(Location location) {
         // Only updates the search origin; the list is not searched again until the next search
         // call.
         lat = location.getLatitude();
        lng = location.getLongitude();
      }

    @Override
    public void onProviderDisabled(String _provider) {
        Toast.makeText(this, "Disabled provider " + _provider,
                Toast.LENGTH_SHORT).show();
             // A disabled provider sends the user to the location settings screen.
             Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);

    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enabled new provider " + provider,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged (String _provider, int status, Bundle arg) {
     }

    /**
     * Update check that runs on the thread started by the update menu item, which keeps its
     * network call off the main thread. It compares the server's Last-Modified time with the local
     * database file's time and reports the outcome through activityHandler.
     */
    @Override
    public void run() {
        try {
            URL url = new URL("https://www.directory-host.example/android/enawala");
            URLConnection conn = url.openConnection();
            conn.setUseCaches(false);

             // getLastModified returns 0 when the header is missing, and File.lastModified returns
             // 0 when the file does not exist. So a missing header never counts as newer, while a
             // dated header against a missing local file always does.
             long d = conn.getLastModified();
            Date result = new Date(d);

            if (d > Long.valueOf(new File(
                    "/data/data/com.ralveza.enawala/databases/enawala")
                    .lastModified())) {

                System.out.println("Last-Modified: " + result);
                // The handler shows the update dialog on the main thread, since dialogs can't be
                // built from this thread.
                Message updatedMessage = Message.obtain(activityHandler,
                        MESSAGE_UPDATED);
                activityHandler.sendMessage(updatedMessage);
                mModified = true;

            } else {
                mModified = false;
                System.out.println("No last-modified information.");
                 // Only a check started by the update menu item reports an up-to-date database.
                 if (upd) {
                     Message notUpdatedMessage = Message.obtain(
                            activityHandler, MESSAGE_NOTUPDATED);
                     activityHandler.sendMessage(notUpdatedMessage);
                 }
                }


        } catch (MalformedURLException e) {
            // Failures are only logged; no message is posted, so no dialog appears.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the long-press menu for the row at position. It reads the row as a SearchResults, so
     * it expects the list to hold search results rather than cursor rows. The labels carry the
     * row's numbers and address, but each item's id is its index, which onContextItemSelected maps
     * back through the field Cmd.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo, AdapterView<?> av,  int position,long id) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        SearchResults  fullObject = (SearchResults)av.getItemAtPosition(position);
        sName=fullObject.getName();
        sadd1=fullObject.getAdd1();
        sadd2=fullObject.getAdd2();
        scity=fullObject.getCity();
        scountry=fullObject.getCountry();
        sstate=fullObject.getState();
        szip=fullObject.getZip();
        srphone=fullObject.getPhone();
        sbphone=fullObject.getbPhone();
        scell=fullObject.getCell();
        semail=fullObject.getEmail();
        ssname=fullObject.getSname();
        svillage=fullObject.getVillage();
        ssvillage=fullObject.getSvillage();
        schild1=fullObject.getChild1();
        schild2=fullObject.getChild2();
        schild3=fullObject.getChild3();
        schild4=fullObject.getChild4();
        // Address text for the map label: second address line, city, state, zip and country,
        // without the first address line.
        String     address= sadd2+  " " + scity + ", " + sstate+  " " +szip +  " " + scountry ;

       menu.setHeaderTitle(sName);
        String[] Cmd = {"Detail...!","Call Cell: " +  scell,"Call Home: " + srphone,
                "Call Business: "+  sbphone, "Export to Contacts","Send SMS", "Map Address: " + address,"Get Direction","Navigate to Address"};

         menu.setHeaderIcon(R.drawable.info);
        // The item id and the item order are both the index i, so ids run from 0 to 8.
        for (int i = 0; i < Cmd.length; i++) {            menu.add(Menu.NONE, i, i, Cmd[i]);        }




    }

    /**
     * Runs the chosen long-press action for the row at position. It refills the shared member
     * fields from the row's SearchResults, then picks a branch by comparing the label Cmd[id] with
     * fixed strings. It returns false only when the contacts batch fails; every other path returns
     * true.
     */
    public boolean onContextItemSelected(MenuItem item,  AdapterView<?> av,  int position, long id) {
        int menuItemIndex = item.getItemId();
        // An id outside 0 to 8 would throw here, so only ids added by onCreateContextMenu may
        // reach this method.
        String menudetail = Cmd[menuItemIndex];

        AdapterView.AdapterContextMenuInfo info = ( AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SearchResults  fullObject = (SearchResults)av.getItemAtPosition(position);

        sName=fullObject.getName();
        sadd1=fullObject.getAdd1();
        sadd2=fullObject.getAdd2();
        scity=fullObject.getCity();
        scountry=fullObject.getCountry();
        sstate=fullObject.getState();
        szip=fullObject.getZip();
        srphone=fullObject.getPhone();
        sbphone=fullObject.getbPhone();
        scell=fullObject.getCell();
        semail=fullObject.getEmail();
        ssname=fullObject.getSname();
        svillage=fullObject.getVillage();
        ssvillage=fullObject.getSvillage();
        schild1=fullObject.getChild1();
        schild2=fullObject.getChild2();
        schild3=fullObject.getChild3();
        schild4=fullObject.getChild4();

        // Address text used by the map, direction and navigation actions.
        String  add = sadd2+ " " + scity+ ", " + sstate+ " " +szip +  " " +scountry;

        builder.setIcon(android.R.drawable.btn_star_big_on);
        builder.setTitle("Member Detail");
        builder.setMessage("Name   : " + sName +   "\n" +
                       "Adress : " + sadd2  + "\n" +
                       "City   : " + scity +"," + sstate+ "-" + szip+ " " + scountry + "\n" +
                       "Home   : " + srphone + "\n" +
                       "Bus.   : " + sbphone + "\n" +
                       "Cell   : " + scell + "\n"+
                       "Email  : " + semail) ;

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        LayoutInflater factory = LayoutInflater.from(this);
        // Content of the detail dialog: an editable text field from the ddialog layout, filled
        // with the member's name, address, phones and email.
        final View view = factory.inflate(R.layout.ddialog, (ViewGroup) findViewById(R.id.showText));
        EditText showText = (EditText) view.findViewById(R.id.showText);
        String yourTextHere = sName + "\n\n" +
                sadd2+ " " + scity+ ", " + sstate+ " " +szip +  " " +scountry + "\n\n" +
                "Home   : " + srphone + "\n\n" +
                "Bus.   : " + sbphone + "\n\n" +
                "Cell   : " + scell + "\n\n"+
                "Email  : " + semail;

        SpannableString ssSignature = new SpannableString(yourTextHere);
        Linkify.addLinks(ssSignature, Linkify.ALL);
        showText.setText(yourTextHere);

        AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
        dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
             }
        });

        dialog1.setView(view);
        // This call replaces the OK button set just above; a button with a null listener still
        // closes the dialog.
        dialog1.setPositiveButton(android.R.string.ok, null);
        AlertDialog alert1 = dialog1.create();
         alert1.setTitle("Member Detail");
        alert1.setIcon(R.drawable.about);
        alert1.setCancelable(true);

        // Branches compare against the plain labels in Cmd, so renaming an entry there needs the
        // same change here.
        if("Detail...!".equals(menudetail)) {
               alert1.show();
        }

        else if("Call Cell Phone".equals(menudetail)) {
            // An empty number shows a toast and dials nothing.
            if (scell.equals("")) {
                Toast.makeText(this,
                        "(No Cell Phone Number..!)",  Toast.LENGTH_LONG).show();
            } else {

              Intent callIntent = new Intent(Intent.ACTION_DIAL);

                // A stored empty string means no prefix. Any other stored value, or "NULL" when
                // the key is unset, goes in front of the number. The suffix below works the same
                // way.
                if (sharedPref.getString("prefusaprefix", "NULL").equals(""))
                {
                    supx ="";
                }  else
                {
                    supx = sharedPref.getString("prefusaprefix", "NULL");
                }

                if (sharedPref.getString("prefusasuffix", "NULL").equals(""))
                {
                    susx ="";
                }  else
                {
                     susx = sharedPref.getString("prefusasuffix", "NULL");
                }

                // For example, prefix "1", number "5551234" and an empty suffix give "15551234".
                String uri = supx + scell +susx;
                // ACTION_CALL places the call at once rather than opening the dialer, and it needs
                // the call permission.
                Intent intnt = new Intent(Intent.ACTION_CALL);
                intnt.setData(Uri.fromParts("tel", uri, "#"));
                startActivity(intnt);
            }
        }
        else if("Call Home Phone".equals(menudetail)) {
            if (srphone.equals("")) {
                Toast.makeText(this,
                        "(No Home Phone Number...!)",  Toast.LENGTH_LONG).show();
            } else {

                if (sharedPref.getString("prefusaprefix", "NULL").equals(""))
                {
                    supx ="";
                }  else
                {
                    supx = sharedPref.getString("prefusaprefix", "NULL");
                }

                if (sharedPref.getString("prefusasuffix", "NULL").equals(""))
                {
                    susx ="";
                }  else
                {
                      susx = sharedPref.getString("prefusasuffix", "NULL");
                }
                String uri = supx + srphone +susx;
                Intent intnt = new Intent(Intent.ACTION_CALL);
                intnt.setData(Uri.fromParts("tel", uri, "#"));
                startActivity(intnt);
              }
        }
        else if("Call Business Phone".equals(menudetail)) {
            if (sbphone.equals("")) {
                Toast.makeText(this,
                        "(No Business Phone Number...!)",  Toast.LENGTH_LONG).show();
            } else {

                if (sharedPref.getString("prefusaprefix", "NULL").equals(""))
                {
                      supx ="";
                }  else
                {
                      supx = sharedPref.getString("prefusaprefix", "NULL");
                }

                if (sharedPref.getString("prefusasuffix", "NULL").equals(""))
                {
                       susx ="";
                }  else
                {
                      susx = sharedPref.getString("prefusasuffix", "NULL");
                }
                String uri = supx + sbphone + susx;
                Intent intnt = new Intent(Intent.ACTION_CALL);
                intnt.setData(Uri.fromParts("tel", uri, "#"));
                startActivity(intnt);
            }

        }
        else if("Export to Contacts".equals(menudetail)) {
            // Before inserting, every contact whose display name matches sName, ignoring case, is
            // deleted through its lookup key, so repeated exports leave one copy. A failure on one
            // contact is logged and the loop continues.
            final ContentResolver cr = getContentResolver( );
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                    null);
            while (cur.moveToNext()) {
                try{

                    String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    if(name.equalsIgnoreCase(sName))
                    {
                        String lookupKey = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        Uri uri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, lookupKey);
                        System.out.println("The uri is " + uri.toString());
                        cr.delete(uri, null, null);
                        Log.v(sName, "deleted");
                    }
                }
                catch(Exception e)
                {
                    System.out.println(e.getStackTrace());
                }
            }
            cur.close();

            final String MARKER_MIMETYPE = "vnd.android.cursor.item/radutoken";
            final String serverPersonID = String.format("RADU_TOKEN_%d", System.currentTimeMillis());
            final ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
            // Index of the raw-contact insert in the batch (0); every data row below refers back
            // to it for its raw contact id.
            int backRefIndex = operationList.size();

            // Null account type and name create a contact stored only on the device.
            operationList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            operationList.add(ContentProviderOperation.newInsert (ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, sName )//ContactName

                    .build());

            // Phone, email and address rows are inserted even when their value is an empty string.
            operationList.add(ContentProviderOperation.newInsert (ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, scell) //ContactCellPhone
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            operationList.add(ContentProviderOperation.newInsert (ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, srphone)
                    .withValue(Phone.TYPE, Phone.TYPE_HOME)
                    .build());

            operationList.add(ContentProviderOperation.newInsert (ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, sbphone)
                    .withValue(Phone.TYPE, Phone.TYPE_WORK)
                    .build());

            // Type "1" is the home type, both for this email row and for the postal row below.
            operationList.add(ContentProviderOperation.newInsert (ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.DATA, semail)
                    .withValue(Data.MIMETYPE,Email.CONTENT_ITEM_TYPE)
                    .withValue(Email.TYPE, "1")
                    .build());

            operationList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, backRefIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.STREET, sadd2)
                    .withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.CITY, scity)
                    .withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.REGION, sstate)
                    .withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.POSTCODE, szip)
                    .withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.COUNTRY, scountry)
                    .withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.TYPE, "1")
                    .build());


            // store
            Uri newContactUri = null;
            // We will do batch operations to the Contacts provider.
            try {
                // apply the batch
                final ContentProviderResult[] results = getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
                if (results != null) {
                    // the first result of the batch is the new raw contact
                    final  ContentProviderResult result = results[0];
                    if (result != null) {
                        newContactUri = result.uri;
                    }
                }
            } catch (final RemoteException e) {
                newContactUri = null;
            } catch (final OperationApplicationException e) {
                newContactUri = null;
            }
            // A failed batch returns false here without showing any toast.
            if (newContactUri == null) {

                return false;
            }

            // retrieve
            final Uri lookupUri = Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, sName);
            final ContentResolver cr1 = getContentResolver();
            final Cursor contacts = getContentResolver().query(lookupUri, null, null, null, null);
            boolean found = false;
            while (contacts.moveToNext()) {
                final String contactId = contacts.getString(contacts.getColumnIndex(Data._ID));
                final String name1 = contacts.getString(contacts.getColumnIndex(Data.DISPLAY_NAME));
                final String lkup = contacts.getString(contacts.getColumnIndex( Data.LOOKUP_KEY ));
                final String[] params = new String[] { contactId, MARKER_MIMETYPE };
                final Cursor phones = cr1.query( Data.CONTENT_URI,
                        null,
                        Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                        params,
                        null);
                while (phones.moveToNext() && !found) {
                    final String serverPersonIDNew = phones.getString(phones.getColumnIndex(Data.DATA1));
                    if (serverPersonID.compareTo(serverPersonIDNew) == 0) {
                      found = true;
                     }
                }
                phones.close();
                if (found) {
                    break;
                }
            }
            contacts.close();
            // The success toast follows any batch that produced a raw contact.
            Toast.makeText(this, sName + " added to Contact Successfully..",  Toast.LENGTH_LONG).show();
             return true;
         }

        else if("Send SMS".equals(menudetail)) {
            if (scell.equals(""))  {
              Toast.makeText(this,  "(No Cell Phone Number..!)",  Toast.LENGTH_LONG).show();
            }    else     {
                // Opens the messaging app with the number and a preset body filled in; nothing is
                // sent until the user sends it.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address",scell);
                smsIntent.putExtra("sms_body","Sent from Mota Phone Directory");
                startActivity(smsIntent);
            }
        }

        else if("Map Address".equals(menudetail)) {
            // The address checks look only at the second address line; an empty one stops the
            // action.
            if (sadd2.equals("")) {
              Toast.makeText(this,  "(No Address...!)",  Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, add,  Toast.LENGTH_LONG).show();
                // A geo URI at 0,0 with a q parameter asks the map app to search for the address
                // text.
                String uri = "geo:0,0?q=" + add;
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
            }
        }


        else if("Get Direction".equals(menudetail)) {
            if (sadd2.equals("")) {
                Toast.makeText(this,  "(No Address...!)",  Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,  add,  Toast.LENGTH_LONG).show();
                // An empty start address leaves the starting point to the maps app. setClassName
                // sends the intent only to that named app, so startActivity throws
                // ActivityNotFoundException when it is not installed.
                String uri = "http://maps.google.com/maps?saddr=&daddr="+add;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        }

        else if("Navigate to Address".equals(menudetail)) {
            if (sadd2.equals("")) {
                Toast.makeText(this,  "(No Address...!)",  Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this,  add,  Toast.LENGTH_LONG).show();
                // The navigation URI asks the app that handles it to start guidance to the
                // address.
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q="+add )));}
        }
            return true; 
    }

    /**
     * Inflates the options menu. The india item must exist in it, or findItem returns null and the
     * next line throws.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.wgoption, menu);

        MenuItem onLog = menu.findItem(R.id.india);
        onLog.getActionView();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the options menu. Most items open another screen and then fall through to the
     * superclass; help and about return true directly.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {



            // Screens opened with RESULT_SETTINGS return results that this activity does not
            // handle.
            case R.id.world :
                //Go to world
               startActivityForResult(new Intent(this, WorldActivity.class), RESULT_SETTINGS);

                 break;
            case R.id.india :
                startActivityForResult(new Intent(this, IndiaActivity.class), RESULT_SETTINGS);

                break;
            case R.id.help :
                startActivityForResult(new Intent(this, HelpActivity.class), RESULT_SETTINGS);
                return true;

            case R.id.setting :
                startActivityForResult(new Intent(this, MyPreferenceActivity.class), RESULT_SETTINGS);
                break;

            case R.id.geosearch :
                // Opens a new copy of this search screen on top of the current one.
                startActivityForResult(new Intent(this, WGeoSearchActivity.class), RESULT_SETTINGS);
                break;

            case R.id.map :

                 // Passes the current fields under the location and miles keys, the same keys
                 // onCreate reads from its extras.
                 myFilter = (EditText)findViewById(R.id.myFilter  );
                 String smiles=myFilter.getText().toString();
                 from  = (AutoCompleteTextView)findViewById(R.id.description  );
                String fLocation=from.getText().toString();

                 Intent intent = new Intent(getApplicationContext(), mapActivity());
                intent.putExtra("location",fLocation);
                intent.putExtra("miles",smiles);
                startActivity(intent);
                break;


            case R.id.update:
               ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                // A check starts only with an active connection. upd is set first so that run()
                // also reports an up-to-date database. The thread runs this activity's run(), and
                // the string argument is only the thread's name.
                if (networkInfo != null && networkInfo.isConnected()) {
                    upd= true;
                     new Thread(this, "http://www.directory-host.example/android/enawala").start();

                 } else {
                    Toast.makeText(thisActivity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                 break;


                  case R.id.signout:
                // Removing "logged" from LoginPrefs and the saved password clears the stored
                // sign-in before the activity closes.
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("logged");
                editor.commit();
                PreferenceManager.getDefaultSharedPreferences(this).edit().remove("prefpassword").commit();
                finish();
                break;

            case R.id.about:

                // The version shown in the about box comes from the installed package info.
                PackageManager pm = getPackageManager();
                PackageInfo i = null;
                try {
                    i = pm.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                LayoutInflater factory = LayoutInflater.from(this);
                final View textEntryView = factory.inflate(R.layout.adialog, (ViewGroup) findViewById(R.id.showText));
                EditText showText = (EditText) textEntryView.findViewById(R.id.showText);
                String yourTextHere = "<p>Version = " + i.versionName + "</p>All Information contained in this application are protected " +
                        "by United States and international copyright and other applicable laws. You may print material from this App for " +
                        "personal or non-profit educational purposes only. All other uses requires the prior written permission of " +
                        "<a href='mailto:author@mail.example'>App Author</a> .<p>" +
                        " Copyright © 2013 <a href='mailto:author@mail.example'>App Author</a> ,  <a href='http://www.community.example/'>CLPSS USA</a>.</p>";
                SpannableString ssSignature = new SpannableString(yourTextHere);
                Linkify.addLinks(ssSignature, Linkify.ALL);
                // LinkMovementMethod makes the links produced by Html.fromHtml respond to taps.
                showText.setMovementMethod(LinkMovementMethod.getInstance());
                showText.setText(Html.fromHtml(yourTextHere));
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                ad.setView(textEntryView);
                // Replaces the OK button set above; the null listener still closes the dialog.
                ad.setPositiveButton(android.R.string.ok, null);
                AlertDialog alert2 = ad.create();
                alert2.setTitle("About CLPSS Directory");
                 alert2.setIcon(R.drawable.about);
                alert2.setCancelable(true);
                alert2.show();
                return true;

        };
        return super.onOptionsItemSelected(item);
    }
    /**
     * Created on the main thread and bound to its looper, so the update thread and the downloader
     * started from here can post to it, and all dialog work happens here. Each case matches one
     * MESSAGE_ constant, and unknown kinds are ignored.
     */
    public Handler activityHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_DOWNLOAD_STARTED:
                 // Expects the file name as a String in obj and the maximum progress in arg1; any
                 // other obj is ignored.
                 if (msg.obj != null) {
                    if (msg.obj instanceof String) {
                        int maxProgress = msg.arg1;
                        String filename = (String)msg.obj;
                        String transactionMessageString =
                            thisActivity.getString(R.string.progress_dialog_title_downloading);
                        String progressDialogMessageString =
                            thisActivity.getString(R.string.progress_dialog_message_prefix_downloading) +
                                                                            " " + filename;
                        // Only one progress dialog exists at a time, so the old one is closed
                        // before a new one is created.
                        dismissCurrentProgressDialog();
                        progressDialog = new ProgressDialog(thisActivity);
                        progressDialog.setTitle(transactionMessageString);
                        progressDialog.setMessage(progressDialogMessageString);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setMax(maxProgress);

                         // Cancelling the dialog posts MESSAGE_DOWNLOAD_CANCELED back to this
                         // handler.
                         Message cancelMessage = Message.obtain(this, MESSAGE_DOWNLOAD_CANCELED);
                        progressDialog.setCancelMessage(cancelMessage);
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                       }
                }
                break;
            case MESSAGE_DOWNLOAD_COMPLETE:
                dismissCurrentProgressDialog();
                displayMessage(getString(R.string.user_message_download_complete));

                break;
            case MESSAGE_UPDATED:
                dismissCurrentProgressDialog();
                displayMessage(getString(R.string.user_message_updated));

                final AlertDialog.Builder dialog = new AlertDialog.Builder(WGeoSearchActivity.this);

                // Title for AlertDialog
                dialog.setTitle("CLPSS Directory Update");
                dialog.setMessage("Update Available");

                 // OK Tab
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                         // Both thread fields point at the new downloader, so a cancel interrupts
                         // it. The toast and completion dialog that follow appear as soon as it
                         // starts; they do not wait for it to finish.
                         WebCopyDBase = downloaderThread = new WebCopyDBase(thisActivity, activityHandler, "https://www.directory-host.example/android/enawala");
                         WebCopyDBase.start();
                         Toast.makeText(thisActivity, "Update Completed", Toast.LENGTH_SHORT).show();
                        AlertDialog.Builder doneDialog = new AlertDialog.Builder(WGeoSearchActivity.this);

                            // Title for AlertDialog
                            doneDialog.setTitle("CLPSS Directory Update");
                            doneDialog.setMessage("Update Completed");

                            // OK Tab
                            doneDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface di, int id) {
                                    di.dismiss();
                                }
                            });
                            doneDialog.show();
                        dialog.setIcon(android.R.drawable.btn_star_big_on);

                     }
                });

                // Cancel Tab
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        di.dismiss();
                        dialog.setIcon(android.R.drawable.btn_star_big_on);
                    }
                });
                dialog.show();

                // Puts dataAdapter back on the list while the dialog stays open.
                DisplayView();

             break;

            case MESSAGE_NOTUPDATED:
                final AlertDialog.Builder dialog1 = new AlertDialog.Builder(WGeoSearchActivity.this);

                // Title for AlertDialog
                dialog1.setTitle("CLPSS Directory Update");
                dialog1.setMessage("Database is Update to Date..!");

                // OK Tab
                dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        dialog1.setIcon(android.R.drawable.btn_star_big_on);
                    }
                });

                dialog1.show();
                // Puts dataAdapter back on the list behind the up-to-date dialog.
                DisplayView();
                break;


            case MESSAGE_UPDATE_PROGRESS_BAR:
                 // Ignored once the dialog is gone; arg1 is the new progress value, within the
                 // maximum set at start.
                 if (progressDialog != null) {
                    int currentProgress = msg.arg1;
                     progressDialog.setProgress(currentProgress);
                }
                break;
             case MESSAGE_DOWNLOAD_CANCELED:
                // Interrupting only signals the downloader; it stops only if it checks for the
                // interrupt.
                if (downloaderThread != null) {
                    downloaderThread.interrupt();
                }

                dismissCurrentProgressDialog();
                 displayMessage(getString(R.string.user_message_download_canceled));
                break;
            case MESSAGE_CONNECTING_STARTED:
                if (msg.obj != null) {
                    if (msg.obj instanceof String) {
                        String url = (String)msg.obj;
                        //truncate the url
                        if (url.length() > 16) {
                          // A URL longer than 16 characters keeps its first 15 characters plus
                          // "...", so a 40-character one shows as 18 characters, while one of
                          // exactly 16 stays whole.
                          String tUrl = url.substring(0, 15);
                           url = tUrl + "...";
                         }
                        String transactionMessageString =
                            thisActivity.getString(R.string.progress_dialog_title_connecting);
                        String progressDialogMessageString =
                            thisActivity.getString(R.string.progress_dialog_message_prefix_connecting) +
                                                                            " " + url;
                        dismissCurrentProgressDialog();
                        progressDialog = new ProgressDialog(thisActivity);
                        progressDialog.setTitle(transactionMessageString);
                        progressDialog.setMessage(progressDialogMessageString);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);

                         // A spinner without a progress value while connecting, using the same
                         // cancel message as the download dialog.
                         Message cancelMessage = Message.obtain(this, MESSAGE_DOWNLOAD_CANCELED);
                        progressDialog.setCancelMessage(cancelMessage);
                        progressDialog.show();
                   }
                }
                break;

            case MESSAGE_ENCOUNTERED_ERROR:
                // Shows the String in obj as the error text after closing any progress dialog.
                if (msg.obj != null) {
                    if (msg.obj instanceof String) {
                        String message = (String)msg.obj;
                        dismissCurrentProgressDialog();
                        displayMessage(message);
                    }
                }
                break;
            default:
                break;
        }
    }
    };
    /**
     * Closes the current progress dialog if there is one and clears the field, so a call with no
     * dialog open does nothing.
     */
    public void dismissCurrentProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
     }

    public void speakButtonClicked(View v)
    {
        startVoiceRecognitionActivity();
    }
    /**
     * Differs from RESULT_SETTINGS, so onActivityResult can tell a speech result from a result of
     * the options screens.
     */
    private static final int REQUEST_CODE = 1234;
    private void startVoiceRecognitionActivity()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model for general dictation, with a prompt that the recognizer displays.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,	Intent data) {

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK)
        {

            // Matches come best first, and the first one is written into the miles field.
            ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            myFilter.setText(textMatchList.get(0));
         }

        super.onActivityResult(requestCode, resultCode, data);
    }


    public void detail_onclick(View v) {
        Toast.makeText(this, "blah", Toast.LENGTH_LONG).show(); }

}
