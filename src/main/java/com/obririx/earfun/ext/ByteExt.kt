package com.obririx.earfun.ext

import android.util.Log
import com.obririx.earfun.utils.ByteUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun ByteArray.toLogHexString(tag: String) {
    // Returns before the hex line is logged; output order across calls is not guaranteed.
    GlobalScope.launch {
        Log.e(tag, ByteUtils.byte2Hex(this@toLogHexString))
    }
}

// Shifts the byte left by l bits, keeping only the shifted low 8 bits.
infix fun Byte.toIntWithShl(l: Int): Int {
    // Sign extension is masked off: 0x81 toIntWithShl 4 gives 0x810.
    return (this.toInt() shl l) and (0xFF shl l)
}

// Shifts the byte right (unsigned) by r bits, keeping only the remaining low bits of the byte.
infix fun Byte.toIntWithShr(r: Int): Int {
    return (this.toInt() ushr r) and (0xFF ushr r)
}
