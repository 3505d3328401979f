package com.obririx.earfun.page.me.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.me.viewmodel.MeViewModel

/**
 * A page of MeActivity. It shares the activity's MeViewModel and puts its title and right-hand
 * text in the top bar whenever it is shown.
 */
abstract class MeBaseFragment<T : ViewDataBinding> : BaseFragment<T>() {
    lateinit var meViewModel: MeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meViewModel = ViewModelProvider(requireActivity())[MeViewModel::class.java]
    }

    open fun getRightText(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTopBar()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showTopBar()
    }

    private fun showTopBar() {
        meViewModel.titleText.value = getTitle()
        meViewModel.rightText.value = getRightText()
    }
}
