package org.beldetec.android.wuqibluetooth.communication

import android.os.Handler

/**
 * Where the result of each write is reported while a state sends a list of frames: message 1 the
 * frame went out, 0 the write failed, 3 the whole list is to be sent again (no reply in time).
 */
class CommunicationMode {
    companion object {
        @JvmField
        var sendResultHandler: Handler? = null

        fun setSendResultHandler(handler: Handler?) {
            sendResultHandler = handler
        }
    }
}
