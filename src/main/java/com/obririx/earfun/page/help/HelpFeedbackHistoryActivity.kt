/*
 * Declares an activity bound to ActivityHelpFeedbackHistoryBinding that adds no members beyond
 * BaseActivity.
 */
package com.obririx.earfun.page.help

import com.obririx.earfun.databinding.ActivityHelpFeedbackHistoryBinding
import com.obririx.earfun.page.base.BaseActivity

class HelpFeedbackHistoryActivity : BaseActivity<ActivityHelpFeedbackHistoryBinding>()
