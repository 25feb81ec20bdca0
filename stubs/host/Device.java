/*
 * Stand-in for the device this app runs on, here under Robolectric: the fixed
 * /data/data/com.ralveza.enawala folder the code writes to, the contacts provider
 * (contacts.ContactsStub) and the community directory's web server (server.DirectoryServer).
 * The tests and the start command (host.StartApp) call setUp() before the first activity.
 */
package host;

import android.content.Context;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import contacts.ContactsStub;
import server.DirectoryServer;

public class Device {
	/** Where the app's code expects its data folder. */
	public static final Path DATA = Paths.get("/data/data/com.ralveza.enawala");
	/** The database file that ships with the app. */
	public static final Path ASSET = Paths.get("src/main/assets/enawala");

	private static DirectoryServer server;

	/** Links the app's fixed data path to this run's data folder, registers the contacts provider
	 * and starts the directory server with a fresh copy of the asset, older than the app's copy. */
	public static void setUp() throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		Files.createDirectories(DATA.getParent());
		Files.deleteIfExists(DATA);
		Files.createSymbolicLink(DATA, app.getDataDir().toPath());
		Robolectric.setupContentProvider(ContactsStub.class, "com.android.contacts");

		File served = new File("target/server-enawala");
		Files.copy(ASSET, served.toPath(), StandardCopyOption.REPLACE_EXISTING);
		served.setLastModified(System.currentTimeMillis() - 86400000L);
		if (server == null) {
			server = new DirectoryServer(served);
			server.start();
		}
	}

	/** The running directory server. */
	public static DirectoryServer server() {
		return server;
	}
}
