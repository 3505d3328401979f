/* Stand-in for the talvazo SDK (com.talvazo.sdk, not served by any registry): only the members the app calls. */
package com.talvazo.sdk.utils;

public enum DeviceProtocol {
    PROTOCOL_SPP, PROTOCOL_BLE
}
