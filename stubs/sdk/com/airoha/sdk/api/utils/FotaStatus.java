/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.utils;

public enum FotaStatus {
    STATUS_STARTED, STATUS_READY_TO_UPDATE_FILESYSTEM, STATUS_REBOOT, STATUS_SUCCEED,
    ERROR_STATUS, FILESYSTEM_SIZE_FAIL, USER_CANCELLED
}
