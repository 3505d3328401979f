/*
 * Holds the state behind one connected device's pages: the device in deviceLiveData, page
 * navigation, the firmware update check, and the equalizer presets. init must run after
 * deviceLiveData holds a device, because it opens the preference files that every equalizer method
 * reads. Each equalizer write stores JSON in SharedPreferences under the device's mac, then calls
 * getEquailzerList. That method rebuilds _equailzerList with its selection flags and posts it to
 * equailzerListLiveData. When the user has both a token and an email, saves, deletes and the
 * startup merge also go through the user API, so local and server lists stay in step.
 */
package com.obririx.earfun.page.device.viewmodel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.http.model.webvo.OtaFirmwareVO
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses fix T to their device class so that device returns it typed. Every other member works
 * on deviceLiveData as a plain BaseDevice.
 */
open class BaseDeviceViewModel<T : BaseDevice> : ViewModel() {

    /**
     * Unchecked cast of the current LiveData value. Callers need deviceLiveData to hold a device
     * of type T before reading this.
     */
    val device: T
        get() = deviceLiveData.value as T

    lateinit var currentEqSharedPreferences: SharedPreferences
    lateinit var customEqListSharedPreferences: SharedPreferences
    lateinit var adapterEqListSharedPreferences: SharedPreferences
    lateinit var isNeedShowUpdateTipSharedPreferences: SharedPreferences
    var currentTranslateType = 0
    var equailzerType = EquailzerType.DEFAULT
    /**
     * Receives _equailzerList after each rebuild by postValue, so observers see the selection
     * flags set in getEquailzerList.
     */
    var equailzerListLiveData = MutableLiveData<ArrayList<EquailzerListModel>>()
    /**
     * Replaced, not mutated, on each getEquailzerList call. setCmdEQ and the delete methods search
     * this cached copy.
     */
    var _equailzerList = arrayListOf<EquailzerListModel>()

    /**
     * Every device call and every mac-keyed preference read goes through this value. Most paths
     * use ?. and skip silently when it is empty, but init, getCustomKey and getEquailzerList use
     * !! and throw instead.
     */
    var deviceLiveData = MutableLiveData<BaseDevice>()
    /**
     * Posts (page type, index) pairs. An index of -1 with an empty type means no page is open.
     */
    var pageIndexLiveData = MutableLiveData<Pair<String, Int>>()
    var isUpgradeImmediately = false
    var currentOtaInfo: OtaFirmwareVO.OtaFirmware? = null
    var currentOtaInfoLiveData = MutableLiveData<OtaFirmwareVO.OtaFirmware?>()
    /**
     * Starts at -1, which matches the empty currentPageType. nextPage moves it to 0 for the first
     * page.
     */
    var currentIndex = -1
    var currentPageType = ""
    var rightText = MutableLiveData("")
    var rightIv1BgId = MutableLiveData(0)
    var rightIv2BgId = MutableLiveData(0)
    var titleText = MutableLiveData<Any?>()
    var topShadowShow = MutableLiveData(false)
    var bgResId = MutableLiveData(0)
    /**
     * Created in init with FULL_WAKE_LOCK and the tag KeepRunning. Nothing in this class acquires
     * or releases it.
     */
    var wakeLock: PowerManager.WakeLock? = null
    var registDeviceDisconnect = true
    var resetDeviceTime = MutableLiveData(0L)
    /**
     * Last oluv state seen by setCmdEQ. The -1 start makes the first call act for any other state
     * value.
     */
    var oldOluvState = -1
    var requestAudioPermission = MutableLiveData<Int?>(null)

    var key = ""

    /**
     * Ten start/end color pairs for new presets, picked by stored preset count modulo 10 in
     * saveCustomEq and saveAdapterEq.
     */
    var colorList = arrayListOf(
        Pair("#AF51DF", "#DB8FFE"),
        Pair("#5755D7", "#7E7BFF"),
        Pair("#007BFE", "#3F9DFF"),
        Pair("#2DAFE7", "#70D8FF"),
        Pair("#2CB2C8", "#5DE7FF"),
        Pair("#00C8BF", "#66D5D0"),
        Pair("#31C859", "#2BDC5B"),
        Pair("#FFCD00", "#FFD520"),
        Pair("#FF9600", "#FFB53D"),
        Pair("#FF382B", "#FF6861")
    )

