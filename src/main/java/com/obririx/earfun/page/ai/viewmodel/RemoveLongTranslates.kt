/*
 * Deletes the long translations with the given ids, then reloads the list stored for SpUtil.Email
 * from the database and posts it, replacing the view model's copy.
 */
package com.obririx.earfun.page.ai.viewmodel

import com.obririx.earfun.EarfunApplication
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import java.util.TreeSet

internal suspend fun AiViewModel.removeLongTranslates(longTranslates: TreeSet<Long>) {
    val uidList = longTranslates.toList()
    EarfunApplication.database.longTranslateDao().deleteTranslateByIds(uidList)
    _longTranslateList.clear()
    _longTranslateList.addAll(EarfunApplication.database.longTranslateDao().getTranslateList(SpUtil.Email))
    longTranslateList.postValue(_longTranslateList)
}
