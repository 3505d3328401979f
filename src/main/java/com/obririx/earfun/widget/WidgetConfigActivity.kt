/*
 * Acts as the widget configuration step without showing a screen. It calls
 * DeviceManager.refreshDevice(null), starts the widget query on the current device, then at once
 * returns RESULT_OK with the widget id it was launched with and finishes.
 */
package com.obririx.earfun.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import com.obririx.earfun.manager.DeviceManager

class WidgetConfigActivity : Activity() {
    /**
     * appWidgetId
     */
    var mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceManager.refreshDevice(null)
        DeviceManager.getCurrentDevice()?.startWidgetQuery()
        intent.extras?.let { bundle ->
            mAppWidgetId = bundle.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
        }
        // The widget host expects the same EXTRA_APPWIDGET_ID back. RESULT_OK lets the widget be
        // placed, and the id stays INVALID_APPWIDGET_ID if no extras came in.
        setResult(RESULT_OK, resultValue)
        finish()
    }
}
