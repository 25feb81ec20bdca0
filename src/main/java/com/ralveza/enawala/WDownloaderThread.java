package com.ralveza.enawala;

import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WDownloaderThread extends Thread implements Runnable {
	// Raw data chunk size for bulk file download operations
	private static final int DOWNLOAD_BUFFER_SIZE = 4096;

	private WorldActivity parentActivity;
	private String downloadUrl = "";

	public WDownloaderThread(WorldActivity parentActivity, String url) {
		if (url != null)
			downloadUrl = url;
		this.parentActivity = parentActivity;
	}

	public void run() {
		// Notify client that downloading is commencing
		Message startMessage = Message.obtain(
				parentActivity.activityHandler,
				WorldActivity.MESSAGE_CONNECTING_STARTED,
				0, 0, downloadUrl);
		parentActivity.activityHandler.sendMessage(startMessage);

		try {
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
			// Notify client of the file name and size for status bar updates
			Message sizeMessage = Message.obtain(
					parentActivity.activityHandler,
					WorldActivity.MESSAGE_DOWNLOAD_STARTED, totalSize, 0,
					fileName);
			parentActivity.activityHandler.sendMessage(sizeMessage);

			// Temporary byte buffer
			byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
			// Create input stream for downloading data, and a file for saving it to
			BufferedInputStream bis = new BufferedInputStream(ucon
					.getInputStream());
			// written beside the database and moved over it once complete, so a failed download leaves it whole
			File file = new File("/data/data/com.ralveza.enawala/databases/enawala.part");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos, DOWNLOAD_BUFFER_SIZE);

			int readCount = 0;
			int totalRead = 0;
			// Continue reading data until we exhaust the stream
			while (!this.isInterrupted() && ( readCount = bis.read(buffer, 0, DOWNLOAD_BUFFER_SIZE)) >= 0) {
				bos.write(buffer, 0, readCount);
				totalRead += readCount;
				Message progressMessage = Message.obtain(parentActivity.activityHandler,
						WorldActivity.MESSAGE_UPDATE_PROGRESS_BAR, totalRead>>10, 0);
				parentActivity.activityHandler.sendMessage(progressMessage);
			}
			// Clean up
			bos.close();
			fos.close();
			bis.close();

			// Deleting the partly written file if the thread has been interrupted
			if (this.isInterrupted()) {
				file.delete();
			} else {
				file.renameTo(new File("/data/data/com.ralveza.enawala/databases/enawala"));
				// Notify client that the file is ready
				Message fileReadyMessage = Message.obtain(parentActivity.activityHandler, WorldActivity.MESSAGE_DOWNLOAD_COMPLETE);
				parentActivity.activityHandler.sendMessage(fileReadyMessage);

			}
		} catch (MalformedURLException e) {
			// Notify the client that download has failed
			String errorMessage = parentActivity.getString(R.string.error_message_bad_url);
			Message errorMessageMessage = Message.obtain(parentActivity.activityHandler, WorldActivity.MESSAGE_ENCOUNTERED_ERROR, 0, 0, errorMessage);
			parentActivity.activityHandler.sendMessage(errorMessageMessage);
		} catch (FileNotFoundException e) {
			// Notify the client that download has failed
			String errorMessage = parentActivity.getString(R.string.error_message_file_not_found);
			Message errorMessageMessage = Message.obtain(parentActivity.activityHandler, WorldActivity.MESSAGE_ENCOUNTERED_ERROR, 0, 0, errorMessage);
			parentActivity.activityHandler.sendMessage(errorMessageMessage);
		} catch (Exception e) {
			// Notify the client that download has failed
			String errorMessage = parentActivity.getString(R.string.error_message_general);
			Message errorMessageMessage = Message.obtain(parentActivity.activityHandler, WorldActivity.MESSAGE_ENCOUNTERED_ERROR, 0, 0, errorMessage);
			parentActivity.activityHandler.sendMessage(errorMessageMessage);
		} 
	}
}
