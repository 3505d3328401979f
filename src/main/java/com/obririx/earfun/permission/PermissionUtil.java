/*
 * Checks permissions one by one with ContextCompat.checkSelfPermission and passes requests on to
 * ActivityCompat.requestPermissions. PermissionHelper uses getDeniedPermissions to decide whether
 * to request anything at all.
 */
package com.obririx.earfun.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /** True when at least one of the permissions is not granted. */
    public static boolean lacksPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** The permissions not yet granted; empty when all are. */
    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Keeps the caller's order, and a duplicate that is not granted appears twice.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The result arrives in the activity's onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
