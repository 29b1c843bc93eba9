/*
 * Answers every query with one row whose _data column holds the static path, whatever the Uri,
 * projection or selection; getType always reports image/jpeg, and inserts, deletes and updates
 * change nothing. The test must set path before the game queries it, or the row holds null.
 */
package com.jaldabex.mygs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A gallery for the tests: every photo it holds is the file at path. */
public class PhotoProvider extends ContentProvider {
	/**
	 * Static, so the test can set it before Robolectric creates the provider.
	 */
	static String path;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// _data is the column the game reads to find the file behind a content Uri.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
