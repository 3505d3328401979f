/*
 * Lists the Auracast broadcasts a headset reports and lets the user add, play or pause them,
 * asking for a broadcast code when one is needed. Each new view starts a scan. The first scan
 * result whose address matches the device's mac stops the scan and, a second later, connects
 * through the activity-scoped MainViewModel, whose connection state drives a loading dialog. Each
 * broadcasts update first handles a code request for the broadcast last clicked, then rebuilds
 * normalList with one status line per broadcast and refreshes one adapter per view. Codes are
 * stored per broadcast name in SpUtil, and inputPwdBroadcastId ties a sent code to a later
 * BAD_CODE or BROADCAST_CODE_REQUIRED, so a rejected code is cleared and reported.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentAuracastBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.headset.viewmodel.MainViewModel
import com.obririx.earfun.page.device.headset.viewmodel.ScanViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.qualcomm.qti.leaudio.auracast.data.BigEncryption
import com.qualcomm.qti.leaudio.auracast.data.Broadcast
import com.qualcomm.qti.leaudio.auracast.data.LeScanData
import com.qualcomm.qti.leaudio.auracast.data.PASyncState
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.ConnectionState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(DeviceDetailBaseFragment::class)
class HeadsetAuracastFragment :
    Hilt_HeadsetAuracastFragment<FragmentAuracastBinding, HeadsetDetailViewModel, HeadsetDevice>() {
    override fun getLayoutId(): Int = R.layout.fragment_auracast

    override fun getTitle(): String = "Auracast\u2122"

    /**
     * Id of the broadcast a code was last sent to, or that is decrypting; it is set to "" when
     * nothing is pending. The broadcasts observer compares it with each broadcast to detect a
     * rejected code.
     */
    var inputPwdBroadcastId: String? = null;
    var normalList = ArrayList<NormalListModel>();
    var normalListAdapter :NormalListAdapter? =null;
    /**
     * Last connection state seen, kept so the connection observer reacts only to a change of state
     * type.
     */
    var lastState: ConnectionState? = null
    /**
     * Id of the broadcast last clicked for play or add. The next broadcasts update that shows it
     * needing a code opens the code prompt, after which this field is set to "".
     */
    var lastbroadcastId: String? = null
    /**
     * Name of the clicked broadcast, used as the SpUtil key for its code; a null or empty name
     * skips both storing and lookup.
     */
    var lastbroadcastName: String? = null
    private lateinit var scanViewModel: ScanViewModel
    lateinit var connectViewModel: MainViewModel
    /**
     * Pending delayed connect, kept so onDestroy can cancel it before it runs.
     */
    private var connectJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are scoped to the activity, so scan and connection state survive this
        // fragment's view being recreated.
        scanViewModel = ViewModelProvider(requireActivity())[ScanViewModel::class.java]
        connectViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view needs a fresh adapter bound to its own RecyclerView.
        normalListAdapter = null
        // The scannedDevices observer below stops this scan once the headset is found.
        scanViewModel.startScan()

        connectViewModel.connectionContent.observe(viewLifecycleOwner) {
            // 只关心连接状态变化
            if (it.state?.javaClass == lastState?.javaClass) {
                return@observe
            }
            lastState = it.state
            // The loading dialog stays up while connecting; its callback does nothing.
            if (lastState is ConnectionState.Connecting) {
                val isGoNext=false;
                EarfunDialogUtil.showLoadingDialog(requireActivity(),isGoNext
                ) {
                }
            } else {
                // A Disconnected state while a dialog is still showing is treated as a failed
                // connect, so the error toast is shown before the dialog is dismissed.
                if (lastState is ConnectionState.Disconnected) {
                    if(EarfunDialogUtil.isShowing()) {

                        ToastUtil.show(R.string.auracast_error);
                    }
                }
                EarfunDialogUtil.dismissDialog()
            }
        }
        connectViewModel.broadcasts.observe(viewLifecycleOwner) { list ->
            // A stored code sent below is recorded after the list pass, which still shows this
            // update's BROADCAST_CODE_REQUIRED for it.
            var storedCodeSentId: String? = null
            // This step runs only after a click has recorded lastbroadcastId. The clicked
            // broadcast is looked up in the view model's current value.
            lastbroadcastId?.also {

                val  lastbroadcast= connectViewModel.broadcasts.value?.find{
                    it.broadcast.broadcastId  ==lastbroadcastId
                }?.broadcast;
                lastbroadcast?.also{
                    if (it is Broadcast.Added) {
                        if(it.syncState.bigEncryption==BigEncryption.BROADCAST_CODE_REQUIRED){
                            Log.e("broadcastid", "${
                                it
                            }")
                            if (it.syncState.bigEncryption == BigEncryption.BROADCAST_CODE_REQUIRED ) {
                                inputPwdBroadcastId ="";
                                var  pwd="";
                                // Stored codes are keyed by broadcast name, so an unnamed
                                // broadcast always falls through to the prompt.
                                if (!lastbroadcastName.isNullOrEmpty()) {
                                    pwd = SpUtil.getString(lastbroadcastName!!)
                                }
                                // A stored code is sent without asking. If the headset rejects it,
                                // the list pass of a later update removes it from SpUtil and shows
                                // aur_psd_error.
                                if(pwd.length>0){
                                    connectViewModel.sendBroadcastCode(
                                        stream = it,
                                        broadcastCode = pwd
                                    )
                                    storedCodeSentId = it.broadcastId
                                }else {
                                    // The edit dialog stays open on an empty entry. A non-empty
                                    // entry is stored under the name, sent, and marked as pending.
                                    EarfunDialogUtil.showEditDialog(
                                        requireActivity(),
                                        getString(R.string.aur_input_psd)
                                    ) { view ->
                                        val pwd = (view as EditText).text.toString()
                                        if (pwd.length == 0) {
                                            ToastUtil.show(R.string.aur_input_psd)
                                            return@showEditDialog;
                                        } else {
                                            EarfunDialogUtil.dismissDialog()
                                        }
                                        if (!lastbroadcastName.isNullOrEmpty()) {
                                            SpUtil.putString(lastbroadcastName!!, pwd);
                                        }
                                        connectViewModel.sendBroadcastCode(
                                            stream = it,
                                            broadcastCode = pwd
                                        )
                                        // The headset may answer Bad_Code at once, without DECRYPTING first.
                                        inputPwdBroadcastId = it.broadcastId
                                    }
                                }
                            }
                            // Cleared so the prompt opens once per click rather than on every
                            // later update.
                            lastbroadcastId = "";
                        }
                    }
                }
            }
            // normalList is rebuilt from scratch on every update. It is the same list object the
            // adapter holds, so the new rows show once the adapter is notified.
            normalList.clear();

            list.forEach{
                var isPlay = "";
                // Status text by state: an Added broadcast synced to its PA reads aur_play if any
                // subgroup is playing, else aur_Syn. An Added one that is not synced reads
                // aur_Syn_ing while syncing, else aur_ava. A NotAdded one reads aur_adding while
                // adding, else aur_ava. Any other kind reads aur_save.
                if (it.broadcast is Broadcast.Added) {
                    if (it.broadcast.syncState.bigEncryption == BigEncryption.DECRYPTING) {
                        // While a broadcast is decrypting (or once a code was sent to it), its id is
                        // remembered. If that same broadcast then reports BAD_CODE or
                        // BROADCAST_CODE_REQUIRED, the code just sent was rejected.
                        inputPwdBroadcastId = it.broadcast.broadcastId;
                    } else if (it.broadcast.broadcastId == inputPwdBroadcastId && (it.broadcast.syncState.bigEncryption == BigEncryption.BAD_CODE || it.broadcast.syncState.bigEncryption == BigEncryption.BROADCAST_CODE_REQUIRED)) {
                       // The rejected code is removed from SpUtil, so the next attempt prompts
                       // instead of resending it. The pending id is then cleared, so the toast
                       // shows once.
                       if (!lastbroadcastName.isNullOrEmpty()) {
                           SpUtil.putString(lastbroadcastName!!, "");
                       }
                        ToastUtil.show(R.string.aur_psd_error);
                        inputPwdBroadcastId = "";
                    }
                    if (it.broadcast.syncState.paSyncState == PASyncState.SYNCED_TO_PA){
                        if(it.broadcast.subgroups.any {
                                it.isPlaying
                            }){
                            isPlay= getString(R.string.aur_play);
                        }else{
                            isPlay= getString(R.string.aur_Syn);
                        }
                    }else{
                        if(it.broadcast.syncState.syncing){
                            isPlay= getString(R.string.aur_Syn_ing);
                        }else{
                            isPlay= getString(R.string.aur_ava);
                        }
                    }
                }else if( it.broadcast is Broadcast.NotAdded){
                    if(it.broadcast.adding){
                        isPlay= getString(R.string.aur_adding);
                    }else{
                        isPlay= getString(R.string.aur_ava);
                    }

                } else {
                    isPlay= getString(R.string.aur_save);
                }
                // A broadcast with an empty name is listed as "******". Its id goes into
                // tag, which the click handler receives.
                normalList.add(
                    NormalListModel(
                        title  = if(it.name.length==0){"******"}else it.name,
                        type = 4,
                        name = "",
                        tag =it.broadcast.broadcastId,
                        subText=isPlay
                    )
                )
            }
            // Because this is set only after the pass, the next update is the first one that can
            // report the stored code as rejected.
            storedCodeSentId?.let { inputPwdBroadcastId = it }
            // The adapter, its click handler and the layout manager are set up on the first update
            // after each new view; later updates only hand over the rebuilt list.
            if (normalListAdapter == null) {
                normalListAdapter =
                    NormalListAdapter(normalList,
                        onClick = click@{ id ->
                            val summary = connectViewModel.broadcasts.value?.find{
                                it.broadcast.broadcastId ==id
                            }
                            lastbroadcastName = summary?.name;
                            summary?.also {
                                    if (it.broadcast is Broadcast.Added) {
                                        // A broadcast that needs a code, or whose code was
                                        // rejected, gets a code instead of play/pause. The stored
                                        // code is used if there is one; otherwise one is typed in.
                                        if (it.broadcast.syncState.bigEncryption == BigEncryption.BROADCAST_CODE_REQUIRED || it.broadcast.syncState.bigEncryption == BigEncryption.BAD_CODE) {
                                            var  pwd="";
                                            if (!lastbroadcastName.isNullOrEmpty()) {
                                                pwd = SpUtil.getString(lastbroadcastName!!)
                                        }
                                            if(pwd.length>0){
                                                connectViewModel.sendBroadcastCode(
                                                    stream = it.broadcast,
                                                    broadcastCode = pwd
                                                )
                                                // Marked as pending at once, so a following BAD_CODE
                                                // or BROADCAST_CODE_REQUIRED for this broadcast
                                                // counts as a rejection.
                                                inputPwdBroadcastId = it.broadcast.broadcastId
                                            }else {
                                                EarfunDialogUtil.showEditDialog(
                                                    requireActivity(),
                                                    getString(R.string.aur_input_psd)
                                                ) { view ->
                                                    val pwd = (view as EditText).text.toString()
                                                        if (pwd.length == 0) {
                                                            ToastUtil.show(R.string.aur_input_psd)
                                                            return@showEditDialog;
                                                        } else {
                                                            EarfunDialogUtil.dismissDialog()
                                                        }
                                                        if (!lastbroadcastName.isNullOrEmpty()) {
                                                            SpUtil.putString(lastbroadcastName!!, pwd);
                                                        }

                                                        connectViewModel.sendBroadcastCode(
                                                            stream = it.broadcast,
                                                            broadcastCode = pwd
                                                        )
                                                        inputPwdBroadcastId = it.broadcast.broadcastId
                                                }
                                            }
                                            // 需要密码时不记录点击的广播
                                            return@click
                                       } else {
                                            // Added broadcasts in any other encryption state, and
                                            // every broadcast that is not Added, go to
                                            // onActionPlayPause.
                                            connectViewModel.onActionPlayPause(it.broadcast)
                                        }
                                    } else {
                                        connectViewModel.onActionPlayPause(it.broadcast)
                                    }
                        }
                            // Reached after play/pause, or when the clicked id is no longer in the
                            // list. It clears any pending code and records the click, so the next
                            // update can ask for a code if this broadcast turns out to need one.
                            inputPwdBroadcastId = "";
                            lastbroadcastId =id
                    })
                        // The list itself never scrolls vertically.
                        dataBinding.brocastRv.layoutManager =
                            object : LinearLayoutManager(requireActivity()) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                        dataBinding.brocastRv.adapter = normalListAdapter

            }
            Log.e("list", "${list.size}")

            // Reassigning modelList hands over the same normalList object; notifyDataSetChanged
            // then redraws every row.
            normalListAdapter?.modelList = normalList
               normalListAdapter?.notifyDataSetChanged()
        }


        scanViewModel.scannedDevices.observe(viewLifecycleOwner) {
            // Matches the scan result whose Bluetooth address equals the mac of deviceViewModel's
            // device, which comes from the base fragment.
            var device = it.list?.find { d: LeScanData -> d.device.address == deviceViewModel.device.mac}
            device?.also {
                scanViewModel.stopScan()
                // 延迟 1 秒后在主线程连接
                connectJob = GlobalScope.launch {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        connectViewModel.connect(it.device)
                    }
                }
            }
        }
    }

  override  fun onDestroy() {
       // Teardown order: drop the adapter, stop scanning, cancel a connect still waiting on its
       // delay, then disconnect.
       normalListAdapter=null;
           scanViewModel.stopScan()
      connectJob?.cancel()

      connectViewModel.disconnect()
      // The state is read after disconnect() returns. If it still reads Connected,
      // DeviceManager.isRegistACL_DISCONNECTED is set to false.
      val connectionContent=  connectViewModel.connectionContent.value;
      if(connectionContent?.state is ConnectionState.Connected) {
          DeviceManager.isRegistACL_DISCONNECTED = false
      }
      super.onDestroy()
    }
}
