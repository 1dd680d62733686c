package com.example.user.customwidgets.CropLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.pay2india.R;

import java.io.File;

/**
 * Shows the image at the "image_path" extra framed as it will be cut ("square": the centre square)
 * and, on Done, leaves the cut bitmap in {@link #cropped} and returns "path" (where the caller
 * saves it: the same file) and "pos" as given.
 */
public class ImageCropActivity extends AppCompatActivity {
    /** The last cut image, read by the caller when the result arrives */
    public static Bitmap cropped;

    /** Longest side the image is decoded at, to keep large photos in memory bounds */
    private static final int MAX_SIDE = 1024;

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        final String path = getIntent().getStringExtra("image_path");
        source = decode(path);
        // A missing path or an undecodable file ends the screen as cancelled before the buttons
        // are wired, so Done never sees a null source.
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.imgCrop)).setImageBitmap(source);
        findViewById(R.id.btnCropCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btnCropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cut goes into the static field, not the result intent; the caller reads it
                // once RESULT_OK arrives.
                cropped = crop(source, getIntent().getStringExtra("type"));
                // The starting intent is returned as the result, so every extra it carried, "pos"
                // among them, comes back with "path" added.
                setResult(RESULT_OK, getIntent().putExtra("path", path));
                finish();
            }
        });
    }

    private static Bitmap decode(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles inSampleSize only while the next halving still leaves a side of at least
        // MAX_SIDE; for example, a 4000 px side stops at 2 and decodes at 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** "square" cuts the centre square; any other type keeps the whole image */
    private static Bitmap crop(Bitmap bitmap, String type) {
        if (!"square".equals(type)) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square; 800 x 600 gives side 600, cut from x 100, y 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }
}
