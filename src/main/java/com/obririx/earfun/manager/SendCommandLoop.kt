package com.obririx.earfun.manager

import com.obririx.earfun.bt.BtEngine
import com.obririx.earfun.device.base.BaseDevice

import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

import kotlinx.coroutines.delay

/**
 * Takes queued commands of the device one by one, waiting while the queue is empty,
 * and sends them with a gap between commands.
 */
internal suspend fun sendCommandLoop(device: BaseDevice) {
    while (true) {
        device.lock.withLock {
            // A single check, not a loop: if the wait ends with the queue still empty, poll
            // returns null and nothing is sent.
            if (device.commondQueue.size == 0) {
                // Bounded, so a cancelled loop (device switched or disconnected) gets back to the
                // delay below and ends instead of holding a pool thread forever.
                device.condition.await(1, TimeUnit.SECONDS)
            }
            val current = device.commondQueue.poll()
            current?.apply {
                BtEngine.sendCommond(current)
            }
        }
        // The gap runs after the lock is released, so commands can be queued meanwhile.
        delay(DeviceManager.sendcommandGapTime)
    }
}