    /**
     * Order matters here: the preference fields must be set before getEquailzerList and
     * mergeEqList read them. getEquailzerList and getTutorial dereference deviceLiveData.value
     * with !!.
     */
    fun init(context: Context) {

        // Four separate MODE_PRIVATE files. Within each, entries are keyed by device mac, except
        // update_tip_show, which is keyed by firmware version.
        currentEqSharedPreferences = context.getSharedPreferences("current_eq", Context.MODE_PRIVATE)
        customEqListSharedPreferences = context.getSharedPreferences("custom_eq_list", Context.MODE_PRIVATE)
        adapterEqListSharedPreferences = context.getSharedPreferences("adapter_eq_list", Context.MODE_PRIVATE)
        isNeedShowUpdateTipSharedPreferences = context.getSharedPreferences("update_tip_show", Context.MODE_PRIVATE)
        // Builds the list from local data first. mergeEqList may add server presets later and then
        // rebuild it again when its responses arrive.
        getEquailzerList()
        mergeEqList()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "KeepRunning")
        getTutorial()
    }

    /**
     * Runs in viewModelScope, so the request for all device info is cancelled when this ViewModel
     * is cleared.
     */
    open fun getDetail() {
        viewModelScope.launch {
            deviceLiveData.value?.getAllInfo()
        }
    }

    /**
     * Selects the OLUV_CMD preset whose cmd equals the device's current oluv state, but only when
     * that state has changed since the last call.
     */
    open fun setCmdEQ() {
        val currentState = device.oluvStateValue
        Log.e("currentState",currentState.toString())
        // If no OLUV_CMD group or no matching cmd exists, the stored current preset is left as it
        // was, but oldOluvState still updates below.
        if (oldOluvState != currentState) {
            _equailzerList.find {
                it.type == EquailzerType.OLUV_CMD
            }?.equailzerList?.find {
                it.cmd == currentState
            }?.let {
                putCurrentEq(EquailzerType.OLUV_CMD, it.id)
                getEquailzerList()
            }
        }
        // Updated even when nothing matched, so the same state does not trigger another lookup.
        oldOluvState = currentState
    }

    var lastVersionName = ""

    /**
     * Synchronized so two concurrent calls cannot both pass the lastVersionName check and send
     * duplicate requests for one firmware version.
     */
    @Synchronized
    fun getNewVersion() {
        if (device.fwVersion.isNullOrEmpty()) {
            return
        }
        if (device.getHardwareModel().isNullOrEmpty()) {
            return
        }
        // One request per firmware version. For example, after a check for a given version, later
        // calls do nothing until device.fwVersion reports a different string.
        if (lastVersionName == device.fwVersion) {
            return
        }
        // Set before the request goes out, so a failed response is not retried for the same
        // version.
        lastVersionName = device.fwVersion
        RetrofitFactory.getUserApi()
            .getOtaFirmware(
                SpUtil.language,
                DeviceTools.getDeviceId(),
                lastVersionName,
                deviceLiveData.value?.getHardwareModel(),
                deviceLiveData.value?.getVoiceLangType()
            )
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe {
                // Only code 0 updates the OTA info. postValue lets the result arrive off the main
                // thread.
                if (it.code == 0) {
                    currentOtaInfo = it.data.upgrade
                    currentOtaInfoLiveData.postValue(currentOtaInfo)
                }
            }
    }

    fun isContainRealtime(): Boolean {
        // Per device type flag stored under the type name plus the suffix realtime. It defaults to
        // true when never written.
        return SpUtil.getBoolean(device.deviceType!!.name + "realtime", true)
    }

    fun getTutorial() {
        // Returns without a request when the device type has no hardware model. The !! operators
        // throw if there is no device or no device type.
        val hardwareModel = deviceLiveData.value!!.deviceType!!.hardwareModel ?: return
        RetrofitFactory.getUserApi().getTutorial(SpUtil.language, hardwareModel).compose(EarFunRetrofitUtil.schedulersTransformer()).subscribe(
            TutorialUrlSaver(hardwareModel)::invoke
        )
    }

    fun resetName(name: String) {
        deviceLiveData.value?.resetName(name)
        // Persists the renamed device right away through DeviceManager, which needs a non-null
        // device.
        DeviceManager.saveLocalDevice(deviceLiveData.value!!)
    }

    /**
     * Reads a JSON string array stored under the single key history. A missing or empty value
     * gives an empty list.
     */
    fun getHistoryList(mac: String, context: Context): ArrayList<String> {
        val sharedPreferences = context.getSharedPreferences("history_name", Context.MODE_PRIVATE)
        val arrayList = arrayListOf<String>()
        val string = sharedPreferences.getString("history", "")
        val array = if (!string.isNullOrEmpty()) {
            JSONArray(string)
        } else {
            JSONArray()
        }
        for (i in 0 until array.length()) {
            arrayList.add(array.getString(i))
        }
        return arrayList
    }

    /**
     * Appends the name only when it is not already in the list, so the history keeps first-seen
     * order without duplicates. commit writes synchronously.
     */
    fun putHistory(mac: String, name: String, context: Context) {
        val historyList = getHistoryList(mac, context)
        if (historyList.contains(name).not()) {
            historyList.add(name)
            context.getSharedPreferences("history_name", Context.MODE_PRIVATE).edit().putString("history", JSONArray(historyList).toString()).commit()
        }
    }

    fun clearHistoryName(mac: String, context: Context) {
        context.getSharedPreferences("history_name", Context.MODE_PRIVATE).edit().remove("history").commit()
    }

    fun setAutoOff(off: BaseProtocolParser.AutoOffEnum) {
        deviceLiveData.value?.setAutoOff(off)
    }

    fun setVoiceVolume(volumeEnum: BaseProtocolParser.TipVolumeEnum) {
        deviceLiveData.value?.setVoiceVolume(volumeEnum)
    }

    fun resetDevice() {
        deviceLiveData.value?.reset()
    }

    /**
     * Rebuilds the whole preset tree from the device's built-in groups plus the locally stored
     * custom and adapter lists, then marks the stored current preset.
     */
    fun getEquailzerList() {
        _equailzerList = deviceLiveData.value!!.getEquailerList(getCustomEqList(), getAdapterEqList())
        val currentEqPair = getCurrentEq()
        // Clears every flag first, so at most one group and one entry stay selected after the
        // match below.
        _equailzerList.forEach { type ->
            type.select = false
            type.equailzerList.forEach { eqData ->
                eqData.select = false
            }
        }
        // The group is matched by type and the entry by id. For example, a stored {PRESENTS, 0}
        // selects the PRESENTS group and its id 0 entry. With no match, nothing is selected.
        _equailzerList.find {
            it.type == currentEqPair.first
        }?.let { model ->
            model.select = true
            model.equailzerList?.find {
                it.id == currentEqPair.second
            }?.let {
                it.select = true
            }
        }
        equailzerListLiveData.postValue(_equailzerList)
    }

    /**
     * Advances one page. A non-blank pageType replaces the current type, and a blank one keeps it.
     */
    fun nextPage(pageType: String = "") {
        // With no current type and none given, there is no page sequence to advance, so the index
        // stays unchanged.
        if (currentPageType.isBlank() && pageType.isBlank()) {
            return
        }
        if (pageType != "") {
            currentPageType = pageType
        }
        pageIndexLiveData.postValue(Pair(currentPageType, ++currentIndex))
    }

    /**
     * Jumps two pages ahead. For example, from index 1 it posts (type, 3) and leaves currentIndex
     * at 3.
     */
    fun nextnextPage() {
        pageIndexLiveData.postValue(Pair(currentPageType, currentIndex + 2))
        currentIndex += 2
    }

    /**
     * Goes back two pages. It does not clear currentPageType, even when the index reaches -1.
     */
    fun preprePage() {
        pageIndexLiveData.postValue(Pair(currentPageType, currentIndex - 2))
        currentIndex -= 2
    }

    /**
     * Steps back one page. For example, from index 0 the index becomes -1, the type is cleared,
     * and ("", -1) is posted.
     */
    fun prePage() {
        --currentIndex
        // At -1 the type is cleared, so the next nextPage call needs a non-blank pageType to move
        // again.
        if (currentIndex == -1) {
            currentPageType = ""
        }
        pageIndexLiveData.postValue(Pair(currentPageType, currentIndex))
    }

    /**
     * Resets to the no-page state that this class starts with.
     */
    fun returnFirstPage() {
        currentIndex = -1
        currentPageType = ""
        pageIndexLiveData.postValue(Pair(currentPageType, currentIndex))
    }

    /**
     * Passes a fresh copy, so later changes to the caller's list do not reach the device.
     */
    fun sendEq(data: ArrayList<Int>) {
        val array = arrayListOf<Int>()
        array.addAll(data)
        deviceLiveData.value?.sendEq(array)
    }

    fun sendCmdEq(type: Int) {
        deviceLiveData.value?.sendCmdEq(type)
    }

    /**
     * Each firmware version string has its own flag, which is true until setShowUpdateTip writes
     * false. The tip therefore shows until dismissed once per version.
     */
    fun isShowUpdateTip(version: String): Boolean {
        return isNeedShowUpdateTipSharedPreferences.getBoolean(version, true)
    }

    fun setShowUpdateTip(version: String) {
        isNeedShowUpdateTipSharedPreferences.edit().putBoolean(version, false).commit()
    }

    /**
     * Overwrites the device's current-preset record with only type and id, dropping any
     * lastCustomEq stored by putLastCustomEq. It then refreshes the selection.
     */
    fun putCurrentEq(type: EquailzerType, id: Long) {
        val data = JSONObject()
        data.put("type", type.name)
        data.put("id", id)
        // Keyed by mac, so each device remembers its own current preset.
        currentEqSharedPreferences.edit().putString(deviceLiveData.value?.mac, data.toString()).commit()
        getEquailzerList()
    }

    /**
     * After removal, getCurrentEq falls back to PRESENTS with id 0.
     */
    fun clearCurrentEq() {
        currentEqSharedPreferences.edit().remove(deviceLiveData.value?.mac).commit()
    }

    /**
     * Throws if no device is set or its mac is null. This is the key for the custom preset list.
     */
    fun getCustomKey(): String {
        return deviceLiveData.value?.mac!!
    }

    /**
     * Stores the same record as putCurrentEq plus the curve under lastCustomEq, in the same
     * mac-keyed entry.
     */
    fun putLastCustomEq(type: EquailzerType, id: Int, data: ArrayList<Int>) {
        val jsonObject = JSONObject()
        jsonObject.put("type", type.name)
        jsonObject.put("id", id)
        jsonObject.put("lastCustomEq", JSONArray(data))
        currentEqSharedPreferences.edit().putString(deviceLiveData.value?.mac, jsonObject.toString()).commit()
        getEquailzerList()
    }

    /**
     * Returns the stored curve, which can be an empty list, or null when the record has no
     * lastCustomEq field.
     */
    fun getLastCustomEq(): ArrayList<Int>? {
        val json = currentEqSharedPreferences.getString(deviceLiveData.value?.mac, "")
        val jsonObject = if (!json.isNullOrEmpty()) {
            JSONObject(json)
        } else {
            JSONObject()
        }
        val list = arrayListOf<Int>()
        // The also block fills the list as a side effect of the has check, so the list is complete
        // by the time the condition returns true.
        if (jsonObject.has("lastCustomEq").also {
                if (it) {
                    val eqArray = jsonObject.getJSONArray("lastCustomEq")
                    for (index in 0 until eqArray.length()) {
                        list.add(eqArray.getInt(index))
                    }
                }
            }) {
            return list
        }
        // Null means no curve was saved. It is distinct from an empty saved curve.
        return null
    }

    /**
     * Reads the current preset for this device's mac. A missing or empty record yields PRESENTS
     * with id 0.
     */
    fun getCurrentEq(): Pair<EquailzerType, Long> {
        val json = currentEqSharedPreferences.getString(deviceLiveData.value?.mac, "")
        return if (!json.isNullOrEmpty()) {
            val jsonObject = JSONObject(json)
            val type = jsonObject.getString("type").let {
                // valueOf throws if the stored type name is not an EquailzerType constant.
                EquailzerType.valueOf(it)
            }
            val id = jsonObject.getLong("id")
            // TW600 preset 30 is replaced by the FERNANDA entry 201
            if (device.deviceType == DeviceType.TW600 && id == 30L) {
                putLastCustomEq(EquailzerType.FERNANDA, 201, arrayListOf())
                getCurrentEq()
            } else {
                Pair(type, id)
            }
        } else {
            Pair(EquailzerType.PRESENTS, 0L)
        }
    }

    /**
     * Only runs for a signed-in user, with both a token and an email. It pulls server presets of
     * type 1 into the custom list and type 2 into the adapter list.
     */
    private fun mergeEqList() {
        if (SpUtil.Token.isEmpty()) {
            return
        }

        if (SpUtil.Email.isEmpty()) {
            return
        }

        RetrofitFactory.getUserApi().getEqList(SpUtil.language, 1, deviceLiveData.value?.mac, deviceLiveData.value?.deviceType?.hardwareModel)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe {
                if (it.code == 0) {
                    val customEqList = getCustomEqList()
                    val adapterEqList = getAdapterEqList()

                    // Adds only server entries whose eq_id is not already in the local custom
                    // list, so repeated merges do not duplicate presets.
                    it.data.list.forEach { vo ->
                        val customEqModel = customEqList.find { model ->
                            model.id == vo.eq_id.toLong()
                        }
                        if (customEqModel == null) {
                            val model = arrayListOf<Int>()
                            // eq_value holds a JSON array of integers, which becomes the preset
                            // curve.
                            val eqArray = JSONArray(vo.eq_value)
                            for (index in 0 until eqArray.length()) {
                                model.add(eqArray.getInt(index))
                            }
                            // bg_color must hold at least two strings. Its first two become the
                            // start and end colors.
                            val bgArray = JSONArray(vo.bg_color)
                            saveCustomEqWithId(vo.eq_name, model, vo.eq_id.toLong(), bgArray.getString(0), bgArray.getString(1))
                        }
                    }
                }
                // Runs whatever the response code, so the list is rebuilt even when the server
                // reports an error.
                getEquailzerList()
            }
        // Issued right after the first request without waiting for it, so the two responses can
        // arrive in either order.
        RetrofitFactory.getUserApi().getEqList(SpUtil.language, 2, deviceLiveData.value?.mac, deviceLiveData.value?.deviceType?.hardwareModel)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe {
                if (it.code == 0) {
                    val customEqList = getCustomEqList()
                    val adapterEqList = getAdapterEqList()

                    it.data.list.forEach { vo ->
                        val customEqModel = adapterEqList.find { model ->
                            model.id == vo.eq_id.toLong()
                        }
                        if (customEqModel == null) {
                            val model = arrayListOf<Int>()
                            val eqArray = JSONArray(vo.eq_value)
                            for (index in 0 until eqArray.length()) {
                                model.add(eqArray.getInt(index))
                            }
                            val bgArray = JSONArray(vo.bg_color)
                            saveAdapterEqWithId(vo.eq_name, model, vo.eq_id.toLong(), bgArray.getString(0), bgArray.getString(1))
                        }
                    }
                    // Unlike the type 1 branch, this rebuild only happens on code 0.
                    getEquailzerList()
                }
            }
    }

    /**
     * Saves a new custom preset. Without a signed-in user it is stored locally and the callback
     * gets its id at once. Otherwise the server save is sent and its result goes to
     * SaveCustomEqObserver.
     */
    fun saveCustomEq(context: Activity, name: String, data: ArrayList<Int>, saveCallback: (Long) -> Unit) {
        // The current time in milliseconds becomes the preset id, and the same value is sent to
        // the server as the id string.
        val currentNumber = System.currentTimeMillis()
        val customEqArray = customEqListSharedPreferences.getString(getCustomKey(), "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        // The color pair cycles with the stored count. For example, 12 saved presets give index 2.
        val maxNumberPair = colorList[customEqArray.length() % 10]
        // The local path runs when either the token or the email is empty. Both must be present to
        // reach the server request.
        if (SpUtil.Token.isEmpty()) {
            saveCustomEqWithId(name, data, currentNumber, maxNumberPair.first, maxNumberPair.second)
            saveCallback.invoke(currentNumber)
            return
        }

        if (SpUtil.Email.isEmpty()) {
            saveCustomEqWithId(name, data, currentNumber, maxNumberPair.first, maxNumberPair.second)
            saveCallback.invoke(currentNumber)
            return
        }
        // The loading dialog is shown only on the server path.
        EarfunDialogUtil.showLoadingDialog(context) { }

        // Type 1 marks a custom preset. The request carries the device's equalizer y-axis, the
        // curve, name, mac, hardware model and the two colors as a JSON array.
        RetrofitFactory.getUserApi()
            .saveEq(
                SpUtil.language,
                currentNumber.toString(),
                1,
                JSONArray(deviceLiveData.value?.config?.getEquailerYAxis()).toString(),
                JSONArray(data).toString(),
                name,
                deviceLiveData.value?.mac,
                deviceLiveData.value?.deviceType?.hardwareModel,
                JSONArray(
                    arrayListOf(
                        maxNumberPair.first,
                        maxNumberPair.second
                    )
                ).toString(),
                0
            )
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(SaveCustomEqObserver(this,name,data,currentNumber,maxNumberPair,saveCallback))
    }

    /**
     * Appends without checking ids, so callers must avoid duplicates themselves, as mergeEqList
     * does. It reads through getCustomKey and writes under the same mac.
     */
    internal fun saveCustomEqWithId(key: String, data: ArrayList<Int>, maxNumber: Long, start: String, end: String) {
        val customEqArray = customEqListSharedPreferences.getString(getCustomKey(), "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        val model = JSONObject()
        model.put("name", "$key")
        model.put("id", maxNumber)
        model.put("data", JSONArray(data))
        model.put("startColor", start)
        model.put("endColor", end)
        // JSONArray.put appends at the end, so presets keep their save order.
        customEqArray.put(model)
        customEqListSharedPreferences.edit().putString(deviceLiveData.value?.mac, customEqArray.toString()).commit()
    }

    /**
     * Same flow as saveCustomEq, but it uses the adapter preference file, type 2 on the server,
     * and SaveAdapterEqObserver.
     */
    fun saveAdapterEq(context: Activity, name: String, data: ArrayList<Int>, saveCallback: (Long) -> Unit) {
        val currentNumber = System.currentTimeMillis()
        val customEqArray = adapterEqListSharedPreferences.getString(getCustomKey(), "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        // Color index comes from the adapter list size, so custom and adapter presets cycle their
        // colors separately.
        val maxNumberPair = colorList[customEqArray.length() % 10]
        if (SpUtil.Token.isEmpty()) {
            saveAdapterEqWithId(name, data, currentNumber, maxNumberPair.first, maxNumberPair.second)
            saveCallback.invoke(currentNumber)
            return
        }

        if (SpUtil.Email.isEmpty()) {
            saveAdapterEqWithId(name, data, currentNumber, maxNumberPair.first, maxNumberPair.second)
            saveCallback.invoke(currentNumber)
            return
        }
        EarfunDialogUtil.showLoadingDialog(context) { }

        RetrofitFactory.getUserApi()
            .saveEq(
                SpUtil.language,
                currentNumber.toString(),
                2,
                JSONArray(deviceLiveData.value?.config?.getEquailerYAxis()).toString(),
                JSONArray(data).toString(),
                name,
                deviceLiveData.value?.mac,
                deviceLiveData.value?.deviceType?.hardwareModel,
                JSONArray(
                    arrayListOf(
                        maxNumberPair.first,
                        maxNumberPair.second
                    )
                ).toString(),
                0
            )
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(SaveAdapterEqObserver(this,name,data,currentNumber,maxNumberPair,saveCallback))
    }

    /**
     * Adapter counterpart of saveCustomEqWithId, keyed by deviceLiveData.value?.mac instead of
     * getCustomKey.
     */
    fun saveAdapterEqWithId(name: String, data: ArrayList<Int>, maxNumber: Long, startColor: String, endColor: String) {
        val customEqArray = adapterEqListSharedPreferences.getString(deviceLiveData.value?.mac, "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        val model = JSONObject()
        model.put("name", "$name")
        model.put("id", maxNumber)
        model.put("data", JSONArray(data))
        model.put("startColor", startColor)
        model.put("endColor", endColor)
        customEqArray.put(model)
        adapterEqListSharedPreferences.edit().putString(deviceLiveData.value?.mac, customEqArray.toString()).commit()
    }

    /**
     * Parses the stored custom presets into models in saved order. Every entry gets the same
     * iv_rock icon.
     */
    fun getCustomEqList(): ArrayList<EquailzerModel> {
        val arrayList = arrayListOf<EquailzerModel>()
        val customEqArray = customEqListSharedPreferences.getString(getCustomKey(), "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        for (index in 0 until customEqArray.length()) {
            val itemArray = customEqArray.getJSONObject(index)
            val dataList = arrayListOf<Int>()
            val itemDataArray = itemArray.getJSONArray("data")
            for (dataIndex in 0 until itemDataArray.length()) {
                dataList.add(itemDataArray.getInt(dataIndex))
            }
            // Entries saved without colors get empty strings rather than failing.
            val startColor = if (itemArray.has("startColor")) {
                itemArray.getString("startColor")
            } else {
                ""
            }
            val endColor = if (itemArray.has("endColor")) {
                itemArray.getString("endColor")
            } else {
                ""
            }
            arrayList.add(
                EquailzerModel(
                    itemArray.getLong("id"),
                    itemArray.getString("name"),
                    dataList,
                    R.mipmap.iv_rock,
                    startColor = startColor,
                    endColor = endColor
                )
            )
        }
        return arrayList
    }

    /**
     * Same parsing as getCustomEqList, but for the adapter preference file.
     */
    fun getAdapterEqList(): ArrayList<EquailzerModel> {
        val arrayList = arrayListOf<EquailzerModel>()
        val customEqArray = adapterEqListSharedPreferences.getString(deviceLiveData.value?.mac, "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        for (index in 0 until customEqArray.length()) {
            val itemArray = customEqArray.getJSONObject(index)
            val dataList = arrayListOf<Int>()
            val itemDataArray = itemArray.getJSONArray("data")
            for (dataIndex in 0 until itemDataArray.length()) {
                dataList.add(itemDataArray.getInt(dataIndex))
            }
            val startColor = if (itemArray.has("startColor")) {
                itemArray.getString("startColor")
            } else {
                ""
            }
            val endColor = if (itemArray.has("endColor")) {
                itemArray.getString("endColor")
            } else {
                ""
            }
            arrayList.add(
                EquailzerModel(
                    itemArray.getLong("id"),
                    itemArray.getString("name"),
                    dataList,
                    R.mipmap.iv_rock,
                    startColor = startColor,
                    endColor = endColor
                )
            )
        }
        return arrayList
    }

    /**
     * Deletes locally first, so the preset disappears even when there is no user or the request
     * fails. The server delete runs only for a signed-in user.
     */
    fun deleteCustomEq(context: Activity, id: Long) {
        deleteCustomEqWithId(id)
        if (SpUtil.Token.isEmpty()) {
            return
        }

        if (SpUtil.Email.isEmpty()) {
            return
        }
        // Fetches the server's type 1 list, then flatMaps it through DeleteCustomEqFunction with
        // the deleted id.
        RetrofitFactory.getUserApi()
            .getEqList(SpUtil.language, 1, deviceLiveData.value?.mac, deviceLiveData.value?.deviceType?.hardwareModel)
            .flatMap(DeleteCustomEqFunction(id,this)::invoke)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(DeleteCustomEqObserver())
    }

    /**
     * Adapter counterpart of deleteCustomEq, using server type 2 and DeleteAdapterEqFunction.
     */
    fun deleteAdapterEq(context: Activity, id: Long) {
        deleteAdapterEqWithId(id)

        if (SpUtil.Token.isEmpty()) {
            return
        }

        if (SpUtil.Email.isEmpty()) {
            return
        }

        RetrofitFactory.getUserApi()
            .getEqList(SpUtil.language, 2, deviceLiveData.value?.mac, deviceLiveData.value?.deviceType?.hardwareModel)
            .flatMap(DeleteAdapterEqFunction(id,this)::invoke)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(DeleteAdapterEqObserver())
    }

    /**
     * Removes the first stored preset with this id. If it was the current preset, it switches back
     * to PRESENTS id 0.
     */
    fun deleteCustomEqWithId(id: Long) {
        val customEqArray = customEqListSharedPreferences.getString(getCustomKey(), "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        for (index in 0 until customEqArray.length()) {
            val model = customEqArray.getJSONObject(index)
            // The break stops the loop after the removal, so the shifted indices are never read.
            if (model.getLong("id") == id) {
                customEqArray.remove(index)
                break
            }
        }
        customEqListSharedPreferences.edit().putString(getCustomKey(), customEqArray.toString()).commit()
        // Compares only the stored id, not the type, against the deleted id.
        currentEqSharedPreferences.getString(deviceLiveData.value?.mac, "")?.let {
            if (it.isNotEmpty() && JSONObject(it).getLong("id") == id) {
                // The fallback comes from the cached _equailzerList. If it has no PRESENTS id 0
                // entry, the current record is left pointing at the deleted id.
                _equailzerList.find {
                    it.type == EquailzerType.PRESENTS
                }?.equailzerList?.find {
                    it.id == 0L
                }?.let {
                    sendEq(it.dataList)
                    putCurrentEq(EquailzerType.PRESENTS, it.id)
                }
            }
        }
        getEquailzerList()
    }

    /**
     * Adapter counterpart of deleteCustomEqWithId, with the same fallback to PRESENTS id 0 when
     * the deleted preset was current.
     */
    fun deleteAdapterEqWithId(id: Long) {
        val customEqArray = adapterEqListSharedPreferences.getString(deviceLiveData.value?.mac, "").let {
            if (!it.isNullOrEmpty()) {
                JSONArray(it)
            } else {
                JSONArray()
            }
        }
        for (index in 0 until customEqArray.length()) {
            val model = customEqArray.getJSONObject(index)
            if (model.getLong("id") == id) {
                customEqArray.remove(index)
                break
            }
        }
        adapterEqListSharedPreferences.edit().putString(deviceLiveData.value?.mac, customEqArray.toString()).commit()
        currentEqSharedPreferences.getString(deviceLiveData.value?.mac, "")?.let {
            // Sends the fallback curve to the device before saving it as current, so the device
            // and the stored selection match.
            if (it.isNotEmpty() && JSONObject(it).getLong("id") == id) {
                _equailzerList.find {
                    it.type == EquailzerType.PRESENTS
                }?.equailzerList?.find {
                    it.id == 0L
                }?.let {
                    sendEq(it.dataList)
                    putCurrentEq(EquailzerType.PRESENTS, it.id)
                }
            }
        }
        getEquailzerList()
    }
}
