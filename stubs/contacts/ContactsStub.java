/*
 * A stand-in for the device's contacts provider (authority com.android.contacts), used only
 * when the app runs under Robolectric. The tests and the start command register it with
 * Robolectric.setupContentProvider(ContactsStub.class, "com.android.contacts").
 *
 * It serves only what the app's "Export to Contacts" code calls (MainActivity, IndiaActivity,
 * WorldActivity, WGeoSearchActivity, usadetail):
 *   - query   contacts, contacts/#, contacts/filter/<name>, contacts/lookup/<key>[/#]
 *             (columns _id, display_name, lookup);
 *   - delete  contacts/lookup/<key>[/#] and contacts/# (the contact with all its data rows);
 *   - insert  raw_contacts and data, through applyBatch (ContentProvider's own, which resolves
 *             withValueBackReference(RAW_CONTACT_ID, 0), run here in one transaction);
 *   - query   data and data/# with any SQL selection, e.g. "contact_id = ? AND mimetype = ?"
 *             (columns _id, raw_contact_id, contact_id, mimetype, is_primary,
 *             is_super_primary, data1..data15, display_name, lookup).
 * Each raw contact is its own contact: contact _id = raw contact _id. A contact's display_name
 * is the data1 (StructuredName.DISPLAY_NAME) of its first name row, null if it has none. Its
 * lookup key is its _id as text; ids are never reused. Everything lives in an in-memory SQLite
 * database, so each provider instance starts empty. Anything else throws
 * UnsupportedOperationException.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import java.lang.ref.Cleaner;
import java.util.ArrayList;

public class ContactsStub extends ContentProvider {

    private static final int CONTACTS = 1;
    private static final int CONTACTS_ID = 2;
    private static final int CONTACTS_FILTER = 3;
    private static final int CONTACTS_LOOKUP = 4;
    private static final int CONTACTS_LOOKUP_ID = 5;
    private static final int RAW_CONTACTS = 6;
    private static final int DATA = 7;
    private static final int DATA_ID = 8;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/filter", CONTACTS_FILTER);
        MATCHER.addURI(a, "contacts/filter/*", CONTACTS_FILTER);
        MATCHER.addURI(a, "contacts/lookup/*", CONTACTS_LOOKUP);
        MATCHER.addURI(a, "contacts/lookup/*/#", CONTACTS_LOOKUP_ID);
        MATCHER.addURI(a, "contacts/#", CONTACTS_ID);
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ID);
    }

    /** Closes each instance's database once the instance is garbage, so no CloseGuard warning. */
    private static final Cleaner CLEANER = Cleaner.create();

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null); // in memory
        CLEANER.register(this, db::close);
        StringBuilder dataCols = new StringBuilder();
        StringBuilder dataSel = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            dataCols.append(", data").append(i).append(" TEXT");
            dataSel.append(", d.data").append(i).append(" AS data").append(i);
        }
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
                + " is_primary INTEGER NOT NULL DEFAULT 0,"
                + " is_super_primary INTEGER NOT NULL DEFAULT 0" + dataCols + ")");
        db.execSQL("CREATE VIEW view_contacts AS SELECT r._id AS _id,"
                + " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = r._id"
                + " AND n.mimetype = " + DatabaseUtils.sqlEscapeString(StructuredName.CONTENT_ITEM_TYPE)
                + " ORDER BY n._id LIMIT 1) AS display_name,"
                + " CAST(r._id AS TEXT) AS lookup FROM raw_contacts r");
        db.execSQL("CREATE VIEW view_data AS SELECT d._id AS _id,"
                + " d.raw_contact_id AS raw_contact_id, d.raw_contact_id AS contact_id,"
                + " d.mimetype AS mimetype, d.is_primary AS is_primary,"
                + " d.is_super_primary AS is_super_primary" + dataSel + ","
                + " c.display_name AS display_name, c.lookup AS lookup"
                + " FROM data d JOIN view_contacts c ON c._id = d.raw_contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String where;
        String[] whereArgs;
        String view = "view_contacts";
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                where = null;
                whereArgs = null;
                break;
            case CONTACTS_ID:
                where = "_id = ?";
                whereArgs = new String[] {uri.getLastPathSegment()};
                break;
            case CONTACTS_LOOKUP:
            case CONTACTS_LOOKUP_ID:
                where = "lookup = ?";
                whereArgs = new String[] {uri.getPathSegments().get(2)};
                break;
            case CONTACTS_FILTER: {
                // Like the real provider: the filter matches the start of the display name or of
                // any word in it, ignoring case; an empty filter matches nothing.
                String filter = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : "";
                if (TextUtils.isEmpty(filter)) {
                    where = "0";
                    whereArgs = null;
                } else {
                    String esc = filter.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
                    where = "display_name LIKE ? ESCAPE '\\' OR display_name LIKE ? ESCAPE '\\'";
                    whereArgs = new String[] {esc + "%", "% " + esc + "%"};
                }
                break;
            }
            case DATA:
                view = "view_data";
                where = null;
                whereArgs = null;
                break;
            case DATA_ID:
                view = "view_data";
                where = "_id = ?";
                whereArgs = new String[] {uri.getLastPathSegment()};
                break;
            default:
                throw new UnsupportedOperationException("ContactsStub cannot query " + uri);
        }
        if (!TextUtils.isEmpty(selection)) {
            where = where == null ? selection : "(" + where + ") AND (" + selection + ")";
            whereArgs = concat(whereArgs, selectionArgs);
        }
        return db.query(view, projection, where, whereArgs, null, null,
                TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(RawContacts.CONTENT_URI,
                        db.insertOrThrow("raw_contacts", "account_type", v));
            case DATA: {
                Long rawContactId = v.getAsLong(Data.RAW_CONTACT_ID);
                if (rawContactId == null) {
                    throw new IllegalArgumentException(Data.RAW_CONTACT_ID + " is required");
                }
                if (v.getAsString(Data.MIMETYPE) == null) {
                    throw new IllegalArgumentException(Data.MIMETYPE + " is required");
                }
                if (DatabaseUtils.queryNumEntries(db, "raw_contacts", "_id = ?",
                        new String[] {rawContactId.toString()}) == 0) {
                    throw new IllegalArgumentException("No raw contact " + rawContactId);
                }
                return ContentUris.withAppendedId(Data.CONTENT_URI,
                        db.insertOrThrow("data", null, v));
            }
            default:
                throw new UnsupportedOperationException("ContactsStub cannot insert into " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String contactId;
        switch (MATCHER.match(uri)) {
            case CONTACTS_ID:
                contactId = uri.getLastPathSegment();
                break;
            case CONTACTS_LOOKUP:
            case CONTACTS_LOOKUP_ID:
                // The lookup key is the contact's _id as text.
                contactId = uri.getPathSegments().get(2);
                break;
            default:
                throw new UnsupportedOperationException("ContactsStub cannot delete " + uri);
        }
        String[] args = {contactId};
        db.beginTransaction();
        try {
            db.delete("data", "CAST(raw_contact_id AS TEXT) = ?", args);
            int n = db.delete("raw_contacts", "CAST(_id AS TEXT) = ?", args);
            db.setTransactionSuccessful();
            return n;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("ContactsStub cannot update " + uri);
    }

    /** Applies the batch all or nothing, as the real provider does. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
            case CONTACTS_FILTER:
                return Contacts.CONTENT_TYPE;
            case CONTACTS_ID:
            case CONTACTS_LOOKUP:
            case CONTACTS_LOOKUP_ID:
                return Contacts.CONTENT_ITEM_TYPE;
            case RAW_CONTACTS:
                return RawContacts.CONTENT_TYPE;
            case DATA:
                return Data.CONTENT_TYPE;
            case DATA_ID:
                try (Cursor c = db.rawQuery("SELECT mimetype FROM data WHERE _id = ?",
                        new String[] {uri.getLastPathSegment()})) {
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            default:
                return null;
        }
    }

    private static String[] concat(String[] a, String[] b) {
        if (a == null || a.length == 0) {
            return b;
        }
        if (b == null || b.length == 0) {
            return a;
        }
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
