/*
 * Stands in for the community directory's web server, which the app reaches at fixed host names
 * (stubs/hosts points them all at 127.0.0.1):
 *  - update files: the directory database itself, whose Last-Modified date tells the app that a
 *    newer copy exists;
 *  - member feeds: the members of the directory tables as JSON ({"emp_info":[...]});
 *  - edit uploads: a member's edited details, posted as a form, written back to the database.
 * Everything is served from the server's own copy of the directory database (SQLite, tables USA,
 * india and world), over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443. The HTTPS key is the
 * key entry of the keystore named by -Djavax.net.ssl.trustStore (password
 * -Djavax.net.ssl.trustStorePassword), so clients using that trust store trust the server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.sqlite.SQLiteDataSource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DirectoryServer {
	/** The feed fields that are table columns under the same name. */
	private static final String[] FEED_COLUMNS = { "business", "address", "city", "countryn",
			"staten", "zip", "h_phone", "b_phone", "c_phone", "email", "villagen", "s_villagen",
			"child1", "child2", "child3", "child4", "Latitude", "Longitude", "userid", "password" };

	/** HTTP dates (IMF-fixdate). */
	private static final DateTimeFormatter HTTP_DATE =
			DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

	/** The edit forms' fields and the columns they set; "userid" carries the row's _id. */
	private static final Map<String, String> UPLOAD_COLUMNS = new LinkedHashMap<>();
	static {
		String[] pairs = { "userName", "name", "uadd1", "business", "uadd2", "address",
				"ucity", "city", "ustate", "staten", "uzip", "zip", "ucountry", "countryn",
				"urphone", "h_phone", "ubphone", "b_phone", "ucell", "c_phone", "uemail", "email",
				"uwname", "sname", "uwcity", "s_villagen", "uvillage", "villagen",
				"uchild", "child1", "uchild2", "child2", "uchild3", "child3", "uchild4", "child4",
				"upassword", "password" };
		for (int i = 0; i < pairs.length; i += 2)
			UPLOAD_COLUMNS.put(pairs[i], pairs[i + 1]);
	}

	/** One answer of the server, found by scheme, host and path. */
	private interface Route {
		void answer(HttpExchange exchange) throws Exception;
	}

	private final File database;
	private final Map<String, Route> routes = new HashMap<>();
	private volatile Map<String, String> lastUpload = Collections.emptyMap();
	private final Set<String> dropped = ConcurrentHashMap.newKeySet();
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService workers;

	public DirectoryServer(File database) {
		this.database = database;
		for (String update : new String[] { "https://www.fabrikam.example/android/contoso",
				"https://www.updates.example/android/directory",
				"https://www.phonedirectory.example/android/enawala",
				"https://www.directory-host.example/android/enawala",
				"https://www.directory.example/mysql/enawala/membernew.ibd" })
			routes.put(update, this::sendDatabase);
		routes.put("https://directory.example/php/enawalaalljson.php", feed("world", "USA"));
		routes.put("https://directory.example/php/enawalaworldjson.php", feed("world"));
		routes.put("https://directory.example/php/enawalausajson.php", feed("USA"));
		routes.put("http://fabrikam.example/php/northwindusajson.php", feed("USA"));
		routes.put("http://fabrikam.example/php/northwindworldjson.php", feed("world"));
		routes.put("https://www.community.example/android/enawalaandroidupload.php", upload("USA"));
		// The India and World forms post the same fields here: the row is the one whose _id and
		// name (which the forms do not edit) both match.
		routes.put("https://www.members.example/android/enawalaandroidiupload.php", upload("india", "world"));
	}

	/** The server's copy of the directory database. */
	public File database() {
		return database;
	}

	/** The fields of the last edit upload, as posted (a field posted without a value is null). */
	public Map<String, String> lastUpload() {
		return lastUpload;
	}

	/** URLs whose requests get no answer: the connection is closed, as when the network drops. */
	public Set<String> dropped() {
		return dropped;
	}

	/** Listens on 127.0.0.1, port 80 (HTTP) and port 443 (HTTPS). */
	public void start() {
		try {
			SSLContext tls = tls();
			InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
			workers = Executors.newCachedThreadPool(task -> {
				Thread worker = new Thread(task, "DirectoryServer");
				worker.setDaemon(true);
				return worker;
			});
			// each server is started as soon as it is bound: stop() frees only a started one's port
			http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			serve(http);
			https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			serve(https);
		} catch (IOException e) {
			stop();
			throw new UncheckedIOException(e);
		} catch (RuntimeException e) {
			stop();
			throw e;
		} catch (Exception e) {
			stop();
			throw new IllegalStateException(e);
		}
	}

	private void serve(HttpServer server) {
		server.createContext("/", this::dispatch);
		server.setExecutor(workers);
		server.start();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
		if (workers != null)
			workers.shutdownNow();
		http = https = null;
		workers = null;
	}

	/** The key entry of the test trust store, which is also the server's key. */
	private static SSLContext tls() throws Exception {
		String store = System.getProperty("javax.net.ssl.trustStore");
		if (store == null)
			throw new IllegalStateException("-Djavax.net.ssl.trustStore must name the keystore with the HTTPS key");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(new File(store), password), password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		return tls;
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			String scheme = exchange instanceof HttpsExchange ? "https" : "http";
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String url = scheme + "://" + host + exchange.getRequestURI().getPath();
			Route route = routes.get(url);
			if (dropped.contains(url))
				return;
			if (route == null)
				send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
			else
				route.answer(exchange);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", (e + "\n").getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** Sends a whole answer; to HEAD only its headers, with the Content-Length of GET. */
	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (exchange.getRequestMethod().equalsIgnoreCase("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		}
	}

	/** Update files: the database's bytes, dated by its modification time. */
	private void sendDatabase(HttpExchange exchange) throws IOException {
		Instant modified = Instant.ofEpochMilli(database.lastModified());
		byte[] bytes = Files.readAllBytes(database.toPath());
		exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(modified));
		send(exchange, 200, "application/octet-stream", bytes);
	}

	private Connection open() throws SQLException {
		SQLiteDataSource source = new SQLiteDataSource();
		source.setUrl("jdbc:sqlite:" + database.getAbsolutePath());
		return source.getConnection();
	}

	/** Member feeds: {"emp_info":[member, ...]} over the given tables, in table and row order. */
	private Route feed(String... tables) {
		return exchange -> {
			JsonArray members = new JsonArray();
			try (Connection db = open(); Statement query = db.createStatement()) {
				for (String table : tables)
					try (ResultSet row = query.executeQuery("SELECT * FROM " + table + " ORDER BY _id")) {
						while (row.next())
							members.add(member(row));
					}
			}
			JsonObject feed = new JsonObject();
			feed.add("emp_info", members);
			// JsonElement.toString() writes nulls, which the app reads back as "null"
			send(exchange, 200, "application/json; charset=UTF-8", feed.toString().getBytes(StandardCharsets.UTF_8));
		};
	}

	/**
	 * One member. The app rebuilds the name as firstname [fthname] [gfname] [lastname] and the
	 * spouse's as s_fname [s_fthname] [s_gfname], joined by single spaces and skipping parts that
	 * are JSON null, so the parts below join back to exactly the stored names.
	 */
	private static JsonObject member(ResultSet row) throws SQLException {
		JsonObject member = new JsonObject();
		String name = row.getString("name");
		String first = null, middle = null, last = null;
		if (name != null) {
			int firstSpace = name.indexOf(' '), lastSpace = name.lastIndexOf(' ');
			first = firstSpace < 0 ? name : name.substring(0, firstSpace);
			if (firstSpace >= 0)
				last = name.substring(lastSpace + 1);
			if (firstSpace < lastSpace)
				middle = name.substring(firstSpace + 1, lastSpace);
		}
		member.addProperty("firstname", first);
		member.addProperty("fthname", middle);
		member.addProperty("gfname", (String) null);
		member.addProperty("lastname", last);

		String spouse = row.getString("sname");
		String[] parts = spouse == null ? new String[0] : spouse.split(" ", 3);
		member.addProperty("s_fname", parts.length > 0 ? parts[0] : null);
		member.addProperty("s_fthname", parts.length > 1 ? parts[1] : null);
		member.addProperty("s_gfname", parts.length > 2 ? parts[2] : null);

		for (String column : FEED_COLUMNS)
			member.addProperty(column, row.getString(column));
		return member;
	}

	/** Edit uploads: the posted fields set the columns of the row whose _id "userid" carries. */
	private Route upload(String... tables) {
		return exchange -> {
			Map<String, String> form = form(exchange);
			List<String> sets = new ArrayList<>();
			List<String> values = new ArrayList<>();
			for (Map.Entry<String, String> field : UPLOAD_COLUMNS.entrySet())
				if (form.containsKey(field.getKey())) {
					sets.add(field.getValue() + " = ?");
					values.add(form.get(field.getKey()));
				}
			String id = form.get("userid");
			int updated = 0;
			for (String table : tables)
				if (id != null && !sets.isEmpty() && updated == 0)
					try (Connection db = open(); PreparedStatement update = db.prepareStatement("UPDATE "
							+ table + " SET " + String.join(", ", sets) + " WHERE _id = ? AND name = ?")) {
						for (int i = 0; i < values.size(); i++)
							update.setString(i + 1, values.get(i));
						update.setString(values.size() + 1, id);
						update.setString(values.size() + 2, form.get("userName"));
						updated = update.executeUpdate();
					}
			lastUpload = Collections.unmodifiableMap(form);
			String answer = updated > 0 ? "Updated member " + id + "\n" : "No member " + id + "\n";
			send(exchange, 200, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
		};
	}

	/**
	 * An application/x-www-form-urlencoded body. Apache HttpClient's UrlEncodedFormEntity encodes
	 * in ISO-8859-1 and names no charset, so that is the default.
	 */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Charset charset = StandardCharsets.ISO_8859_1;
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Matcher named = Pattern.compile("(?i)charset=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (named.find())
			charset = Charset.forName(named.group(1).trim());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? null : URLDecoder.decode(pair.substring(equals + 1), charset);
			form.put(URLDecoder.decode(name, charset), value);
		}
		return form;
	}
}
