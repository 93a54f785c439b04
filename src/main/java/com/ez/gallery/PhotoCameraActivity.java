/*
 * Has no layout of its own. onCreate names a timestamped JPEG in the take-photo folder and starts
 * the system camera with that file as its output. onActivityResult then checks the file, reads its
 * size, and either starts the crop screen or delivers the photo. The target path is the state
 * shared by the two steps, and it survives recreation through the saved bundle. Each failure path
 * reports through Picseler.deliverFailure and then finishes.
 */
package com.ez.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.ez.gallery.model.PhotoInfo;
import com.torbeto.R;

import java.io.File;

/**
 * Takes a photo with the system camera into the take-photo folder (shared through the configured
 * FileProvider), then crops it when the function config asks, else hands its path to the callback.
 */
public class PhotoCameraActivity extends Activity {
    /**
     * Request codes for the camera and crop screens; onActivityResult tells the two results apart
     * by them.
     */
    private static final int REQUEST_CAMERA = 0x3a11;
    private static final int REQUEST_CROP = 0x3a12;
    private static final String STATE_PATH = "gallery_camera_path";

    private String mPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen keeps waiting for the camera it already started; launching again
        // would open a second camera and point it at a new file.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString(STATE_PATH);
            return;
        }
        CoreConfig core = Picseler.getCoreConfig();
        File folder = core != null ? core.getTakePhotoFolder() : null;
        // Falls back to the app cache when no folder is configured or the folder cannot be
        // created.
        if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
            folder = new File(getCacheDir(), "gallery/camera");
            folder.mkdirs();
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        mPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No installed app accepts the capture intent, so the pick fails here instead of
        // startActivityForResult throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            fail(getString(R.string.gallery_error_no_camera));
            return;
        }
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && core != null && core.getFileProvider() != null) {
                uri = FileProvider.getUriForFile(this, core.getFileProvider(), file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IllegalArgumentException e) {
            fail(getString(R.string.gallery_error_camera_file));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through a content Uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, mPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the crop screen, done or cancelled, ends this screen; a finished crop
        // has already been delivered by the crop screen.
        if (requestCode == REQUEST_CROP) {
            finish();
            return;
        }
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        File file = mPhotoPath == null ? null : new File(mPhotoPath);
        // An empty file means the camera returned without writing a photo.
        if (resultCode != RESULT_OK || file == null || file.length() == 0) {
            // No photo taken: nothing is handed back.
            if (file != null) {
                file.delete();
            }
            finish();
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size, so the full photo is not loaded into memory.
        options.inJustDecodeBounds = true;
        PhotoCropActivity.decodeFile(mPhotoPath, options);
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(mPhotoPath);
        photo.setWidth(options.outWidth);
        photo.setHeight(options.outHeight);
        if (Picseler.getFunctionConfig() != null && Picseler.getFunctionConfig().isCropRequired()) {
            startActivityForResult(PhotoCropActivity.newIntent(this, photo), REQUEST_CROP);
        } else {
            Picseler.deliverSuccess(photo);
            finish();
        }
    }

    private void fail(String message) {
        Picseler.deliverFailure(message);
        finish();
    }
}
