/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.utils;

public enum AirohaStatusCode {
    STATUS_SUCCESS, STATUS_FAIL
}
