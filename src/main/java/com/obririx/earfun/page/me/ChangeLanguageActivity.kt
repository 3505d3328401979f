/*
 * Shows a list of app languages and saves a new language when the user taps one. onCreate fills
 * normalList through initNormalList and hands it to a NormalListAdapter whose click callback
 * receives the tapped entry's tag, a language code. A tap on a different code stores it under the
 * "language" key, sets EarfunApplication.isChangeLanguage, rebuilds the list and reloads the title
 * and tip text. onBackPressed reads that global flag to decide whether to restart the me screen in
 * a fresh task.
 */
package com.obririx.earfun.page.me

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityChangeLanguageBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.utils.LocalManageUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class ChangeLanguageActivity : BaseActivity<ActivityChangeLanguageBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_change_language

    var normalListAdapter : NormalListAdapter? = null
    var normalList = ArrayList<NormalListModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNormalList()
        if (normalListAdapter == null) {
            normalListAdapter  = NormalListAdapter(normalList) {
                // Tapping the language that is already saved does nothing, so the flag stays unset
                // and back behaves normally.
                if (SpUtil.language == it) return@NormalListAdapter
                // This global flag is read by onBackPressed; once it is set, leaving this screen
                // restarts the task instead of just closing.
                EarfunApplication.isChangeLanguage = true
                normalList.forEach {
                    it.isCheck = false
                }
                normalList.firstOrNull { m->
                    m.tag==it
                }?.isCheck = true
                SpUtil.putString("language", it)
                // The list is rebuilt after saving so that the names and the "App" label are read
                // again through LocalManageUtil.setLocal.
                initNormalList()
                normalListAdapter?.notifyDataSetChanged()
                // setLocal returns a context whose getString is used here, so the visible title
                // and tip are refreshed without recreating the activity.
                titleTv?.text = LocalManageUtil.setLocal(this@ChangeLanguageActivity).getString(R.string.lang_title)
                dataBinding.tipTv.text =  LocalManageUtil.setLocal(this@ChangeLanguageActivity).getString(R.string.lang_tips)

            }
            dataBinding.rvLanguage.layoutManager = LinearLayoutManager(this)
            dataBinding.rvLanguage.adapter = normalListAdapter
        }
        titleTv?.text = LocalManageUtil.setLocal(this).getString(R.string.lang_title)
        normalListAdapter?.modelList = normalList
        normalListAdapter?.notifyDataSetChanged()
        backIv?.setOnClickListener {
            onBackPressed()
        }

    }


    fun initNormalList(){
        // The list is cleared and refilled in place because the adapter was built with this same
        // list instance.
        normalList.clear()
        val context = LocalManageUtil.setLocal(this)
        // Each tag is a language code compared against SpUtil.language; zh-CN and zh-TW keep
        // region suffixes so the two Chinese entries differ.
        normalList.add(NormalListModel(context.getString(R.string.lang_en),4,"","en", false, subText =   context.getString(R.string.ef_en_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_jp),4,"","ja", false, subText =    context.getString(R.string.ef_riben_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_fr),4,"","fr", false, subText =   context.getString(R.string.ef_fayu_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_es),4,"","es", false, subText =   context.getString(R.string.ef_xibanya_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_de),4,"","de", false, subText =  context.getString(R.string.ef_deyu_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_pl),4,"","pl", false, subText =   context.getString(R.string.ef_bolan_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_ru),4,"","ru", false, subText =   context.getString(R.string.ef_eluosi_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_ko),4,"","ko", false, subText =   context.getString(R.string.ef_hanyu_loc)))
        normalList.add(NormalListModel(context.getString(R.string.lang_id),4,"","id", false, subText =   context.getString(R.string.lang_in)))
        normalList.add(NormalListModel(context.getString(R.string.lang_ar),4,"","ar", false, subText =  context.getString(R.string.lang_sub_ar) ))
        normalList.add(NormalListModel(context.getString(R.string.lang_zh),4,"","zh-CN", false, subText =   context.getString(R.string.ef_china) ))
        normalList.add(NormalListModel(context.getString(R.string.lang_zh_tw),4,"","zh-TW", false, subText =  context.getString(R.string.ef_china_2) ))

        // Mark the currently saved language and label it as the app language
        normalList.firstOrNull { m ->
            m.tag==SpUtil.language
        }?.isCheck = true
        // The saved entry's subtitle is replaced with "App " plus the localized word for language;
        // if no tag matches, nothing is checked or relabelled.
        normalList.firstOrNull { m ->
            m.tag==SpUtil.language
        }?.subText = "App "+ LocalManageUtil.setLocal(this).getString(R.string.language)
    }

    override fun onBackPressed() {
       if (EarfunApplication.isChangeLanguage){
           // After a change, MeActivity starts in a new, cleared task with the type extra
           // "setting", and finishAffinity closes this task's activities, so the old screens are
           // discarded rather than resumed.
           val intent = Intent(this, MeActivity::class.java)
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
           intent.putExtra("type", "setting")
           startActivity(intent)
           finishAffinity()
       }else{
           super.onBackPressed()
       }
    }
}
