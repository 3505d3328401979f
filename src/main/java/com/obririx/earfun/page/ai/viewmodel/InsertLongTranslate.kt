/*
 * Inserts one long translation through the application-wide database's long-translate DAO,
 * suspending the caller.
 */
package com.obririx.earfun.page.ai.viewmodel

import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.room.entity.LongTranslate

internal suspend fun insertLongTranslate(translate: LongTranslate) {
    EarfunApplication.database.longTranslateDao().insert(translate)
}
