package com.obririx.earfun.page.find.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentFindHelpBinding
import com.obririx.earfun.http.model.webvo.ProductVO
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.find.adapter.FindDeviceHelpAdapter
import com.obririx.earfun.page.find.viewmodel.FindDeviceViewModel

/**
 * Page 1 of FindDeviceActivity: the products to pick from when the device was not found. A pick
 * sets the device type and moves on to its pairing help (FindHelpDetailFragment).
 */
class FindHelpFragment : BaseFragment<FragmentFindHelpBinding>() {
    lateinit var findDeviceViewModel: FindDeviceViewModel
    var helpAdapter: FindDeviceHelpAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_find_help
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findDeviceViewModel =
            ViewModelProvider(requireActivity()).get(FindDeviceViewModel::class.java)
        findDeviceViewModel.title.postValue(getString(R.string.title_product_help))
        helpAdapter = FindDeviceHelpAdapter(arrayListOf()) {
            findDeviceViewModel.deviceType = it
            findDeviceViewModel.nextPage()
        }
        dataBinding.helpRv.layoutManager = LinearLayoutManager(requireActivity())
        dataBinding.helpRv.adapter = helpAdapter
        // The product list the help center keeps under "more_device" shows at once; the server's
        // list replaces it and the cache when it arrives.
        val more = SpUtil.getString("more_device")
        if (more.isNotEmpty()) {
            showList(Gson().fromJson(more, object : TypeToken<List<ProductVO>>() {}.type))
        }
        RetrofitFactory.getUserApi().getProductList(SpUtil.language, 50, 1, "20.1.13")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({
                if (it.code == 0) {
                    SpUtil.putString("more_device", Gson().toJson(it.data.list))
                    if (isAdded) showList(it.data.list)
                }
            }, { it.printStackTrace() })
    }

    fun showList(list: List<ProductVO>) {
        helpAdapter?.deviceList = list
        helpAdapter?.notifyDataSetChanged()
    }
}
