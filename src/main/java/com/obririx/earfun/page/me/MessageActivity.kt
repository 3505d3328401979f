/*
 * Loads this device's messages, shows them as rows, and keeps each row's red dot in step with the
 * message's read flag. The messages list holds the messages from the last load, and show()
 * rebuilds normalList from it, so each row tag is a message id the tap handler can look up. A tap
 * on an unread message sends a read request and, on success, rebuilds the rows from the changed
 * local copy. Mark-all-read sends one request and then reloads the whole list. All three requests
 * go through the observer helper, which hands on data only on success.
 */
package com.obririx.earfun.page.me

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityMessageBinding
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.DataList
import com.obririx.earfun.http.model.webvo.MessageVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * The message list of this device: unread messages carry a red dot; a tap shows the message and
 * marks it read, the top bar's right text marks all read.
 */
class MessageActivity : BaseActivity<ActivityMessageBinding>() {
    /**
     * Cleared and refilled in place by show(); the adapter is given this same list object once,
     * when it is created.
     */
    val normalList = ArrayList<NormalListModel>()
    /**
     * Messages from the last load, in the order the server sent them; the tap handler finds a
     * message by comparing its id string with the row tag.
     */
    val messages = ArrayList<MessageVO>()
    lateinit var normalListAdapter: NormalListAdapter

    override fun getLayoutId() = R.layout.activity_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleTv?.text = getString(R.string.title_message)
        rightTv?.text = getString(R.string.msg_list_allread)
        backIv?.setOnClickListener { finish() }
        // A tag with no matching message is ignored. The dialog opens on every tap, but the read
        // request is sent only while is_read is 0. On success the local flag becomes 1 and the
        // rows are rebuilt, so the red dot goes away without reloading.
        normalListAdapter = NormalListAdapter(normalList) { tag ->
            val message = messages.firstOrNull { it.id.toString() == tag } ?: return@NormalListAdapter
            EarfunDialogUtil.showSingleBtnDialog(this, message.content ?: "") { EarfunDialogUtil.dismissDialog() }
            if (message.is_read == 0) {
                RetrofitFactory.getUserApi().setMsgRead(SpUtil.language, DeviceTools.getDeviceId(), message.id)
                    .compose(EarFunRetrofitUtil.schedulersTransformer())
                    .subscribe(observer<Any> { message.is_read = 1; show() })
            }
        }
        dataBinding.messageRv.layoutManager = LinearLayoutManager(this)
        dataBinding.messageRv.adapter = normalListAdapter
        rightTv?.setOnClickListener {
            // The server marks every message read, and load() then fetches the list again, so the
            // dots come from the server's state, not from local flags.
            RetrofitFactory.getUserApi().getMsgAllRead(SpUtil.language, DeviceTools.getDeviceId())
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe(observer<List<Any?>> { load() })
        }
        load()
    }

    private fun load() {
        // Replaces the messages entirely; null data or a null list gives an empty list, and the
        // empty text is then shown.
        RetrofitFactory.getUserApi().getMessageListCheckRead(SpUtil.language, 100, 0, DeviceTools.getDeviceId())
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(observer<DataList<MessageVO>> {
                messages.clear()
                messages.addAll(it?.list ?: emptyList())
                show()
            })
    }

    private fun show() {
        normalList.clear()
        messages.forEach {
            // The id string becomes the row tag the click handler matches, and the last argument
            // is true only for unread messages.
            normalList.add(NormalListModel(it.title ?: "", 1, it.created_at ?: "", it.id.toString(), it.is_read == 0))
        }
        dataBinding.emptyTv.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        normalListAdapter.notifyDataSetChanged()
    }

    /**
     * The server's data, which may be null, goes to block only on success. A server-reported
     * failure shows its msg, and any thrown error shows the network text. In both failure cases
     * the lists stay as they were.
     */
    private fun <T> observer(block: (T?) -> Unit) = object : EarFunBaseObserver<T>() {
        override fun onSuccees(t: BaseEmpty<T>?) {
            block.invoke(t?.data)
        }

        override fun onFail(t: BaseEmpty<T>?) {
            ToastUtil.show(t?.msg)
        }

        override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
            ToastUtil.show(R.string.network_fail)
        }
    }
}
