package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Message
import org.beldetec.android.wuqibluetooth.communication.CommunicationMode
import org.beldetec.android.wuqibluetooth.communication.ICommunicationMode
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/** Upgrade over an SPP link: every frame is written whole, and the write result is reported. */
class UpgradeModeSpp(private val mode: ICommunicationMode) : HandleUpgrade() {

    override fun write(data: ByteArray) {
        val message = Message.obtain()
        message.what = try {
            mode.write(data)
            1
        } catch (e: Exception) {
            FileToolUtil.writeLogcatFile("SPP write failed ${e.message}")
            0
        }
        CommunicationMode.sendResultHandler?.sendMessage(message) ?: message.recycle()
    }
}
