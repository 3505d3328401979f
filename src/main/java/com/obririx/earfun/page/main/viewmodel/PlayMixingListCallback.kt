/*
 * No-op callback that takes a MediaPlayer and a flag and ignores both.
 */
package com.obririx.earfun.page.main.viewmodel

import android.media.MediaPlayer

private object PlayMixingListCallback : (MediaPlayer, Boolean) -> Unit {
    override fun invoke(player: MediaPlayer, flag: Boolean) {
    }
}
