/*
 * Shows one member's stored record in an editable form, writes the edited values to the local
 * database through UCountriesDbAdapter, and then posts them as a URL-encoded form from a
 * background task. onCreate picks the row. When the preference user is siteowner or admin, the row
 * id comes from the launching intent, and email and SMS links can send the member's username and
 * password. Otherwise the row is looked up by the stored username. Cursor values go into the
 * string fields and then into the widgets. On save, SaveRecords copies the widgets back into those
 * fields before UploadFileToURL reads them, so saving must come before the task starts.
 */
package com.ralveza.enawala;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unused")
public class editinfousa extends Activity implements
		View.OnClickListener {
	public static final String PREFS_NAME = "LoginPrefs";
	public String[] Cmd = { "Name", "Call Cell", "Call Home" };
	public static final String TABLE_ACCOUNT = "favorite";

	public byte[] sImage;
	private byte[] imageInByte;

	private static final int SELECT_PICTURE = 0;

	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 123;

	public String sUser;
	public String sPassword;
	private EditText textView2;
	private EditText textView3;
	private EditText textView4;
	/**
	 * Holds the record values that onCreate, SaveRecords and the upload task all use; sName is
	 * only read from the cursor, never from a widget.
	 */
	public String sName;
	public String sadd1;
	public String sadd2;
	public String scity;
	public String sstate;
	public String scountry;
	public String szip;
	public String srphone;
	public String sbphone;
	public String scell;
	public String semail;
	/**
	 * Row _id of the loaded record; SaveRecords passes it as the key to update, and the upload
	 * sends it under two names.
	 */
	public String sId;
	public String ssname;
	public String ssfname;
	public String schild;
	public String schild1;
	public String susx;
	public String supx;
	public String schild2;
	public String schild3;
	public String schild4;
	public String svillage;
	public String spvillage;
	Bitmap bmp = null;
	InputStream is = null;
	String result = null;
	String line = null;
	int code;
	int serverResponseCode = 0;
	private String imagepath = null;
	/**
	 * Passed to execute, but doInBackground posts to an address set inside it and does not read
	 * params.
	 */
	private String url = "https://community.example/php/atest.php";
	/**
	 * Kept as a field so the UI-thread Runnable in convertResponseToString can read the body built
	 * there.
	 */
	String res = "";
	private EditText textView5;
	private EditText textView6;
	private EditText textView7;
	private EditText textView8;
	private EditText textView9;
	private EditText textView10;
	private EditText textView11;
	private EditText textView12;
	private EditText textView13;
	private EditText textView14;
	private EditText textView15;
	private UCountriesDbAdapter dbHelper;
	private ImageView imageView1;
	private Cursor icursor;
	private EditText userText;
    private MainActivity thisActivity;
	private EditText textView16;
	private EditText textView17;
	private EditText textView18;
	private EditText textView19;
	private EditText textView20;
	public String sadd;

	/**
	 * Shows a toast and closes the activity, the same result as the back case in onClick.
	 */
	View.OnClickListener buttonAddOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "Back Button",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("USA Member's Update");
		
	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Lifts StrictMode checks on this thread, so disk or network calls made on the main thread
		// are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// Opened before the member lookup below and kept open for SaveRecords.
		dbHelper = new UCountriesDbAdapter(editinfousa.this);
		dbHelper.open();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Falls back to "username" when nothing is stored, which sends control to the member
		// branch.
		String defaultUser = prefs.getString("prefuser", "username");
		String defaultPassword = prefs.getString("prefpassword", "password");

		setContentView(R.layout.editinfousa);
		
		textView16 = (EditText) findViewById(R.id.editText16);
		TextView emailView = (TextView) findViewById(R.id.textView11);
	    TextView smsView = (TextView) findViewById(R.id.textView10);
	    
		// The match ignores case, so "Admin" also takes this branch; it needs the extras "user"
		// and "rId1", and rId1 must parse as an int or parseInt throws.
		if (defaultUser.toLowerCase().equals("siteowner")
				|| defaultUser.toLowerCase().equals("admin")) {

			Bundle extras = getIntent().getExtras();
			sUser = extras.getString("user");
			Log.d("ucontry", String.valueOf(sUser));
			// the tapped member's row: members without a userid share the empty one
			icursor = UCountriesDbAdapter.getRecord(Integer.parseInt(extras.getString("rId1")));
			// Filled and then disabled, so the field shows the username but cannot be edited.
			userText = (EditText) findViewById(R.id.password);
			userText.setEnabled(true);
			userText.setText(sUser);
			userText.setEnabled(false);
			
			// A plain text input type shows the password characters in this branch.
			textView16.setInputType(InputType.TYPE_CLASS_TEXT);
			
						  // Read here because eBody needs the password now; both values are read
						  // again from the same cursor below.
						  semail = icursor.getString(icursor.getColumnIndex("email"));
						  sPassword = icursor.getString(icursor.getColumnIndex("password"));
						
						 // Shared by the email and SMS links and final so the listeners can
						 // capture it; it holds the password as loaded, not any later edit.
						 final String eBody = "Enawala App**** Username: " + sUser + ",  Password: " + sPassword;
			
			 emailView.setOnClickListener(new View.OnClickListener() {
			      public void onClick(View v) {
			      
			        // By the time of a click, onCreate has finished and turned a null email into
			        // "", so equals cannot hit null here.
			        if (semail.equals("")) {
			          Toast.makeText(editinfousa.this, "(No Cell Phone Number..!)", Toast.LENGTH_LONG).show();
			        } else {
			          // The message/rfc822 type makes the chooser offer mail apps; if no activity
			          // can take the intent, the ActivityNotFoundException is caught and shown as
			          // a toast.
			          Intent emailIntent = new Intent("android.intent.action.SEND");
			          emailIntent.setType("message/rfc822");
			          emailIntent.putExtra("android.intent.extra.EMAIL", new String[] { semail });
			          emailIntent.putExtra("android.intent.extra.SUBJECT", "Your enawala User Info");
			          emailIntent.putExtra("android.intent.extra.TEXT", eBody);
			          try {
			            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			          } catch (ActivityNotFoundException ex) {
			            Toast.makeText(editinfousa.this, "There are no email clients installed.", 
			              Toast.LENGTH_SHORT).show();
			          }                  
			        }
			      }
			    });
			 
			    
				    smsView.setOnClickListener(new View.OnClickListener() {
				      public void onClick(View v) {
				        // scell has likewise been turned from null to "" before any click.
				        if (scell.equals("")) {
				          Toast.makeText(editinfousa.this, "(No Cell Phone Number..!)", Toast.LENGTH_LONG).show();
				        } else {
				          // Sends through the default SmsManager without opening a messaging app;
				          // with no sent or delivery intents, the toast only means the call
				          // returned.
				          SmsManager smsManager = SmsManager.getDefault();
				          smsManager.sendTextMessage(scell, null, eBody, 
				            null, null);
				          
				          Toast.makeText(getApplicationContext(), 
				            "SMS Sent!", 
				            Toast.LENGTH_LONG).show();
				        }
				      }
				    });
			
						  }
				
		else {

			// Member branch: the row is found by the stored username.
			icursor = dbHelper.getSinlge(defaultUser);
			userText = (EditText) findViewById(R.id.password);
			userText.setEnabled(true);
			userText.setText(defaultUser);
			userText.setEnabled(false);

		}
		String No = icursor.getString(icursor.getColumnIndex("_id"));

		// From here both branches read the same cursor; it is closed after these reads, so icursor
		// must not be used again.
		Cursor cursor = icursor;
		sId = cursor.getString(cursor.getColumnIndex("_id"));
		sName = cursor.getString(cursor.getColumnIndex("name"));
		sadd1 = cursor.getString(cursor.getColumnIndex("business"));
		sadd2 = cursor.getString(cursor.getColumnIndex("address"));
		scity = cursor.getString(cursor.getColumnIndex("city"));
		scountry = cursor.getString(cursor.getColumnIndex("countryn"));
		sstate = cursor.getString(cursor.getColumnIndex("staten"));
		szip = cursor.getString(cursor.getColumnIndex("zip"));
		srphone = cursor.getString(cursor.getColumnIndex("h_phone"));
		sbphone = cursor.getString(cursor.getColumnIndex("b_phone"));
		scell = cursor.getString(cursor.getColumnIndex("c_phone"));
		semail = cursor.getString(cursor.getColumnIndex("email"));
		ssname = cursor.getString(cursor.getColumnIndex("sname"));
		ssfname = cursor.getString(cursor.getColumnIndex("sname"));
		svillage = cursor.getString(cursor.getColumnIndex("villagen"));
		spvillage = cursor.getString(cursor.getColumnIndex("s_villagen"));
		schild = cursor.getString(cursor.getColumnIndex("child1"));
		schild2 = cursor.getString(cursor.getColumnIndex("child2"));
	    schild3 = cursor.getString(cursor.getColumnIndex("child3"));
	    schild4 = cursor.getString(cursor.getColumnIndex("child4"));
		sPassword = cursor.getString(cursor.getColumnIndex("password"));
		cursor.close();
	    
	    // Null columns become "" so the widgets show nothing and the click handlers get empty
	    // strings; the other fields are left as read.
	    if (schild2 == null) {
	      schild2 = "";
	    }

	    if (schild3 == null) {
	      schild3 = "";
	    }

	    if (schild4 == null) {
	      schild4 = "";
	    }

	    if (svillage == null) {
	      svillage = "";
	    }

	    if (semail == null) {
	      semail = "";
	    }

	    if (scell == null) {
	      scell = "";
	    }

		// The save button is handled by this activity's onClick under the R.id.button1 case.
		Button button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(this);

		// The name goes into a TextView, so it cannot be edited here and SaveRecords never reads
		// it back.
		TextView textView1 = (TextView) findViewById(R.id.textView22);
		textView1.setText(sName);
		textView2 = (EditText) findViewById(R.id.editText2);
		textView2.setText(sadd1);
		textView3 = (EditText) findViewById(R.id.editText3);
		textView3.setText(sadd2);
		textView4 = (EditText) findViewById(R.id.editText4);
		textView4.setText(scity);
		textView5 = (EditText) findViewById(R.id.editText5);
		textView5.setText(sstate);
		textView6 = (EditText) findViewById(R.id.editText6);
		textView6.setText(szip);
		textView7 = (EditText) findViewById(R.id.editText7);
		textView7.setText(scountry);
		textView8 = (EditText) findViewById(R.id.editText8);
		textView8.setText(srphone);
		textView9 = (EditText) findViewById(R.id.editText9);
		textView9.setText(sbphone);
		textView10 = (EditText) findViewById(R.id.editText10);
		textView10.setText(scell);
		textView11 = (EditText) findViewById(R.id.editText11);
		textView11.setText(semail);
		textView12 = (EditText) findViewById(R.id.editText12);
		textView12.setText(ssname);
		textView13 = (EditText) findViewById(R.id.editText13);
		textView13.setText(ssfname);
		textView14 = (EditText) findViewById(R.id.editText14);
		textView14.setText(spvillage);
		textView15 = (EditText) findViewById(R.id.editText15);
		textView15.setText(schild);
		// Looks up editText16 again; it is the same widget found at the top of onCreate.
		textView16 = (EditText) findViewById(R.id.editText16);
		textView16.setText(sPassword);
		// Widget ids do not follow the field order: child2 uses editText25, child3 editText19,
		// child4 editText18 and village editText37; SaveRecords reads them back through these same
		// fields.
		textView17 = (EditText) findViewById(R.id.editText25);
		textView17.setText(schild2);
		textView18 = (EditText) findViewById(R.id.editText19);
		textView18.setText(schild3);
		textView19 = (EditText) findViewById(R.id.editText18);
		textView19.setText(schild4);
		textView20 = (EditText) findViewById(R.id.editText37);
		textView20.setText(svillage);


	}

	/**
	 * A public method taking a View, so it can serve as a layout onClick handler; it shows a toast
	 * and then runs the default back action.
	 */
	public void buttonClicked(View v) {
		Toast.makeText(getApplicationContext(), "Back Button",
				Toast.LENGTH_SHORT).show();
		super.onBackPressed();

	}

	/**
	 * The save path first checks the password: three or fewer characters opens a dialog and keeps
	 * the form open. For example, "abc" (length 3) is refused and "abcd" passes. A valid password
	 * saves locally, starts the upload and closes the activity without waiting for the upload.
	 */
	public void onClick(View v) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		switch (v.getId()) {
		case R.id.back:
			// handle back button
			finish();
			break;
		case R.id.button1:
			// handle button activity

		     sPassword = textView16.getText().toString();
		    if (sPassword.length() <= 3) {
		      AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      builder.setIcon(android.R.drawable.btn_star_big_on);
		      builder.setTitle("Password Error");
		      builder.setMessage("Minumum Six characters required for password....!");
		      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		          dialog.dismiss();
		        }
		      });
		      builder.show();
		      textView16.requestFocus();
		      
		    }
			else
			{
				// SaveRecords must come first, because it refreshes the fields the upload task
				// reads.
				SaveRecords();
			new UploadFileToURL().execute(url);
		       // Finishing the activity does not cancel the task, which keeps running after this
		       // point.
		       finish();
			}
			break;

		}
	}
	

	  /**
	   * Returns the _data column of the first row for uri; managedQuery ties the cursor to the
	   * activity's lifecycle.
	   */
	  public String getPath(Uri uri) {
	    String[] projection = { "_data" };
	    Cursor cursor = managedQuery(uri, projection, null, null, null);
	    int column_index = cursor.getColumnIndexOrThrow("_data");
	    cursor.moveToFirst();

	    return cursor.getString(column_index);
	  }

	  /**
	   * For a result that was not cancelled and carries an intent, only the request and result
	   * codes are printed; nothing is stored.
	   */
	  protected void onActivityResult(int requestCode, int resultCode, Intent result)
	  {
	    super.onActivityResult(requestCode, resultCode, result);
	    if ((resultCode != RESULT_CANCELED) && (result != null)) {
	      result.getExtras();
	      System.out.println(requestCode + " Result:" + resultCode);
	    }
	  }

