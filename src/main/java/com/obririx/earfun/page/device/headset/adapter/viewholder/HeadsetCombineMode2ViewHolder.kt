/*
 * A variant of HeadsetCombineModeViewHolder whose only change is returning 1 from getCombineIndex.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.view.View

class HeadsetCombineMode2ViewHolder (itemView: View) : HeadsetCombineModeViewHolder(itemView){
    override fun getCombineIndex(): Int {
        return 1
    }

}
