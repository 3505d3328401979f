package com.dalnebex.rximagepicker.entity.sources

import kotlin.reflect.KClass

/**
 * Marks a picker method that picks from the device's images. componentClazz is the screen that shows them: an
 * Activity started on its own (openAsFragment = false) or a Fragment put into the caller's activity.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Gallery(val componentClazz: KClass<*>, val openAsFragment: Boolean)
