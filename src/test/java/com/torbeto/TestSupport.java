package com.torbeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** What the tests share: waiting for the app's requests, and screenshots under target/. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until every NoHttp request has called back and the condition holds. */
    public static void settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean quiet = RequestQueue.unFinishSizeAll() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            if (quiet && (condition == null || condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app ("
                        + (quiet ? "condition not met" : RequestQueue.unFinishSizeAll() + " requests running") + ")");
            }
            Thread.sleep(20);
        }
    }

    public static void settle() throws Exception {
        settle(null);
    }

    /** Writes the activity's window as target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
