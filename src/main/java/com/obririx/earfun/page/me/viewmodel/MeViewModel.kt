/*
 * Shared by MeActivity and its fragments. Each page writes titleText and rightText for the top bar
 * when shown. nextPage and prePage move through pages and publish (tag, index) on
 * pageIndexLiveData. selectFeatureId is the introduction FeatureDetailFragment loads. The two
 * introduction requests pass results to callbacks and only show a toast on failure.
 */
package com.obririx.earfun.page.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.Introduction
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.ToastUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * State shared by the pages of MeActivity. Navigation is published through pageIndexLiveData as a
 * (page tag, index) pair; index -1 is the top page chosen by the activity's "type" extra.
 */
class MeViewModel : ViewModel() {
    val titleText = MutableLiveData<String>()
    val rightText = MutableLiveData<String>()
    /**
     * Starts as ("", -1), the top page.
     */
    val pageIndexLiveData = MutableLiveData(Pair("", -1))
    var currentIndex = -1
    var currentPageTag = ""
    var selectFeatureId = 0L

    /**
     * A non-empty tag starts that page list at index 0; without one the index advances in the
     * current list.
     */
    fun nextPage(tag: String = "") {
        // Example: from the top page, nextPage(tag) sets the index from -1 to 0 and posts (tag,
        // 0). nextPage() then posts (tag, 1). Two calls to prePage post (tag, 0) and then ("",
        // -1), since reaching -1 clears the tag.
        if (tag.isNotEmpty()) {
            currentPageTag = tag
            currentIndex = -1
        }
        // With no tag given and none current, nothing is posted, so nextPage() on the top page
        // does nothing.
        if (currentPageTag.isEmpty()) return
        currentIndex++
        pageIndexLiveData.value = Pair(currentPageTag, currentIndex)
    }

    fun prePage() {
        currentIndex--
        if (currentIndex == -1) currentPageTag = ""
        pageIndexLiveData.value = Pair(currentPageTag, currentIndex)
    }

    fun getFeatureList(block: (List<Introduction>) -> Unit) {
        // A null data or list reaches the callback as an empty list.
        RetrofitFactory.getUserApi().getIntroductionList(SpUtil.language, 0, 100)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<DataList<Introduction>>() {
                override fun onSuccees(t: BaseEmpty<DataList<Introduction>>?) {
                    block.invoke(t?.data?.list ?: emptyList())
                }

                override fun onFail(t: BaseEmpty<DataList<Introduction>>?) {
                    ToastUtil.show(t?.msg)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    ToastUtil.show(R.string.network_fail)
                }
            })
    }

    fun getFeature(id: Long, block: (Introduction) -> Unit) {
        RetrofitFactory.getUserApi().getIntroduction(id)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<Introduction>() {
                override fun onSuccees(t: BaseEmpty<Introduction>?) {
                    // The callback runs only on success; on either failure path the page keeps
                    // what it already shows.
                    block.invoke(t!!.data)
                }

                override fun onFail(t: BaseEmpty<Introduction>?) {
                    ToastUtil.show(t?.msg)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    ToastUtil.show(R.string.network_fail)
                }
            })
    }
}
