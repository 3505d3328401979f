package com.obririx.earfun

import java.util.concurrent.TimeUnit

/** translation and chat history is kept for this long */
val HISTORY_KEEP_MILLIS = TimeUnit.DAYS.toMillis(30)

/**
 * Deletes the translation, long-translation and chat records older than HISTORY_KEEP_MILLIS
 * (their time is the epoch millis of the record). Runs off the main thread.
 */
fun clearOldHistory() {
    val oldest = System.currentTimeMillis() - HISTORY_KEEP_MILLIS
    val db = EarfunApplication.database.openHelper.writableDatabase
    for (table in listOf("Translate", "LongTranslate", "Chat")) {
        db.execSQL("DELETE FROM $table WHERE time < ?", arrayOf<Any>(oldest))
    }
}
