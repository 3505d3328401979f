package com.obririx.earfun.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runs a permission request for a page: requestPermissions hands the missing permissions to the
 * page (requestingPermissions), or reports success when none is missing; the page forwards
 * onRequestPermissionsResult to requestPermissionsResult, which reports success or failure for the
 * page's request code.
 */
public class PermissionHelper {

    public interface PermissionInterface {
        int getPermissionsRequestCode();

        void requestingPermissions(String[] deniedPermissions);

        void requestPermissionsSuccess();

        void requestPermissionsFail();
    }

    private final PermissionInterface permissionInterface;

    public PermissionHelper(PermissionInterface permissionInterface) {
        this.permissionInterface = permissionInterface;
    }

    public void requestPermissions(Activity activity, String[] permissions) {
        String[] denied = PermissionUtil.getDeniedPermissions(activity, permissions);
        if (denied.length > 0) {
            permissionInterface.requestingPermissions(denied);
        } else {
            permissionInterface.requestPermissionsSuccess();
        }
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionInterface.getPermissionsRequestCode()) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            permissionInterface.requestPermissionsFail();
        }
    }
}
