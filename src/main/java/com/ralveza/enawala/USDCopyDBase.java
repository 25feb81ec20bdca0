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

public class USDCopyDBase extends SQLiteOpenHelper {

	private String DATABASE_PATH = "/data/data/com.ralveza.enawala/databases/";
	public static final String DATABASE_NAME = "clpss";

	// Each table also has this
	public static final String KEY_ROWID = "_id";

	private final Context mContext;
	private SQLiteDatabase mDb;
	private boolean mCreateDatabase = false;
	private boolean mUpgradeDatabase = false;

	// Database table values
	public static final String TABLE_QUESTIONS = "Questions";
	public static final String QUESTIONS_COLUMN_QUESTION = "Question";
	public static final String QUESTIONS_COLUMN_ID = "_id";

	public static final String TABLE_ANSWERS = "Answers";
	public static final String ANSWERS_COLUMN_ID = "_id";
	public static final String ANSWERS_COLUMN_QUESTION_ID = "QuestionId";
	public static final String ANSWERS_COLUMN_ANSWER = "Answer";
	public static final String ANSWERS_COLUMN_POINT = "Point";
	
	
	public static final String KEY_NAME = "name";
	public static final String KEY_CODE = "code";
	public static final String KEY_REGION = "region";
	public static final String KEY_CONTINENT = "continent";
	
	
	/**
	 * Constructor - takes the context
	 */
	public USDCopyDBase(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	/**
	 * Create the actual database on the filesystem.
	 * 
	 * If any exceptions occur, then the application will quit
	 * 
	 * @throws Error
	 *             An exception occured creating the database for the first time
	 *             use
	 */
	public void initializeDatabase(String directory) {

		DATABASE_PATH = directory;

		// This will create an empty database (if needed)
		getWritableDatabase();

		// Delete existing databases
		if (mUpgradeDatabase) {
			mContext.deleteDatabase(DATABASE_NAME);
		}
		// Copy over the empty database we created before with our database.
		if (mCreateDatabase || mUpgradeDatabase) {
			try {
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Copies the database from external storage to the databases
	 * directory on the device.
	 * 
	 * @throws IOException
	 *             If something goes wrong copying the database
	 */
	private void copyDatabase() throws IOException {

		// Close the database
		close();

		// Create streams for copying
		InputStream is = new FileInputStream(Environment.getExternalStorageDirectory() + "/" + DATABASE_NAME);
		String outputFile = DATABASE_PATH + DATABASE_NAME;
		OutputStream os = new FileOutputStream(outputFile);

		// Buffer
		byte[] buffer = new byte[1024];
		int length;

		// Copy the database across
		while ((length = is.read(buffer)) > 0) {
			os.write(buffer, 0, length);
		}

		// Clean up
		os.flush();
		os.close();
		is.close();

		// Open the database so it upgrades (supposedly)
		getWritableDatabase().close();
	}

	/**
	 * Open the database. If it cannot be opened, try to create a new instance
	 * of the database. If it cannot be created, throw an exception to signal
	 * the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public USDCopyDBase open() throws SQLException {
		mDb = getReadableDatabase();
		return this;
	}

	public void CleanUp() {
		mDb.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		mCreateDatabase = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		mUpgradeDatabase = true;
	}

}
