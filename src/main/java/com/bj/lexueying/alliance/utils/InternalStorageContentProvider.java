/*
 * Backs a content URI that a camera app can write a photo to. Whatever URI is asked for, openFile
 * hands out a descriptor for the single temp_photo.jpg in the app's files directory. The other
 * provider operations store nothing and return null or 0.
 */
package com.bj.lexueying.alliance.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 外部存储不可用时，相机通过它把照片写入应用内部存储的 temp_photo.jpg
 */
public class InternalStorageContentProvider extends ContentProvider {

    /**
     * The authority must match the provider's declaration in the manifest, or the system will not
     * route this URI here.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.bj.lexueying.alliance.internalstorage/");

    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // parseMode turns the caller's mode, such as "rw" or "w", into descriptor flags; an
        // unknown mode string throws IllegalArgumentException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
