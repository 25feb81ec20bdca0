package com.ralveza.enawala;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SDCopyDBase extends SQLiteOpenHelper{
	

	    // The Android's default system path of your application database.
	    private String DATABASE_PATH = "/data/data/com.ralveza.motaphone/databases/";
	 
	    public static final String DATABASE_NAME = "Motaphonelist";
	    
	
	    private final Context mContext;
	    
	    private boolean mCreateDatabase = false;
	    private boolean mUpgradeDatabase = true;

	    public static final String KEY_ROWID = "_id", KEY_NAME = "name", KEY_REGION = "region", KEY_CODE = "code", KEY_CONTINENT = "continent";
	    private SQLiteDatabase mDb;
	    
	
	    /**
	     * Constructor
	     * Takes and keeps a reference of the passed context.
	     */
	    public SDCopyDBase(Context context) 
	    {
	    	
	    	super(context, DATABASE_NAME, null, 1);
	        this.mContext = context;
	    }
	    public void initializeDatabase(String Path)
	    {
	    	DATABASE_PATH = Path;
	    	
	    	/**
	    	 * Creates a empty database on the system and rewrites it with your own database.
	    	 * */
	    	getWritableDatabase();


	        if(mUpgradeDatabase)
	        	mContext.deleteDatabase(DATABASE_NAME);
	        
	    	if(mCreateDatabase || mUpgradeDatabase)
	    	{
	    		try {
	    			copyDatabase();
	    		} catch (IOException mIOException) {
	    			throw new Error("Error copying database");
	    		}
	    	}
	    }

	 
	    /**
	     * Copies your database from external storage to the just created empty database in the
	     * system folder, from where it can be accessed and handled.
	     * This is done by transfering bytestream.
	     * */
	    private void copyDatabase() throws IOException{
	    	
	    	
	    	//Close SQLiteOpenHelper so it will commit the created empty database to internal storage.
	    	close();
	    	
    		//Open your local db as the input stream
	    	InputStream myInput = new FileInputStream(Environment.getExternalStorageDirectory()+"/"+DATABASE_NAME);
 	    	
	    	// Path to the just created empty db
	    	String outFileName = DATABASE_PATH + DATABASE_NAME;

	    	//Open the empty db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	    	
	    	//transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	while ((length = myInput.read(buffer))>0){
	    		myOutput.write(buffer, 0, length);
	    	}
	    	//Close the streams
	    	myOutput.flush();
	    	myOutput.close();
	    	myInput.close();
	    	getWritableDatabase().close();
	    }

		public SDCopyDBase open() throws SQLException {
	        mDb = getReadableDatabase();
	        return this;
	    }
		public static final String TABLE_ANSWERS = "Answers";
	    public static final String ANSWERS_COLUMN_ID = KEY_ROWID;
	    public static final String ANSWERS_COLUMN_QUESTION_ID = "QuestionId";
	    public static final String ANSWERS_COLUMN_ANSWER = "Answer";
	    public static final String ANSWERS_COLUMN_POINT = "Point";

	    public static final String TABLE_QUESTIONS = "Questions";
	    public static final String QUESTIONS_COLUMN_ID = KEY_ROWID;
	    public static final String QUESTIONS_COLUMN_QUESTION = "Question";

	    public void CleanUp()
	    {
	        mDb.close();
	    }
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	        // Normally Create Database code should be here,
	        // But our SDCopyDBase class extends from SQLiteOpenHelper and does not create database inside.
	        // User MUST call "initializeDatabase(String Path)" method to create or open database

	        mCreateDatabase = true;
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        // Database version or database not initialized yet

	        mUpgradeDatabase = true;
	    }
	

}
