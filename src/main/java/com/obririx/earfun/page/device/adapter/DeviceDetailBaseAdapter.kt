/*
 * Builds a device detail page as a RecyclerView whose rows are chosen by the integer codes in
 * typeList, each code mapped to one kind of holder. On each onCreateViewHolder call, the adapter
 * inflates a fresh holder for every type through initViewHolderList. It then returns the holder
 * for the requested type and records it under that type in baseDeviceViewHolderList. Binding and
 * setData push the same baseDevice and baseViewModel into the holders, so setData can refresh
 * every recorded holder without a rebind.
 */
package com.obririx.earfun.page.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceAboutViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DeviceEqualizerViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DeviceNameViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DevicePlayViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DeviceResetViewHolder
import com.obririx.earfun.page.device.adapter.viewholder.DeviceTranslateViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

abstract class DeviceDetailBaseAdapter(
    var typeList: ArrayList<Int>,
    val baseDevice: BaseDevice,
    val baseViewModel: BaseDeviceViewModel<*>
) :
    RecyclerView.Adapter<DeviceDetailBaseViewHolder>() {

    // 按类型建立的一个holder map
    var deviceDetailType = HashMap<Int, DeviceDetailBaseViewHolder>()

    // 真是放的holder-List
    var baseDeviceViewHolderList = HashMap<Int, DeviceDetailBaseViewHolder>()


    companion object {
        const val TYPE_ABOUT = 13         // 关于我的耳机View
        const val TYPE_NAME = 11         // 自定义名称View
        const val TYPE_EQUALIZER = 12    // 均衡器View
        const val TYPE_RESET = 14        // 重置View
        const val TYPE_PLAY_CONTROL = 16 // 播放与控制View
        const val TYPE_TRANSLATE = 17    // 翻译View
        // Every code used in typeList needs a holder in deviceDetailType. TYPE_AUTO_OFF gets none
        // here, so a subclass override of initViewHolderList has to supply it.
        const val TYPE_AUTO_OFF = 15 // 自动关机
    }

    /**
     * The row's view type is its code in typeList, so typeList [11, 13] makes row 0 a name row and
     * row 1 an about row.
     */
    override fun getItemViewType(position: Int): Int {
        return typeList[position]
    }

    // 添加adapter比较泛型的viewHolder，表示所有子类的ViewHolder都转化为DeviceDetailBaseViewHolder进行管理
    // 后面区分主动通过key来取对应的adpter
    open fun initViewHolderList(parent: ViewGroup) {
        deviceDetailType[TYPE_ABOUT] = DeviceAboutViewHolder(getView(parent, R.layout.item_device_about))
        // Name, equalizer and translate rows share the arrow-row layout but get different holder
        // classes.
        deviceDetailType[TYPE_NAME] = DeviceNameViewHolder(getView(parent, R.layout.item_list_arrow))

        deviceDetailType[TYPE_EQUALIZER] =
            DeviceEqualizerViewHolder(getView(parent, R.layout.item_list_arrow))
        deviceDetailType[TYPE_RESET] = DeviceResetViewHolder(getView(parent, R.layout.item_device_reset))
        deviceDetailType[TYPE_PLAY_CONTROL] = DevicePlayViewHolder(getView(parent, R.layout.item_sound_play))
        deviceDetailType[TYPE_TRANSLATE] =
            DeviceTranslateViewHolder(getView(parent, R.layout.item_list_arrow))
    }

    fun getView(parent: ViewGroup, @LayoutRes id: Int): View {
        return LayoutInflater.from(parent.context).inflate(id, parent, false)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceDetailBaseViewHolder {
        this.initViewHolderList(parent)
        // The !! throws when viewType has no mapped holder.
        val deviceDetailViewHold = deviceDetailType[viewType]!!
        // Only the latest holder per type is kept, so if two rows share a type, setData reaches
        // only the last one created.
        baseDeviceViewHolderList[viewType] = deviceDetailViewHold
        return deviceDetailViewHold
    }
    
    override fun getItemCount() = typeList.size

    override fun onBindViewHolder(holder: DeviceDetailBaseViewHolder, position: Int) {
        // Position is not used, because each holder takes the whole device and view model and
        // shows its own part.
        holder.setData(baseDevice, baseViewModel)
    }
    // 给全部数据添加对应的baseDevice数据
    open fun setData(){
        baseDeviceViewHolderList.forEach { _, u -> u.setData(baseDevice, baseViewModel) }
    }

}
