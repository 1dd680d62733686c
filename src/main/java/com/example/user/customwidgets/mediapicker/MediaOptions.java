/*
 * An immutable, parcelable set of picker options built through Builder. An unset flag stays false,
 * so new Builder().build() means single selection.
 */
package com.example.user.customwidgets.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the media picker lets the user pick; built with {@link Builder}.
 */
public class MediaOptions implements Parcelable {
    private final boolean canSelectMultiPhoto;

    /**
     * The constructor is private, so only Builder and CREATOR create instances.
     */
    private MediaOptions(boolean canSelectMultiPhoto) {
        this.canSelectMultiPhoto = canSelectMultiPhoto;
    }

    public boolean canSelectMultiPhoto() {
        return canSelectMultiPhoto;
    }

    public static class Builder {
        private boolean canSelectMultiPhoto;

        public Builder canSelectMultiPhoto(boolean canSelectMultiPhoto) {
            this.canSelectMultiPhoto = canSelectMultiPhoto;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(canSelectMultiPhoto);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as 1 or 0. CREATOR reads back only 1 as true, so any other int
        // becomes false.
        dest.writeInt(canSelectMultiPhoto ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in.readInt() == 1);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };
}
