/*
 * Builds an Observable that starts the image pick, through the shared activity controller or the
 * configured picker view, and delivers the picker's results on the ui scheduler.
 */
package com.dalnebex.rximagepicker.core

import com.dalnebex.rximagepicker.entity.ConfigProvider
import com.dalnebex.rximagepicker.entity.sources.SourcesFrom
import com.dalnebex.rximagepicker.scheduler.IRxImagePickerSchedulers
import com.dalnebex.rximagepicker.ui.ActivityPickerViewController
import io.reactivex.Observable

internal class ConfigProcessor(private val schedulers: IRxImagePickerSchedulers) {

    /**
     * The just(0) seed makes pickImage run only on subscription, on the io scheduler; its value is
     * ignored.
     */
    fun process(configProvider: ConfigProvider): Observable<*> = Observable.just(0)
            .flatMap {
                if (!configProvider.asFragment) {
                    ActivityPickerViewController.instance.pickImage()
                } else {
                    when (configProvider.sourcesFrom) {

                        SourcesFrom.GALLERY, SourcesFrom.CAMERA -> configProvider.pickerView.pickImage()
                    }
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
}
