/*
 * Decodes the photo named in the launch intent at a reduced size and shows it in the crop view,
 * using the aspect the function config asks for. On the done action it saves the cropped bitmap
 * and delivers it. A photo that cannot be decoded fails the pick at once. A failed save only shows
 * a toast and leaves the screen open, so the user can try again. setResult(RESULT_OK) tells the
 * grid screen, which is waiting for it, that the picking is over.
 */
package com.ez.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ez.gallery.model.PhotoInfo;
import com.ez.gallery.widget.CropImageView;
import com.torbeto.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picked or taken photo, square or 4:3 as the function config asks, saves the result as
 * a JPEG in the crop folder and hands its path to the callback.
 */
public class PhotoCropActivity extends BaseGalleryActivity {
    private static final String EXTRA_PATH = "gallery_photo_path";
    private static final String EXTRA_ID = "gallery_photo_id";
    /**
     * MAX_DECODE_SIDE caps the longest side of the decoded source; MAX_OUTPUT_SIDE is handed to
     * getCroppedBitmap for the result.
     */
    private static final int MAX_DECODE_SIDE = 2048;
    private static final int MAX_OUTPUT_SIDE = 1080;

    private CropImageView mCropView;

    /**
     * Only the path and id travel in the intent; the width and height are taken from the cropped
     * bitmap afterwards.
     */
    static Intent newIntent(Context context, PhotoInfo photo) {
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra(EXTRA_PATH, photo.getPhotoPath());
        intent.putExtra(EXTRA_ID, photo.getPhotoId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_photo_crop);
        initTitleBar(R.string.gallery_crop_title);
        TextView done = (TextView) findViewById(R.id.gallery_action);
        done.setText(R.string.gallery_done);
        done.setTextColor(getThemeConfig().getFabNornalColor());
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });

        mCropView = (CropImageView) findViewById(R.id.gallery_crop_view);
        mCropView.setFrameColor(getThemeConfig().getCropControlColor());
        Bitmap bitmap = decode(getIntent().getStringExtra(EXTRA_PATH));
        if (bitmap == null) {
            Picseler.deliverFailure(getString(R.string.gallery_error_load));
            finish();
            return;
        }
        FunctionConfig config = Picseler.getFunctionConfig();
        // Zero when neither flag is set; square wins when both are set and gives 1f, while 4:3
        // gives about 1.333.
        float aspect = 0;
        if (config != null && config.isCropSquare()) {
            aspect = 1f;
        } else if (config != null && config.isCrop4_3()) {
            aspect = 4f / 3f;
        }
        mCropView.setPhoto(bitmap, aspect);
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample until the longest side fits. For a 5000 x 3000 photo,
        // 5000 and then 2500 are both above 2048 and 1250 is not, so sample is 4. With 4097
        // pixels, 4097 / 2 is 2048 by integer division, so sample is 2.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        // Fresh options are needed, because the bounds-only flag from the first pass would make
        // this decode return no bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeFile(path, options);
    }

    /** Decodes the file (or reads its size only, as the options say); null if it cannot be read. */
    static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }

    private void cropAndFinish() {
        Bitmap cropped = mCropView.getCroppedBitmap(MAX_OUTPUT_SIDE);
        File file = save(cropped);
        // Covers both a null crop and a failed write.
        if (file == null) {
            Toast.makeText(this, R.string.gallery_error_save, Toast.LENGTH_SHORT).show();
            return;
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(file.getAbsolutePath());
        // Keeps the id of the source photo, or zero when none was passed, while the path now names
        // the cropped copy.
        photo.setPhotoId(getIntent().getIntExtra(EXTRA_ID, 0));
        photo.setWidth(cropped.getWidth());
        photo.setHeight(cropped.getHeight());
        Picseler.deliverSuccess(photo);
        setResult(RESULT_OK);
        finish();
    }

    /** Writes the JPEG into the crop folder, or the app's cache when that folder cannot be made. */
    private File save(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        CoreConfig core = Picseler.getCoreConfig();
        File folder = core != null ? core.getEditPhotoCacheFolder() : null;
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            folder = new File(getCacheDir(), "gallery/crop");
            folder.mkdirs();
        }
        File file = new File(folder, "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports failure by returning false rather than throwing, so both cases
            // return null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
