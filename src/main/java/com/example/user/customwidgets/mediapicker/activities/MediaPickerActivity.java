/*
 * Loads image uris from the external media store, newest first, and shows their thumbnails in a
 * GridView. It returns the picks as a list extra of PHOTO MediaItems in tap order. Callers start
 * it with open, which puts the MediaOptions in the intent, and onCreate uses default options
 * (single selection) when that extra is missing. The photos list is filled once and indexes the
 * grid. The selected list holds the picks and drives each cell's selected state.
 */
package com.example.user.customwidgets.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.user.customwidgets.mediapicker.MediaItem;
import com.example.user.customwidgets.mediapicker.MediaOptions;
import com.talbevel.pay2india.R;

import java.util.ArrayList;

/**
 * The device's photos in a grid. With single selection a tap returns the photo at once; with
 * multiple selection taps toggle photos and Done returns them. The result is read with
 * {@link #getMediaItemSelected(Intent)}.
 */
public class MediaPickerActivity extends AppCompatActivity {
    /**
     * These extra keys tie open, finishWithSelection and getMediaItemSelected together.
     */
    public static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    public static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

    private final ArrayList<Uri> photos = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private MediaOptions options;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Expects the intent of a RESULT_OK return. Back finishes without setting a result, so no such
     * intent arrives in that case.
     */
    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);
        options = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        if (options == null) {
            options = new MediaOptions.Builder().build();
        }
        // The photos list is filled here before the adapter is attached, and it is not reloaded
        // afterwards.
        loadPhotos();
        GridView grid = findViewById(R.id.gridMedia);
        final PhotoAdapter adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setEmptyView(findViewById(R.id.txtNoMedia));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = photos.get(position);
                // In single mode a tap replaces the selection and returns at once.
                if (!options.canSelectMultiPhoto()) {
                    selected.clear();
                    selected.add(uri);
                    finishWithSelection();
                } else {
                    // remove returns false when the uri is absent, so this one line toggles: a
                    // second tap on a photo drops it again.
                    if (!selected.remove(uri)) {
                        selected.add(uri);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        View done = findViewById(R.id.txtMediaDone);
        // Done is shown only in multi mode, because single mode returns on tap.
        done.setVisibility(options.canSelectMultiPhoto() ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Done is ignored, so every RESULT_OK carries at least one item.
                if (selected.size() > 0) {
                    finishWithSelection();
                }
            }
        });
        findViewById(R.id.imgMediaBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing with no result set means the caller sees RESULT_CANCELED.
                finish();
            }
        });
    }

    private void loadPhotos() {
        // Only _ID is read. Each id appended to the base uri gives that image's content uri.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            cursor.close();
        }
    }

    /**
     * Wraps each selected uri as a PHOTO item, keeping the selection order.
     */
    private void finishWithSelection() {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (Uri uri : selected) {
            items.add(new MediaItem(MediaItem.PHOTO, uri));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, items);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the uri's last segment, which loadPhotos made the media store _ID. getView
            // passes it to getThumbnail.
            return ContentUris.parseId(photos.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout's root must be an ImageView, or this cast fails.
            ImageView image = convertView != null ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.row_media_picker, parent, false);
            image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
                    getItemId(position), MediaStore.Images.Thumbnails.MINI_KIND, null));
            // Marks the cell selected exactly when its uri is in the selected list, and it is
            // refreshed after each toggle.
            image.setSelected(selected.contains(photos.get(position)));
            return image;
        }
    }
}
