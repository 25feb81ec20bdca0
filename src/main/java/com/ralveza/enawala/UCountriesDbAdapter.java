/*
 * Wraps one SQLite database file holding the USA, india and world tables, and offers inserts, text
 * searches, coordinate-box searches, lookups by _id or userid, and updates on those tables. A
 * nested SQLiteOpenHelper creates or upgrades the file. open() stores the resulting handle in a
 * static field, so instance and static methods all share it, and open() must run before any other
 * call. Search terms and update values are placed into SQL text with single quotes doubled, or
 * bound as arguments in saveindia and in the userid lookups. Many methods that return a Cursor
 * first move it to its first row and leave closing it to the caller.
 */
package com.ralveza.enawala;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class UCountriesDbAdapter {

	/**
	 * Tag used for every Log call made under this class's name.
	 */
	private static final String TAG = "UCountriesDbAdapter";

	/**
	 * Static, so the static lookups such as getRecord or getSinlgeEntry work only after some
	 * instance has called open(). A later open() on any instance replaces the handle for all of
	 * them.
	 */
	private static SQLiteDatabase mDb;

	/**
	 * A new helper is made on each open(), so close() reaches only the one from the latest open().
	 */
	private DatabaseHelper mDbHelper;

	private final Context mCtx;

	/**
	 * The constant names and their column text differ: KEY_REGION holds h_phone, KEY_CODE holds
	 * email and KEY_CONTINENT holds c_phone. SQL built from these constants therefore targets
	 * those columns.
	 */
	public static final String KEY_REGION = "h_phone";

	/** table content */
	public static final String KEY_NAME = "name";

	public static final String KEY_CODE = "email";

	public static final String KEY_CONTINENT = "c_phone";

	/**
	 * SQLite column names are case-insensitive, so the "_id" spelled in later queries refers to
	 * this column.
	 */
	public static final String KEY_ROWID = "_Id";

	public static final String KEY_CITY = "city";

	private static final String DATABASE_NAME = "enawala.sqlite";

	private static final String SQLITE_TABLE = "USA";

	/**
	 * Raising this value makes the helper run onUpgrade on the next open, and onUpgrade drops the
	 * USA table.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Creates only the USA table, with five columns. "if not exists" makes the statement a no-op
	 * when a table by that name is already there.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists USA (_Id integer PRIMARY KEY autoincrement,name TEXT(100),h_phone TEXT(100),email TEXT(100),c_phone TEXT(100));";

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// The null cursor factory gives the default cursor type.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.w(TAG, DATABASE_CREATE);
			// The helper calls this only when the file has no schema version yet, that is, on
			// first creation.
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Only the USA table is dropped and rebuilt empty, so its rows are lost; india and
			// world are not touched here.
			db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
			onCreate(db);
		}
	}

	public UCountriesDbAdapter(Context ctx) {
		// Only keeps the context; no database work happens until open().
		this.mCtx = ctx;
	}

	/**
	 * getWritableDatabase may create or upgrade the file and throws SQLException if it cannot open
	 * it. Returning this allows new UCountriesDbAdapter(ctx).open() in one expression.
	 */
	public UCountriesDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// The null check makes close() before any open() a no-op.
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	/**
	 * insert returns the new row id, or -1 when the insert fails.
	 */
	public long createCountry(String code, String name, String continent,
			String region) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_CODE, code);
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_CONTINENT, continent);
		initialValues.put(KEY_REGION, region);

		return mDb.insert(SQLITE_TABLE, null, initialValues);
	}

	/**
	 * A null where clause deletes every USA row and returns the count. The result is false when
	 * the table was already empty.
	 */
	public boolean deleteAllCountries() {

		int doneDelete = 0;
		doneDelete = mDb.delete(SQLITE_TABLE, null, null);
		Log.w(TAG, Integer.toString(doneDelete));
		return doneDelete > 0;

	}

	// doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String esc(String value) {
		// A null value passes through unchanged; string concatenation then writes the text null
		// between the quotes. Example: O'Brien becomes O''Brien.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Null or empty input returns every USA row ordered by name. Otherwise every space-separated
	 * word must match somewhere in the row.
	 */
	public Cursor fetchCountriesByName(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor =null;;
		if (inputText == null || inputText.length() == 0) {


			mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);

			

		} else {
			// Splits on single spaces, so "a  b" yields an empty middle word. Its '%%' pattern
			// matches any non-null value.
			String[] s=inputText.split(" ");
			String mSt="";
			for(int i=0;i<s.length;i++){
			s[i]=esc(s[i]);
			// Each word becomes one parenthesised OR group over 14 columns. Example: "ab cd" gives
			// "(name LIKE '%ab%' OR ... CHILD4 LIKE '%ab%') AND (name LIKE '%cd%' OR ...)".
			mSt=mSt+"(";
			mSt=mSt+KEY_NAME + " LIKE '%" + s[i] + "%' OR ";
			
			mSt=mSt+KEY_CONTINENT + " LIKE '%" + s[i] + "%' OR ";

			mSt=mSt+KEY_REGION + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"email" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"STATEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CITY" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"SNAME" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"VILLAGEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"S_VILLAGEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"B_PHONE" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD1" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD2" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD3" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD4" + " LIKE '%" + s[i] + "%') ";
			// AND goes only between groups, so the clause never ends with a dangling operator.
			if(i!=s.length-1){mSt=mSt+" AND ";}
			}
			
			// distinct=true removes duplicate rows. The null limit returns every match, sorted by
			// name.
			mCursor = mDb.query(true, SQLITE_TABLE, null,
					mSt,

					null, null, null, KEY_NAME, null);
					
				
		}
		if (mCursor != null) {
			
			// On an empty result moveToFirst returns false and the cursor stays before the first
			// row, so callers must check getCount or the move result before reading.
			mCursor.moveToFirst();
			
		}
		

		return mCursor;
	}

	public Cursor fetchAllCountries() {
		mDb.query(SQLITE_TABLE, null, null,
				null, null, null, KEY_NAME).close();
		  

	
		// getColumnIndex returns -1 when the SELECT * result has no timestamp column. Only the
		// column list is needed, so the cursor is closed at once.
		Cursor cursor1 = mDb.rawQuery("SELECT * FROM " + SQLITE_TABLE, null);
    	int s1= cursor1.getColumnIndex("timestamp");
    	cursor1.close();
    
			if(s1 == -1)
			{
				// Runs only while USA lacks the column and adds it to india, USA and world in that
				// order. Afterwards the check finds the column and this block is skipped on later
				// calls. Table names are case-insensitive, so usa is the USA table.
				mDb.execSQL("ALTER TABLE india ADD COLUMN timestamp timestamp");
				mDb.execSQL("ALTER TABLE  usa ADD COLUMN timestamp timestamp");
				mDb.execSQL("ALTER TABLE  world ADD COLUMN timestamp timestamp");
				Log.w(TAG, "Timestamp Created");
			}
			
			// Returns all USA rows ordered by name, positioned on the first row.
			Cursor mSst = mDb.query(SQLITE_TABLE, null, null,
				null, null, null, KEY_NAME);
			if (mSst != null) {
				mSst.moveToFirst();
			}
		return mSst;
	}

	/**
	 * Matches userid case-insensitively by lowering both sides. Returns the password column of the
	 * first matching row, or the literal text "NOT EXIST" when none matches. A null userName
	 * throws NullPointerException at toLowerCase.
	 */
	public static String getSinlgeEntry(String userName) 
	{
		Cursor cursor=mDb.query(SQLITE_TABLE, null, " lower(userid)=?", new String[]{userName.toLowerCase()}, null, null, null);
		if(cursor.getCount()<1) // UserName Not Exist
		{
			cursor.close();
			return "NOT EXIST";
		}
		Log.v("UCountry",userName);
		cursor.moveToFirst();
		String password= cursor.getString(cursor.getColumnIndex("password"));
		cursor.close();
		return password;
	}

	/**
	 * Returns every india row ordered by name, positioned on the first row.
	 */
	public Cursor India() {
		mDb.query("india", null, null, null, null, null, KEY_NAME).close();
		  

		
		Cursor cursor = mDb.query("india", null, null,
				null, null, null, KEY_NAME);
		if (cursor != null) {
			
			cursor.moveToFirst();
			
		}
		return cursor;
	}

	/**
	 * Same word-by-word AND-of-ORs search as fetchCountriesByName, run against the india table.
	 * "INDIA" resolves to it because SQLite table names are case-insensitive.
	 */
	public Cursor IndiaSearch(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor =null;;
		if (inputText == null || inputText.length() == 0) {


			mCursor = mDb.query("india", null, null, null, null, null, KEY_NAME);

			

		} else {
			String[] s=inputText.split(" ");
			String mSt="";
			for(int i=0;i<s.length;i++){
			s[i]=esc(s[i]);
			mSt=mSt+"(";
			mSt=mSt+KEY_NAME + " LIKE '%" + s[i] + "%' OR ";
			
			mSt=mSt+KEY_CONTINENT + " LIKE '%" + s[i] + "%' OR ";

			mSt=mSt+KEY_REGION + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"email" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"STATEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CITY" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"SNAME" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"VILLAGEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"S_VILLAGEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"B_PHONE" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD1" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD2" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD3" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD4" + " LIKE '%" + s[i] + "%') ";
			if(i!=s.length-1){mSt=mSt+" AND ";}
			}
			
			mCursor = mDb.query(true, "INDIA", null,
					mSt,

					null, null, null, KEY_NAME, null);
					
				
		}
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		

		return mCursor;
	}

	/**
	 * Returns every world row ordered by name, positioned on the first row.
	 */
	public Cursor World() {

		mDb.query("world", null, null, null, null, null, KEY_NAME).close();
		  

		
		Cursor cursor = mDb.query("world", null, null, null, null, null,
				KEY_NAME);
		if (cursor != null) {
			
			
			cursor.moveToFirst();
			
						
		}

		return cursor;
	}
	/**
	 * Same search as fetchCountriesByName against the world table; empty input returns all world
	 * rows.
	 */
	public Cursor WorldSearch(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor =null;;
		if (inputText == null || inputText.length() == 0) {


			mCursor = mDb.query("world", null, null,
					null, null, null, KEY_NAME);

			

		} else {
			String[] s=inputText.split(" ");
			String mSt="";
			for(int i=0;i<s.length;i++){
			s[i]=esc(s[i]);
			mSt=mSt+"(";
			mSt=mSt+KEY_NAME + " LIKE '%" + s[i] + "%' OR ";
			
			mSt=mSt+KEY_CONTINENT + " LIKE '%" + s[i] + "%' OR ";

			mSt=mSt+KEY_REGION + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"email" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"STATEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CITY" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"SNAME" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"VILLAGEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"S_VILLAGEN" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"B_PHONE" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD1" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD2" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD3" + " LIKE '%" + s[i] + "%' OR ";
			mSt=mSt+"CHILD4" + " LIKE '%" + s[i] + "%') ";
			if(i!=s.length-1){mSt=mSt+" AND ";}
			}
			
			mCursor = mDb.query(true, "WORLD", null,
					mSt,
					
			
			null, null, null, KEY_NAME, null);
					
				
		}
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		

		return mCursor;
	
	}
	
	
	/**
	 * Empty miles returns all USA rows. Otherwise miles/69.2 is added to and subtracted from both
	 * coordinates to form a box. Example: "10", 40.0, -75.0 gives rad≈0.1445, so latitude runs
	 * 39.8555–40.1445 and longitude runs -75.1445 to -74.8555. Unlike most lookups here, the
	 * returned cursor is not moved to its first row.
	 */
	public Cursor GeoSearch(String miles, double latitude, double longitude) throws SQLException {
		Log.w(TAG, miles);
		Cursor mCursor =null;;
		if (miles == null || miles.length()== 0) {


			mCursor = mDb.query("USA", null, null,
					null, null, null, KEY_NAME);

			

		} else {
			
			// Non-numeric text throws NumberFormatException before any query runs.
			Double dMiles=Double.parseDouble(miles);
			double rad=dMiles / 69.2;
			
			
			
			
			
			mCursor = mDb.rawQuery("select * from USA WHERE ((latitude >= " + 
					(latitude - rad) + " AND latitude <= " +  (latitude + rad) +  
					") AND (longitude >= " + (longitude - rad) + " AND longitude <= " +  
					(longitude + rad) +  "))" + " order by name", null);
						
					
			Log.w(TAG, miles);
		
		}
		
		
		
		return mCursor;
	}
	/**
	 * Same box search as GeoSearch, run against the WORLD table.
	 */
	public Cursor WGeoSearch(String miles, double latitude, double longitude) throws SQLException {
		Log.w(TAG, miles);
		Cursor mCursor =null;;
		if (miles == null || miles.length()== 0) {


			mCursor = mDb.query("WORLD", null, null,
					null, null, null, KEY_NAME);

			

		} else {
			
			Double dMiles=Double.parseDouble(miles);
			double rad=dMiles / 69.2;
			
			
			
			
			
			mCursor = mDb.rawQuery("select * from WORLD WHERE ((latitude >= " + 
					(latitude - rad) + " AND latitude <= " +  (latitude + rad) +  
					") AND (longitude >= " + (longitude - rad) + " AND longitude <= " +  
					(longitude + rad) +  "))" + " order by name", null);
						
					
			Log.w(TAG, miles);
		
		}
		
		
		
		return mCursor;
	}
	
	
	/**
	 * Same box as GeoSearch, but only the name column is collected into a list, in name order.
	 * miles has no empty-input branch: null throws NullPointerException and blank text throws
	 * NumberFormatException.
	 */
	public ArrayList<String> getAllLabels(String miles, double latitude, double longitude){
		          
        	Double dMiles=Double.parseDouble(miles);
			double rad=dMiles / 69.2;
            String selectQuery = "select * from USA WHERE ((latitude >= " + 
					(latitude - rad) + " AND latitude <= " +  (latitude + rad) +  
					") AND (longitude >= " + (longitude - rad) + " AND longitude <= " +  
					(longitude + rad) +  "))" + " order by name";
            
    
            Cursor cursor = mDb.rawQuery(selectQuery, null);
    
            // looping through all rows and adding to list
          
			ArrayList<String> categories = new ArrayList<String>();
			
			// moveToFirst is false on no rows, so the loop is skipped and an empty list is
			// returned. A null name is added as null.
			if (cursor.moveToFirst()) {
			do {
              
               int xi=cursor.getColumnIndex("name");
               
               categories.add(cursor.getString(xi));
               } while (cursor.moveToNext());
			}
			
 	          			
        	  // The cursor is closed here because only the copied names leave the method.
        	  cursor.close();
        	  return categories;   
    }	

	
	
	/**
	 * Same as getAllLabels, but reads from the WORLD table.
	 */
	public ArrayList<String> WgetAllLabels(String miles, double latitude, double longitude){
		          
        	Double dMiles=Double.parseDouble(miles);
			double rad=dMiles / 69.2;
            String selectQuery = "select * from WORLD WHERE ((latitude >= " + 
					(latitude - rad) + " AND latitude <= " +  (latitude + rad) +  
					") AND (longitude >= " + (longitude - rad) + " AND longitude <= " +  
					(longitude + rad) +  "))" + " order by name";
            
    
            Cursor cursor = mDb.rawQuery(selectQuery, null);
    
            // looping through all rows and adding to list
          
			ArrayList<String> categories = new ArrayList<String>();
			
			if (cursor.moveToFirst()) {
			do {
              
              int xi=cursor.getColumnIndex("name");
              
              categories.add(cursor.getString(xi));
              } while (cursor.moveToNext());
			}
			
 	          			
       	  cursor.close();
       	  return categories;   
   }	
	/**
	 * Prefix match: "Spr" gives CITY LIKE 'Spr%', which ignores case for ASCII letters in SQLite.
	 * GROUP BY returns one row per distinct city, with the _id of one of its rows. Empty input
	 * instead returns every USA column, and neither cursor is moved to a row.
	 */
	public Cursor autoCity(String inputText) {
		
		Cursor mCursor =null;;
		if (inputText == null || inputText.length() == 0) {


			mCursor = mDb.query("USA", null, null,
					null, null, null, KEY_NAME);

			

		} else {
			
			
			
			
			
			mCursor = mDb.rawQuery("select   _id,city" + " from USA WHERE CITY LIKE '" + esc(inputText) + "%' GROUP BY CITY", null);
					
					
				
		}
		
		
		return mCursor;
    }
	/**
	 * Same as autoCity, but searches the WORLD table.
	 */
	public Cursor WautoCity(String inputText) {
		
		Cursor mCursor =null;;
		if (inputText == null || inputText.length() == 0) {


			mCursor = mDb.query("WORLD", null, null,
					null, null, null, KEY_NAME);

			

		} else {
			
			
			
			
			
			mCursor = mDb.rawQuery("select   _id,city" + " from WORLD WHERE CITY LIKE '" + esc(inputText) + "%' GROUP BY CITY", null);
					
					
				
		}
		
		
		return mCursor;
    }
	
	/**
	 * Several parameters go to columns with other names: country to countryn, state to staten,
	 * cellphone to c_phone, vname to villagen and village to s_villagen. Returns the row id, or
	 * -1.
	 */
	public long insertRecord(String name, String business, String address,
			String city, String country, String state,
			String zip, String hphone, String bphone,String cellphone,
			String email, String sname, String vname, String village,
			String child1, String child2, String child3, String child4, String lat, String longt, String userid, String pass) {
	
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("business", business);
	    initialValues.put("address",address);
	    initialValues.put("city",city);
	    initialValues.put("staten",state);
	    initialValues.put("zip",zip);
	    initialValues.put("countryn",country);
	    initialValues.put("h_phone",hphone);
	    initialValues.put("b_phone",bphone);
	    initialValues.put("c_phone",cellphone);
	    initialValues.put("email",email);
	    initialValues.put("sname",sname);
	    initialValues.put("villagen",vname);
	    initialValues.put("s_villagen",village);
	    initialValues.put("child1",child1);
	    initialValues.put("child2",child2);
	    initialValues.put("child3",child3);
	    initialValues.put("child4",child4);
	    initialValues.put("userid",userid);
	    initialValues.put("password",pass);
	    // lat and longt are parsed before the insert, so non-numeric text throws
	    // NumberFormatException and nothing is written.
	    initialValues.put("Latitude",Double.parseDouble(lat));
	    initialValues.put("Longitude",Double.parseDouble(longt));
		return mDb.insert(SQLITE_TABLE, null, initialValues);

	}

	/**
	 * Clears every row of the world table; returns true only if at least one row was removed.
	 */
	public boolean deleteWorld() {

		int doneDelete = 0;
		doneDelete = mDb.delete(("World"), null, null);
		Log.w(TAG, Integer.toString(doneDelete));
		return doneDelete > 0;

	}

	/**
	 * Same column mapping as the 22-argument insertRecord, but inserts into World.
	 */
	public long insertWRecord(String name, String business, String address,
			String city, String country, String state,
			String zip, String hphone, String bphone,String cellphone,
			String email, String sname, String vname, String village,
			String child1, String child2, String child3, String child4, String lat, String longt, String userid, String pass) {
	
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("business", business);
	    initialValues.put("address",address);
	    initialValues.put("city",city);
	    initialValues.put("staten",state);
	    initialValues.put("zip",zip);
	    initialValues.put("countryn",country);
	    initialValues.put("h_phone",hphone);
	    initialValues.put("b_phone",bphone);
	    initialValues.put("c_phone",cellphone);
	    initialValues.put("email",email);
	    initialValues.put("sname",sname);
	    initialValues.put("villagen",vname);
	    initialValues.put("s_villagen",village);
	    initialValues.put("child1",child1);
	    initialValues.put("child2",child2);
	    initialValues.put("child3",child3);
	    initialValues.put("child4",child4);
	    initialValues.put("userid",userid);
	    initialValues.put("password",pass);
	    initialValues.put("Latitude",Double.parseDouble(lat));
	    initialValues.put("Longitude",Double.parseDouble(longt));
		return mDb.insert("World", null, initialValues);

	}

	/**
	 * Same case-insensitive userid match as getSinlgeEntry, but returns the whole row positioned
	 * on its first match. A null userid throws at toLowerCase.
	 */
	public static Cursor getImage(String userid) {
	  Log.w(TAG, "userid:" + userid);
	  Cursor mCursor =null;;
		
	

	 mCursor = mDb.query("USA", null, " lower(userid)=?", new String[]{userid.toLowerCase()}, null, null, null);
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		return mCursor;

	}
	public Cursor fetchState(String inputText)
	{
		Log.w(TAG, "State" + inputText);
		Cursor mCursor =mDb.rawQuery("select * from USA WHERE STATEN = AL  order by name", null);
		
		
		return null;
		
	}
	public Cursor fetchState1(String inputText)
 
	{
		
		
		
		// Only the first two characters are used; input shorter than two throws
		// StringIndexOutOfBoundsException. Example: "CA - California" looks up STATEN = 'CA'
		// exactly.
		String st=inputText.substring(0, 2);
		
		Log.w(TAG, "State:" + st);
		
		
		
		Log.w(TAG, "State" + st);
		
		
		Cursor mCursor =mDb.rawQuery("select * from USA WHERE STATEN = '" + esc(st) + "' order by name", null);
		
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		
		return mCursor;
		
	}
	public Cursor fetchVillage1(String inputText)
	 
	{
		
		Log.w(TAG, "State:" + inputText);
		
		
		
		Log.w(TAG, "State" + inputText);
		
		
		// Exact match on the whole input against VILLAGEN, ordered by name.
		Cursor mCursor =mDb.rawQuery("select " + "  * from USA WHERE VILLAGEN = '" + esc(inputText) + "' order by name", null);
		
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		
		return mCursor;
		
		
    }
	
	public Cursor fetchAllCities() {

		
        // DISTINCT applies to the pair, so a city found in two states appears twice. There is no
        // ORDER BY, so row order is not fixed.
        Cursor mCursor = mDb.rawQuery("SELECT DISTINCT city,staten FROM USA", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	public Cursor fetchAllVillages() {

		
        // One row per village name, sorted. A NULL value, if present, forms its own row.
        Cursor mCursor = mDb.rawQuery("SELECT DISTINCT VILLAGEN FROM USA ORDER BY VILLAGEN", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

	public long insertRecord(String name, String add1, String add2,
			String city, String country, String state, String zip,
			String rphone, String bphone, String cell, String email,String lat, String longt) {

		// Writes a different set of column names from the 22-argument overload, into the same USA
		// table.
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("add1", add1);
		initialValues.put("add2", add2);
		initialValues.put("city", city);
		initialValues.put("state", state);
		initialValues.put("zip", zip);
		initialValues.put("country", country);
		initialValues.put("rphone", rphone);
		initialValues.put("bphone", bphone);
		initialValues.put("cell", cell);
		initialValues.put("email", email);
		 initialValues.put("Latitude",Double.parseDouble(lat));
	    initialValues.put("Longitude",Double.parseDouble(longt));
		
		return mDb.insert(SQLITE_TABLE, null, initialValues);

	}
	/////////////india table//////////////////
	
	public long motainsertRecord(String name, String street,
			String cell1, String cell2, String home) {

		// Inserts into india: cell1 goes to column cell and cell2 goes to ocell.
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("street", street);
		initialValues.put("home", home);
		initialValues.put("cell", cell1);
		initialValues.put("ocell", cell2);

		return mDb.insert("india", null, initialValues);

	}
	
	
	public Cursor getSinlge(String userid) {
		
		Log.w(TAG, "userid:" + userid);
		  Cursor mCursor =null;;
			
		
		 // Same query as getImage, as an instance method.
		 mCursor = mDb.query("USA", null, " lower(userid)=?", new String[]{userid.toLowerCase()}, null, null, null);

				if (mCursor != null) {
					
					mCursor.moveToFirst();
					
				}
				Log.w(TAG, "userid:" + userid);
				return mCursor;

	}

	public void update(String id, String name, String business, String address,
			String city, String country, String state, String zip,
			String hphone, String bphone, String cellphone, String email,
			String sname, String village, String s_villagen, String child1,
			String child2, String child3, String child4, String vname, String password) {

		// id is parsed first, so a non-numeric id throws NumberFormatException before any SQL
		// runs. The number is appended unquoted.
		int  idint= Integer.parseInt(id);

		// Every value is quote-escaped and set, including password. villagen takes vname and
		// s_villagen takes s_villagen. A null argument is stored as the text null, because esc
		// returns null and concatenation prints it.
		String sql = "UPDATE  USA SET" 
			    + " "
			    +"name" +"='"+ esc(name)+"'," 
			    +"business"+"='"+esc(business)+"'," 			    
			    +"address"+"='"+ esc(address)+"'," 
			    + "city"+"='"+ esc(city)+"'," 
			   + "countryn"+"='"+ esc(country)+"'," 
			   + "staten"+"='"+ esc(state)+"'," 
			   + "zip"+"='"+ esc(zip) +"'," 
			   + "h_phone"+"='"+esc(hphone)+"'," 
			   + "b_phone"+"='"+ esc(bphone) +"'," 
			   + "c_phone"+"='"+ esc(cellphone)+"'," 
			   + "email"+"='"+esc(email)+"'," 
			   + "sname"+"='"+ esc(sname)+"'," 
			   + "s_villagen"+"='" +esc(s_villagen)+"'," 
			   + "villagen"+"='"+esc(vname)+"',"
			   + "password"+"='"+esc(password)+"',"
			              
			   + "child1"+"='"+esc(child1)+"',"
			   + "child2"+"='"+esc(child2)+"',"
			   + "child3"+"='"+esc(child3)+"',"
			   + "child4"+"='"+esc(child4)+"'"
			 
			   + " "  
			    + "WHERE _id = " + idint;
				// execSQL reports no row count, so an id that matches no row passes silently.
				mDb.execSQL(sql);
				Log.d("query",id+name);
				ContentValues initialValues = new ContentValues();
		
}
	
/**
 * Clears every row of the india table; returns false when it was already empty.
 */
public boolean deleteAllMota() {
	
		int doneDelete = 0;
		doneDelete = mDb.delete(("india"), null, null);
		Log.w(TAG, Integer.toString(doneDelete));
		return doneDelete > 0;
		
		
	}

public static Cursor getRecord(int id) {
	  String idint =Integer.toString(id);
	  Log.w(TAG, "userid:" + idint);
	  Cursor mCursor =null;;
		
		
	   // For USA, whose _Id is declared integer, SQLite converts the quoted '5' to a number before
	   // comparing. Returns that row positioned on it, or an empty cursor.
	   mCursor = mDb.rawQuery("select " + "  * from USA WHERE _id = '" + idint + "' order by name", null);
		
		
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		return mCursor;

	}

	
	public Cursor getSinlgeuid(String userid) {
		
		Log.w(TAG, "userid:" + userid);
		  Cursor mCursor =null;;
			

				// Despite the parameter name, the value is compared with india's _id, after quote
				// escaping.
				mCursor = mDb.rawQuery("select " + "  * from india  WHERE _id = '" + esc(userid) + "' order by name", null);
				
				if (mCursor != null) {
					
					mCursor.moveToFirst();
					
				}
				
				return mCursor;

	}

	public void saveindia(String id, String name, String street, String home,
			String ocell, String cell) {

		String sql = "UPDATE  india SET" 
			    + " "
			    +"name" +"=?," 
			    
			    + "street"+"=?,"
			    + "home"+"=?,"
			    + "ocell"+"=?,"
			   + "cell"+"=?" 		 
			   + " "  
			    + "WHERE _id = ?";
				// Values are bound to the ? placeholders in array order (name, street, home,
				// ocell, cell, then id), so the array must follow the order of the SET list.
				mDb.execSQL(sql, new Object[] { name, street, home, ocell, cell, id });
			    	
				   
	}
	

	public String composeJSONfromSQLite(){
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		// Rows are read in _Id order, and columns are read by position rather than by name. Adding
		// or reordering table columns therefore changes what is read.
		Cursor cursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, "_Id");
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", cursor.getString(0));
				map.put("userName", cursor.getString(15));
				wordList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// Gson serialises the list as a JSON array of objects, for example
		// [{"userId":"1","userName":"..."}]. HashMap does not fix the key order within each
		// object.
		Gson gson = new GsonBuilder().create();
		//Use GSON to serialize Array List to JSON
		return gson.toJson(wordList);
	}



public void updateSyncStatus(String id, String status){
	String updateQuery = "Update users set udpateStatus = '"+ status +"' where lower(userid)='"+id.toLowerCase() +"'";
	Log.d("query", updateQuery);
}

/**
 * Same walk as composeJSONfromSQLite, reading columns 0 and 1, and returns the list itself. An
 * empty table gives an empty list.
 */
public ArrayList<HashMap<String, String>> getAllUsers() {
	 ArrayList<HashMap<String, String>> wordList;
	 wordList = new ArrayList<HashMap<String, String>>();
	 Cursor cursor= mDb.query(SQLITE_TABLE, null, null, null, null, null, "_Id");
	 if (cursor.moveToFirst()) {
	 do {
	 HashMap<String, String> map = new HashMap<String, String>();
	 map.put("userId", cursor.getString(0));
	 map.put("userName", cursor.getString(1));
	 wordList.add(map);
	 } while (cursor.moveToNext());
	 }
	 cursor.close();
	 return wordList;

}




/**
 * Returns the india row whose _id equals id, positioned on it, or an empty cursor.
 */
public static Cursor getIRecord(int id) {
	  String idint =Integer.toString(id);
	  
	  Log.w(TAG, "userid:" + idint);
	  Cursor mCursor =null;;
		
		mCursor = mDb.rawQuery("select " + "  * from india WHERE _id = '" + idint + "' order by name", null);
		
		
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		return mCursor;

	}

/**
 * Returns the world row whose _id equals id, positioned on it, or an empty cursor.
 */
public static Cursor getWRecord(int id) {
	  String idint =Integer.toString(id);
	  Log.w(TAG, "userid:" + idint);
	  Cursor mCursor =null;;
		
		mCursor = mDb.rawQuery("select " + "  * from world WHERE _id = '" + idint + "' order by name", null);
		
		
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		return mCursor;

	}

public void wupdate(String id, String name, String business, String address,
		String city, String country, String state, String zip, String hPhone,
		String bPhone, String cPhone, String email, String sname,
		String villagen, String s_villagen, String child1, String child2,
		String child3, String child4,String villagen1,String pass) {
	
	// Same escaped UPDATE as update, but on the world table. The villagen column takes villagen1,
	// and a non-numeric id throws before any SQL runs.
	int  idint= Integer.parseInt(id);
	String sql = "UPDATE  world SET" 
		    + " "
		    +"name" +"='"+ esc(name)+"'," 
		    +"business"+"='"+esc(business)+"'," 			    
		    +"address"+"='"+ esc(address)+"'," 
		    + "city"+"='"+ esc(city)+"'," 
		   + "countryn"+"='"+ esc(country)+"'," 
		   + "staten"+"='"+ esc(state)+"'," 
		   + "zip"+"='"+ esc(zip) +"'," 
		   + "h_phone"+"='"+esc(hPhone)+"'," 
		   + "b_phone"+"='"+ esc(bPhone) +"'," 
		   + "c_phone"+"='"+ esc(cPhone)+"'," 
		   + "email"+"='"+esc(email)+"'," 
		   + "sname"+"='"+ esc(sname)+"'," 
		   + "s_villagen"+"='" +esc(s_villagen)+"'," 
		   + "villagen"+"='"+esc(villagen1)+"',"
		   + "password"+"='"+esc(pass)+"',"
		              
		   + "child1"+"='"+esc(child1)+"',"
		   + "child2"+"='"+esc(child2)+"',"
		   + "child3"+"='"+esc(child3)+"',"
		   + "child4"+"='"+esc(child4)+"'"
		 
		   + " "  
		    + "WHERE _id = " + idint;
			mDb.execSQL(sql);
	
}

public static Cursor getiRecord(int id) {
	String idint =Integer.toString(id);
	  Log.w(TAG, "userid:" + idint);
	  Cursor mCursor =null;;
		
		 // Returns the india row whose _id equals id, positioned on it, or an empty cursor.
		 mCursor = mDb.rawQuery("select " + "  * from india WHERE _id = '" + idint + "' order by name", null);
		
		
		if (mCursor != null) {
			
			mCursor.moveToFirst();
			
		}
		return mCursor;
}

public void iupdate(String id, String name, String business, String address,
		String city, String country, String state, String zip, String hPhone,
		String bPhone, String cPhone, String email, String sname,
		String villagen, String s_villagen, String child1, String child2,
		String child3, String child4,String villagen1,String pass) {
	
	int  idint= Integer.parseInt(id);
	// Same escaped UPDATE as wupdate, but on the india table, again setting villagen from
	// villagen1. execSQL gives no row count, so an unknown id changes nothing silently.
	String sql = "UPDATE  india SET" 
		    + " "
		    +"name" +"='"+ esc(name)+"'," 
		    +"business"+"='"+esc(business)+"'," 			    
		    +"address"+"='"+ esc(address)+"'," 
		    + "city"+"='"+ esc(city)+"'," 
		   + "countryn"+"='"+ esc(country)+"'," 
		   + "staten"+"='"+ esc(state)+"'," 
		   + "zip"+"='"+ esc(zip) +"'," 
		   + "h_phone"+"='"+esc(hPhone)+"'," 
		   + "b_phone"+"='"+ esc(bPhone) +"'," 
		   + "c_phone"+"='"+ esc(cPhone)+"'," 
		   + "email"+"='"+esc(email)+"'," 
		   + "sname"+"='"+ esc(sname)+"'," 
		   + "s_villagen"+"='" +esc(s_villagen)+"'," 
		   + "villagen"+"='"+esc(villagen1)+"',"
		   + "password"+"='"+esc(pass)+"',"
		              
		   + "child1"+"='"+esc(child1)+"',"
		   + "child2"+"='"+esc(child2)+"',"
		   + "child3"+"='"+esc(child3)+"',"
		   + "child4"+"='"+esc(child4)+"'"
		 
		   + " "  
		    + "WHERE _id = " + idint;
			mDb.execSQL(sql);
	
	}

	
}
