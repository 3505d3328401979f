/*
 * Lists the questions of the FAQ category in helpViewModel.currentQuestType, reloading through the
 * shared view model each time the page is shown. The title is that category's name from faqList.
 */
package com.obririx.earfun.page.help.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentQuestionListBinding
import com.obririx.earfun.page.help.adapter.HelpQuestionListAdapter

/**
 * 帮助中心-问题列表界面: the questions of the chosen FAQ category, each opening to its answer.
 */
class QuestionListFragment : DeviceHelpBaseFragment<FragmentQuestionListBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_question_list

    /**
     * Finds the category by matching type; a null faqList or no match gives an empty title.
     */
    override fun getTitle(): String =
        helpViewModel.faqList.value?.firstOrNull { it.type == helpViewModel.currentQuestType }?.name ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = HelpQuestionListAdapter(arrayListOf())
        dataBinding.questionRv.layoutManager = LinearLayoutManager(requireActivity())
        dataBinding.questionRv.adapter = adapter
        helpViewModel.questList.observe(viewLifecycleOwner) {
            // The null that load posts clears the rows.
            adapter.deviceList = it ?: arrayListOf()
            adapter.notifyDataSetChanged()
        }
        dataBinding.feedbackTv.setOnClickListener {
            helpViewModel.gotoFeedback(requireActivity())
        }
        load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads on show, since another category may have been picked on the previous page.
        if (!hidden) load()
    }

    fun load() {
        // Clearing first keeps the previous category's questions from showing while the new
        // request runs.
        helpViewModel.questList.value = null
        helpViewModel.getQuestionList()
    }
}
