/*
 * Keeps previously added broadcasters as one Gson-encoded JSON list under a single DataStore
 * string key and exposes them as a flow. Saving parses the stored list, drops any entry with the
 * same broadcast ID, appends the new entry and writes the result back within the same update.
 */
package com.qualcomm.qti.leaudio.auracast.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val KEY_BROADCASTERS = "broadcasters"

/**
 * Broadcasters added to the cast device before, most recent last, one per broadcast ID.
 */
@Singleton
class BroadcastersRepository @Inject constructor(private val dataStore: DataStoreRepository) {

    private val gson = Gson()
    private val listType = object : TypeToken<List<Broadcast.Persisted>>() {}.type

    /**
     * Re-parses on every emission of the stored string; an unset key gives an empty list.
     */
    val broadcasters: Flow<List<Broadcast.Persisted>> = dataStore.getString(KEY_BROADCASTERS).map(::parse)

    suspend fun save(broadcast: Broadcast) {
        val persisted = Broadcast.Persisted(
            broadcast.broadcastId, broadcast.name, broadcast.address, broadcast.addressType, broadcast.advertisingSid
        )
        dataStore.updateString(KEY_BROADCASTERS) { json ->
            gson.toJson(parse(json).filter { it.broadcastId != persisted.broadcastId } + persisted)
        }
    }

    private fun parse(json: String?): List<Broadcast.Persisted> =
        json?.let { gson.fromJson<List<Broadcast.Persisted>>(it, listType) } ?: emptyList()
}
