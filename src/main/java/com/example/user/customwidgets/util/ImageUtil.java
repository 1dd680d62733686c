package com.example.user.customwidgets.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves picked and cropped images to files.
 */
public class ImageUtil {

    /**
     * Copies the image file at sourcePath to dest, replacing dest's content.
     *
     * @return true once the copy is written
     * @throws IOException when the source can't be read or dest can't be written
     */
    public static boolean saveImage(String sourcePath, File dest) throws IOException {
        InputStream in = new FileInputStream(sourcePath);
        try {
            // dest is opened only after the source has opened, so a missing source leaves dest
            // untouched.
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Each stream closes in its own finally, so both are closed even when the copy
                // throws.
                out.close();
            }
        } finally {
            in.close();
        }
        return true;
    }

    /**
     * Writes bitmap as a JPEG to path.
     *
     * @return path, or null when there is no bitmap or path or the file can't be written
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // When compress fails the method gives null, and the finally still closes the
                // file.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return null;
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }
}
