/*
 * Maps a noise tag to the network request for its noise list. The request uses the language stored
 * in SpUtil, the tag's cid and Int.MAX_VALUE as the third argument. The result is an
 * ObservableSource, so the object fits as a flatMap function.
 */
package com.obririx.earfun.page.main.viewmodel

import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.WitheNoiseListVo
import com.obririx.earfun.http.model.webvo.WitheNoiseTagVo
import com.obririx.earfun.http.net.RetrofitFactory
import com.dalnebex.rximagepicker_extension.utils.SpUtil

import io.reactivex.ObservableSource

internal object MusicListFetcher : (WitheNoiseTagVo) -> ObservableSource<out BaseEmpty<DataList<WitheNoiseListVo>>> {
    override fun invoke(it: WitheNoiseTagVo): ObservableSource<out BaseEmpty<DataList<WitheNoiseListVo>>> {
        return RetrofitFactory.getUserApi()
            .getWitheNoiseList(SpUtil.language, it.cid, Int.MAX_VALUE)
    }
}
