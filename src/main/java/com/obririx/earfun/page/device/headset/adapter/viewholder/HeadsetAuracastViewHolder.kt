/*
 * Binds a device detail row with three Auracast actions. Two of them open Bluetooth Auracast web
 * pages through an ACTION_VIEW intent. The language part of those URLs comes from the app language
 * stored in SpUtil. The third action moves the view model to its next page, except when a
 * HeadsetDevice reports leAudioValue 0; in that case it shows a toast asking for LE Audio instead.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

class HeadsetAuracastViewHolder(itemView: View): DeviceDetailBaseViewHolder(itemView) {
    var workTv: RelativeLayout = itemView.findViewById(R.id.work_tv)
    var experienceTv: TextView = itemView.findViewById(R.id.experience_tv)
    var useTv: TextView = itemView.findViewById(R.id.use_tv)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)

        // Map the app language to the locale path segment of the Auracast pages
        val sysLanguage = SpUtil.language
        // Any language not matched below, such as "en" or "fr", leaves lang empty, and the URLs
        // are then built without a locale segment. Both Chinese variants map to the same segment.
        var lang =""
        when (sysLanguage) {
            "zh-CN",  "zh-TW"    -> lang ="zh-cn"
            "ko"  ->  lang ="ko-kr"
            "ja" ->lang ="ja-jp"
            "de" ->lang ="de"

        }


        workTv.setOnClickListener {
            // For example, "ja" gives the path /ja-jp/auracast/how-it-works/, while "en" gives
            // /auracast/how-it-works/.
            val hotUrl =if (lang.length>0){
                "https://www.bluetooth.com/${lang}/auracast/how-it-works/"
            }else{
                "https://www.bluetooth.com/auracast/how-it-works/"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(hotUrl)).apply {

                // The url and title extras ride along with the view intent, for any handler that
                // reads them; the target is still chosen by the parsed URI.
                putExtra("url", hotUrl)
                putExtra("title", "Auracast")
            }
            itemView.context.startActivity(intent)
        }
        experienceTv.setOnClickListener {
            val hotUrl =if (lang.length>0){
                "https://www.bluetooth.com/${lang}/auracast/auracast-experience/"
            }else{
                "https://www.bluetooth.com/auracast/auracast-experience/"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(hotUrl)).apply {

                putExtra("url", hotUrl)
                putExtra("title", "Auracast")
            }
            itemView.context.startActivity(intent)
        }



        useTv.setOnClickListener {
            // The LE Audio check applies only to HeadsetDevice instances; any other device type
            // goes straight to nextPage.
            if (baseDevice is HeadsetDevice && (baseDevice as? HeadsetDevice)?.leAudioValue==0){
                ToastUtil.show(it.context.resources.getString(R.string.aur_open_le))
                return@setOnClickListener
            }
            deviceViewModel.nextPage()

        }
    }
}
