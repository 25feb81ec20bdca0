/*
 * Loads one member record from the local database by the row id passed in the launching intent and
 * fills an edit form with its fields. On save, the edited values are written back locally and
 * posted to a server. onCreate reads the cursor into string fields, closes it and binds the
 * EditTexts. SaveRecords copies the form back into those same fields, updateRecord writes them
 * through dbHelper, and UploadFileToURL reads them on a background thread to build its form post.
 * Both the button1 click and the save menu item take this path after a password length check. When
 * the stored preference user name is one of two admin names, the screen also lets the record's
 * login be sent by email or SMS.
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
import android.provider.MediaStore;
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
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements View.OnClickListener so that button1, which is registered with this activity in
 * onCreate, dispatches to onClick below.
 */
public class editinfoindia extends Activity implements View.OnClickListener  {


	private static final int SELECT_PICTURE = 0;
	/**
	 * Form fields bound in onCreate and read back in SaveRecords; textView16 holds the password
	 * and is also the field checked before any save.
	 */
	private EditText userText,textView2,textView3,textView4,textView5,textView6,
	textView7,textView8,textView9,textView10,textView11,textView12,textView13,textView14,textView15,textView16,
	textView17,textView18,textView19,textView20;   
	UCountriesDbAdapter dbHelper;
	/**
	 * Working copies of the record's columns, shared by onCreate, SaveRecords, updateRecord and
	 * the upload task; sId is the row's _id and keys both the local update and the upload.
	 */
	public String sId,sName,sadd1,sadd2,scity,scountry,sstate,szip,srphone,sbphone,
	scell,semail,ssname,ssfname,svillage, spvillage,schild,schild1,schild2,schild3,schild4,sPassword,sUser,sadd,supx,susx,rId;
	private byte[] imageInByte; 
	private Cursor icursor;
	public byte[] sImage;
	public String[] Cmd = {
			"Name",
			"Call Cell",
			"Call Home"
	};  
	public final static String PREFS_NAME = "LoginPrefs";
	public static final String TABLE_ACCOUNT = "favorite";
	int serverResponseCode = 0;
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 123;
	private MainActivity thisActivity;
	private ImageView imageView1;
	private String imagepath = null; 
	Bitmap bmp = null;
	InputStream is =null;
	String result=null;
	String line=null;
	int code;
	private String url = "http://members.example/php/atest.php";
	String res = "";

