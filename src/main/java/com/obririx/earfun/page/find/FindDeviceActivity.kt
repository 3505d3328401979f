/*
 * Hosts a three-step find flow whose step number lives in FindDeviceViewModel.currentPage. Each
 * observed value swaps the matching fragment into contain_flt, and a value past the last fragment
 * finishes the activity. The ViewModel's title drives the header: an empty title hides the top bar
 * and removes the top padding. The mac extra sits in DeviceManager.orderSearchMac while the
 * activity lives and is cleared in onDestroy. Back steps to the previous page until page 0, and
 * onResume restarts at page 0.
 */
package com.obririx.earfun.page.find

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityFindDeviceBinding
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.find.fragment.FindDeviceFragment
import com.obririx.earfun.page.find.fragment.FindHelpDetailFragment
import com.obririx.earfun.page.find.fragment.FindHelpFragment
import com.obririx.earfun.page.find.viewmodel.FindDeviceViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.ScreenAdapter

class FindDeviceActivity: BaseActivity<ActivityFindDeviceBinding>() {
    lateinit var findDeviceViewModel: FindDeviceViewModel

    /**
     * The array index is the page number: FindDeviceFragment is 0, FindHelpFragment is 1 and
     * FindHelpDetailFragment is 2. The same instances are reused on every replace.
     */
    val fragmentList: Array<BaseFragment<out ViewDataBinding>> = arrayOf(
        FindDeviceFragment(),
        FindHelpFragment(),
        FindHelpDetailFragment()
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_find_device
    }

    override fun getNavigationBarColor(): Int {
        return R.color.white
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findDeviceViewModel = ViewModelProvider(this)[FindDeviceViewModel::class.java]

        // Runs even without the extra, in which case orderSearchMac becomes null.
        DeviceManager.orderSearchMac = intent.getStringExtra("mac")
        intent.getStringExtra("mac")?.let {
            // The type extra is read only when mac is non-empty, and then it must be present or
            // the !! throws.
            if (it.isNotEmpty()) findDeviceViewModel.deviceType = DeviceType.getType(intent.getStringExtra("type")!!)
        }
        findDeviceViewModel.title.observe(this) {title ->
            dataBinding.root.setPadding(
                0,
                if (title.isEmpty()) {
                    0
                } else {
                    // If the status bar is 72 px and DpUtils turns 10 dp into 30 px, the top
                    // padding is 102 px.
                    ScreenAdapter.getStatusBarHeight(this) + (DpUtils.dp2px(
                        this,
                        10f
                    ))
                },
                0, 0
            )
            // topLlt, titleTv and backIv are nullable, so when a view is absent its update is
            // skipped without error.
            topLlt?.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
            titleTv?.text = title
        }
        backIv?.setOnClickListener { onBackPressed() }
        // Pages 3 and above end the flow. Replace keeps a single step fragment in the container at
        // a time.
        findDeviceViewModel.currentPage.observe(this) { page ->
            if (page >= fragmentList.size) finish()
            else  supportFragmentManager.beginTransaction().replace(R.id.contain_flt, fragmentList[page]).commit()
        }
    }


    override fun onBackPressed() {
        // A null page value also differs from 0, so prePage runs in that case too.
        if (findDeviceViewModel.currentPage.value != 0) findDeviceViewModel.prePage()
        else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceManager.orderSearchMac = null
    }

    override fun onResume() {
        super.onResume()
        // postValue delivers later on the main thread, so the observer shows page 0 after each
        // resume, even when returning mid-flow.
        findDeviceViewModel.currentPage.postValue(0)
    }
}
