/*
 * Application entry point that builds the process-wide state before any screen runs.
 * attachBaseContext runs first: it sets up SpUtil and applies the locale. onCreate then picks the
 * night mode and copies legacy preferences once through dataMigration. It next starts the device,
 * Bluetooth, sound, Airoha and speech SDKs, installs an RxJava error handler and registers a
 * headset broadcast receiver. Last, it builds the Room database and starts a background history
 * cleanup. The companion object exposes the context, the database and a few flags as globals, so
 * other code can reach them once onCreate has assigned them.
 */
package com.obririx.earfun

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.airoha.sdk.AirohaSDK
import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.ai.chat.strategy.ALiChatStrategy
import com.obririx.ai.command.strategy.MicrosoftCommandStrategy
import com.obririx.ai.recognition.strategy.MicrosoftRecognitionStrategy
import com.obririx.ai.tts.strategy.AndroidMicrosoftTtsStrategy
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.ai.HttpTranslateStrategy
import com.obririx.earfun.room.base.AppDatabase
import com.obririx.earfun.utils.BluetoothMusicTool
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.LocalManageUtil
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.obririx.earfun.utils.SoundPoolUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.google.firebase.FirebaseApp
import com.qualcomm.qti.leaudio.auracast.common.AuracastScanController
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Hilt generates Hilt_EarfunApplication as the base class and performs field injection inside its
 * onCreate, so injected fields are usable only after super.onCreate() returns.
 */
@HiltAndroidApp(Application::class)
class EarfunApplication : Hilt_EarfunApplication() {

    companion object {
        var isInit = false
        /**
         * Assigned near the end of onCreate; reading it before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var database: AppDatabase
        var isChangeLanguage = false
        var configChangeTime = 0L
        var isChangeColor = false
        /**
         * Holds the Application itself once onCreate assigns it, so it lives for the whole
         * process.
         */
        lateinit var context: Context
        var batteryWidth = 0

        /**
         * Translates legacy model strings into DeviceType enum names during migration. Several
         * keys share a target: "TW100s" and "TW100s-new" both give DeviceType.TW100.name. A string
         * that is not a key yields null.
         */
        var typeMap = mapOf(
            "TW306" to DeviceType.TW306.name,
            "TW201" to DeviceType.TW201.name,
            "A01" to DeviceType.TWA01.name,
            "TW101s" to DeviceType.TW101S.name,
            "TW300" to DeviceType.TW300.name,
            "TW500" to DeviceType.TW500.name,
            "TW100s" to DeviceType.TW100.name,
            "TW500-3072" to DeviceType.TW500_3072.name,
            "TW101c" to DeviceType.TW101C.name,
            "TW100s-new" to DeviceType.TW100.name,
            "TW400-3072" to DeviceType.TW400.name,
            "TW200s" to DeviceType.TW200S.name,
            "TW210" to DeviceType.TW210.name,
            "HP200" to DeviceType.HP200.name,
        )
    }


