/*
 * Callback for a permission request: all granted, some denied, or a rationale needed.
 */
package com.torbeto.util.personal;

import java.util.List;

public interface PermissionListener {
    void onGranted();
    void onDenied(List<String> deniedPermissions);
    void onShouldShowRationale(List<String> rationalePermissions);
}
