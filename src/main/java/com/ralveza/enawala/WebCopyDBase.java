package com.ralveza.enawala;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/*
 * Class to copy Internet resident file to internal device memory
 *
 */
public class WebCopyDBase extends Thread implements Runnable {
	private static final int DOWNLOAD_BUFFER_SIZE = 4096;
	
	private Activity parentActivity;
	private Handler activityHandler;
	private String downloadUrl = "";
	
	public WebCopyDBase(Activity parentActivity, Handler activityHandler, String url) {
		if(url!=null)
			downloadUrl = url;
		this.parentActivity = parentActivity;
		this.activityHandler = activityHandler;
	}
	
public void run(){
		// Notify client that downloading is commencing
		Message startMessage = Message.obtain(activityHandler, MainActivity.MESSAGE_CONNECTING_STARTED, 0, 0, downloadUrl);
		activityHandler.sendMessage(startMessage);
		try{
			URL url = new URL(downloadUrl);
			URLConnection ucon = url.openConnection();
			ucon.setUseCaches(false);
			int contentLength = ucon.getContentLength();
			String fileName = "file.bin";
			int slashIndex = url.toString().lastIndexOf('/');
			if (slashIndex >= 0)
				fileName = url.toString().substring(slashIndex + 1);
			if (fileName.equals("")) {
				fileName = "file.bin";
			}
			int totalSize = contentLength / 1024;
			// Notify client of the file name and size
			Message sizeMessage = 
			Message.obtain(activityHandler, MainActivity.MESSAGE_DOWNLOAD_STARTED,totalSize, 0, fileName);
			activityHandler.sendMessage(sizeMessage);
			// Temporary byte buffer
			byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
			// Create input stream for downloading data, and a file for saving it
			// to :
			BufferedInputStream bis = new BufferedInputStream(ucon
			.getInputStream());
			// written beside the database and moved over it once complete, so a failed download leaves it whole
			File file = new File("/data/data/com.ralveza.enawala/databases/enawala.part");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos,
			DOWNLOAD_BUFFER_SIZE);
			// Continue reading data until we exhaust the stream :
			int readCount = 0;
			int totalRead = 0;
			while (!this.isInterrupted() && (readCount = bis.read(buffer, 0,
			DOWNLOAD_BUFFER_SIZE)) >= 0) {
			bos.write(buffer, 0, readCount);
			totalRead += readCount;
			// Notify client of download progress : 
			Message progressMessage = Message.obtain(activityHandler, MainActivity.MESSAGE_UPDATE_PROGRESS_BAR, totalRead>>10, 0);
			activityHandler.sendMessage(progressMessage);
			}
			// Clean up :
			bos.close();
			fos.close();
			bis.close();
			// Deleting the partly written file if the thread has been interrupted : 
			if (this.isInterrupted()) {
			file.delete();
			} else {
			file.renameTo(new File("/data/data/com.ralveza.enawala/databases/enawala"));
			// Notify client that the file is ready : 
			Message fileReadyMessage = Message.obtain(activityHandler, MainActivity.MESSAGE_DOWNLOAD_COMPLETE);
			activityHandler.sendMessage(fileReadyMessage);
			} 
			} catch (MalformedURLException e) {
			// Notify client that download has failed : 
			String errorMessage = parentActivity.getString(R.string.error_message_bad_url);
			Message errorMessageMessage = Message.obtain(activityHandler, 
			MainActivity.MESSAGE_ENCOUNTERED_ERROR,
			0, 0, errorMessage);
			activityHandler.sendMessage(errorMessageMessage);
			} catch (FileNotFoundException e) {
			// Notify client that download has failed : 
			String errorMessage = 
			parentActivity.getString(R.string.error_message_file_not_found);
			Message errorMessageMessage = Message.obtain(activityHandler, 
			MainActivity.MESSAGE_ENCOUNTERED_ERROR,
			0, 0, errorMessage);
			activityHandler.sendMessage(errorMessageMessage);
			} catch (Exception e) {
			// Notify client that download has failed : 
			String errorMessage = parentActivity.getString(R.string.error_message_general);
			Message errorMessageMessage = 
			Message.obtain(activityHandler, 
			MainActivity.MESSAGE_ENCOUNTERED_ERROR, 0,0, errorMessage);
			activityHandler.sendMessage(errorMessageMessage);
			}
}
}
