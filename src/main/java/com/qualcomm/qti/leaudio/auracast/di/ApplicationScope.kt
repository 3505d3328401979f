package com.qualcomm.qti.leaudio.auracast.di

import javax.inject.Qualifier

/**
 * Marks the [kotlinx.coroutines.CoroutineScope] that lives as long as the application.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
