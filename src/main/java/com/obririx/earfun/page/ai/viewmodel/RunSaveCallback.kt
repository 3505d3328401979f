/*
 * Runs the given callback directly in the caller's coroutine, without switching threads.
 */
package com.obririx.earfun.page.ai.viewmodel

internal suspend fun runSaveCallback(callback: () -> Unit) {
    callback()
}
