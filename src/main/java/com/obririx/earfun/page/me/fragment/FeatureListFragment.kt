/*
 * Lists the features fetched through meViewModel and opens the one tapped. The adapter is bound to
 * normalList, so it first shows whatever the list still holds. When getFeatureList calls back, the
 * list is cleared and refilled. Each row's key is the feature id as a string, which the click
 * handler turns back into a Long for selectFeatureId before calling nextPage.
 */
package com.obririx.earfun.page.me.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentFeatureListBinding
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel

class FeatureListFragment : MeBaseFragment<FragmentFeatureListBinding>() {
    var normalListAdapter: NormalListAdapter? = null
    var normalList = ArrayList<NormalListModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_feature_list
    }

    override fun getTitle(): String {
        return getString(R.string.app_features)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (normalListAdapter == null) {
            normalListAdapter = NormalListAdapter(normalList) {
                meViewModel.selectFeatureId = it.toLong()
                meViewModel.nextPage()
            }
            dataBinding.featrueListRv.layoutManager = LinearLayoutManager(requireContext())
            dataBinding.featrueListRv.adapter = normalListAdapter
        }
        normalListAdapter?.modelList = normalList
        normalListAdapter?.notifyDataSetChanged()
        // Clearing before refilling stops repeated view creations from stacking duplicate rows.
        meViewModel.getFeatureList {
            normalList.clear()
            it.forEach { i ->
                val model = NormalListModel(
                    i.title,
                    1,
                    "",
                    i.id.toString()
                )
                normalList.add(model)
            }
            normalListAdapter?.modelList = normalList
            normalListAdapter?.notifyDataSetChanged()
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Dropping the adapter and the rows makes the next attach build both afresh.
        normalListAdapter = null
        normalList.clear()
    }
}
