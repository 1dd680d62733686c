/*
 * A Parcelable value that pairs a media type constant with a uri, so picked items can travel in
 * intent extras. getPathOrigin turns the uri into a filesystem path when it can. writeToParcel
 * writes the type and then the uri, and the Parcel constructor must read them back in that same
 * order.
 */
package com.example.user.customwidgets.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One picked photo or video: its uri in the media store (or a file uri).
 */
public class MediaItem implements Parcelable {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private final Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so changing one side without the
     * other corrupts the fields.
     */
    protected MediaItem(Parcel in) {
        type = in.readInt();
        uriOrigin = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    /**
     * The file path behind the uri: a file uri's own path, or the media store's DATA column.
     */
    public String getPathOrigin(Context context) {
        // A file uri already holds the path, so no query is needed.
        if ("file".equals(uriOrigin.getScheme())) {
            return uriOrigin.getPath();
        }
        String path = null;
        // Gives null when the resolver returns no cursor or the cursor has no row, and closes any
        // cursor it gets.
        Cursor cursor = context.getContentResolver().query(uriOrigin, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(uriOrigin, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild items from a Parcel, for example when reading a parcelable list
     * extra.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
