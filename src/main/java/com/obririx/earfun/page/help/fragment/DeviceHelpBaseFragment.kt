package com.obririx.earfun.page.help.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.help.viewmodel.DeviceHelpViewModel

/**
 * Base for the help pages of DeviceHelpActivity. They share the activity-scoped
 * DeviceHelpViewModel and push their title into it whenever they become visible.
 */
open class DeviceHelpBaseFragment<T : ViewDataBinding> : BaseFragment<T>() {

    lateinit var helpViewModel: DeviceHelpViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        helpViewModel = ViewModelProvider(requireActivity())[DeviceHelpViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helpViewModel.titleText.postValue(getTitle())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) helpViewModel.titleText.postValue(getTitle())
    }
}
