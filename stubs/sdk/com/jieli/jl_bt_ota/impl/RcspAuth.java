/* Stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota, not served by any registry): only the members the app calls. */
package com.jieli.jl_bt_ota.impl;

public final class RcspAuth {
    private static long authTimeout = 5000;

    private RcspAuth() {}

    public static void setAuthTimeout(long timeoutMs) { authTimeout = timeoutMs; }

    public static long getAuthTimeout() { return authTimeout; }
}