	/**
	 * The intent extras must contain "user" and "rId1", and rId1 must be numeric, because
	 * Integer.parseInt throws NumberFormatException on anything else.
	 */
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setTitle("USA Member's Update");
		SharedPreferences uSettings = PreferenceManager
				.getDefaultSharedPreferences(this);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		);

		SharedPreferences Settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Falls back to the literal defaults when nothing is stored, so a fresh install takes the
		// non-admin branch.
		String pUser=uSettings.getString("prefuser","username");
		String pPass=uSettings.getString("prefpassword","password");
		setContentView(R.layout.editinfousa);
		textView16=(EditText)findViewById(R.id.editText16);
		TextView btnSendEmail =(TextView) findViewById(R.id.textView11);
		TextView SendSMS =(TextView) findViewById(R.id.textView10);
		// administrators may edit any member record and send its login details
		if (pUser.toLowerCase().equals("owneruser") || pUser.toLowerCase().equals("admin"))
		{
			Bundle uExtras=getIntent().getExtras();
			sUser=uExtras.getString("user");
			rId=uExtras.getString("rId1");
			Log.d("ucontry", String.valueOf(sUser));
			icursor = getRecord(Integer.parseInt(rId));
			userText=(EditText)findViewById(R.id.password);
			userText.setEnabled(true);
			userText.setText(sUser);
			// Enabling, setting and disabling again shows the value while leaving the field
			// read-only.
			userText.setEnabled(false);
			// A plain text input type without the password variation, so the administrator sees
			// the password characters.
			textView16.setInputType(InputType.TYPE_CLASS_TEXT);

			// These two columns are read here, ahead of the common reads below, because eBody is
			// built from them now and captured as a final local by both click listeners.
			semail=icursor.getString(icursor.getColumnIndex("email"));
			sPassword=icursor.getString(icursor.getColumnIndex("password"));
			// With user "ann" and password "pw1234" the body is "Enawala App**** Username: ann,
			// Password: pw1234".
			final String eBody="Enawala App"+"****"+" Username: "+sUser+
					",  "+"Password: "+ sPassword;
			
			btnSendEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// semail is read from the field when the view is clicked; by then onCreate has
					// replaced a null email with an empty string, so equals is called on a
					// non-null value.
					if(semail.equals("")){
						Toast.makeText(editinfoindia.this, "(No Cell Phone Number..!)",
								Toast.LENGTH_LONG).show();
					}else{
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					// The message/rfc822 type narrows the chooser to apps that accept email.
					emailIntent.setType("message/rfc822");
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { semail });
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your enawala User Info");
					emailIntent.putExtra(Intent.EXTRA_TEXT, eBody);
					try {
						startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(editinfoindia.this, "There are no email clients installed.",
								Toast.LENGTH_SHORT).show();
					}
					}
				}
			});
			
			SendSMS.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// scell is also read at click time and was normalised from null to an empty
					// string at the end of onCreate.
					if(scell.equals("")){
						Toast.makeText(editinfoindia.this, "(No Cell Phone Number..!)",
								Toast.LENGTH_LONG).show();
					}else{
						SmsManager smsmgr=SmsManager.getDefault();
						// Sends eBody as a single text message; the null sent and delivery intents
						// mean no delivery status comes back.
						smsmgr.sendTextMessage(scell, null, eBody, null, null);
						Toast.makeText(getApplicationContext(), "SMS Sent!",
								Toast.LENGTH_LONG).show();
					}
					
				}
			});
		}

		else
		{
			Bundle uExtras=getIntent().getExtras();
			sUser=uExtras.getString("user");
			rId=uExtras.getString("rId1");
			Log.d("ucontry", String.valueOf(sUser));
			icursor = getRecord(Integer.parseInt(rId));
			userText=(EditText)findViewById(R.id.password);
			userText.setEnabled(true);
			// A non-admin sees their own stored preference name, not the record's user extra.
			userText.setText(pUser);
			userText.setEnabled(false);
		}
		
		// getColumnIndex returns -1 for an unknown column name, and getString then throws, so
		// these names must match the table's columns.
		sId=icursor.getString(icursor.getColumnIndex("_id"));
		sId=icursor.getString(icursor.getColumnIndex("_id"));
		sName=icursor.getString(icursor.getColumnIndex("name"));
		sadd1=icursor.getString(icursor.getColumnIndex("business"));
		sadd2=icursor.getString(icursor.getColumnIndex("address"));
		scity=icursor.getString(icursor.getColumnIndex("city"));
		scountry=icursor.getString(icursor.getColumnIndex("countryn"));
		sstate=icursor.getString(icursor.getColumnIndex("staten"));
		szip=icursor.getString(icursor.getColumnIndex("zip"));
		srphone=icursor.getString(icursor.getColumnIndex("h_phone"));
		sbphone=icursor.getString(icursor.getColumnIndex("b_phone"));
		scell=icursor.getString(icursor.getColumnIndex("c_phone"));
		semail=icursor.getString(icursor.getColumnIndex("email"));
		ssname=icursor.getString(icursor.getColumnIndex("sname"));
		ssfname=icursor.getString(icursor.getColumnIndex("sname"));
		svillage=icursor.getString(icursor.getColumnIndex("villagen"));
		spvillage=icursor.getString(icursor.getColumnIndex("s_villagen"));
		schild=icursor.getString(icursor.getColumnIndex("child1"));
		schild2=icursor.getString(icursor.getColumnIndex("child2"));
		schild3=icursor.getString(icursor.getColumnIndex("child3"));
		schild4=icursor.getString(icursor.getColumnIndex("child4"));
		sPassword=icursor.getString(icursor.getColumnIndex("password"));
		// The cursor is closed once all columns are copied; nothing after this point reads it.
		icursor.close();
		// Only these six fields are turned from null into empty strings; the others may stay null
		// when the column is null.
		if(schild2==null) schild2="";
		if(schild3==null) schild3="";
		if(schild4==null) schild4="";
		if(svillage==null) svillage="";
		if(semail==null) semail="";
		if(scell==null) scell="";
		Button button = (Button) findViewById(R.id.button1); 
		button.setOnClickListener(this);
		// The name goes into a plain TextView and is never read back, so SaveRecords and the
		// upload keep the loaded name.
		TextView textView1=(TextView)findViewById(R.id.textView22);
		textView1.setText(sName);
		textView2=(EditText)findViewById(R.id.editText2);
		textView2.setText(sadd1);
		textView3=(EditText)findViewById(R.id.editText3);
		textView3.setText(sadd2);
		textView4=(EditText)findViewById(R.id.editText4);
		textView4.setText(scity);
		textView5=(EditText)findViewById(R.id.editText5);
		textView5.setText(sstate);
		textView6=(EditText)findViewById(R.id.editText6);
		textView6.setText(szip);
		textView7=(EditText)findViewById(R.id.editText7);
		textView7.setText(scountry);
		textView8=(EditText)findViewById(R.id.editText8);
		textView8.setText(srphone);
		textView9=(EditText)findViewById(R.id.editText9);
		textView9.setText(sbphone);
		textView10=(EditText)findViewById(R.id.editText10);
		textView10.setText(scell);
		textView11=(EditText)findViewById(R.id.editText11);
		textView11.setText(semail);
		textView12=(EditText)findViewById(R.id.editText12);
		textView12.setText(ssname);
		textView13=(EditText)findViewById(R.id.editText13);
		textView13.setText(ssfname);
		textView14=(EditText)findViewById(R.id.editText14);
		textView14.setText(spvillage);
		textView15=(EditText)findViewById(R.id.editText15);
		textView15.setText(schild);
		// Rebinds the same view that was looked up at the top of onCreate.
		textView16=(EditText)findViewById(R.id.editText16);
		textView16.setText(sPassword);
		// The view ids are not in column order: editText25, editText19, editText18 and editText37
		// hold child2, child3, child4 and the village, so keep this mapping when changing the
		// layout.
		textView17=(EditText)findViewById(R.id.editText25);
		textView17.setText(schild2);
		textView18=(EditText)findViewById(R.id.editText19);
		textView18.setText(schild3);
		textView19=(EditText)findViewById(R.id.editText18);
		textView19.setText(schild4);
		textView20=(EditText)findViewById(R.id.editText37);
		textView20.setText(svillage);

	}
	
	/**
	 * Shows a toast, then runs the default back behaviour, which finishes the activity.
	 */
	public void buttonClicked(View v) {
        Toast.makeText(getApplicationContext(), "Back Button", Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }
	View.OnClickListener buttonAddOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "Back Button", Toast.LENGTH_SHORT).show();
			finish();   
		}
	};
	public void onClick(View v){
		SharedPreferences uSettings = PreferenceManager.getDefaultSharedPreferences(this);
		switch(v.getId()){
		case R.id.button1: 
			sPassword=textView16.getText().toString();
			// Lengths 0 to 3 are rejected, so "abc" opens the dialog and keeps the form open,
			// while "abcd" is saved.
			if(sPassword.length()<=3){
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
			else{ 
				// SaveRecords must run first, because the task reads the fields it fills. finish()
				// then closes the form while the upload is still running.
				SaveRecords();
				new UploadFileToURL().execute(url);
				finish();
			}
			break;
		case R.id.back:
			finish();
			break;
		}


	}
	/**
	 * Returns the file path column of the first row that MediaStore reports for the uri;
	 * managedQuery ties the cursor's lifetime to this activity.
	 */
	public String getPath(Uri uri) {
		String[] projection={MediaStore.Images.Media.DATA};
		Cursor cursor=managedQuery(uri, projection,null,null,null);
		int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index); 	
		
	}

	/**
	 * Only logs the request and result codes of results that were not cancelled and carry data.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_CANCELED && data!=null){
			Bundle extras = data.getExtras();
			System.out.println(requestCode + " Result:" + resultCode);
		}
	}

	/**
	 * Copies every editable field back into the shared strings; sId and sName keep the values
	 * loaded in onCreate.
	 */
	private void SaveRecords(){  
		sadd1=textView2.getText().toString();
		sadd2=textView3.getText().toString();
		scity=textView4.getText().toString();
		sstate=textView5.getText().toString();
		szip=textView6.getText().toString();
		scountry=textView7.getText().toString();
		srphone=textView8.getText().toString();
		sbphone=textView9.getText().toString();
		scell=textView10.getText().toString();
		semail=textView11.getText().toString();
		ssname=textView12.getText().toString();
		ssfname=textView13.getText().toString();
		spvillage=textView14.getText().toString();
		schild=textView15.getText().toString();
		sPassword=textView16.getText().toString();
		schild2=textView17.getText().toString();
		schild3=textView18.getText().toString();
		schild4=textView19.getText().toString();
		svillage=textView20.getText().toString();
		updateRecord();
	}

	// the member's record on the india table; editinfoworld loads and saves the world table's
	protected Cursor getRecord(int id){
		return UCountriesDbAdapter.getiRecord(id);
	}

	/**
	 * All arguments are strings, so they must follow iupdate's parameter order exactly; a swapped
	 * pair would compile and silently store values in the wrong columns.
	 */
	protected void updateRecord(){
		dbHelper.iupdate(sId, sName, sadd1, sadd2, scity, scountry, sstate, szip, 
				srphone, sbphone, scell, semail, ssname, ssfname, spvillage, schild, schild2,schild3,
				schild4,svillage,sPassword);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = new MenuInflater(this);
		// The save and exit item ids are handled in onOptionsItemSelected.
		menuInflater.inflate(R.menu.editoption, menu);
		return (super.onCreateOptionsMenu(menu));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.save:
			sPassword=textView16.getText().toString();
			// Same length rule and save order as the button1 path in onClick.
			if(sPassword.length()<=3){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.btn_star_big_on);
				builder.setTitle("Password Information");
				builder.setMessage("Minumum Six characters required for password....!");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();                  
					}
				});
				builder.show();
				textView16.requestFocus();
			}
			else{

				SaveRecords();
				new UploadFileToURL().execute(url);		
				finish();
			}
			break;

		case R.id.exit:
			finish();
			break;


		}
		return (super.onOptionsItemSelected(item));
	}

	/**
	 * Reads the response body into res and returns it, showing the content length and the text as
	 * toasts posted to the UI thread.
	 */
	public String convertResponseToString(HttpResponse response) throws IllegalStateException, IOException {
		StringBuffer buffer = new StringBuffer();
		InputStream inputStream = response.getEntity().getContent(); //Get InputStream
		final int contentLength = (int) response.getEntity().getContentLength(); //Get Content length and return result as String for displaying in the Toast below
		//Create a Run in the UI if you do not put the Toast in a Run it will return with a "can't create handler inside thread" error

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(editinfoindia.this,"contentLength : " + contentLength, Toast.LENGTH_LONG).show();
			}
		});

		// A negative length, such as -1 when the server does not report one, skips reading, so the
		// previous res is returned, which starts as "".
		if (contentLength < 0){
		}else{
			byte[] data = new byte[512];
			int len = 0;
			try
			{
				while (-1 != (len = inputStream.read(data)) )
				{
					// Each chunk of up to 512 bytes is decoded on its own with the platform
					// default charset.
					buffer.append(new String(data, 0, len));
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				inputStream.close(); // Closing the input stream will trigger connection release
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Stored in the field so the runnable below can read it.
			res = buffer.toString();     // Result is here 

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(editinfoindia.this, "Result : " + res, Toast.LENGTH_LONG).show();
					System.out.println("Result : " + res);
				}
			});

		}
		return res;
	}


	/**
	 * The result is null when the post completes and the exception text when it throws;
	 * onPostExecute reads it.
	 */
	class UploadFileToURL extends AsyncTask<String, String, String> {

		/**
		 * Posts the member's updated details to the server in a background thread
		 * */
		@Override
		protected String doInBackground(String... params) {

			// Runs on a background thread and reads the activity's fields, which SaveRecords
			// filled before execute was called.
			List<NameValuePair> postData=new ArrayList<NameValuePair>();
			System.out.println("postData");
			// The same id is sent under both "userid" and "userId".
			postData.add(new BasicNameValuePair("userid", sId));
			postData.add(new BasicNameValuePair("userId", sId));
			postData.add(new BasicNameValuePair("userName", sName));
			postData.add(new BasicNameValuePair("uadd1", sadd1));
			postData.add(new BasicNameValuePair("uadd2", sadd2));
			postData.add(new BasicNameValuePair("ucity", scity));
			postData.add(new BasicNameValuePair("ustate", sstate));
			postData.add(new BasicNameValuePair("uzip", szip));
			postData.add(new BasicNameValuePair("ucountry", scountry));
			postData.add(new BasicNameValuePair("urphone", srphone));
			postData.add(new BasicNameValuePair("ubphone", sbphone));
			postData.add(new BasicNameValuePair("ucell", scell));
			postData.add(new BasicNameValuePair("uemail", semail));
			postData.add(new BasicNameValuePair("uwname", ssname));
			// The spouse village is sent as "uwcity"; ssfname is not in the post.
			postData.add(new BasicNameValuePair("uwcity", spvillage));
			postData.add(new BasicNameValuePair("uchild", schild));
			postData.add(new BasicNameValuePair("uchild2", schild2));
			postData.add(new BasicNameValuePair("uchild3", schild3));
			postData.add(new BasicNameValuePair("uchild4", schild4));
			postData.add(new BasicNameValuePair("upassword", sPassword));
			postData.add(new BasicNameValuePair("uvillage", svillage));
			Log.e("pass 1", "connection success "+sId+svillage);
			HttpClient httpClient = new DefaultHttpClient();
			// The url passed to execute arrives in params but is not read; the request goes to
			// this fixed address.
			HttpPost request = new HttpPost("https://www.members.example/android/enawalaandroidiupload.php");
			try
			{
				request.setEntity(new UrlEncodedFormEntity(postData));
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				// The response body is not read, and any HTTP status counts as success; only a
				// thrown exception produces an error result.
				httpClient.getConnectionManager().shutdown();
				Log.e("pass 1", "connection success ");
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
				Log.e("fail 1", "ClientProtocolException ");
				// The exception text returned here is what onPostExecute shows in its toast.
				return e.toString();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Log.e("fail 1", "IOException ");
				return e.toString();
			} 

			// A null result tells onPostExecute that there is nothing to report.
			return null; 
		}

		// the form has closed by now: a failed upload is told with a toast
		@Override
		protected void onPostExecute(String error) {
			if (error != null)
				Toast.makeText(getApplicationContext(), "Upload failed: " + error, Toast.LENGTH_LONG).show();
		}
	}

}
