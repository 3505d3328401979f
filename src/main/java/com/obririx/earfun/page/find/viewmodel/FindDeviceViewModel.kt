/*
 * Holds the find-device flow's shared state (page index, chosen type, title, search results) for
 * the fragments of one activity. searchDevice runs a timed retry loop: each round asks
 * DeviceManager to refresh, waits three seconds in viewModelScope, then posts the found list or
 * starts another round. After six empty rounds it stops refreshing, sends a connect-timeout report
 * to the server and posts an empty list. stopSearch ends the loop the same way without the report,
 * so observers see an empty list in both cases.
 */
package com.obririx.earfun.page.find.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obririx.earfun.bt.BtEngine
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class FindDeviceViewModel : ViewModel() {
    var selectType = 0
    var deviceType: DeviceType? = null

    var currentPage = MutableLiveData(0)
    var searchDeviceList = MutableLiveData<List<BaseDevice>>()
    var searchJob: Job? = null
    var title = MutableLiveData("")
    /**
     * Counts the rounds of the current search cycle; zero means a new cycle.
     */
    var searchCount = 0

    fun nextPage() {
        // Setting the value directly lets two quick calls each move one page.
        currentPage.value = currentPage.value!! + 1
    }

    fun prePage() {
        // The value is read as non-null; it starts at 0, and no lower bound is checked here.
        currentPage.value = currentPage.value!! - 1
    }

    fun searchDevice() {
        // The first round of a cycle stops any refresh already running before forcing a fresh one.
        if (searchCount == 0) {
            DeviceManager.stopRefreshDevice()
        }
        searchCount++
        if (searchCount >= 7) {
            searchCount = 0
            searchJob?.cancel()
            DeviceManager.stopRefreshDevice()
            uploadConnectTimeout()
            searchDeviceList.postValue(arrayListOf())
            return
        }
        DeviceManager.refreshDevice(null, true)
        // Cancelling first keeps one pending wait, so repeated calls replace the timer rather than
        // stack.
        searchJob?.cancel()
        //3秒后获取发现结果
        searchJob = viewModelScope.launch {
            delay(3000)
            val list = DeviceManager.findDeviceList
            // An empty result recurses, which raises searchCount toward the limit.
            if (list.size == 0) searchDevice()
            else searchDeviceList.postValue(list)
        }
    }

    fun uploadConnectTimeout() {
        val deviceModel = DeviceTools.getModel()
        val platform =
            "Android " + DeviceTools.getSDKVersionName() + "(SDK" + DeviceTools.getSDKVersionCode() + ")"
        val deviceList = JSONArray()
        DeviceManager.deviceListFlow.value?.forEach {
            val jsonObject = JSONObject()
            jsonObject.put("name", it.name)
            jsonObject.put("mac", it.mac)
            deviceList.put(jsonObject)
        }
        // The message holds a JSON array of name and mac pairs, then the scan-type JSON on the
        // next line.
        var message = "DeviceList:\n" + deviceList
        message += "\n" + BtEngine.getScanTypeJson()
        RetrofitFactory.getUserApi().postUploadConnection(
            SpUtil.language,
            DeviceTools.getDeviceId(),
            deviceModel,
            platform,
            "20.1.13",
            message,
            BtEngine.getSystemListJson()
        ).compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe { }
    }

    fun saveDevice(device: BaseDevice) {
        DeviceManager.saveAndConnectDevice(device)
    }

    fun stopSearch() {
        // Resetting the count makes the next searchDevice start a full cycle, including its
        // initial stopRefreshDevice.
        searchCount = 0
        searchJob?.cancel()
        searchDeviceList.postValue(arrayListOf())
    }
}
