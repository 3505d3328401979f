/*
 * Shows the About page: a two-row list plus privacy and terms links. onViewCreated fills a fresh
 * row list through initNormalList, builds the adapter only on the first pass, then always hands
 * the list to it and refreshes. Tapping the row keyed "features" asks meViewModel to move to the
 * "feature" page. Any other row opens the app's store listing, through goInternal or goGooglePlay
 * depending on SpUtil.isInternal. The two text links open WebViewActivity with an address read
 * from SpUtil.
 */
package com.obririx.earfun.page.me.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentAboutBinding
import com.obririx.earfun.page.base.WebViewActivity
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class AboutFragment : MeBaseFragment<FragmentAboutBinding>() {
    var normalListAdapter: NormalListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun getTitle(): String {
        return getString(R.string.about)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val normalList = ArrayList<NormalListModel>()
        initNormalList(normalList)
        // The adapter and its RecyclerView setup are made once per fragment instance; later passes
        // only swap in the rebuilt list below.
        if (normalListAdapter == null) {
            normalListAdapter = NormalListAdapter(normalList) {
                if (it == "features") {
                    meViewModel.nextPage("feature")
                } else {
                    if (SpUtil.isInternal()) {
                        goInternal()
                    } else {
                        goGooglePlay()
                    }
                }
            }
            dataBinding.aboutRv.layoutManager = LinearLayoutManager(requireContext())
            dataBinding.aboutRv.adapter = normalListAdapter
        }
        normalListAdapter?.modelList = normalList
        normalListAdapter?.notifyDataSetChanged()
        dataBinding.privateTv.setOnClickListener {
            gotoWebView(SpUtil.getPrivateUrl())
        }
        dataBinding.agreementTv.setOnClickListener {
            gotoWebView(SpUtil.getTermsOfUseUrl())
        }
    }

    private fun goGooglePlay() {
        // Setting the store app's package sends the link only to that app. Any exception from
        // startActivity, such as no app to handle it, is caught and the tap does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=cn.obririx.earfun")
            intent.setPackage("com.android.vending")
            startActivity(intent)
        } catch (e: Exception) {

        }
    }

    private fun goInternal() {
        // The market: scheme needs an installed app that handles it; only
        // ActivityNotFoundException is caught here.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=cn.obririx.earfun")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {

        }
    }


    fun gotoWebView(url: String) {
        val intent = Intent(requireActivity(), WebViewActivity::class.java)
        // The target page gets the address under the "url" extra key.
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun initNormalList(normalList: ArrayList<NormalListModel>) {
        // Row keys must match the click handler: "features" navigates, while "version" falls to
        // the store branch. The version row also carries the stored IS_NEED_UPDATE flag, which is
        // false when unset.
        normalList.add(
            NormalListModel(
                getString(R.string.app_features),
                1,
                "",
                "features"
            )
        )
        normalList.add(
            NormalListModel(
                getString(R.string.app_new_version),
                1,
                "",
                "version",
                SpUtil.getBoolean(SpUtil.IS_NEED_UPDATE, false)
            )
        )
    }

}
