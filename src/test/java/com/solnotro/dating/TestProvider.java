/*
 * Gives a test canned rows for a content authority: serve creates and registers a TestProvider
 * under that authority and keeps a new empty MatrixCursor under the path, for the test to fill
 * with addRow. query returns the cursor for the URI's path and ignores projection, selection and
 * sort order; a path never served gives null. The static map is keyed by path alone, so the same
 * path under two authorities shares one cursor and the later serve wins.
 */
package com.solnotro.dating;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Stands in for a system content provider (media store, contacts): answers a query on a path with the rows a test set for it. */
public class TestProvider extends ContentProvider
{
    public static final Map<String, MatrixCursor> rows = new HashMap<String, MatrixCursor>();

    public static MatrixCursor serve(String authority, String path, String... columns)
    {
        Robolectric.buildContentProvider(TestProvider.class).create(authority);
        MatrixCursor cursor = new MatrixCursor(columns);
        rows.put(path, cursor);
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return rows.get(uri.getPath());
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
