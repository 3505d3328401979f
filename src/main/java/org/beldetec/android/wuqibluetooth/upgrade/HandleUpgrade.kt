package org.beldetec.android.wuqibluetooth.upgrade

/**
 * One way of carrying the upgrade frames to the device. It knows the state that is running, which
 * is the one the device's replies go to.
 */
abstract class HandleUpgrade {
    var state: UpgradeOTAState? = null

    abstract fun write(data: ByteArray)
}
