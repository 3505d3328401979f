/*
 * Hilt bindings for the singleton component: the application-wide coroutine scope, whose work runs
 * on Dispatchers.Default, and the battery repository interface bound to its implementation.
 */
package com.qualcomm.qti.leaudio.auracast.di

import com.qualcomm.qti.leaudio.auracast.data.BatteryRepository
import com.qualcomm.qti.leaudio.auracast.data.BatteryRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * One scope for the whole process. A failing child does not cancel the others.
     */
    @Provides
    @Singleton
    @ApplicationScope
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Unscoped, so callers get whatever instance BatteryRepositoryImpl's own binding provides.
     */
    @Provides
    fun provideBatteryRepository(repository: BatteryRepositoryImpl): BatteryRepository = repository
}
