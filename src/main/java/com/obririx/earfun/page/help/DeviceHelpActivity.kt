/*
 * Hosts the three help pages in one container and switches between them from DeviceHelpViewModel.
 * pageIndexLiveData picks the visible page, titleText feeds the title bar, and back steps through
 * prePage until the first page. Each page is added once under the tag "help_page_<index>". After
 * the activity is recreated, the fragments the system restored are found by tag and reused rather
 * than added twice.
 */
package com.obririx.earfun.page.help

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityHelpBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.help.fragment.DeviceHelpDetailFragment
import com.obririx.earfun.page.help.fragment.DeviceHelpListFragment
import com.obririx.earfun.page.help.fragment.QuestionListFragment
import com.obririx.earfun.page.help.viewmodel.DeviceHelpViewModel

/**
 * 帮助中心: the product list, then the chosen product's help (user guide, FAQ categories), then the
 * questions of one category. DeviceHelpViewModel.currentIndex is the page shown; pages are shown
 * and hidden, not replaced, so each keeps its state.
 */
class DeviceHelpActivity : BaseActivity<ActivityHelpBinding>() {
    lateinit var helpViewModel: DeviceHelpViewModel

    /**
     * The index in this array is the page number the view model uses: 0 product list, 1 product
     * help, 2 questions.
     */
    val fragmentList: Array<BaseFragment<out ViewDataBinding>> = arrayOf(
        DeviceHelpListFragment(),
        DeviceHelpDetailFragment(),
        QuestionListFragment()
    )

    override fun getLayoutId(): Int = R.layout.activity_help

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the page observer below, otherwise a restored page would stay in
        // the container while a new instance was added over it.
        fragmentList.indices.forEach { i ->
            @Suppress("UNCHECKED_CAST")
            (supportFragmentManager.findFragmentByTag("help_page_$i") as? BaseFragment<out ViewDataBinding>)?.let { fragmentList[i] = it }
        }
        helpViewModel = ViewModelProvider(this)[DeviceHelpViewModel::class.java]
        helpViewModel.titleText.observe(this) {
            titleTv?.text = it
        }
        backIv?.setOnClickListener { onBackPressed() }
        helpViewModel.pageIndexLiveData.observe(this) { page ->
            if (page < 0 || page >= fragmentList.size) {
                finish()
                return@observe
            }
            val transaction = supportFragmentManager.beginTransaction()
            fragmentList.forEachIndexed { index, fragment ->
                if (index == page) {
                    // The first visit adds the page with its tag; later visits only show it, which
                    // keeps the page's views and scroll position.
                    if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.contain_flt, fragment, "help_page_$index")
                } else if (fragment.isAdded) {
                    transaction.hide(fragment)
                }
            }
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        // Back moves one page down while not on the first page; from page 0 the activity closes as
        // usual.
        if (helpViewModel.currentIndex > 0) helpViewModel.prePage()
        else super.onBackPressed()
    }
}
