/*
 * Earfun parser variant whose combined info request yields null.
 */
package com.obririx.earfun.device.protocol.headset

class TW205ProtocolParser:EarfunProtocolParser() {
    override fun getAllInfo(): Nothing? {
     return null
    }

}
