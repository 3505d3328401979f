package com.qualcomm.qti.leaudio.auracast.common

import com.qualcomm.qti.leaudio.auracast.data.Broadcast
import com.qualcomm.qti.leaudio.auracast.data.BroadcastersRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The broadcasters saved when they were added, most recent last.
 */
class GetPersistedBroadcastersUseCase @Inject constructor(
    private val broadcastersRepository: BroadcastersRepository,
) {
    operator fun invoke(): Flow<List<Broadcast.Persisted>> = broadcastersRepository.broadcasters
}
