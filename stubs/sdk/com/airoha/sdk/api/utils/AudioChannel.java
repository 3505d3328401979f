/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.utils;

public enum AudioChannel {
    STEREO_LEFT, STEREO_RIGHT
}
