/*
 * Encodes a text as a QR bitmap with the launcher icon as its logo, on an AsyncTask. It then
 * writes the bitmap to a file in the image cache folder named by the MD5 of the text, stores that
 * path through SPU and passes it to the listener. createQr must be called on the UI thread, as
 * AsyncTask.execute requires. The listener is read only when the task finishes, so it has to be
 * set before then.
 */
package com.torbeto.util.personal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.torbeto.R;
import com.torbeto.config.AppConfig;
import com.torbeto.util.FileUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.ref.WeakReference;

public class QrUtils {
    private Context context;
    private String content;
    private onQRCreatedListener listener;

    public QrUtils(Context context) {
        // The application context lets the utility avoid holding an activity; the task uses it for
        // resources and dp conversion.
        this.context = context.getApplicationContext();
    }

    public void createQr(String content) {
        // onPostExecute names the file from this field rather than from the task argument.
        this.content = content;
        QrAsyncTask task = new QrAsyncTask(this);
        task.execute(content);
    }

    public void setOnQRCreatedListener(onQRCreatedListener listener) {
        this.listener = listener;
    }

    public interface onQRCreatedListener {
        void onCreated(String sdcardPath);
    }

    private class QrAsyncTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<QrUtils> weakReference;
        QrUtils qr;

        private QrAsyncTask(QrUtils qr) {
            this.weakReference = new WeakReference<>(qr);
            this.qr = weakReference.get();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            // The QR side is 200 dp converted to pixels for the current screen, drawn black on
            // white.
            return QRCodeEncoder.syncEncodeQRCode(args[0], BGAQRCodeUtil.dp2px(context, 200.0F),
                    Color.BLACK, Color.WHITE, logoBitmap);

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // If encoding gave no bitmap, or no content was set, nothing is saved and the listener
            // is not called.
            if (bitmap == null || content == null) {
                Logger.e("create qr failed");
                return;
            }

            // Naming the file by the MD5 of the content means the same text always maps to the
            // same path.
            File file = FileUtils.getFileFromBytes(FileUtils.Bitmap2Bytes(bitmap)
                    , AppConfig.BASE_IMAGE_CACHE_URI+ Md5.GetMD5Code(content)
            );
            // If the file could not be written, no path is stored and the listener stays silent.
            if (file != null) {
                SPU.getInstance().setQRImgUrl(context,file.getAbsolutePath());
                if (listener != null)
                    listener.onCreated(file.getAbsolutePath());
            }
        }
    }
}
