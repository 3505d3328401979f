/*
 * Base for LoginActivity's pages. It holds the activity-scoped LoginViewModel and writes the
 * page's title into loginViewModel.title when its view is created and whenever it is shown again
 * after being hidden. setPrivate builds the agreement sentence with two clickable names, each
 * opening WebViewActivity at a URL read from SpUtil at click time.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.base.WebViewActivity
import com.obririx.earfun.page.login.viewmodel.LoginViewModel
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * A page of LoginActivity. It shares the activity's LoginViewModel and publishes its title there
 * whenever it is shown, so the activity can show or hide its back button.
 */
abstract class LoginBaseFragment<T : ViewDataBinding> : BaseFragment<T>() {
    lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onViewCreated uses it, so subclasses must not touch
        // loginViewModel any earlier.
        loginViewModel = ViewModelProvider(requireActivity())[LoginViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses value rather than postValue, so the title changes at once on the main thread.
        loginViewModel.title.value = getTitle()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A page that was hidden and shown again does not run onViewCreated, so this keeps the
        // title in step with the page on screen.
        if (!hidden) loginViewModel.title.value = getTitle()
    }

    /**
     * Turns the agreement line into text whose user-agreement and privacy-policy names open those
     * pages in WebViewActivity.
     */
    fun setPrivate(textView: TextView) {
        val agreement = getString(R.string.agreement)
        val privacy = getString(R.string.privacy_policy)
        val content = getString(R.string.agree_private, agreement, privacy)
        val spannable = SpannableString(content)
        // lastIndexOf finds each name inside the formatted sentence; if a translation lacks it,
        // start is -1 and linkSpan leaves that part plain.
        linkSpan(spannable, content.lastIndexOf(agreement), agreement.length) { SpUtil.getTermsOfUseUrl() }
        linkSpan(spannable, content.lastIndexOf(privacy), privacy.length) { SpUtil.getPrivateUrl() }
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight means tapping a link shows no background flash.
        textView.highlightColor = Color.TRANSPARENT
        textView.text = spannable
    }

    /**
     * The URL is a lambda, so it is read when the link is tapped rather than when the text is
     * built.
     */
    private fun linkSpan(spannable: SpannableString, start: Int, length: Int, url: () -> String) {
        if (start < 0) return
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(requireActivity(), WebViewActivity::class.java).putExtra("url", url()))
            }

            // Left empty so the link keeps plain text with no underline; its colour comes from the
            // ForegroundColorSpan added next.
            override fun updateDrawState(ds: TextPaint) {}
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.private_color, null)), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
