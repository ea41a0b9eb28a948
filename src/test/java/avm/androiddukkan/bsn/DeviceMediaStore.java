/*
 * Keeps media rows in an in-memory SQLite table. insert appends the new row id to the given URI,
 * and delete applies the caller's selection as is. query, getType and openFile all find one row by
 * the URI's last path segment and ignore any selection passed in.
 */
package avm.androiddukkan.bsn;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The host's part: the media store of the devices the app was written for, where a row keeps its
 * file's path in _data and a delete that matches no row removes nothing. Robolectric's own fake
 * follows scoped storage instead: it refuses _data and fails such a delete.
 */
public class DeviceMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database, so rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, mime_type TEXT,"
                + " artist TEXT, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that -1 then becomes the URI's id.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection is kept, but the selection and sort are replaced by an id match, so a URI
        // without a numeric last segment yields an empty cursor.
        return db.query("files", projection, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, null);
    }

    @Override
    public String getType(Uri uri) {
        return column(uri, "mime_type");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(column(uri, "_data")), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private String column(Uri uri, String name) {
        try (Cursor row = query(uri, new String[] {name}, null, null, null)) {
            // An empty cursor gives null.
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
