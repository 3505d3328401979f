/*
 * Shows the picker described by a ConfigProvider: the configuration's onDisplay hook runs first,
 * then the picker opens either as an activity through the shared ActivityPickerViewController or
 * as the provider's picker view in the given container. ConfigProcessor splits on asFragment the
 * same way when picking.
 */
package com.dalnebex.rximagepicker.core

import android.app.Activity
import com.dalnebex.rximagepicker.entity.ConfigProvider
import com.dalnebex.rximagepicker.ui.ActivityPickerViewController
import com.dalnebex.rximagepicker.ui.ICustomPickerConfiguration

internal class ImagePickerController(private val configProvider: ConfigProvider) {

    fun display() {
        configProvider.config?.onDisplay()
        if (!configProvider.asFragment) {
            displayPickerViewAsActivity(configProvider.config)
        } else {
            displayPickerViewAsFragment(configProvider.config)
        }
    }

    private fun displayPickerViewAsActivity(configuration: ICustomPickerConfiguration?) {
        ActivityPickerViewController.instance.run {
            // activityClass is set on the shared instance before display, so display uses this
            // provider's component class.
            activityClass = configProvider.componentClazz.java as Class<out Activity>
            display(configProvider.fragmentActivity, configProvider.containerViewId, configuration)
        }
    }

    private fun displayPickerViewAsFragment(configuration: ICustomPickerConfiguration?) {
        configProvider.pickerView
                .display(configProvider.fragmentActivity, configProvider.containerViewId, configuration)
    }
}
