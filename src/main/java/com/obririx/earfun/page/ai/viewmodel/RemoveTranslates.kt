/*
 * Deletes the given translations by uid, then reloads the list stored for SpUtil.Email from the
 * database and posts it, replacing the view model's copy.
 */
package com.obririx.earfun.page.ai.viewmodel

import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.room.entity.Translate
import com.dalnebex.rximagepicker_extension.utils.SpUtil

internal suspend fun AiViewModel.removeTranslates(translates: ArrayList<Translate>) {
    val uidList = translates.map { it.uid }
    EarfunApplication.database.translateDao().deleteTranslateByIds(uidList)
    _translateList.clear()
    _translateList.addAll(EarfunApplication.database.translateDao().getTranslateList(SpUtil.Email))
    translateList.postValue(_translateList)
}
