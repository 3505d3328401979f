/*
 * Swaps fragments inside one container in response to (tag, index) pairs from MeViewModel's
 * pageIndexLiveData. Index -1 shows a top page chosen once from the intent's "type" extra. Any
 * other index picks a sub-page from fragmentMap by tag and position. The view model also drives
 * the title and right-button text. Back presses go first to the visible fragment's onBack, then to
 * the view model's prePage, and reach the default handling only when currentIndex is -1.
 */
package com.obririx.earfun.page.me

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityMeBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.me.fragment.AboutFragment
import com.obririx.earfun.page.me.fragment.FeatureDetailFragment
import com.obririx.earfun.page.me.fragment.FeatureListFragment
import com.obririx.earfun.page.me.fragment.FragmentNightMode
import com.obririx.earfun.page.me.fragment.SetUserNameFragment
import com.obririx.earfun.page.me.fragment.SettingFragment
import com.obririx.earfun.page.me.fragment.UserInfoFragment
import com.obririx.earfun.page.me.viewmodel.MeViewModel

class MeActivity : BaseActivity<ActivityMeBinding>() {

    /**
     * Page tags sent in pageIndexLiveData together with an index; fragmentMap is keyed by these.
     */
    companion object {
        const val PAGE_SET_NAME = "set_name"
        const val PAGE_NIGHT = "night"
        const val PAGE_FEATURE = "feature"
        const val PAGE_RESET_PWD = "reset_pwd"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_me
    }

    lateinit var meViewModel: MeViewModel
    /**
     * Created on the first -1 emission and kept afterwards; later -1 emissions reuse it.
     */
    var topFragment: BaseFragment<*>? = null
    /**
     * Sub-page currently shown; it alone receives right-button clicks and back presses after the
     * top page.
     */
    var secondFragment: BaseFragment<*>? = null
    /**
     * Each tag maps to an ordered list in which the index selects the step, e.g. PAGE_FEATURE
     * index 0 is FeatureListFragment and index 1 is FeatureDetailFragment. The instances are built
     * once per activity and reused on every visit.
     */
    var fragmentMap = mapOf<String, ArrayList<BaseFragment<*>>>(
        Pair(PAGE_SET_NAME, arrayListOf(SetUserNameFragment())),
        Pair(PAGE_NIGHT, arrayListOf(FragmentNightMode())),
        Pair(PAGE_FEATURE, arrayListOf(FeatureListFragment(), FeatureDetailFragment()))
    )
    /**
     * Index of the last page shown. An emission with the same index is ignored whatever its tag,
     * and comparing with it tells a forward step from a backward one.
     */
    var lastPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meViewModel = ViewModelProvider(this)[MeViewModel::class.java]

        backIv?.setOnClickListener { onBackPressed() }

        meViewModel.titleText.observe(this) { titleTv?.text = it }
        meViewModel.rightText.observe(this) { rightTv?.text = it }
        rightTv?.setOnClickListener { secondFragment?.onClickRight() }
        meViewModel.pageIndexLiveData.observe(this) { (pageTag, index) ->
            if (lastPage == index) return@observe
            Log.e("index", "$index")
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (index == -1) {
                // Index -1 shows the top-level page chosen by the "type" extra
                if (null == topFragment) {
                    topFragment = when (intent.getStringExtra("type")) {
                        "setting" -> {
                            SettingFragment()
                        }
                        "about" -> {
                            AboutFragment()
                        }
                        "userinfo" -> {
                            UserInfoFragment()
                        }
                        else -> {
                            UserInfoFragment()
                        }
                    }
                    fragmentTransaction.add(R.id.contain_flt, topFragment!!)
                }
                // Returning to the top removes every other attached fragment, so a later sub-page
                // visit re-adds it through the tag check below.
                supportFragmentManager.fragments.forEach {
                    if (it != topFragment) {
                        fragmentTransaction.remove(it)
                    }
                }
                fragmentTransaction.show(topFragment!!)
            } else {
                val secondFragmentList = fragmentMap[pageTag]
                if (null != secondFragmentList) {
                    val fragment = secondFragmentList[index]
                    if (null != fragment) {
                        // The top page, when it exists, is hidden behind the sub-page.
                        topFragment?.let { fragmentTransaction.hide(it) }
                        secondFragment?.let { fragmentTransaction.hide(it) }
                        // Going back a step drops the current sub-page
                        if (index < lastPage) {
                            fragmentTransaction.remove(secondFragment!!)
                        }
                        secondFragment = fragment
                        // The fragment tag is the page tag plus the index, e.g. "feature1" for the
                        // detail page. Adding only when no fragment with that tag exists keeps the
                        // same instance from being added twice.
                        if (null == supportFragmentManager.findFragmentByTag("$pageTag$index")) {
                            fragmentTransaction.add(R.id.contain_flt, secondFragment!!, "$pageTag$index")
                        }
                        fragmentTransaction.show(secondFragment!!)
                    }
                }
            }
            // Updated before the commit so the next emission is compared against this page.
            lastPage = index
            fragmentTransaction.commit()
        }
    }


    override fun onBackPressed() {
        if (topFragment?.isVisible == true && topFragment?.onBack() == true) {
            return
        } else if (secondFragment?.isVisible == true && secondFragment?.onBack() == true) {
            return
        } else if (meViewModel.currentIndex == -1) {
            super.onBackPressed()
        } else {
            meViewModel.prePage()
        }
    }

}
