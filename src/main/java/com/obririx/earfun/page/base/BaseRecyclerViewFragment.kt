/*
 * Generic list fragment. The creator fills the public adapter, layout manager and scroll-listener
 * fields before the view exists, and onViewCreated applies them to the RecyclerView in the
 * inflated layout.
 */
package com.obririx.earfun.page.base

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentRecyclerBinding

class BaseRecyclerViewFragment : BaseFragment<FragmentRecyclerBinding>() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutmanager: RecyclerView.LayoutManager? = null
    var onScrollListener: RecyclerView.OnScrollListener? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a layout manager nothing is applied, not even the adapter. With one, the adapter
        // is set even if null and is refreshed only when present.
        if (layoutmanager != null) {
            dataBinding.rv.setLayoutManager(layoutmanager)
            dataBinding.rv.adapter = adapter
            if (onScrollListener != null) {
                dataBinding.rv.addOnScrollListener(onScrollListener!!)
            }
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }
}
