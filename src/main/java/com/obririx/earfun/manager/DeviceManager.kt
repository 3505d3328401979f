/*
 * Keeps the app's list of known Bluetooth headsets and speakers, listens for system Bluetooth
 * broadcasts, and drives connecting, disconnecting and scanning through BtEngine while publishing
 * the results through LiveData. Devices saved in SharedPreferences are loaded into _deviceList,
 * and scan hits not yet saved go to findDeviceList until saveAndConnectDevice moves them over.
 * Link events from BtEngine come back through setDeviceList, which updates connectState and starts
 * the init, command and widget coroutines; disconnectDevice cancels all three. The code treats
 * connectState 2 as a link in progress and 3 as connected. init must run first because the context
 * and most preference fields are lateinit. sharedPreferences is only set by getLocalDevice or the
 * merge observer, so one of them must run before saving, deleting or clearing devices.
 */
package com.obririx.earfun.manager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.bt.BtEngine
import com.obririx.earfun.bt.connect.BaseConnect
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.changetype.BaseChangeType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.device.protocol.base.SoundProtocolParser
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.NewDeviceVO
import com.obririx.earfun.http.model.webvo.SyncDeviceVO
import com.obririx.earfun.http.model.webvo.SyncEqVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.notification.NotificationService
import com.obririx.earfun.page.ai.service.RecognitionCommandService
import com.obririx.earfun.utils.ByteUtils
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.Utils
import com.obririx.earfun.widget.DeviceWidgetProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object DeviceManager {

    /**
     * Each job is cancelled before it is replaced, so at most one of each runs through these
     * paths, and disconnectDevice cancels all three together.
     */
    private var initJob: Job? = null
    private var sendJob: Job? = null
    private var liveJob: Job? = null

    /**
     * When other code sets this to false, the next ACL_DISCONNECTED broadcast is ignored and the
     * flag goes back to true, so it suppresses exactly one event.
     */
    var isRegistACL_DISCONNECTED = true
    /**
     * Registers the receiver for five actions, starts BtEngine, opens the preference files, and
     * posts the adapter's current on/off state so observers have a starting value.
     */
    fun init(context: Context) {
        DeviceManager.context = context
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        context.registerReceiver(bluetoothReceiver, intentFilter)
        BtEngine.init(context)
        colorSharedPreferences = context.getSharedPreferences("local_device_color", 0)
        historyNameSharedPreferences = context.getSharedPreferences("history_name", 0)
        lastConnectSharedPreferences = context.getSharedPreferences("last_connect", 0)
        deviceTypeSharedPreferences = context.getSharedPreferences("device_type_history", 0)
        changeTypeSharedPreferences = context.getSharedPreferences("change_device_type_history", 0)

        // A null default adapter means the phone has no Bluetooth, which is reported as off.
        bluetoothStateFlow.postValue(
            BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled
        )
    }
    /**
     * Each action is handled by its own if block; an intent carries one action, so at most one
     * block runs per broadcast.
     */
    val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    // Turning Bluetooth off ends the data link and any scan before observers see
                    // false.
                    BluetoothAdapter.STATE_OFF -> {
                        disconnectDevice()
                        stopRefreshDevice()
                        bluetoothStateFlow.postValue(false)
                    }
                    BluetoothAdapter.STATE_ON -> {
                        bluetoothStateFlow.postValue(true)
                    }
                }
            }
            if (intent != null && intent.action == BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) {
                // The default of 0 equals BluetoothProfile.STATE_DISCONNECTED, so an intent
                // without the extra is handled as a disconnect.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,0)
                when (state) {
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        Log.e("disconnect","STATE_DISCONNECTED")
                        stopRefreshDevice()
                        // The matching device can no longer connect until a scan or system connect
                        // sets isConnectEnable again; disconnectDevice acts on whichever device is
                        // in state 3 and on the engine link, not only on this one.
                        _deviceList.firstOrNull { device?.address == it.mac }?.apply {
                            isConnectEnable = false
                            if (connectState == 3 || connectState == 2 || connectState == 4) {
                                disconnectDevice()
                            }
                        }
                    }
                }
            }
            if (intent != null && intent.action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
                Log.e("disconnect","ACTION_ACL_DISCONNECTED")
                // The skipped event leaves callDevice, any pending delayed connect and
                // isConnectEnable untouched.
                if (!isRegistACL_DISCONNECTED) {
                    isRegistACL_DISCONNECTED = true
                    return;
                }
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // If the device whose delayed connect is pending drops its ACL link, that connect
                // is cancelled so it does not fire after the link is gone.
                if (callDevice?.address == device?.address) {
                    delayAclConnect?.cancel()
                }
                callDevice = device
                _deviceList.firstOrNull { device?.address == it.mac }?.apply {
                    isConnectEnable = false
                    if (connectState == 3 || connectState == 2 || connectState == 4) {
                        disconnectDevice()
                    }
                }
                isRegistACL_DISCONNECTED = true
            }
            // Only known devices schedule a connect; repeated ACL_CONNECTED broadcasts cancel the
            // pending job and restart the 3 second wait, so only the last one connects.
            if (intent != null && intent.action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                Log.e("disconnect","ACTION_ACL_CONNECTED")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                callDevice = device
                getDeviceByMac(device?.address)?.let {
                    delayAclConnect?.cancel()
                    delayAclConnect = GlobalScope.launch {
                        aclConnectDelay(device)
                    }
                }
            }
        }
    }
    /**
     * Both LiveData fields receive fresh copies of _deviceList; deviceListFlow gets the sorted one
     * and also triggers the widget update.
     */
    var deviceListFlow = MutableLiveData<ArrayList<BaseDevice>>(arrayListOf())
    var deviceListConnectFlow = MutableLiveData<ArrayList<BaseDevice>>(arrayListOf())
    var bluetoothStateFlow = MutableLiveData<Boolean>(false)
    /**
     * The copy-on-write list lets BtEngine callbacks, coroutines and the receiver iterate while
     * another thread adds or removes devices, since each iterator reads a snapshot.
     */
    internal val _deviceList = CopyOnWriteArrayList<BaseDevice>()
    var orderSearchMac:String? = null// 带过来的mac
    var callDevice:BluetoothDevice? = null// aclconnect回调的device
    lateinit var lastConnectSharedPreferences: SharedPreferences
    /**
     * Loaded by getLocalDevice and used by postDeviceList to put the last connected device first.
     */
    var lastConnectMac = ""
    /**
     * Overwritten from the device config each time a link reaches state 3.
     */
    var sendcommandGapTime = 30L
    lateinit var context:Context
    /**
     * The same ArrayList instance is posted each time, so observers receive one shared object that
     * keeps changing.
     */
    var findDeviceList = arrayListOf<BaseDevice>()
    var findDeviceListFlow = MutableLiveData<ArrayList<BaseDevice>>(arrayListOf())
    /**
     * Reloads saved devices, empties the found list and starts a scan; each result for a saved mac
     * is ignored, a new mac becomes a found device, and a repeat of a found mac only refreshes
     * rssi and isConnectEnable.
     */
    fun refreshDevice(bluetoothDevice: BluetoothDevice?, isNeedAddAudioDevice:Boolean = false) {
        isNeedSearchDevice.postValue(true)
        getLocalDevice()
        findDeviceList.clear()
        findDeviceListFlow.postValue(findDeviceList)
        BtEngine.scanDevice(bluetoothDevice,isNeedAddAudioDevice) { device, rssi, scanRecord ->
            if (device != null) {
                val connectDevice = getDeviceByMac(device.address)
                if (connectDevice != null) {
                    return@scanDevice
                }
                var lastDeviceTempFlow = findDeviceList.firstOrNull { it.mac == device.address }
                if (lastDeviceTempFlow == null) {
                    val typeStr = deviceTypeSharedPreferences.getString(device.address, null)
                    // The type stored for this mac wins; otherwise it is guessed from the
                    // advertised name and the pid in the scan record. makeDeviceByType can still
                    // replace it with a manual model choice.
                    val type = if (typeStr != null) DeviceType.getType(typeStr) else DeviceType.getType(device.name, BtEngine.getPid(scanRecord))
                    // An unrecognised type gives null, and the result is dropped without being
                    // added.
                    lastDeviceTempFlow = makeDeviceByType(type, device.address, device.name) ?: return@scanDevice
                    findDeviceList.add(lastDeviceTempFlow)
                }
                lastDeviceTempFlow.rssi = rssi
                lastDeviceTempFlow.isConnectEnable = true
                findDeviceListFlow.postValue(findDeviceList)
                // Recomputed after every hit so the search prompt follows the found and
                // system-connected lists.
                isNeedSearch()
            }
        }
    }
    fun stopRefreshDevice() {
        BtEngine.stopScan()
    }
    lateinit var sharedPreferences: SharedPreferences
    var isNeedSearchDevice = MutableLiveData<Boolean>(null)
    lateinit var colorSharedPreferences: SharedPreferences
    lateinit var historyNameSharedPreferences: SharedPreferences
    lateinit var changeTypeSharedPreferences: SharedPreferences //设备型号
    /**
     * Writes {"name","type"} under the mac in the account file and the type into the type history;
     * deviceType must be set, because the history write asserts it is non-null.
     */
    fun saveLocalDevice(device: BaseDevice) {
        val editor = sharedPreferences.edit()
        val jsonObject = JSONObject()
        jsonObject.put("name", device.name)
        jsonObject.put("type", device.deviceType?.name)
        editor.putString(device.mac, jsonObject.toString())
        editor.commit()
        deviceTypeSharedPreferences.edit().putString(device.mac,device.deviceType!!.name).commit()
        // A device already in the list is not added twice; a new one gets its stored colour before
        // it is added.
        if (getDeviceByMac(device.mac) == null) {
            val saveColor = colorSharedPreferences.getString(device.mac, "")
            if (!saveColor.isNullOrBlank()) {
                device.setColor(saveColor)
            }
            _deviceList.add(device)
        }
        postDeviceList()
        postDeviceListConnect()
    }
    //未连接其他设备且为上次连接的设备时自动连接
    internal fun autoConnect(mac:String) {
        if (!isAutoConnect) return
        getDeviceByMac(mac) ?: return
        _deviceList.forEach {
            if (it.connectState == 3 || it.connectState == 2) {
                return
            }
        }
        val lastMac = lastConnectSharedPreferences.getString(if (SpUtil.Email.isNotEmpty()) {SpUtil.Email} else {"local"}, "")
        if (lastMac.isNullOrEmpty() || mac == lastMac) {
            connectDevice(mac)
        }
    }
    var isAutoConnect = true
    /**
     * When logged in, the device is registered on the server using the typeMap key whose value
     * equals the type name, or the type name itself if none matches; the response is ignored, and
     * the local save and connect run either way.
     */
    fun saveAndConnectDevice(device: BaseDevice) {
        if (SpUtil.Token.isNotEmpty() && SpUtil.Email.isNotEmpty()) {
            val stringKey = EarfunApplication.typeMap.filter { it.value == device.deviceType?.name }
                .keys.firstOrNull() ?: device.deviceType!!.name
            RetrofitFactory.devApi.saveDevice(
                SpUtil.language,
                device.mac,
                stringKey,
                device.name,
            )
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe { }
        }
        saveLocalDevice(device)
        connectDevice(device.mac!!)
    }
    /**
     * Stops the notification and recognition services and cancels the init, send and widget jobs
     * before tearing down the link, so no coroutine keeps sending on a closed connection.
     */
    fun disconnectDevice() {
        EarfunApplication.context.stopService(Intent(EarfunApplication.context, NotificationService::class.java))
        EarfunApplication.context.stopService(Intent(EarfunApplication.context, RecognitionCommandService::class.java))
        val device = _deviceList.firstOrNull{ it.connectState == 3 }
        initJob?.cancel()
        sendJob?.cancel()
        liveJob?.cancel()
        device?.disconnect()
        BtEngine.disconnectDevice()
    }
    /**
     * Refuses while any device is in state 2, so only one link attempt runs at a time. The mac is
     * stored as last connected before the attempt, then the device goes to state 2 and every
     * engine callback is passed on to setDeviceList.
     */
    fun connectDevice(mac: String) {
        _deviceList.forEach {
            if (it.connectState == 2) {
                return
            }
        }
        val deviceInfo = getDeviceByMac(mac)
        if (deviceInfo != null && deviceInfo.isConnectEnable) {
            val editor = lastConnectSharedPreferences.edit()
            editor.putString(if (SpUtil.Email.isNotEmpty()) {SpUtil.Email} else {"local"},mac).commit()
            deviceInfo.connectState = 2
            BtEngine.connectDevice(mac,deviceInfo.uuid,deviceInfo.isSecure,deviceInfo.parser.getConnectType(),false) { address, callbacktype, state, data ->
                setDeviceList(address, callbacktype, state, data)
            }
        }
    }
    //持续的命令
    fun startSendCommond() {
        // A device with a change type that is still in state 2 counts as linked here, because
        // setDeviceList holds it at 2 until its firmware version arrives. Airoha connections get
        // no loop.
        val device1 = _deviceList.firstOrNull {it.connectState == 3 || (it.changeType != null && it.connectState == 2) }
        sendJob?.cancel()
        if (device1 == null || device1.parser.getConnectType() == BaseConnect.ConnectType.AIROHA) {
            return
        }
        sendJob = GlobalScope.launch {
            sendCommandLoop(device1)
        }
    }
    //耳机信息后台同步
    var connectInfoUpdateMap = HashMap<String, Boolean>()
    /**
     * Translate keys per device type name; translateAuth uses a non-empty entry instead of asking
     * the server again.
     */
    var translateKeyMap = HashMap<String, String>()
    /**
     * Stores the colour only when it is non-blank and nothing is stored yet, so the first known
     * colour for a mac is kept.
     */
    fun saveColor(baseDevice: BaseDevice) {
        if (!baseDevice.getColorStr().isBlank() && !colorSharedPreferences.contains(baseDevice.mac)) {
            colorSharedPreferences.edit().putString(baseDevice.mac, baseDevice.getColorStr()).commit()
        }
    }
    /**
     * callbacktype 1 carries a link state change, 2 carries received bytes, and 3 only asks for a
     * list refresh; a mac not in _deviceList is ignored.
     */
    fun setDeviceList(mac: String, callbacktype: Int, connectState: Int,data: ByteArray?) {
        getDeviceByMac(mac)?.let {
            when (callbacktype) {
                1 -> {
                    //当有一个连接了，就全部断开
                    // The reporting device keeps its state until it is set below: this callback
                    // runs on the link's thread, and a page reading the list meanwhile (the add
                    // page waits on 2 and opens the detail page on 3) must not see a passing 0.
                    _deviceList.forEach { other ->
                        if (other !== it) other.connectState = 0
                    }
                    // A new link starts from 0 or 2, so this runs the init sequence whenever the
                    // callback reports 3. Any init job still running from an earlier connection is
                    // cancelled first.
                    if (it.connectState != 3 && connectState == 3) {
                        initJob?.cancel()
                        // Must be set before the init job sends anything, as the gap time applies
                        // to that device's commands.
                        sendcommandGapTime = it.config.getSendcommandGapTime()
                        // Fetches or reuses the translate key in the background; the result is not
                        // used here.
                        translateAuth(it) { }
                        initJob = GlobalScope.launch(Dispatchers.IO) {
                            //连接上蓝牙时赋予的初始数据
                            // The init command and audio mode, then version, colour, voice, SN; a
                            // HeadsetDevice adds its batteries and noise mode.
                            it.initCommond()
                            it.getConnectInfo()
                            Utils.log("${it.name} 初始化完成")
                        }
                        // The widget wake-up loop runs only while a widget is placed, and restarts
                        // on each new connection.
                        if (Utils.isHasWidget()) {
                            liveJob?.cancel()
                            liveJob = GlobalScope.launch {
                                wakeUpAlarmLoop()
                            }
                        }
                    }
                    // Example of the hold below: a device with a change type reports 3 with
                    // fwVersion empty and is kept at 2; when a later data callback fills
                    // fwVersion, case 2 moves it to 3 and calls changeType().
                    it.connectState = connectState
                    //当因为没配置导致连接上来没有数据的时候,就不断开
                    if (it.changeType != null && it.fwVersion.isEmpty() && connectState == 3) {
                        it.connectState = 2
                    }
                    // Any state other than 3 allows the usage report to be sent again on the next
                    // connection.
                    if (connectState != 3) {
                        connectInfoUpdateMap[mac] = false
                    }
                    // Runs after the new state is stored, so a drop to 0 finds no linked device
                    // and only cancels the old loop.
                    startSendCommond()
                    postDeviceList()
                    postDeviceListConnect()
                }
                2 -> {
                    // The bytes are parsed first, so the fwVersion check and the update checks
                    // below see the new values.
                    Log.e("read", ByteUtils.byte2HexLog(data))
                    data?.let { bytes -> it.parseCmd(bytes) }
                    if (it.changeType != null && it.fwVersion.isNotEmpty() && it.connectState == 2) {
                        it.connectState = 3
                        it.changeType()
                        postDeviceListConnect()
                    }
                    // The full list is reposted only when the parser flags a change and the device
                    // is not in its control state.
                    if (it.parser.needUpdate && !it.isControl) {
                        postDeviceList()
                    }
                    it.refreshUpdate()
                    // Sent once per connection once a firmware version is known; the flag is set
                    // as the request is made, not when it succeeds.
                    if ((connectInfoUpdateMap[mac] == null || connectInfoUpdateMap[mac] == false) && it.fwVersion.isNotEmpty()) {
                        RetrofitFactory.userApi.postUsageConnected(
                            SpUtil.language,
                            DeviceTools.getDeviceId(),
                            DeviceTools.getModel(),
                            "Android ${DeviceTools.getSDKVersionName()}(SDK${DeviceTools.getSDKVersionCode()})",
                            "20.1.13",
                            it.deviceType!!.name,
                            it.fwVersion
                        )
                            .compose(EarFunRetrofitUtil.schedulersTransformer())
                            .subscribe { }
                            connectInfoUpdateMap[mac] = true
                    }
                }
                3 -> {
                    postDeviceList()
                }
            }
        }
    }
    lateinit var deviceTypeSharedPreferences:SharedPreferences
    /**
     * Drops the device from the list and returns a fresh instance of the new type; neither the
     * list nor the preferences get the new instance here.
     */
    private fun changeDeviceTypeAndSave(device: BaseDevice,deviceType: DeviceType):BaseDevice? {
        _deviceList.remove(device)
        return makeDeviceByType(deviceType,device.mac!!,device.name)
    }

    /**
     * A manual model choice stored for the mac overrides deviceType; null means the device cannot
     * be built. Each component is a new instance made by reflection from the type's template
     * classes, so devices share no parser or config state, and every class needs a no-argument
     * constructor.
     */
    internal fun makeDeviceByType(deviceType: DeviceType?, mac: String, name: String?): BaseDevice? {
        val changeTypeStr = changeTypeSharedPreferences.getString(mac, "")
        val type = if (!changeTypeStr.isNullOrEmpty()) DeviceType.getType(changeTypeStr) else deviceType
        Log.e("changeType", changeTypeStr.toString())
        if (type == null) {
            return null
        }
        val newConfig = type.config.javaClass.newInstance()
        val newProtocolParser = type.protocolParser.javaClass.newInstance()
        val newEquailzerProtocol = type.equailzerProtocol.javaClass.newInstance()
        val newOtaProtocol = type.baseOtaProtocol.javaClass.newInstance()
        val newChangeType: BaseChangeType? = type.changeType?.javaClass?.newInstance()
        // SOUND types become SoundDevice and every other type HeadsetDevice; the casts throw if a
        // type pairs a config or parser of the other kind.
        val device: BaseDevice = when (type.type) {
            DeviceType.Type.SOUND -> SoundDevice(
                newConfig as SoundConfig,
                newProtocolParser as SoundProtocolParser,
                newEquailzerProtocol,
                newOtaProtocol
            )
            else -> HeadsetDevice(
                newConfig as HeadsetConfig,
                newProtocolParser as HeadsetProtocolParser,
                newEquailzerProtocol,
                newOtaProtocol
            )
        }
        // 只有未手动切换过型号的设备才带上切换型号的配置
        if (changeTypeStr?.isEmpty() == true) {
            device.changeType = newChangeType
        }
        device.deviceType = type
        device.mac = mac
        device.name = name
        val color = colorSharedPreferences.getString(mac, "")
        if (color != null && !color.isBlank()) {
            device.setColor(color)
        }
        return device
    }

    /**
     * For each device the system reports connected, the type from the name is replaced by the
     * stored history type. Unknown macs become connectable found devices, and saved ones are
     * marked connectable and offered to autoConnect. Any exception ends the pass silently.
     */
    internal fun checkConnect() {
        try {
            for (i in 0 until BtEngine.systemConnectList.size) {
                val bluedevice = BtEngine.systemConnectList[i]
                var type = DeviceType.getType(bluedevice.name, null)
                val historyType = deviceTypeSharedPreferences.getString(bluedevice.address, null)
                if (historyType != null) {
                    type = DeviceType.getType(historyType)
                }
                if (getDeviceByMac(bluedevice.address) == null
                    && findDeviceList.firstOrNull { it.mac == bluedevice.address } == null) {
                    makeDeviceByType(type, bluedevice.address, bluedevice.name)?.let {
                        it.isConnectEnable = true
                        findDeviceList.add(it)
                        findDeviceListFlow.postValue(findDeviceList)
                    }
                }
                getDeviceByMac(bluedevice.address)?.let {
                    it.isConnectEnable = true
                    autoConnect(bluedevice.address)
                    postDeviceList()
                    postDeviceListConnect()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True when no target mac is set and some system-connected device is not saved, or when the
     * target mac is itself system-connected. Example: target null, system list [A], saved [B]
     * gives true.
     */
    internal fun isNeedSearch() {
        try {
            var isNeed = false
            for (i in 0 until BtEngine.systemConnectList.size) {
                if (orderSearchMac == null
                    && _deviceList.firstOrNull { it.mac == BtEngine.systemConnectList[i].address } == null) {
                    isNeed = true
                }
                if (orderSearchMac != null && BtEngine.systemConnectList[i].address == orderSearchMac) {
                    isNeed = true
                }
            }
            isNeedSearchDevice.postValue(isNeed)
        } catch (e: Exception) {
        }
    }

    /**
     * The choice only takes effect when makeDeviceByType next builds a device for this mac.
     */
    fun ChangeType(mac: String,deviceType: DeviceType) {
        changeTypeSharedPreferences.edit().putString(mac,deviceType.name).commit()
    }

    /**
     * Returns without calling back when the mac is unknown or the device cannot connect.
     */
    fun connectDeviceOta(mac: String,connectCallBack:(Int)->Unit) {
        getDeviceByMac(mac)?.let {
            if (!it.isConnectEnable) return
            // Unlike connectDevice, this does not wait for other devices in state 2. It connects
            // on the OTA uuid, and only the state is forwarded to the caller. Once the OTA link has
            // ended or failed the device is no longer connecting, so it can be connected again.
            it.connectState = 2
            BtEngine.connectDevice(mac,it.otaUuid,it.isSecure,it.baseOtaProtocol.getConnectType(),true) { _, _, state, _ ->
                if (state !in 2..3) it.connectState = 0
                connectCallBack(state)
            }
        }
    }
    //设备是否已连接
    fun isDeviceConnected():Boolean {
        _deviceList.forEach {
            if (it.connectState == 3) {
                return true
            }
        }
        return false
    }
    /**
     * Points sharedPreferences at the file for the current account email and adds every saved mac
     * not yet listed; an entry whose type cannot be resolved is skipped.
     */
    private fun getLocalDevice() {
        sharedPreferences = context.getSharedPreferences("local_device_list_${SpUtil.Email}", 0)
        sharedPreferences.all.forEach { key, value ->
            if (getDeviceByMac(key) == null) {
                val jsonObject = JSONObject(value as String)
                makeDeviceByType(DeviceType.getType(jsonObject.optString("type")), key, jsonObject.optString("name"))?.let {
                    _deviceList.add(it)
                }
            }
        }
        // Read here so the postDeviceList call that follows can already sort by it.
        lastConnectMac = lastConnectSharedPreferences.getString(if (SpUtil.Email.isNotEmpty()) {SpUtil.Email} else {"local"}, "")?:""
        postDeviceList()
        postDeviceListConnect()
    }

    /**
     * Synchronized on DeviceManager, so concurrent posts cannot interleave the sort. sortBy is
     * stable, so only the last mac moves: with [A,B,C] and last mac B the list becomes [B,A,C]. A
     * copy is posted so observers never hold the live list.
     */
    @Synchronized
    fun postDeviceList() {
        try {
            if (_deviceList.size > 1) {
                _deviceList.sortBy { if (it.mac == lastConnectMac) 0 else 1 }
            }
        } catch (e: Exception) {
        }
        val list = arrayListOf<BaseDevice>()
        _deviceList.forEach {
            list.add(it)
        }
        deviceListFlow.postValue(list)
        // The widget provider is the ordered broadcast's result receiver, with 9 as the initial
        // result code.
        if (Utils.isHasWidget()) {
            val intent = Intent("com.obririx.earfun.DEVICE_UPDATE")
            context.sendOrderedBroadcast(intent, null, DeviceWidgetProvider(), null, 9, null, null)
        }
    }

    /**
     * Unlike postDeviceList this neither sorts nor updates the widget.
     */
    internal fun postDeviceListConnect() {
        val list = arrayListOf<BaseDevice>()
        _deviceList.forEach {
            list.add(it)
        }
        deviceListConnectFlow.postValue(list)
    }

    /**
     * Needs a connected device, enabled notifications and API 28 or later; otherwise nothing
     * starts.
     */
    fun startNotification(context: Context) {
        val device = getCurrentDevice() ?: return
        NotificationManagerCompat.from(context).apply {
            if (areNotificationsEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.startForegroundService(Intent(context, NotificationService::class.java))
                device.startWidgetQuery()
            }
        }
    }

    // 开启自动转译授权，到cloud端判断
    fun translateAuth(device: BaseDevice,callback:(Boolean)->Unit) {
        if (device !is HeadsetDevice) {
            return
        }
        if (device.headsetConfig.detailFunction?.contains(HeadsetConfig.DetailFunction.TRANSLATE) == false) {
            return
        }
        // 查看本地是否有translate key
        if (translateKeyMap[device.deviceType!!.name]?.isNotEmpty() == true) {
            callback(true)
            return
        }
        RetrofitFactory.userApi.getTranslateOpen(
            SpUtil.language,
            SpUtil.deviceId,
            device.deviceType!!.name
        ).flatMap {
            TranslateOpenHandler(device)(it)
        }.flatMap {
            TranslateLanguageHandler(it)
        }.compose(EarFunRetrofitUtil.schedulersTransformer())
            // The observer decodes the key, keeps it per type and hands it to the speech SDK.
            .subscribe(TranslateKeyObserver(callback, device))
    }
    /**
     * Removes every saved device for the current account, then empties the in-memory list through
     * clearDevice.
     */
    fun clearUserDevice() {
        val editor = sharedPreferences.edit()
        val all = sharedPreferences.all
        all.forEach { (key, value) ->
            editor.remove(key)
        }
        editor.commit()
        clearDevice()
    }
    /**
     * Disconnects before clearing so no device keeps a link after it leaves the list;
     * deviceListConnectFlow is not reposted here.
     */
    fun clearDevice() {
        disconnectDevice()
        _deviceList.clear()
        postDeviceList()
    }
    //删除设备
    fun deleteDevice(mac: String?) {
        // 删除前断开链接
        val deviceInfo = getDeviceByMac(mac)
        if (deviceInfo?.connectState == 3) disconnectDevice()
        sharedPreferences.edit().remove(mac).commit()
        changeTypeSharedPreferences.edit().remove(mac).commit()
        getDeviceByMac(mac)?.let {
            _deviceList.remove(it)
        }
        refreshDevice(null)
        if (SpUtil.Email.isNotEmpty()) {
            RetrofitFactory.devApi.getDevList(SpUtil.Email).map {
                deleteDeviceMap(mac,it)
            }.flatMap {
                deleteDeviceFlatMap(mac,it)
            }.compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe {
                    deleteDeviceResult(it)
                }
        }
    }

    // The account's entry for this mac, as the id the server deletes by; -1 when it has none.
    private fun deleteDeviceMap(mac: String?, it: BaseEmpty<DataList<NewDeviceVO>>): Int =
        it.data?.list?.firstOrNull { item -> item.mac == mac }?.id ?: -1

    /**
     * No id or no mac gives an empty stream, so the result handler never runs and nothing is
     * requested.
     */
    private fun deleteDeviceFlatMap(mac: String?, id: Int): Observable<BaseEmpty<NewDeviceVO>> =
        if (id == -1 || mac == null) Observable.empty() else RetrofitFactory.devApi.deleteDevice(id, mac)

    // The device is already gone locally; a failed server delete only leaves it in the account's
    // list, from where the next merge brings it back.
    private fun deleteDeviceResult(it: BaseEmpty<NewDeviceVO>) {
        Log.e("deleteDevice", "${it.code} ${it.msg}")
    }

    /**
     * The ACL link comes up before the headset's audio profiles; the data link is tried once the
     * headset has settled, as for a device the system reports connected.
     */
    private suspend fun aclConnectDelay(device: BluetoothDevice?) {
        // If the job is cancelled during the wait, nothing below runs.
        delay(3000)
        val mac = device?.address ?: return
        getDeviceByMac(mac)?.isConnectEnable = true
        autoConnect(mac)
    }

    /**
     * Holds the server list request so the observer can dispose of it on any outcome.
     */
    var mergeDeviceDisposable:Disposable? = null
    /**
     * Only runs when logged in. Saved devices from the file with no account suffix, with their EQ
     * lists, are read into sync objects, the current account's devices are loaded, and the server
     * list is fetched and merged by mergeObserver; callback is not invoked in this method.
     */
    fun mergeDevice(callback:()->Unit) {
        if (SpUtil.Email.isNotEmpty()) {
            val localDeviceSharedPreferences = context.getSharedPreferences("local_device_list_", 0)
            val customEqSharedPreferences = context.getSharedPreferences("custom_eq_list", 0)
            val adapterEqSharedPreferences = context.getSharedPreferences("adapter_eq_list", 0)
            val devList = arrayListOf<SyncDeviceVO>()
            localDeviceSharedPreferences.all.forEach { (key, value) ->
                val deviceObject = JSONObject(value as String)
                // Custom EQs are tagged 1 and adapter EQs 2; each carries the type's Y axis
                // values, the raw data array and a two-item colour array.
                val eqList = arrayListOf<SyncEqVO>()
                val customEqList: String? = customEqSharedPreferences.getString(key, "")
                val deviceType = DeviceType.getType(deviceObject.optString("type"))
                if (!customEqList.isNullOrEmpty()) {
                    val customEqJsonArray = JSONArray(customEqList)
                    for (i in 0 until customEqJsonArray.length()) {
                        val eqObject = customEqJsonArray.getJSONObject(i)
                        val data = arrayListOf<Int>()
                        val dataArray = eqObject.getJSONArray("data")
                        for (j in 0 until dataArray.length()) {
                            data.add(dataArray.getInt(j))
                        }
                        val colorArray = JSONArray()
                        colorArray.put(eqObject.optString("startColor"))
                        colorArray.put(eqObject.optString("endColor"))
                        eqList.add(
                            SyncEqVO(
                                eqObject.optString("id"),
                                1,
                                eqObject.optString("name"),
                                JSONArray(deviceType?.config?.getEquailerYAxis()).toString(),
                                eqObject.optJSONArray("data").toString(),
                                colorArray.toString(),
                                0
                            )
                        )
                    }
                }
                val adapterEqList: String? = adapterEqSharedPreferences.getString(key, "")
                if (!adapterEqList.isNullOrEmpty()) {
                    val customEqJsonArray = JSONArray(adapterEqList)
                    for (i in 0 until customEqJsonArray.length()) {
                        val eqObject = customEqJsonArray.getJSONObject(i)
                        val data = arrayListOf<Int>()
                        val dataArray = eqObject.getJSONArray("data")
                        for (j in 0 until dataArray.length()) {
                            data.add(dataArray.getInt(j))
                        }
                        val colorArray = JSONArray()
                        colorArray.put(eqObject.optString("startColor"))
                        colorArray.put(eqObject.optString("endColor"))
                        eqList.add(
                            SyncEqVO(
                                eqObject.optString("id"),
                                2,
                                eqObject.optString("name"),
                                JSONArray(deviceType?.config?.getEquailerYAxis()).toString(),
                                eqObject.optJSONArray("data").toString(),
                                colorArray.toString(),
                                0
                            )
                        )
                    }
                }
                devList.add(
                    SyncDeviceVO(
                        key,
                        deviceObject.optString("type"),
                        deviceObject.optString("name"),
                        eqList,
                    )
                )

            }
            getLocalDevice()

            RetrofitFactory.devApi.getDevList(SpUtil.Email)
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe(mergeObserver)
        }
    }

    /**
     * The first device in state 3; setDeviceList resets the others to 0 when a link reports, so
     * normally there is at most one.
     */
    fun getCurrentDevice(): BaseDevice? = _deviceList.firstOrNull{ it.connectState == 3 }

    /**
     * A null mac gives null rather than matching a device whose mac is null.
     */
    @Synchronized
    fun getDeviceByMac(mac: String?): BaseDevice? = if (mac == null) {
        null
    } else {
        _deviceList.firstOrNull { it.mac == mac }
    }
    var delayAclConnect:Job? = null
    /**
     * On a successful reply with code 0, the observer switches sharedPreferences to the account
     * file, records each server model as type history, adds entries not saved yet so local names
     * win, and removes merged macs from the found list. A null reply or a non-zero code returns
     * without rescanning; the failure paths rescan.
     */
    var mergeObserver: EarFunBaseObserver<DataList<NewDeviceVO>> = object: EarFunBaseObserver<DataList<NewDeviceVO>>() {
        override fun onRequestStart(d: Disposable?) {
            mergeDeviceDisposable = d
        }

        override fun onSuccees(it: BaseEmpty<DataList<NewDeviceVO>>?) {
            mergeDeviceDisposable?.dispose()
            if (it == null) {
                return
            }
            if (it.code != 0) {
                return
            }
            val newSharedPreferences = context.getSharedPreferences("local_device_list_${SpUtil.Email}", 0)
            sharedPreferences = newSharedPreferences
            it.data.list?.forEach { item ->
                val jsonObject = JSONObject()
                jsonObject.put("name", item.device_name)
                val typeStr = EarfunApplication.typeMap[item.hardware_model]?:item.hardware_model
                jsonObject.put("type",typeStr)
                deviceTypeSharedPreferences.edit().putString(item.mac,typeStr).commit()
                if (!newSharedPreferences.contains(item.mac)) {
                    newSharedPreferences.edit().putString(item.mac, jsonObject.toString()).commit()
                }
                try {
                    val index =
                        findDeviceList.indexOfLast { find -> find.mac == item.mac }
                    if (index != -1) {
                        findDeviceList.removeAt(index)
                    }
                } catch (e:Exception) {

                }
            }
            // setValue is allowed only on the main thread, so these callbacks rely on being
            // delivered there.
            findDeviceListFlow.value = findDeviceList
            refreshDevice(null)
        }

        override fun onFail(t: BaseEmpty<DataList<NewDeviceVO>>?) {
            mergeDeviceDisposable?.dispose()
            findDeviceListFlow.value = findDeviceList
            refreshDevice(null)
        }

        override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
            mergeDeviceDisposable?.dispose()
            findDeviceListFlow.value = findDeviceList
            refreshDevice(null)
        }


    }
}
