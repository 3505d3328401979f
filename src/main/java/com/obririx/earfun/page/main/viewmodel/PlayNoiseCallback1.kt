/*
 * No-op callback that takes a MediaPlayer and a flag and ignores both.
 */
package com.obririx.earfun.page.main.viewmodel

import android.media.MediaPlayer

private object PlayNoiseCallback1 : (MediaPlayer, Boolean) -> Unit {
    override fun invoke(it: MediaPlayer, flag: Boolean) {
    }
}
