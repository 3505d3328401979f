/*
 * Takes the server's EQ list response and decides whether a delete can proceed. A non-zero code,
 * or a list with no entry for this id, becomes an error Observable carrying the response message.
 * Otherwise it returns the delete request, which suits a flatMap step.
 */
package com.obririx.earfun.page.device.viewmodel

import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.EqVO
import com.obririx.earfun.http.net.RetrofitFactory
import io.reactivex.Observable
import kotlin.jvm.functions.Function1

internal class DeleteAdapterEqFunction(
    val id: Long,
    val model: BaseDeviceViewModel<*>
) :
    Function1<BaseEmpty<DataList<EqVO>>, Observable<BaseEmpty<Any>>> {
    override fun invoke(it: BaseEmpty<DataList<EqVO>>): Observable<BaseEmpty<Any>> {
        return if (it.code == 0) {
            val dataList = it.data as DataList<*>
            // Ids are compared as strings against id.toString(), so id 12 matches eq_id "12" but
            // not "012".
            val optional = dataList.list.find {
                (it as EqVO).eq_id == id.toString()
            }
            if (optional == null) {
                Observable.error(Throwable(it.msg))
            } else {
                // The MAC is read from the view model's current device LiveData value and is
                // passed as null when no device is set.
                RetrofitFactory.getUserApi().deleteEq(id.toString(), model.deviceLiveData.value?.mac)
            }
        } else {
            Observable.error(Throwable(it.msg))
        }
    }

}
