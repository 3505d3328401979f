/*
 * Callback through which upgrade states report a numeric code and optional payload.
 */
package org.beldetec.android.wuqibluetooth.upgrade

interface UpdateUIListener {
    fun updateUI(code: Int, any: Any? = null)
}
