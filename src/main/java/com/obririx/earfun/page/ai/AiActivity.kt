/*
 * Hosts the AI screen: on creation it gets an AiViewModel scoped to this activity, copies that
 * model's title text into the title view, and places a translate fragment in the container.
 */
package com.obririx.earfun.page.ai

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityAiBinding
import com.obririx.earfun.page.ai.fragment.AiTranslateFragment
import com.obririx.earfun.page.ai.viewmodel.AiViewModel
import com.obririx.earfun.page.base.BaseActivity

class AiActivity : BaseActivity<ActivityAiBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_ai
    }

    var aiViewModel: AiViewModel? = null
    var aiTranslateFragment: AiTranslateFragment = AiTranslateFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        aiViewModel = ViewModelProvider(this)[AiViewModel::class.java]
        // Observing with the activity as owner stops updates once it is destroyed; if titleTv is
        // null, the text is dropped.
        aiViewModel?.titleText?.observe(this) {
            titleTv?.setText(it)
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.contain_flt, aiTranslateFragment)
        transaction.commit()
    }
}
