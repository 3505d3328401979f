/*
 * Opens a screen with a title bar and one BaseWebViewFragment, set up from the launching intent's
 * "title", "url", "data" and "systemUrl" extras.
 */
package com.obririx.earfun.page.base

import android.os.Bundle

import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityWebViewBinding

class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    var webViewFragment = BaseWebViewFragment()

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleTv?.text = intent.getStringExtra("title")
        // The fragment fields are set before the transaction commits, so they are in place when
        // its onViewCreated reads them. A missing systemUrl extra gives false, so links stay
        // inside the WebView.
        webViewFragment.url = intent.getStringExtra("url")
        webViewFragment.data = intent.getStringExtra("data")
        webViewFragment.isSystemUrl = intent.getBooleanExtra("systemUrl", false)
        backIv?.setOnClickListener {
            finish()
        }
        supportFragmentManager.beginTransaction().apply {
            add(R.id.contain_flt, webViewFragment)
            show(webViewFragment)
            commit()
        }
    }

}
