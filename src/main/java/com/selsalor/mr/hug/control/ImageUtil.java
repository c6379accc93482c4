/*
 * Writes a bitmap to a path as JPEG at quality 100, creating any missing parent folders first. IO
 * errors are logged rather than thrown, and the stream is closed whenever it was opened.
 */
package com.selsalor.mr.hug.control;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public void saveImage(Bitmap bitmap, String path) {
        File file = new File(path);
        // A path with no parent, such as a bare file name, makes getParentFile return null and
        // this line throw.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e("ImageUtil", "saveImage " + path, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
