/*
 * Base class for data-bound fragments. onCreateView inflates getLayoutId into dataBinding, so
 * dataBinding can be used only from then on. The open members give hosts a title, a padding
 * choice, and back and right-button hooks, each with a default that does nothing or returns false,
 * true or an empty string.
 */
package com.obririx.earfun.page.base

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

open class BaseFragment<T : ViewDataBinding> : Fragment() {
    lateinit var dataBinding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return dataBinding.root
    }

    open fun onResumeAction() {}

    open fun getLayoutId(): Int {
        return 0
    }

    open fun getTitle(): String {
        return ""
    }

    open val isNeedPadding: Boolean
        get() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open fun onClickRight() {}

    open fun onBack(): Boolean {
        return false
    }

    /**
     * Sets the width to the shorter side of the real display, for example 1080 on a 1080x2340
     * screen in either orientation. The view must already have layout params, and the fragment
     * must be attached to an Activity.
     */
    fun setMaxWidth(view: View) {
        val fContentLp = view.layoutParams
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)
        fContentLp.width = if (metrics.widthPixels < metrics.heightPixels) {
            metrics.widthPixels
        } else {
            metrics.heightPixels
        }
        view.layoutParams = fContentLp
    }
}
