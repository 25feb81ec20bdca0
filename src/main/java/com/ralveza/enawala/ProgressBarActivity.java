/*
 * Refreshes a directory of records by chaining three JSON downloads behind one horizontal progress
 * dialog. onCreate shows the dialog and starts run() on a worker thread. That thread compares the
 * server file's Last-Modified time with the local database file's time, and only when the server
 * copy is newer does it start the first download. Each download goes through accessWebService and
 * JsonReadTask, which posts to the current url, keeps the body in jsonResult and then calls
 * ListDrwaer. ListDrwaer branches on wUpdate, moves the phase from "All" to "World" to "USA", and
 * sets url before it starts the next request.
 */
package com.ralveza.enawala;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Runnable, so the run() below is the freshness check that onCreate starts
 * on a separate thread, not UI code.
 */
public class ProgressBarActivity extends Activity implements Runnable {

	   private ProgressBar progressBar;
	   private TextView textView;
	   private int progressStatus = 0;
	   private Handler handler = new Handler();
	   /**
	    * Running count of parsed records across the World and USA phases; it is never reset
	    * between them, so the USA phase continues from the value World stopped at.
	    */
	   private int progressBarStatus=0;
	   
	   /**
	    * Endpoint for the next request; accessWebService reads it, so every phase assigns it
	    * before calling that method.
	    */
	   private String url = "https://directory.example/php/json.php";
	   public String sName, sadd1, sadd2, scountry, scity, sstate, szip, sbphone, srphone, scell,semail, sDistance,smiles,location,fLocation;
	   /**
	    * Body written by JsonReadTask on its background thread and read by onPostExecute and
	    * ListDrwaer; null means the last request produced no body.
	    */
	   private String jsonResult;
	   private ProgressDialog progressDialog;ProgressDialog barProgressDialog;
	   private List<Map<String, String>> employeeList;
	   /**
	    * wUpdate holds the phase label ("All", "World" or "USA") that ListDrwaer branches on;
	    * run() sets it to "All" before the first request, so it is set whenever a response is
	    * handled.
	    */
	   private String name= null, cell=null,home=null,email=null,wUpdate;
	   ProgressDialog progressBar5;
	   private Handler progressBarHandler = new Handler();
	   /**
	    * Records is the dialog maximum; its starting value is replaced by the length of the "All"
	    * array once that arrives. Count only numbers the phases in the log output.
	    */
	   private int Records=2492,Count=1;
	   protected void onCreate(Bundle savedInstanceState) {
			 
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.progress);
		   progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		   textView = (TextView) findViewById(R.id.textView1);
		   
		   // The dialog is shown before any network work, so it is already visible during the
		   // Last-Modified check; its maximum is set again after the All phase.
		   progressDialog = new ProgressDialog(this);
		   progressDialog.setTitle("Database Update");
		   progressDialog.setMessage("Downloading..!");
		   progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		   progressDialog.setProgress(0);
		   progressDialog.setMax(Records);
		   progressDialog.show();
		   
