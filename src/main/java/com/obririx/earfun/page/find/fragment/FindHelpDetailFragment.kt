/*
 * Builds the help page of the find-device flow from a view model shared at activity level, so the
 * device type picked on earlier screens decides the image, title and tip text shown here. It finds
 * the text and image views inside an included layout. A system button opens the phone's Bluetooth
 * settings.
 */
package com.obririx.earfun.page.find.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentHelpDetailBinding
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.find.viewmodel.FindDeviceViewModel

class FindHelpDetailFragment : BaseFragment<FragmentHelpDetailBinding>() {
    var helpIv: ImageView? = null
    var helpTipTv: TextView? = null
    var helpTitleTv: TextView? = null
    lateinit var findDeviceViewModel: FindDeviceViewModel


    override fun getLayoutId(): Int {
        return R.layout.fragment_help_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is tied to the activity, so this fragment gets the same instance, and the
        // same deviceType, as the other pages; a fragment-level provider would give a new instance
        // with deviceType null.
        findDeviceViewModel =
            ViewModelProvider(requireActivity()).get(FindDeviceViewModel::class.java)
        val config = findDeviceViewModel.deviceType?.config

        // The help views live in the included layout, so they are found by id inside it rather
        // than through binding fields.
        val detailIn = (dataBinding as FragmentHelpDetailBinding).detailIn
        helpIv = detailIn.findViewById(R.id.help_iv)
        helpTipTv = detailIn.findViewById(R.id.help_tip_tv)
        helpTitleTv = detailIn.findViewById(R.id.help_title_tv)

        // With no config the image view keeps whatever the layout sets.
        if (config != null) {
            helpIv?.setImageResource(config.getFindHelpImage())
        }
        helpTitleTv?.apply {
            text = String.format(
                getString(R.string.product_help_title), findDeviceViewModel.deviceType?.matchName
            )
        }
        val step1 = getString(R.string.product_help_step1)
        val step2 = getString(R.string.product_help_step2)
        val step3 = getString(R.string.product_help_step3)
        // Only step three receives the device name; the steps are joined by newlines into one
        // block of three lines.
        val format =
            step1 + "\n" + step2 + "\n" + String.format(step3, findDeviceViewModel.deviceType?.matchName)
        helpTipTv?.text = format

        dataBinding.systemTv.setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            // SINGLE_TOP reuses the settings screen if it is already on top instead of stacking
            // another.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }


}
