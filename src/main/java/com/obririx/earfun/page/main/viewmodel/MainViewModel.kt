/*
 * Holds the LiveData that the main activity and its tabs share, and starts the background requests
 * that fill it: unread count, app version, product list and profile. Replies arrive through RxJava
 * with EarFunRetrofitUtil's schedulers. Values from network callbacks are set with postValue,
 * which may be called from any thread. The update flag is also saved in SpUtil, so a restart
 * begins from the last answer. Overlay flags start as null, so observers can tell a flag that was
 * never set from false.
 */
package com.obririx.earfun.page.main.viewmodel

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.AppVersion
import com.obririx.earfun.http.model.webvo.MixingInfo
import com.obririx.earfun.http.model.webvo.MsgCountVO
import com.obririx.earfun.http.model.webvo.UserInfoVo
import com.obririx.earfun.http.model.webvo.WitheNoiseVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson

/**
 * Activity-scoped state of the main screen: the selected tab (0 device, 1 community, 2 me), the
 * white-noise overlays and their shared mixing state, the unread message count, the update flag
 * and the account check.
 */
class MainViewModel : ViewModel() {

    /**
     * Starts at 0, the device tab.
     */
    var currentIndex: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Observers first receive null, which means that nothing has been requested yet.
     */
    var showNoise: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    var showMoreNoise: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    var showSetMixing: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    var showCountDown: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    /**
     * These have no initial value, so observers get nothing until the first set.
     */
    var isShowMixingBg: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var mixingIcons: MutableLiveData<WitheNoiseVo> = MutableLiveData<WitheNoiseVo>()
    var mixingIconList: MutableLiveData<ArrayList<MixingInfo>?> = MutableLiveData<ArrayList<MixingInfo>?>()
    var witheNoiseBgScale: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    var readCount: MutableLiveData<Int?> = MutableLiveData<Int?>(null)
    /**
     * Starts from the stored flag; it is private and exposed through isNeedUpdate.
     */
    private val needUpdate: MutableLiveData<Boolean> = MutableLiveData(SpUtil.getBoolean(SpUtil.IS_NEED_UPDATE, false))

    fun showNoise(show: Boolean) {
        // Uses setValue, which LiveData allows only on the main thread.
        showNoise.value = show
    }

    fun isNeedUpdate(): MutableLiveData<Boolean> = needUpdate

    /**
     * From Android 12 (S) the scan needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT, before that location.
     */
    fun isLacksPermission(context: Context): Boolean {
        // Chooses the permission set by the running SDK level at runtime.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtil.lacksPermission(context, arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            PermissionUtil.lacksPermission(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    /**
     * Refreshes the "more_device" product cache that the help page shows.
     */
    fun getMoreDevice() {
        // The cache is written only when code is 0; errors are ignored, so the existing cache
        // stays.
        RetrofitFactory.getUserApi().getProductList(SpUtil.language, 50, 1, "20.1.13")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    SpUtil.putString("more_device", Gson().toJson(it.data.list))
                }
            }, {})
    }

    fun getReadCount(deviceId: String) {
        RetrofitFactory.getUserApi().getMSGUnReadCount(SpUtil.language, deviceId)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<MsgCountVO>() {
                override fun onSuccees(t: BaseEmpty<MsgCountVO>?) {
                    // A missing data or count is posted as null.
                    readCount.postValue(t?.data?.unread_count)
                }

                // Failures leave readCount unchanged.
                override fun onFail(t: BaseEmpty<MsgCountVO>?) {
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                }
            })
    }

    /**
     * The app needs an update when the store's version is newer than the installed version name.
     */
    fun getVersionUpdate() {
        // The store asked depends on isInternal: "market" when true, otherwise "google".
        RetrofitFactory.getUserApi().getAppVersion(if (SpUtil.isInternal()) "market" else "google")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<AppVersion>() {
                override fun onSuccees(t: BaseEmpty<AppVersion>?) {
                    // A reply without a version leaves both the stored flag and the LiveData
                    // unchanged.
                    val version = t?.data?.version ?: return
                    // For example, store "20.1.13" against an installed "20.1.9" compares as 1, so
                    // isNeed is true; equal versions give false.
                    val isNeed = compareVersion(version, DeviceTools.getVerName(EarfunApplication.context)) > 0
                    SpUtil.putBoolean(SpUtil.IS_NEED_UPDATE, isNeed)
                    needUpdate.postValue(isNeed)
                }

                override fun onFail(t: BaseEmpty<AppVersion>?) {
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                }
            })
    }

    /**
     * Refreshes the stored profile. The callback gets false only when the server refuses the
     * signed-in account (it was cancelled); without a sign-in or without a network it gets true.
     */
    fun getUserInfo(callback: (Boolean) -> Unit) {
        // Without a stored token no request is made and the callback gets true at once.
        if (SpUtil.Token.isEmpty()) {
            callback(true)
            return
        }
        RetrofitFactory.getUserApi().getProfile(SpUtil.language)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<UserInfoVo>() {
                override fun onSuccees(t: BaseEmpty<UserInfoVo>?) {
                    t?.data?.let { SpUtil.putString(SpUtil.LOGIN_USER, Gson().toJson(it)) }
                    callback(true)
                }

                override fun onFail(t: BaseEmpty<UserInfoVo>?) {
                    callback(false)
                }

                // A network error counts as true, so being offline does not sign the user out.
                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    callback(true)
                }
            })
    }

    /** Compares dotted versions numerically, "20.1.13" > "20.1.9"; other characters are ignored. */
    private fun compareVersion(a: String, b: String): Int {
        // Each part keeps only its digits, and a part with none, or too long for an Int, counts as
        // 0; "v1.2b" becomes [1, 2].
        val x = a.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros, so "1.0" equals "1.0.0".
        for (i in 0 until maxOf(x.size, y.size)) {
            // The first part that differs decides; for 13 against 9, compareTo is positive.
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
