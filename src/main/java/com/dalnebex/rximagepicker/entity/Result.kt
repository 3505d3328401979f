package com.dalnebex.rximagepicker.entity

import android.net.Uri
import android.os.Bundle

/** One picked image: its content uri and what the picker tells about it (EXTRA_OPTIONAL_MIME_TYPE). */
class Result(val uri: Uri, private val extras: Bundle = Bundle()) {

    fun getStringExtra(key: String, defaultValue: String): String = extras.getString(key, defaultValue)

    companion object {
        const val EXTRA_OPTIONAL_MIME_TYPE = "EXTRA_OPTIONAL_MIME_TYPE"
    }
}
