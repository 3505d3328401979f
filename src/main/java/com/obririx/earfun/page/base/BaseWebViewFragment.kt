/*
 * Shows either a web page from url or an HTML string from data in a WebView with JavaScript on,
 * and can send tapped links to outside apps. The host must set url, data and isSystemUrl before
 * the view is created, because onViewCreated reads them only once. If both url and data are set,
 * loadData runs after loadUrl, so the HTML string is the last load issued.
 */
package com.obririx.earfun.page.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWebViewBinding

open class BaseWebViewFragment: BaseFragment<FragmentWebViewBinding>() {

    var url: String? = null
    var data: String? = null
    var isSystemUrl: Boolean? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_web_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.webview.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        val webSettings: WebSettings =  dataBinding.webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小

        if (url?.isNotEmpty() == true) {
            dataBinding.webview.loadUrl(url!!)
        }
        if (data?.isNotEmpty() == true) {
            loadData(data!!)
        }
        dataBinding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // When isSystemUrl is true, every navigation becomes an ACTION_VIEW intent and
                // returning true keeps the WebView on its page. When it is false or null,
                // returning false lets the WebView load the link itself.
                if (isSystemUrl == true && request != null) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        request.url
                    )
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this scheme; the WebView stays on its page.
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * This can be called again after the view exists to swap in new HTML, but not before, since it
     * goes through dataBinding.
     */
    fun loadData(htmlData: String) {
        dataBinding.webview.loadDataWithBaseURL(
            null,
            htmlData,
            "text/html", "UTF-8",
            null
        )
    }
}
