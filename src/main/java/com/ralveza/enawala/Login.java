package com.ralveza.enawala;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Login extends Activity {

	private UCountriesDbAdapter dbHelper;
	private SimpleCursorAdapter dataAdapter;
	Cursor cursor;
	Cursor Search;

	Cursor myData;

	// Create a String variable name that stores the name of the SharedPreferences
	public static final String PREFS_NAME = "LoginPrefs";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		//Stores the settings' defaults (no dial prefix or suffix) until they are chosen
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);

		final AlertDialog.Builder viewDetail = new AlertDialog.Builder(this);
		//Initializes the database
		UCopyDBase initDbHelperV2 = new UCopyDBase(Login.this);
		initDbHelperV2.initializeDatabase("/data/data/com.ralveza.enawala/databases/"); 
		initDbHelperV2.close();




		//copy SQLITE to internal database
		File bdd = new File("/data/data/com.ralveza.enawala/databases/enawala");
		File sql = new File("/data/data/com.ralveza.enawala/databases/enawala.sqlite");
		if (sql.exists()) {
			Log.d("Login", "SQLITE Exist");
		} else {
			Log.d("Login", "SQLITE not Exist");
			FileInputStream src = null;
			try {
				src = new FileInputStream(bdd);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			FileOutputStream dst = null;
			try {
				dst = new FileOutputStream(sql);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			FileChannel inChannel = src.getChannel();
			FileChannel outChannel = dst.getChannel();
			try {
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					src.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					dst.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		//Print a clickable link in a TextView
		//Let's find the TextView we want to add the link to 
		TextView yourTextView = (TextView)findViewById (R.id.textView4);
		yourTextView.setText("Please use your enawala online Credential to log-in, if you need your online credential, please visit www.credentials.example");
		//Try to find any links (urls, email adresses, phone numbers) and convert to links.
		Linkify.addLinks(yourTextView , Linkify.ALL);

		//Opens the database
		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		//Restore the previously serialized, "logged" SharedPreferences object
		SharedPreferences logPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		//Retrieves the saved data from the SharedPreferences object
		String state = logPrefs.getString("logged", "");

		if (state.equals("logged"))
			startActivity (new Intent(this, MainActivity.class));


		String sUserName = sharedPrefs.getString("prefuser", "username");
		String sPassword = sharedPrefs.getString("prefpassword", "password");

		Log.e("User Name.", sUserName);
		if (sPassword.equals("<DEFAULT_PASSWORD>") && sUserName.toLowerCase().equals("enawala")){	
			startActivity (new Intent(this, MainActivity.class));
		} else if (sPassword.equals("<ADMIN_PASSWORD>") && sUserName.toLowerCase().equals("admin")) {
			startActivity (new Intent(this, MainActivity.class));
		}





		String fsLog = dbHelper.getSinlgeEntry(sUserName);


		// a remembered login has already gone on to the list above
		if(!state.equals("logged") && sPassword.equals(fsLog)) {

			//Obtains an instance of the SharedPreferences class
			SharedPreferences logPrefs2 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

			//Obtains an instance of the SharedPreferences Editor for update later
			SharedPreferences.Editor preferencesEditor = logPrefs2.edit();

			preferencesEditor.putString("logged", "logged");
			preferencesEditor.commit();

			//Obtains an instance of the SharedPreferences Editor for update later
			SharedPreferences.Editor userEditor = sharedPrefs.edit();

			userEditor.putString("prefuser", sUserName);
			userEditor.putString("prefpassword", fsLog);
			userEditor.commit();

			startActivity(new Intent(this, MainActivity.class));
		}

		final EditText username = (EditText) findViewById(R.id.login);
		final EditText Password = (EditText) findViewById(R.id.password);
		username.setText(sUserName);
		Password.setText(sPassword);

		Button loginButton = (Button) findViewById(R.id.loginbutton);	



		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				String UserInput = username.getText().toString().toLowerCase();
				String PasswordInput = Password.getText().toString();
				String fsLoging = dbHelper.getSinlgeEntry(UserInput);
				if(PasswordInput.equals(fsLoging)) {
					//Obtains an instance of the SharedPreferences class
					SharedPreferences logPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

					//Obtains an instance of the SharedPreferences Editor for update later
					SharedPreferences.Editor preferencesEditor2 = logPref.edit();
					preferencesEditor2.putString("logged", "logged");
					preferencesEditor2.commit();

					//Obtains an instance of the SharedPreferences Editor for update later
					SharedPreferences.Editor sorceEdit = sharedPrefs.edit();

					sorceEdit.putString("prefuser", UserInput);
					sorceEdit.putString("prefpassword", PasswordInput);
					sorceEdit.commit();

					Intent signUp = new Intent(Login.this, MainActivity.class);
					startActivity (signUp);		
				} else {

					Log.e("User Name.", UserInput);
					if (PasswordInput.equals("<DEFAULT_PASSWORD>") && UserInput.toLowerCase().equals("enawala")){
						SharedPreferences.Editor preferencesEditor3 = sharedPrefs.edit();
						preferencesEditor3.putString("prefuser", UserInput);
						preferencesEditor3.putString("prefpassword", PasswordInput);
						preferencesEditor3.commit();

						Intent signUp3 = new Intent(Login.this, MainActivity.class);
						startActivity (signUp3);
					} else if (PasswordInput.equals("<ADMIN_PASSWORD>") && UserInput.toLowerCase().equals("admin")) {
						SharedPreferences.Editor preferencesEditor3 = sharedPrefs.edit();
						preferencesEditor3.putString("prefuser", UserInput);
						preferencesEditor3.putString("prefpassword", PasswordInput);
						preferencesEditor3.commit();

						Intent signUp3 = new Intent(Login.this, MainActivity.class);
						startActivity (signUp3);
					} else {

						viewDetail.setIcon(android.R.drawable.btn_star_big_on);
						viewDetail.setTitle("Login Information");
						viewDetail.setMessage("User Name or Password does not match." + PasswordInput);
						viewDetail.setPositiveButton("OK", new  DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {  
								dialog.dismiss();
							}
						});
						viewDetail.show();

					}
				} 
			}
		});

	}

}
