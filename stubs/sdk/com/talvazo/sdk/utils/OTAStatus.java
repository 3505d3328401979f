/* Stand-in for the talvazo SDK (com.talvazo.sdk, not served by any registry): only the members the app calls. */
package com.talvazo.sdk.utils;

public enum OTAStatus {
    STATUS_STARTED, STATUS_UPDATING, STATUS_FAILED, STATUS_SUCCEED, STATUS_CANCELED
}