		   // The second argument only names the thread; the thread runs this activity's run(),
		   // which opens a network connection and so stays off the main thread.
		   Thread thread = new Thread(this, "http://www.directory.example/android/enawala");
		     thread.start();
		   }
		 
		 public void run() {

		      try {

		         URL connection = new URL("https://www.directory.example/mysql/enawala/membernew.ibd");

		         URLConnection urlConnection = connection.openConnection();
		         urlConnection.setUseCaches(false);

		         // getLastModified gives milliseconds since the epoch, or 0 when the server sends
		         // no Last-Modified header.
		         long lastModified = urlConnection.getLastModified();
		         // File.lastModified gives 0 when the local database file does not exist, so any
		         // positive server time then starts a full download.
		         Long dateModified= new File("/data/data/com.ralveza.enawala/databases/enawala").lastModified();
		         Log.e("date", String.valueOf(lastModified)+">"+dateModified);
		     
		         // Download everything again when the server copy is newer than the local database
		         if (lastModified > dateModified) {
		            System.out.println("Last-Modified: "
		            + new Date(lastModified));

	        	    	// The All phase only measures the total record count; ListDrwaer then
	        	    	// chains the World and USA downloads from it.
	        	    	wUpdate="All";
	        		    url = "https://directory.example/php/enawalaalljson.php";  
	        		    accessWebService();
	        	   
		         } else {

		           // Reached both when the header is missing (0 is never greater than the local
		           // time) and when the local file is as new or newer; in either case no request
		           // is started.
		           System.out.println("No last-modified information.");

		         }

		      } 
		      catch (MalformedURLException e) {

		         e.printStackTrace();

		      } catch (IOException e) {

		         e.printStackTrace();

		      }

		  }
 
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Starts one asynchronous POST to the current url and returns at once; the response is handled
	 * later in JsonReadTask.onPostExecute, so the returned 1 says nothing about success.
	 */
	public int accessWebService() {
        JsonReadTask task = new JsonReadTask();
        // passes values for the urls string array
        task.execute(new String[] { url });
        Log.e("insert",url);
		return 1;
        
    }
	
	// Parses the downloaded records and advances the progress dialog
		public void ListDrwaer() throws InterruptedException {
			// Dispatches on wUpdate. USA counts its records up to Records and closes the dialog.
			// All only stores its array length in Records and requests World. World counts its own
			// records and requests USA once it reaches its own length.
			employeeList = new ArrayList<Map<String, String>>();
			try {
				JSONObject jsonResponse = new JSONObject(jsonResult); 
				// Every endpoint is read the same way: the records must sit in an "emp_info" array
				// at the top level of the response object.
				final JSONArray jsonMainNode = jsonResponse.optJSONArray("emp_info");
				Log.e("insert", String.valueOf(jsonMainNode.length()));
				// Only the World worker sets wUpdate to "USA", so this branch handles the third
				// response. It is tested before the All/World chain and does not change wUpdate.
				if(wUpdate.equals("USA")){
					Log.e("Insert","USA"+String.valueOf(Count));
					int lenarray=jsonMainNode.length();
					
				progressDialog.show();
				 
				// Records are walked on a separate thread, so the 25 ms pause per record does not
				// block the UI thread that called ListDrwaer.
				final Thread t = new Thread(new Runnable() {

					      public void run() {

					        for (int index = 0; index < jsonMainNode.length(); index++) {

					            JSONObject jsonChildNode;
								try {
									
									jsonChildNode = jsonMainNode.getJSONObject(index);
									
								} catch (JSONException e) {
									
									jsonChildNode = null;
									e.printStackTrace();
								}
					              // Each field is read with optString, which yields an empty
					              // string for a missing key; the text "null" is handled below as
					              // an absent value.
					              String fName = jsonChildNode.optString("firstname");
					              String mName = jsonChildNode.optString("fthname");
					              String gName = jsonChildNode.optString("gfname");
					              String lName = jsonChildNode.optString("lastname");
					              String Address = jsonChildNode.optString("business");
					              String Address1 = jsonChildNode.optString("address");
					              String Address2 = jsonChildNode.optString("city");
					              String Country = jsonChildNode.optString("countryn");
					              String State = jsonChildNode.optString("staten");
					              String Zip = jsonChildNode.optString("zip");
					              String hPhone = jsonChildNode.optString("h_phone");
					              String bPhone = jsonChildNode.optString("b_phone");
					              String cPhone = jsonChildNode.optString("c_phone");
					              String ema = jsonChildNode.optString("email");
					              String sfName = jsonChildNode.optString("s_fname");
					              
					              String sfthName = jsonChildNode.optString("s_fthname");
					              String sgfName = jsonChildNode.optString("s_gfname");
					              String vName = jsonChildNode.optString("villagen");
					              String svName = jsonChildNode.optString("s_villagen");
					              String child1 = jsonChildNode.optString("child1");
					              String child2 = jsonChildNode.optString("child2");
					              String child3 = jsonChildNode.optString("child3");
					              String child4 = jsonChildNode.optString("child4");
					              String latt = jsonChildNode.optString("Latitude");
					              String longi = jsonChildNode.optString("Longitude");
					              String userid = jsonChildNode.optString("userid");
					              String password = jsonChildNode.optString("password");
							        
							        // "null" becomes empty, and the father's and grandfather's
							        // names are appended with a space only when present. For
							        // firstname "A", fthname "B" and gfname "null" the result is
							        // "A B"; if only firstname is "null", the result starts with a
							        // space.
							        if (fName.equals("null")) {
					                    fName = "";
					                }
					                if (!mName.equals("null")) {
					                    fName+=" "+mName;
					                }
					                if (!gName.equals("null")) {
					                    fName+=" "+ gName;
					                }
					                
					                if (lName.equals("null")) {
					                    lName = "";
					                }
					                if (Address.equals("null")) {
					                	Address= "";
					                }
					                if (Address1.equals("null")) {
					                    Address1 = "";
					                }
					                if (Address2.equals("null")) {
					                    Address2 = "";
					                }
					                
					                if (State.equals("null")) {
					                    State = "";
					                }
					                if (Zip.equals("null")) {
					                	Zip = "";
					                }
					                if (hPhone.equals("null")) {
					                    hPhone = "";
					                }
					                if (bPhone.equals("null")) {
					                	bPhone = "";
					                }
					                if (cPhone.equals("null")) {
					                	cPhone = "";
					                }
					                if (ema.equals("null")) {
					                	ema = "";
					                }
					                if (Country.equals("null")) {
					                    Country = "";
					                }
					                // The spouse's name is built the same way from s_fname,
					                // s_fthname and s_gfname.
					                if (sfName.equals("null")) {
					                    sfName = "";
					                }
					                if (!sfthName.equals("null")) {
					                    sfName+=" "+ sfthName;
					                }
					                if (!sgfName.equals("null")) {
					                    sfName+=" "+ sgfName;
					                }
					                
					                if (vName.equals("null")) {
					                    vName = "";
					                }
					                if (svName.equals("null")) {
					                	svName = "";
					                }
					                if (child1.equals("null")) {
					                	child1 = "";
					                }
					                if (child2.equals("null")) {
					                	child2 = "";
					                }
					                if (child3.equals("null")) {
					                	child3 = "";
					                }
					                if (child4.equals("null")) {
					                	child4 = "";
					                }if (latt.equals("null")) {
					                    latt = "";
					                }
					                if (longi.equals("null")) {
					                	longi = "";
					                }
					                if (userid.equals("null")) {
					                	userid = "";
					                }
					                if (password.equals("null")) {
					                	password = "";
					                }
							        
							        // Because progressBarStatus carries on from the World phase,
							        // the dialog, whose maximum is the All count, fills across
							        // both phases.
							        progressBarStatus++;
							        progressDialog.setProgress(progressBarStatus);
							        

								    try {
								      // The pause paces the dialog at 25 ms per record, so 1000
								      // records take at least 25 seconds.
								      Thread.sleep(25);
								    } catch (InterruptedException e) {
								      e.printStackTrace();
								    }
								    // Records holds the All count. With All at 100 and World at
								    // 40, this worker counts from 41 to 100 and closes the dialog
								    // on its last record; if the USA array is empty, the loop
								    // never runs and the dialog is not closed here.
								    if (progressBarStatus >= Records) {

								    	try {
									      Thread.sleep(100);
									    } catch (InterruptedException e) {
									      e.printStackTrace();
									    }
								      
								      Log.e("Completed","Progressbar");
								      progressDialog.dismiss();
								      break;

								    }
								    
					          
					        }
					      }
					    });
					    t.start();
			// This is checked on the calling thread just after the worker starts, so it sees only
			// the count the worker has reached by then.
			if (progressBarStatus >= Records) {

				      Thread.sleep(100);
			    	progressDialog.dismiss();
			      progressDialog.dismiss();
			      
			    }}

			// None of the All records are parsed; the array's length becomes the total that World
			// and USA together count toward.
			if(wUpdate.equals("All")){
				Log.e("Insert","All:"+String.valueOf(Count));
				// For example, 100 records here set the dialog maximum to 100.
				Records=jsonMainNode.length();
				progressDialog.setMax(Records);
				Count=Count+1;
				// wUpdate and url must change before accessWebService, because the next response
				// is fetched from url and dispatched on wUpdate.
				wUpdate="World";
				url = "https://directory.example/php/enawalaworldjson.php";
				accessWebService();
				
			}
			else if(wUpdate.equals("World")){
				Log.e("Insert","World:"+String.valueOf(Count));	
				// Record is the World array's own length. The counter is still 0 when this phase
				// starts, so the handover below fires on the last World record.
				int Record=jsonMainNode.length();
				final Thread t = new Thread(new Runnable() {

					      public void run() {

					        // If the World array is empty, this loop never runs and the USA
					        // request is never made.
					        for (int index = 0; index < jsonMainNode.length(); index++) {

					            JSONObject jsonChildNode;
								try {
									
									jsonChildNode = jsonMainNode.getJSONObject(index);
									
								} catch (JSONException e) {
									
									jsonChildNode = null;
									e.printStackTrace();
								}
					              String fName = jsonChildNode.optString("firstname");
					              String mName = jsonChildNode.optString("fthname");
					              String gName = jsonChildNode.optString("gfname");
					              String lName = jsonChildNode.optString("lastname");
					              String Address = jsonChildNode.optString("business");
					              String Address1 = jsonChildNode.optString("address");
					              String Address2 = jsonChildNode.optString("city");
					              String Country = jsonChildNode.optString("countryn");
					              String State = jsonChildNode.optString("staten");
					              String Zip = jsonChildNode.optString("zip");
					              String hPhone = jsonChildNode.optString("h_phone");
					              String bPhone = jsonChildNode.optString("b_phone");
					              String cPhone = jsonChildNode.optString("c_phone");
					              String ema = jsonChildNode.optString("email");
					              String sfName = jsonChildNode.optString("s_fname");
					              
					              String sfthName = jsonChildNode.optString("s_fthname");
					              String sgfName = jsonChildNode.optString("s_gfname");
					              String vName = jsonChildNode.optString("villagen");
					              String svName = jsonChildNode.optString("s_villagen");
					              String child1 = jsonChildNode.optString("child1");
					              String child2 = jsonChildNode.optString("child2");
					              String child3 = jsonChildNode.optString("child3");
					              String child4 = jsonChildNode.optString("child4");
					              String latt = jsonChildNode.optString("Latitude");
					              String longi = jsonChildNode.optString("Longitude");
					              String userid = jsonChildNode.optString("userid");
					              String password = jsonChildNode.optString("password");
							        
					                // This is the same "null" handling and name joining as in the
					                // USA worker; a change to one copy has to be made in the other
					                // as well.
					                if (fName.equals("null")) {
					                    fName = "";
					                }
					                if (!mName.equals("null")) {
					                    fName+=" "+mName;
					                }
					                if (!gName.equals("null")) {
					                    fName+=" "+ gName;
					                }
					                
					                if (lName.equals("null")) {
					                    lName = "";
					                }
					                if (Address.equals("null")) {
					                	Address= "";
					                }
					                if (Address1.equals("null")) {
					                    Address1 = "";
					                }
					                if (Address2.equals("null")) {
					                    Address2 = "";
					                }
					                
					                if (State.equals("null")) {
					                    State = "";
					                }
					                if (Zip.equals("null")) {
					                	Zip = "";
					                }
					                if (hPhone.equals("null")) {
					                    hPhone = "";
					                }
					                if (bPhone.equals("null")) {
					                	bPhone = "";
					                }
					                if (cPhone.equals("null")) {
					                	cPhone = "";
					                }
					                if (ema.equals("null")) {
					                	ema = "";
					                }
					                if (Country.equals("null")) {
					                    Country = "";
					                }
					                if (sfName.equals("null")) {
					                    sfName = "";
					                }
					                if (!sfthName.equals("null")) {
					                    sfName+=" "+ sfthName;
					                }
					                if (!sgfName.equals("null")) {
					                    sfName+=" "+ sgfName;
					                }
					                
					                if (vName.equals("null")) {
					                    vName = "";
					                }
					                if (svName.equals("null")) {
					                	svName = "";
					                }
					                if (child1.equals("null")) {
					                	child1 = "";
					                }
					                if (child2.equals("null")) {
					                	child2 = "";
					                }
					                if (child3.equals("null")) {
					                	child3 = "";
					                }
					                if (child4.equals("null")) {
					                	child4 = "";
					                }if (latt.equals("null")) {
					                    latt = "";
					                }
					                if (longi.equals("null")) {
					                	longi = "";
					                }
					                if (userid.equals("null")) {
					                	userid = "";
					                }
					                if (password.equals("null")) {
					                	password = "";
					                }
					                
					                progressBarStatus++;
							        
							        progressDialog.setProgress(progressBarStatus);
							        
								

								    try {
								      Thread.sleep(25);
								    } catch (InterruptedException e) {
								      e.printStackTrace();
								    }
								    // With 40 World records, this fires when the counter reaches
								    // 40, and control passes to the USA phase.
								    if (progressBarStatus >= Record) {

								    	try {
									      Thread.sleep(1);
									    } catch (InterruptedException e) {
									      e.printStackTrace();
									    }
								      
								      Log.e("Completed","Progressbar");
								      Log.e("progress", String.valueOf(progressBarStatus));
								      // World records done, continue with the USA list
								      Count=Count+1;
								      // The USA request is started from this worker thread after
								      // wUpdate and url are switched, so its response lands in the
								      // USA branch.
								      wUpdate="USA";
								      url = "https://directory.example/php/enawalausajson.php";
								      accessWebService();
								      // Leaves the loop at once, because the next request has
								      // already been started.
								      break;

								    }
								    
					          
					        }
					      }
					    });
					    t.start();
				if (progressBarStatus >= Records) {

					      Thread.sleep(100);
					      
				    }}
				
			}
			catch (JSONException e) {
				// A body that is not a JSON object ends here: the error is shown and logged, and
				// no further phase is requested.
				Toast.makeText(getApplicationContext(),"Error"+ e.toString(), Toast.LENGTH_LONG).show();
				Log.e("JSON","Error"+ e.toString());
			} 
		}
		
		
	/**
	 * Fetches one url off the UI thread; the body travels through the jsonResult field rather than
	 * the task result, which doInBackground always returns as null.
	 */
	private class JsonReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			
		
		HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(params[0]);
        // Cleared first, so a failed request leaves null rather than the previous phase's body.
        jsonResult = null;
        try {
            HttpResponse response = httpclient.execute(httppost);

            jsonResult = inputStreamToString(
                    response.getEntity().getContent()).toString();
            httpclient.getConnectionManager().shutdown();
			
        } 
        catch (ClientProtocolException e) {
            e.printStackTrace();
        } 
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	/**
	 * Lines are appended without their line breaks. On a read error a toast is posted, and the
	 * text read so far is returned.
	 */
	private StringBuilder inputStreamToString(InputStream is) {
        String rLine = "";
        StringBuilder answer = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        try {
            
        	while ((rLine = rd.readLine()) != null) {
                answer.append(rLine);
            }
        } 

        catch (final IOException e) {
            // This runs inside doInBackground, so the toast is moved onto the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            "Error..."+ e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }

		return answer;
		
    }
		  
		  /**
		   * Runs on the UI thread once doInBackground returns; its result argument is always null,
		   * so the body is taken from jsonResult.
		   */
		  @Override
		  protected void onPostExecute(String result) {
			 // Get JSON Values
			  try {
				// no answer from the server: say so instead of parsing nothing
				if (jsonResult == null) {
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "Error...", Toast.LENGTH_LONG).show();
					return;
				}
				// Continues the phase chain; ListDrwaer may start the next request itself.
				ListDrwaer();
				
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
			  
		  
		  }
		  
		  
		  }
		

	
}
