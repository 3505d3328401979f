package com.dalnebex.rximagepicker.scheduler

import io.reactivex.Scheduler

/** The picker waits for its result on io() and delivers it on ui(). */
interface IRxImagePickerSchedulers {
    fun io(): Scheduler
    fun ui(): Scheduler
}
