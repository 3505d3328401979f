/*
 * The code-entry page of the login flow. Typed text is spread over six boxes, and when all six are
 * filled the code goes to loginViewModel.checkCodeAndLogin behind a loading dialog. Success moves
 * to the next page; failure clears the input and shows the message. A 60-second countdown bound to
 * the view lifecycle guards "send again", which calls resetCode. Back returns to the previous
 * page.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentCheckCodeBinding
import com.obririx.earfun.utils.EarfunDialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The six-digit code mailed for registration or for a password reset. The digits are typed into a
 * hidden field and shown one per box; the sixth digit sends the check.
 */
class CheckCodeFragment : LoginBaseFragment<FragmentCheckCodeBinding>() {
    /**
     * Kept so that starting a new countdown cancels the running one instead of letting two loops
     * write to the same button.
     */
    var countJob: Job? = null

    override fun getLayoutId() = R.layout.fragment_check_code
    override fun getTitle() = getString(R.string.verification_code_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val boxes = listOf(dataBinding.input1Tv, dataBinding.input2Tv, dataBinding.input3Tv,
            dataBinding.input4Tv, dataBinding.input5Tv, dataBinding.input6Tv)
        // registMail is the address shown as the one the code went to.
        dataBinding.titleTv.text = getString(R.string.verification_code_tips1, loginViewModel.registMail)
        dataBinding.errorTv.visibility = View.INVISIBLE
        dataBinding.inputLlt.setOnClickListener { showKeyboard() }
        dataBinding.selectEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s.toString()
                // Each box shows one character or stays blank, e.g. "123" fills boxes one to three
                // and clears four to six.
                boxes.forEachIndexed { i, box -> box.text = if (i < code.length) code[i].toString() else "" }
                dataBinding.errorTv.visibility = View.INVISIBLE
                // Fires only at exactly six characters; deleting and retyping a digit sends the
                // check again.
                if (code.length == boxes.size) check(code)
            }
        })
        dataBinding.sendAgainTv.setOnClickListener {
            loginViewModel.resetCode()
            countDown()
        }
        // Opened from the user info page, no earlier page sent the code, so it is sent here.
        if (loginViewModel.isFromUserInfo && loginViewModel.currentIndex == 0) loginViewModel.resetCode()
        // Runs on every view creation, including when the code was sent by an earlier page.
        countDown()
    }

    private fun check(code: String) {
        EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
        // The callback dismisses the dialog first in both outcomes.
        loginViewModel.checkCodeAndLogin(code) { ok, msg ->
            EarfunDialogUtil.dismissDialog()
            if (ok) {
                loginViewModel.nextPage()
            } else {
                // Clearing the field empties the boxes through the watcher, which also hides
                // errorTv, so the error is made visible only after this reset.
                dataBinding.selectEt.setText("")
                dataBinding.errorTv.text = msg
                dataBinding.errorTv.visibility = View.VISIBLE
            }
        }
    }

    private fun showKeyboard() {
        dataBinding.selectEt.requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first because showSoftInput only acts on the focused view.
        imm.showSoftInput(dataBinding.selectEt, 0)
    }

    /**
     * "Send again" is disabled for 60 seconds after each send, showing the seconds left.
     */
    private fun countDown() {
        countJob?.cancel()
        // Launched in the view's lifecycle scope, so the loop is cancelled when the view is
        // destroyed and never touches a released binding.
        countJob = viewLifecycleOwner.lifecycleScope.launch {
            for (left in 60 downTo 1) {
                // The button stays disabled for every second of the countdown, so it can't be
                // tapped early.
                dataBinding.sendAgainTv.isEnabled = false
                dataBinding.sendAgainTv.text = "$left S"
                delay(1000)
            }
            dataBinding.sendAgainTv.isEnabled = true
            dataBinding.sendAgainTv.text = getString(R.string.send_code_again)
        }
    }

    override fun onBack(): Boolean {
        loginViewModel.prePage()
        return true
    }
}
