/*
 * Observer for the request that saves an adapter EQ preset on the server. Every callback first
 * dismisses the shared loading dialog. On a zero response code, the preset (name, band data,
 * maxNumber and both color strings) is stored through saveAdapterEqWithId, and then maxNumber is
 * passed to saveCallback. Any other outcome shows a toast instead.
 */
package com.obririx.earfun.page.device.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.IdVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil
import kotlin.Pair
import org.json.JSONException

internal class SaveAdapterEqObserver(
    private val model: BaseDeviceViewModel<*>,
    private val name: String,
    private val data: ArrayList<Int>,
    private val maxNumber: Long,
    private val colors: Pair<String, String>,
    private val saveCallback: (Long) -> Unit
) : EarFunBaseObserver<IdVO>() {
    @Throws(JSONException::class)
    override fun onSuccees(t: BaseEmpty<IdVO>?) {
        EarfunDialogUtil.dismissDialog()
        // onSuccees can still carry a null body or a non-zero code. That case shows the server
        // message, just like onFail.
        if (t != null && t.code == 0) {
            model.saveAdapterEqWithId(
                name,
                data, maxNumber, colors.first, colors.second
            )

            // Runs after the local save returns, so the callback sees the stored preset.
            saveCallback(maxNumber)
        } else {
            ToastUtil.show(t?.msg)
        }
    }

    override fun onFail(t: BaseEmpty<IdVO>?) {
        EarfunDialogUtil.dismissDialog()
        ToastUtil.show(t?.msg)
    }

    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
        EarfunDialogUtil.dismissDialog()
        // Exceptions show a generic network message, not server text.
        ToastUtil.show(R.string.network_fail)
    }
}
