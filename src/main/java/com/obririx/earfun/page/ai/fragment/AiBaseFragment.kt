/*
 * Base fragment for the AI pages, built on the device detail fragment. It shares one
 * activity-scoped AiViewModel with them and posts its title there when its view is created and
 * each time it is shown again. It closes any open EarfunDialogUtil dialog on detach and sizes
 * three level bars from a list of levels. Subclasses supply the title through getTitle.
 */
package com.obririx.earfun.page.ai.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.ai.viewmodel.AiViewModel
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import kotlin.math.abs

open class AiBaseFragment<T : ViewDataBinding, P : HeadsetDetailViewModel, H : BaseDevice> :
    DeviceDetailBaseFragment<T, P, H>() {

    lateinit var aiViewModel: AiViewModel
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model is scoped to the activity, so every fragment in it gets the same instance. It
        // is only assigned here, so anything that reads aiViewModel must run after onViewCreated.
        aiViewModel = ViewModelProvider(requireActivity()).get(AiViewModel::class.java)
        aiViewModel.titleText.postValue(getTitle())
    }

    /**
     * A fragment hidden and shown again keeps its view, so onViewCreated does not run again and
     * the title has to be posted once more here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            aiViewModel.titleText.postValue(getTitle())
        }
    }

    override fun onDetach() {
        EarfunDialogUtil.dismissDialog()
        super.onDetach()
    }

    /**
     * Scales the heights of the three level bars (point1..point3) from the given levels,
     * each capped at 40.
     */
    fun setDbView(view: View, db: ArrayList<Double>) {
        // A GONE view is not drawn, so its bars are not resized.
        if (view.visibility == View.GONE) return

        val point1 = view.findViewById<View>(R.id.point1)
        val point2 = view.findViewById<View>(R.id.point2)
        val point3 = view.findViewById<View>(R.id.point3)

        db.forEachIndexed { index, d ->
            val db = d.coerceAtMost(40.0)
            // For a level of 40, dp1 comes from 40/2+5 = 25 and dp2 from 3*40/4+5 = 35. For a
            // level of 0, both come from 5.
            val dp1 = DpUtils.dp2px(requireContext(), (db / 2).toFloat() + 5)
            val dp2 = DpUtils.dp2px(requireContext(), (3 * db / 4).toFloat() + 5)
            // Both converted values must be above 10, or this level changes no bar.
            if (dp1 > 10 && dp2 > 10) {
                // Bars 0 and 2 use the half-scale height and bar 1 uses the three-quarter height,
                // so the middle bar is drawn taller. Entries past index 2 are ignored. Bars with
                // no entry keep their height.
                when (index) {
                    0 -> {
                        point1.layoutParams.run {
                            // Changes of 3 px or less are skipped so that small movements do not
                            // cause a new layout. Assigning layoutParams again makes the view
                            // apply the new height.
                            if (abs(this.height - dp1) > 3) {
                                this.height = dp1
                                point1.layoutParams = this
                            }
                        }
                    }

                    1 -> {
                        point2.layoutParams.run {
                            if (abs(this.height - dp2) > 3) {
                                this.height = dp2
                                point2.layoutParams = this
                            }
                        }
                    }

                    2 -> {
                        point3.layoutParams.run {
                            if (abs(this.height - dp1) > 3) {
                                this.height = dp1
                                point3.layoutParams = this
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun onBack(): Boolean {
        return false
    }
}
