/*
 * Reuses the JieLi update flow and only changes the gap between sent commands to 30.
 */
package com.obririx.earfun.device.ota

class HP201OtaProtocol : JieLiOtaProtocol() {
    override fun getSendcommandGapTime(): Long {
        return 30
    }
}
