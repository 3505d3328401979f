package com.obririx.earfun.page.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.main.adapter.viewholder.HeadsetViewHolder

/**
 * The saved devices on the device tab. A long press deletes a device; choosing another device
 * while one is connected disconnects that one first.
 */
class MainDeviceListAdapter(private var deviceList: ArrayList<BaseDevice>) : RecyclerView.Adapter<HeadsetViewHolder>() {

    fun setDeviceList(deviceList: ArrayList<BaseDevice>) {
        this.deviceList = deviceList
    }

    /**
     * Redraws the rows from the current list.
     */
    fun setData() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadsetViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_main_device_list, parent, false)
        return HeadsetViewHolder(itemView, { device ->
            DeviceManager.deleteDevice(device.mac)
        }, { device ->
            DeviceManager.disconnectDevice()
            DeviceManager.connectDevice(device.mac!!)
        })
    }

    override fun getItemCount(): Int = deviceList.size

    override fun onBindViewHolder(holder: HeadsetViewHolder, position: Int) {
        holder.setData(deviceList[position])
    }
}
