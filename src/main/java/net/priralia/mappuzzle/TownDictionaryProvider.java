/*
 * A content provider that only prints each call and its arguments to standard output; it stores
 * nothing, so queries and inserts return null, deletes and updates report zero rows, and getType
 * gives no MIME type.
 */
package net.priralia.mappuzzle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class TownDictionaryProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Array arguments are logged by length rather than content, or as "null" when absent.
        System.out.println ("TownDictionaryProvider.delete(" + uri + ", " + selection + " , " + (selectionArgs == null ? "null" : selectionArgs.length));
        return (0);
    }

    @Override
    public String getType(Uri uri) {
        System.out.println ("TownDictionaryProvider.getType(" + uri);
        // Null means no MIME type is known for the URI.
        return (null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        System.out.println ("TownDictionaryProvider.insert(" + uri + ", " + values);
        return (null);
    }

    @Override
    public boolean onCreate() {
        System.out.println ("TownDictionaryProvider.onCreate()");
       // Returning true reports that the provider loaded, so the system keeps it available.
       return (true);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        System.out.println ("TownDictionaryProvider.query(): ");
        System.out.println ("uri: " + uri);
        System.out.println ("projection: " + (projection == null ? "null" : projection.length));
        System.out.println ("selection: " + selection);
        System.out.println ("selectionArgs: " + (selectionArgs == null ? "null" : selectionArgs.length));
        System.out.println ("sortOrder: " + sortOrder);
 
        // Callers get a null cursor rather than an empty one.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        System.out.println ("TownDictionaryProvider.update(): ");
        System.out.println ("uri: " + uri);
        System.out.println ("values: " + values);
        System.out.println ("selection: " + selection);
        System.out.println ("selectionArgs: " + (selectionArgs == null ? "null" : selectionArgs.length));
        // Zero tells the caller no rows were changed.
        return 0;
    }

}