    override fun onCreate() {
        super.onCreate()
        // Night mode is resolved only on API 28+. A stored value above 0 is an explicit choice: 2
        // (MODE_NIGHT_YES) gives night and 1 (MODE_NIGHT_NO) gives day. The default of -1 falls
        // back to the system uiMode night bit.
        if (Build.VERSION.SDK_INT >= 28) {
            val nightMode = SpUtil.getInt(SpUtil.KEY_NIGHT_MODE, -1)
            val isNight =
                if (nightMode > 0) SpUtil.getInt(SpUtil.KEY_NIGHT_MODE) == AppCompatDelegate.MODE_NIGHT_YES else (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            AppCompatDelegate.setDefaultNightMode(if (isNight) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }
        // In internal mode the permission-request flag is preset to true on every start.
        if (SpUtil.isInternal()) {
            SpUtil.putBoolean("isHadRequestPermission", true)
        }

        // Must come after super.onCreate(), because auracastScanController is injected there; the
        // controller then follows the whole process lifecycle.
        ProcessLifecycleOwner.get().lifecycle.addObserver(auracastScanController)

        // Set before the init calls below, which all receive it; SpUtil is already usable here
        // because attachBaseContext initialized it.
        context = this
        dataMigration()
        ToastUtil.init(context)
        DeviceManager.init(context)
        DeviceTools.init(this)
        BluetoothMusicTool.init(this)
        SoundPoolUtil.init()
        // Any exception from the Airoha SDK initialization is swallowed, so startup continues
        // without it.
        runCatching {
            AirohaSDK.getInst()
                .init(context)
        }
        ScreenAdapter.setup(this)
        // With a handler set, RxJava no longer forwards undeliverable errors to the thread's
        // uncaught handler. Every error is logged and then dropped.
        RxJavaPlugins.setErrorHandler { it ->
            if (it is UndeliverableException) {
                Log.e("register", it.message.toString())
            } else {
                Log.e("register", it.message.toString(), it)
            }
        }
        // Listens for wired headset plug events and Bluetooth headset connection-state changes for
        // as long as the process lives.
        val filter = IntentFilter()
        filter.addAction("android.intent.action.HEADSET_PLUG")
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
        registerReceiver(voiceChangeReceiver, filter)
        Timber.plant(Timber.DebugTree())
        // All five strategies are installed before SpeechRecognitionSDK.init(context) is called.
        // The chat URL comes from preferences and is the empty default when nothing is stored.
        SpeechRecognitionSDK.setupTranslateStrategy(HttpTranslateStrategy());
        SpeechRecognitionSDK.setupRecognitionStrategy(MicrosoftRecognitionStrategy())
        SpeechRecognitionSDK.setupTtsStrategy(AndroidMicrosoftTtsStrategy())
        SpeechRecognitionSDK.setupChatStrategy(ALiChatStrategy())
        ALiChatStrategy.chatUrl = SpUtil.getString(SpUtil.CHAT_URL, "")
        SpeechRecognitionSDK.setupCommandStrategy(MicrosoftCommandStrategy())
        SpeechRecognitionSDK.init(context)
        // Firebase is initialized only when not in internal mode.
        if (!SpUtil.isInternal()) {
            FirebaseApp.initializeApp(context)
        }


        // Built last in onCreate, so no earlier step here can use database; EarfunMigration is
        // applied when Room opens the file "earfun.db".
        database = Room.databaseBuilder(
            context,
            AppDatabase::class.java, "earfun.db"
        )
            .addMigrations(EarfunMigration())
            .build()
        // Runs after database is assigned, so the cleanup coroutine can reach it.
        deleteOldHistory()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun deleteOldHistory() {
        // Launched without a dispatcher, so it runs on Dispatchers.Default, and it is not tied to
        // any lifecycle; onCreate returns without waiting for it.
        GlobalScope.launch {
            clearOldHistory()
        }
    }

    /**
     * Created at construction time, before onCreate, so it exists when registerReceiver is called.
     */
    val voiceChangeReceiver: BroadcastReceiver = VoiceChangeReceiver()

    @Inject
    lateinit var auracastScanController: AuracastScanController
    /**
     * Called before onCreate. SpUtil is initialized on the raw base context with the "user" store,
     * then the context returned by LocalManageUtil.setLocal becomes the application's base
     * context.
     */
    override fun attachBaseContext(base: Context) {
        SpUtil.init(base, "user")
        super.attachBaseContext(LocalManageUtil.setLocal(base))
    }


    // One-time copy of settings from the legacy "earfun" preferences into the current stores
    private fun dataMigration() {
        // Maps legacy deviceColour index strings to color names; an index not listed gives null,
        // and putString with null removes that address's color entry.
        val colorMap = mapOf("0" to "COLOR_BLACK", "1" to "COLOR_WITHE", "2" to "COLOR_BLUE", "3" to "COLOR_PINK")
        // Guards the one-time copy. If any cast or JSON parse below throws, the flag at the end is
        // never set, and the whole copy runs again on the next start.
        val isMigration = SpUtil.getBoolean("isMigration")
        if (!isMigration) {
            val earfun = getSharedPreferences("earfun", Context.MODE_PRIVATE)
            val agreePrivate = earfun.getBoolean("SP_KEY_AGREE_PRIVATE", false)
            val token = earfun.getString("token", "")
            val jumpLogin = earfun.getBoolean("jump_login", false)
            val language = earfun.getString("SP_KEY_LANGUAGE", "")
            val localDevList = earfun.getString("local_dev_list", "")
            val email = earfun.getString("account", "")
            val lastEq = HashMap<String, String>()
            val eqMode = HashMap<String, Int>()
            val customEqList = HashMap<String, String>()
            val adapterEqList = HashMap<String, String>()
            val modelList = HashMap<String, String>()
            val all = earfun.all

            // Legacy per-device keys are grouped by matching a marker with contains and stripping
            // it with replace, leaving the device address. For example,
            // "SP_KEY_EQ_GAIN_INDEX_AA:BB" becomes "AA:BB". Each value is cast to the expected
            // type, so a value of another type throws ClassCastException.
            for ((key, value) in all) {
                if (key.contains("SP_KEY_EQ_GAIN_INDEX")) {
                    val address = key.replace("SP_KEY_EQ_GAIN_INDEX_", "")
                    lastEq[address] = value as String
                }

                if (key.contains("SP_KEY_EQ_MODE")) {
                    val address = key.replace("SP_KEY_EQ_MODE_", "")
                    eqMode[address] = value as Int
                }

                if (key.contains("SP_KEY_CUSTOM_EQ_LIST")) {
                    val address = key.replace("SP_KEY_CUSTOM_EQ_LIST_", "")
                    customEqList[address] = value as String
                }

                if (key.contains("SP_KEY_Adaptive_EQ_List")) {
                    val address = key.replace("SP_KEY_Adaptive_EQ_List", "")
                    adapterEqList[address] = value as String
                }

                // An address without colons is split into two-character pairs, so "A1B2C3D4E5F6"
                // becomes "A1:B2:C3:D4:E5:F6", matching the macAddress format used in the device
                // list.
                if (key.contains("model_")) {
                    var address = key.replace("model_", "")
                    if (!address.contains(":")) {
                        // Insert ':' between every two hex digits to form a MAC address
                        address = (address.indices step 2)
                            .asSequence()
                            .joinToString(":") { address.substring(it, it + 2) }
                    }
                    Log.e("mac", address)
                    modelList[address] = value as String
                }

            }

            // Scalar settings move under new key names, for example jump_login becomes jumplogin
            // and account becomes email; a missing string becomes "".
            SpUtil.putBoolean(SpUtil.AGREE, agreePrivate)
            SpUtil.putString("token", token ?: "")
            SpUtil.putBoolean("jumplogin", jumpLogin)
            SpUtil.putString("language", language ?: "")
            SpUtil.putString("email", email ?: "")
            if (!localDevList.isNullOrEmpty()) {
                // Devices are stored per account, under a store name suffixed with the migrated
                // email.
                val deviceSp = getSharedPreferences("local_device_list_" + (email ?: ""), MODE_PRIVATE)
                val colorSp = getSharedPreferences("local_device_color", MODE_PRIVATE)
                val devList = JSONArray(localDevList)
                val size = devList.length()
                for (i in 0 until size) {
                    val item = devList.getJSONObject(i)
                    // Entries without a "model" field are skipped entirely.
                    if (!item.has("model")) {
                        continue
                    }
                    val name = item.optString("name")
                    val address = item.optString("macAddress")
                    var model: String? = item.optString("model")
                    val deviceColour = item.optString("deviceColour")
                    val newItem = JSONObject()
                    newItem.put("name", name)

                    // When a model_ entry exists for the address, its string replaces the JSON
                    // model through typeMap. For example, "TW100s-new" gives TW100. An unmapped
                    // string gives null, and put with null drops "type" from the new item.
                    modelList[address]?.let {
                        model = typeMap[it]
                    }

                    newItem.put("type", model)
                    // Each write uses commit, which is synchronous, so everything is on disk
                    // before onCreate continues.
                    deviceSp.edit().putString(address, newItem.toString()).commit()
                    colorSp.edit().putString(address, colorMap[deviceColour]).commit()
                }
            }


            // Each legacy custom EQ becomes {name, id, data}, with the first and last gains
            // removed, so [a,b,c,d,e] becomes [b,c,d]. The result goes into a per-address list
            // stored under the address, and also into eqCustomList, which spans all devices and is
            // used below only to match ids.
            val eqCustomList = JSONArray()
            val eqCustomSp = getSharedPreferences("custom_eq_list", MODE_PRIVATE)
            customEqList.forEach { entry ->
                val eqArray = JSONArray(entry.value)
                val deviceEqList = JSONArray()
                for (i in 0 until eqArray.length()) {
                    val item = eqArray.getJSONObject(i)
                    val obj = JSONObject()
                    obj.put("name", item.optString("eqName"))
                    obj.put("id", item.optInt("id").toLong())
                    val gainIndex = item.getJSONArray("gainIndex")
                    gainIndex.remove(0)
                    gainIndex.remove(gainIndex.length() - 1)
                    obj.put("data", gainIndex)
                    eqCustomList.put(obj)
                    deviceEqList.put(obj)
                }
                eqCustomSp.edit().putString(entry.key, deviceEqList.toString()).commit()
            }

            val historyName = earfun.getString("local_dev_name", "")!!
            if (historyName.isNotEmpty()) {
                val nameSp = getSharedPreferences("history_name", MODE_PRIVATE)
                nameSp.edit().putString("history", historyName).commit()
            }



            // Same conversion as the custom EQ block, for adaptive EQs; eqAdapterList gathers the
            // ids of every device.
            val eqAdapterList = JSONArray()
            val eqAdapterSp = getSharedPreferences("adapter_eq_list", MODE_PRIVATE)
            adapterEqList.forEach { entry ->
                val eqArray = JSONArray(entry.value)
                val deviceAdapterList = JSONArray()
                for (i in 0 until eqArray.length()) {
                    val item = eqArray.getJSONObject(i)
                    val obj = JSONObject()
                    obj.put("name", item.optString("eqName"))
                    obj.put("id", item.optInt("id").toLong())
                    val gainIndex = item.getJSONArray("gainIndex")
                    gainIndex.remove(0)
                    gainIndex.remove(gainIndex.length() - 1)
                    obj.put("data", gainIndex)
                    eqAdapterList.put(obj)
                    deviceAdapterList.put(obj)
                }
                eqAdapterSp.edit().putString(entry.key, deviceAdapterList.toString()).commit()
            }


            val eqSp = getSharedPreferences("current_eq", MODE_PRIVATE)
            // Addresses with a gain entry but no mode are skipped. Inside this lambda the local
            // eqMode shadows the map of the same name.
            lastEq.forEach { entry ->
                val type = eqMode[entry.key] ?: return@forEach
                var eqMode: EquailzerType? = null
                // Checks run in order, and each later match overrides an earlier one. An id found
                // in the custom lists gives CUSTOM, and one found in the adaptive lists gives
                // ADAPTER. Then 0..98 forces PRESENTS, above 99 forces OLUV, and -1 forces CUSTOM.
                // So 5 is always PRESENTS, while 99 depends only on the id matches, across all
                // devices.
                for (i in 0 until eqCustomList.length()) {
                    val id = eqCustomList.getJSONObject(i).optInt("id")
                    if (type == id) {
                        eqMode = EquailzerType.CUSTOM
                    }
                }

                for (i in 0 until eqAdapterList.length()) {
                    val id = eqAdapterList.getJSONObject(i).optInt("id")
                    if (type == id) {
                        eqMode = EquailzerType.ADAPTER
                    }
                }
                if (type in 0..98) {
                    eqMode = EquailzerType.PRESENTS
                }

                if (type > 99) {
                    eqMode = EquailzerType.OLUV
                }

                if (type == -1) {
                    eqMode = EquailzerType.CUSTOM
                }


                // Nothing is written when no rule matched. For -1 the stored gain string is also
                // saved as lastCustomEq, minus its first and last values.
                if (eqMode != null) {
                    val lastEqValue = JSONObject()
                    lastEqValue.put("type", eqMode.name)
                    lastEqValue.put("id", type.toLong())
                    if (type == -1) {
                        val gainIndex = JSONArray(entry.value)
                        gainIndex.remove(0)
                        gainIndex.remove(gainIndex.length() - 1)
                        lastEqValue.put("lastCustomEq", gainIndex)
                    }
                    eqSp.edit().putString(entry.key, lastEqValue.toString()).commit()
                }
            }
        }
        // Set on every start, including starts where the guarded copy was skipped.
        SpUtil.putBoolean("isMigration", true)
        // Runs on every start, outside the guard. Every legacy key containing "json" is copied as
        // a String into device_type_history, overwriting any earlier copy.
        val earfun = getSharedPreferences("earfun", MODE_PRIVATE)
        val jsonSp = getSharedPreferences("device_type_history", MODE_PRIVATE)
        earfun.all.forEach {
            if (it.key.contains("json")) {
                jsonSp.edit().putString(it.key, it.value as String).commit()
            }
        }
    }


    /**
     * Pre-API 31 call-state callback: ringing or an off-hook call stops MediaPlayerUtil playback;
     * other states change nothing.
     */
    private class MyPhoneStateListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String) {
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    MediaPlayerUtil.stop()
                }
            }
            super.onCallStateChanged(state, phoneNumber)
        }
    }


    /**
     * API 31+ form of the same call-state handling, using TelephonyCallback in place of
     * PhoneStateListener.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private class MyCallStateListener : TelephonyCallback(), TelephonyCallback.CallStateListener {
        @RequiresApi(Build.VERSION_CODES.S)
        override fun onCallStateChanged(state: Int) {
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    MediaPlayerUtil.stop()
                }
            }
        }
    }


}
