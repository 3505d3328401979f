package com.dalnebex.rximagepicker.entity.sources

/** Marks a picker method that takes a new photo with the device's camera app. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Camera
