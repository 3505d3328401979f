package com.obririx.earfun.page.me.fragment

import android.os.Bundle
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWebViewBinding

/**
 * One feature introduction (the id chosen in FeatureListFragment), shown as a small HTML page with
 * its image and text.
 */
class FeatureDetailFragment : MeBaseFragment<FragmentWebViewBinding>() {
    override fun getLayoutId() = R.layout.fragment_web_view
    override fun getTitle() = getString(R.string.app_features)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meViewModel.getFeature(meViewModel.selectFeatureId) {
            meViewModel.titleText.value = it.title
            val image = if (it.image.isNullOrEmpty()) "" else "<img src=\"${it.image}\" style=\"width:100%\"/>"
            dataBinding.webview.loadDataWithBaseURL(null, "<html><body>$image<p>${it.content ?: ""}</p></body></html>",
                "text/html", "UTF-8", null)
        }
    }
}