/**
 * An inner class, so it reads the activity's record fields directly; it returns null on success or
 * the exception text on failure.
 */
class UploadFileToURL extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {

		//create the list that will contain the POST parameters
	    ArrayList<NameValuePair> nameValuePairs = null;
	    nameValuePairs = new ArrayList<NameValuePair>();
	
	    System.out.println("postData");
	
	    nameValuePairs.add(new BasicNameValuePair("userid", sId));
	    nameValuePairs.add(new BasicNameValuePair("userId", sId));
	    nameValuePairs.add(new BasicNameValuePair("userName", sName));
	    nameValuePairs.add(new BasicNameValuePair("uadd1", sadd1));
	    nameValuePairs.add(new BasicNameValuePair("uadd2", sadd2));
	    nameValuePairs.add(new BasicNameValuePair("ucity", scity));
	    nameValuePairs.add(new BasicNameValuePair("ustate", sstate));
	    nameValuePairs.add(new BasicNameValuePair("uzip", szip));
	    nameValuePairs.add(new BasicNameValuePair("ucountry", scountry));
	    nameValuePairs.add(new BasicNameValuePair("urphone", srphone));
	    nameValuePairs.add(new BasicNameValuePair("ubphone", sbphone));
	    nameValuePairs.add(new BasicNameValuePair("ucell", scell));
	    nameValuePairs.add(new BasicNameValuePair("uemail", semail));
	
