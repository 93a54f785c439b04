package com.torbeto.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.torbeto.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshot of an activity's window, saved as a PNG file.
 */
public class ScreenShot {

    /**
     * Draws the activity's decor view into a bitmap and saves it in the image cache.
     *
     * @return the path of the PNG file, or null if it could not be written
     */
    public static String shoot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File dir = new File(AppConfig.BASE_IMAGE_CACHE_URI);
        dir.mkdirs();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
