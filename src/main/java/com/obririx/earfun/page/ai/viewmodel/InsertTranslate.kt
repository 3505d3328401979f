/*
 * Inserts one translation through the application-wide database's translate DAO, suspending the
 * caller.
 */
package com.obririx.earfun.page.ai.viewmodel

import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.room.entity.Translate

internal suspend fun insertTranslate(translate: Translate) {
    EarfunApplication.database.translateDao().insert(translate)
}