	    // spvillage is sent as uwcity; ssfname is not part of the form.
	    nameValuePairs.add(new BasicNameValuePair("uwname", ssname));
	    nameValuePairs.add(new BasicNameValuePair("uwcity", spvillage));
	
	    nameValuePairs.add(new BasicNameValuePair("uchild", schild));
	    nameValuePairs.add(new BasicNameValuePair("uchild2", schild2));
	    nameValuePairs.add(new BasicNameValuePair("uchild3", schild3));
	    nameValuePairs.add(new BasicNameValuePair("uchild4", schild4));
	    nameValuePairs.add(new BasicNameValuePair("upassword", sPassword));
	
	    nameValuePairs.add(new BasicNameValuePair("uvillage", svillage));
	    Log.e("pass 1", "connection success " + sId + svillage);
	    // The response body and status are not checked, so any reply counts as success and only
	    // thrown exceptions count as failure.
	    try{
	    	HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("https://www.community.example/android/enawalaandroidupload.php");
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	
		      HttpResponse response = httpclient.execute(httppost);
		      HttpEntity entity = response.getEntity();
		      httpclient.getConnectionManager().shutdown();
	      Log.e("pass 1", "connection success ");
	
	    } catch (ClientProtocolException e) {
	
	      e.printStackTrace();
	      Log.e("fail 1", "ClientProtocolException ");
	      // The exception text becomes the task result handed to onPostExecute.
	      return e.toString();
	    } catch (IOException e) {
	
	      e.printStackTrace();
	      Log.e("fail 1", "IOException ");
	      return e.toString();
	    }

