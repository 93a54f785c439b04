/*
 * Sorts the requested permissions by their current state and reports the outcome to a
 * PermissionListener, either at once or after the system dialog. mListener is set only when the
 * dialog is shown, so the result that the activity forwards reaches the caller of that request.
 * onRequestPermissionsResult does nothing until requestPermissions has shown a dialog.
 */
package com.torbeto.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.torbeto.util.personal.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. SYSTEM_ALERT_WINDOW is not a runtime permission: without it the overlay
 * settings screen opens for result {@link #REQUEST_OVERLAY} (the activity handles the result).
 * The system dialog's answer is told to the listener once the activity passes its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult}.
 */
public class PermissionUtil {

    public static final int REQUEST_OVERLAY = 100;
    public static final int REQUEST_PERMISSIONS = 101;

    private Activity mActivity;
    private PermissionListener mListener;

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Each call produces at most one outcome: the overlay screen, onGranted when nothing is
     * denied, onShouldShowRationale with just that subset, or the dialog.
     */
    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                // Below API 23 the overlay permission counts as held and is not added to denied.
                // When the settings screen opens, the early return skips the other permissions and
                // leaves the listener uncalled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + mActivity.getPackageName()));
                    mActivity.startActivityForResult(intent, REQUEST_OVERLAY);
                    return;
                }
            } else if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                    rationale.add(permission);
                }
            }
        }
        // For example, with CAMERA held and LOCATION denied and no rationale advised, denied is
        // [LOCATION], so the dialog asks only for LOCATION.
        if (denied.isEmpty()) {
            listener.onGranted();
        } else if (!rationale.isEmpty()) {
            listener.onShouldShowRationale(rationale);
        } else {
            // The system dialog asks; its answer goes to the activity's onRequestPermissionsResult.
            mListener = listener;
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes belong to other requests of the activity and are
        // ignored.
        if (requestCode != REQUEST_PERMISSIONS || mListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults pairs with permissions by index. Empty arrays, which Android passes when
        // the request is interrupted, leave denied empty and so reach onGranted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            mListener.onGranted();
        } else {
            mListener.onDenied(denied);
        }
    }
}
