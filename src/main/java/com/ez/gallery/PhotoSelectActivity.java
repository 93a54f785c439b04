/*
 * Asks for permission to read storage, then queries the media store for every image and keeps only
 * the rows whose file exists. The photos appear in a three-column grid of square thumbnails drawn
 * by the configured image loader. mPhotos is shared by the loader, the adapter and the click
 * handler, so a grid position is also an index into that list. A tap either starts the crop screen
 * and waits for its result, or delivers the photo and closes. A denied permission fails the pick.
 */
package com.ez.gallery;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ez.gallery.model.PhotoInfo;
import com.ez.gallery.permission.AfterPermissionGranted;
import com.torbeto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The grid of the device's photos (MediaStore), newest first; a tap picks one. It goes to the
 * crop screen when the function config asks, else its path goes to the callback.
 */
public class PhotoSelectActivity extends BaseGalleryActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_STORAGE = 0x3a01;
    private static final int REQUEST_CROP = 0x3a02;
    /**
     * The cell side is the screen width divided by this: a 1080-pixel screen gives 360-pixel
     * cells.
     */
    private static final int COLUMNS = 3;

    /**
     * Filled only by loadPhotos, which clears it first, so loading again does not duplicate rows.
     */
    private final List<PhotoInfo> mPhotos = new ArrayList<>();
    private PhotoAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_photo_select);
        initTitleBar(R.string.gallery_select_title);
        mEmptyView = findViewById(R.id.gallery_empty);
        GridView grid = (GridView) findViewById(R.id.gallery_grid);
        mAdapter = new PhotoAdapter(getResources().getDisplayMetrics().widthPixels / COLUMNS);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoPicked(mPhotos.get(position));
            }
        });
        loadPhotos();
    }

    @AfterPermissionGranted(REQUEST_STORAGE)
    private void loadPhotos() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Returns with the grid empty; the answer to the request arrives through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.gallery_permission_storage), REQUEST_STORAGE,
                    perms);
            return;
        }
        mPhotos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                int heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                // Without a path column no row is usable, so the loop does not run and the empty
                // view shows.
                while (dataColumn >= 0 && cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    // Skips rows with no path or whose file is gone, because the picker hands back
                    // file paths.
                    if (path == null || !new File(path).isFile()) {
                        continue;
                    }
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPhotoPath(path);
                    // A missing column gives zero instead of dropping the row.
                    photo.setPhotoId(idColumn >= 0 ? cursor.getInt(idColumn) : 0);
                    photo.setWidth(widthColumn >= 0 ? cursor.getInt(widthColumn) : 0);
                    photo.setHeight(heightColumn >= 0 ? cursor.getInt(heightColumn) : 0);
                    mPhotos.add(photo);
                }
            } finally {
                // Runs even when reading a row throws, so the cursor is always released.
                cursor.close();
            }
        }
        // Refreshed after every load, so the empty view matches the current list.
        mEmptyView.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void onPhotoPicked(PhotoInfo photo) {
        if (Picseler.getFunctionConfig() != null && Picseler.getFunctionConfig().isCropRequired()) {
            // Opened for a result, so onActivityResult learns whether the crop finished.
            startActivityForResult(PhotoCropActivity.newIntent(this, photo), REQUEST_CROP);
        } else {
            Picseler.deliverSuccess(photo);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the crop screen returns to the grid; a finished crop ends the picking.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The grid's thumbnails are not needed once it is closed.
        CoreConfig core = Picseler.getCoreConfig();
        if (core != null && core.getImageLoader() != null) {
            core.getImageLoader().clearMemoryCache();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without storage access there is nothing to show, so the pick fails and the screen
        // closes.
        Picseler.deliverFailure(getString(R.string.gallery_error_permission));
        finish();
    }

    /**
     * Adapter over mPhotos that draws each row as one square thumbnail.
     */
    private class PhotoAdapter extends BaseAdapter {
        private final int mSize;

        PhotoAdapter(int size) {
            mSize = size;
        }

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public PhotoInfo getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows carry no stable id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            // Builds a view only when the grid offers none to reuse; a reused view keeps its scale
            // type and height.
            if (view == null) {
                view = new ImageView(PhotoSelectActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSize));
            }
            CoreConfig core = Picseler.getCoreConfig();
            if (core != null && core.getImageLoader() != null) {
                // Passes the cell size for both width and height, matching the square cell.
                core.getImageLoader().displayImage(PhotoSelectActivity.this, mPhotos.get(position).getPhotoPath(),
                        view, null, mSize, mSize);
            }
            return view;
        }
    }
}
