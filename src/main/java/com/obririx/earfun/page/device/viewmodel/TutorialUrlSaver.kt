/*
 * Stores the tutorial URL from a response in preferences. The key joins the current language and
 * hard with an underscore: language "en" and hard "X1" give the key "en_X1".
 */
package com.obririx.earfun.page.device.viewmodel

import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TutorialVO
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class TutorialUrlSaver(
    private val hard: String
) :
    Function1<BaseEmpty<TutorialVO>, Unit> {
    override fun invoke(empty: BaseEmpty<TutorialVO>) {
        // A non-zero code leaves any stored URL unchanged.
        if (empty.code == 0) {
            SpUtil.putString(
                SpUtil.language + "_" + hard,
                empty.data.product.tutorial_url
            )
        }
    }

}
