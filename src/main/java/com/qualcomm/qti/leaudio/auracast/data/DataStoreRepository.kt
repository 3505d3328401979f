/*
 * Stores string values by key in one preferences DataStore file, created when this class is
 * constructed. Readers get a flow of a key's value, and writers replace it through a transform
 * applied inside a single edit.
 */
package com.qualcomm.qti.leaudio.auracast.data

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The module's stored values, in the preferences DataStore "auracast".
 */
@Singleton
class DataStoreRepository @Inject constructor(@ApplicationContext context: Context) {

    /**
     * DataStore allows only one active instance per file in a process, which the singleton scope
     * keeps for this class.
     */
    private val dataStore = PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("auracast") }

    /**
     * Null while the key is unset; it emits again when the stored preferences change.
     */
    fun getString(key: String): Flow<String?> = dataStore.data.map { it[stringPreferencesKey(key)] }

    /** Replaces the value with [transform] of the stored one, in one transaction. */
    suspend fun updateString(key: String, transform: (String?) -> String) {
        // transform receives null when the key is unset.
        dataStore.edit { it[stringPreferencesKey(key)] = transform(it[stringPreferencesKey(key)]) }
    }
}
