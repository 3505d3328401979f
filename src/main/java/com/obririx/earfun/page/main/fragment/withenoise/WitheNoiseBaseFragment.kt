/*
 * Gives white-noise fragments the main and white-noise view models, both scoped to the activity,
 * so every such fragment shares the same instances. They are assigned only in onViewCreated after
 * the base call, so subclasses must call super before touching them.
 */
package com.obririx.earfun.page.main.fragment.withenoise

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.main.viewmodel.MainViewModel
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel

open class WitheNoiseBaseFragment<T : ViewDataBinding> : BaseFragment<T>() {

    lateinit var mainViewModel: MainViewModel
    lateinit var witheNoiseViewModel: WitheNoiseViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel =
            ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        witheNoiseViewModel =
            ViewModelProvider(requireActivity()).get(WitheNoiseViewModel::class.java)
    }
}