		  // A null result tells onPostExecute the post went through.
		  return null;
	    }

	// the form has closed by now: a failed upload is told with a toast
	@Override
	protected void onPostExecute(String error) {
		if (error != null)
			Toast.makeText(getApplicationContext(), "Upload failed: " + error, Toast.LENGTH_LONG).show();
	}
		
	 }

    /**
     * Copies every editable widget into its field and writes the row keyed by sId; sName keeps the
     * loaded value. update takes country before state, with the password last.
     */
    private void SaveRecords() {
		sadd1 = textView2.getText().toString();
		sadd2 = textView3.getText().toString();
		scity = textView4.getText().toString();
		sstate = textView5.getText().toString();
		szip = textView6.getText().toString();
		scountry = textView7.getText().toString();
		srphone = textView8.getText().toString();
		sbphone = textView9.getText().toString();
		scell = textView10.getText().toString();
		semail = textView11.getText().toString();
		ssname = textView12.getText().toString();
		ssfname = textView13.getText().toString();
	    spvillage = textView14.getText().toString();
		schild = textView15.getText().toString();
		sPassword = textView16.getText().toString();
	    schild2 = textView17.getText().toString();
		schild3 = textView18.getText().toString();
		schild4 = textView19.getText().toString();
		svillage = textView20.getText().toString();
	
	    dbHelper.update(sId, sName, sadd1,sadd2,scity, scountry, sstate, szip,  srphone,  sbphone, scell, semail, ssname,
	        ssfname, spvillage, schild, schild2, schild3, schild4, svillage, sPassword);
	  }

	/**
	 * Adds the editoption items that onOptionsItemSelected handles.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.editoption, menu);
		return(super.onCreateOptionsMenu(menu));
		}
	
	/**
	 * Save repeats the button's password check and its save, upload and finish steps; Exit only
	 * finishes. Every item is then passed to the superclass, and that result is returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		
			case R.id.save:
				
				sPassword = textView16.getText().toString();

				if (sPassword.length() <= 3) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							this);
					builder.setIcon(android.R.drawable.btn_star_big_on);
					builder.setTitle("Password Information");
					builder.setMessage("Minumum Six characters required for password....!");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.show();
					textView16.requestFocus();
					// Leaves the switch without saving, so the form stays open for a new password.
					break;
				}
				
				SaveRecords();

				new UploadFileToURL().execute(url); 
				finish();
				
			break;
		 case R.id.exit:
			finish();
			break;
		}

	
		return(super.onOptionsItemSelected(item));
	}
	
	
	/**
	 * Reads the whole response body into res in chunks and returns it, posting toasts through
	 * runOnUiThread so it can run off the main thread. A negative content length, which means the
	 * length is unknown, skips the read and returns whatever res already held.
	 */
	public String convertResponseToString(HttpResponse response)
			throws IllegalStateException, IOException {

		StringBuffer buffer = new StringBuffer();
		InputStream inputStream = response.getEntity().getContent();
		// getting content length
		final int contentLength = (int) response.getEntity()
				.getContentLength();

		// contentLength is final so the Runnable can capture it for the toast.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(editinfousa.this,
						"contentLength : " + contentLength, Toast.LENGTH_LONG)
						.show();
			}
		});

		if (contentLength < 0) {
		} else {
			byte[] data = new byte[512];
			int len = 0;
			try {
				// Loops until read returns -1 at the end of the stream, with at most 512 bytes per
				// pass.
				while (-1 != (len = inputStream.read(data))) {
					// Only the len bytes actually read are converted, so a short final read adds
					// no leftover bytes from an earlier chunk.
					buffer.append(new String(data, 0, len)); // converting to string
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				inputStream.close(); // closing the stream
			} catch (IOException e) {
				e.printStackTrace();
			}
			res = buffer.toString(); // converting stringbuffer to string

			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(editinfousa.this, "Result : " + res,
							Toast.LENGTH_LONG).show();
					System.out.println("Result : " + res);
				}
			});

		}

		return res;
	}
	}
