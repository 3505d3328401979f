/*
 * Contract for a component that is initialised with the Application instance.
 */
package com.obririx.earfun.utils

import android.app.Application

interface IBluetoothMusicTool {
    fun init(app: Application)
}
