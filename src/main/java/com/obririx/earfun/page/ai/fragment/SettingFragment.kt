/*
 * Shows a bottom sheet of translation settings: a history row plus speech-broadcast switches whose
 * states are stored as booleans under the companion keys. The caller sets type, height and
 * deviceViewModel before the sheet is shown. type chooses between face-to-face mode (three rows)
 * and real-time mode (two rows), and also picks the guide page. onViewCreated builds the list and
 * wires its callbacks, then onStart reshapes and sizes the Material sheet container using height.
 */
package com.obririx.earfun.page.ai.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.earfun.R
import com.obririx.earfun.page.base.WebViewActivity
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class SettingFragment : BottomSheetDialogFragment() {

    lateinit var rv: RecyclerView

    var adapter: NormalListAdapter? = null

    companion object {
        /**
         * Each key is read with a default of true, so a switch shows as on until the user turns it
         * off.
         */
        val FACE_PHONE_KEY = "translate_face_phone_speech"
        val FACE_HEADSET_KEY = "translate_face_headset_speech"
        val REAL_HEADSET_KEY = "translate_real_headset_speech"
    }

    //type =0是面对面的，1是实时的
    var type = 0
    /**
     * onStart applies this as both the peek height and the layout height of the sheet container,
     * so it must be set before the sheet starts.
     */
    var height = 0
    /**
     * When this is null, tapping a row still dismisses the sheet but triggers no page change.
     */
    var deviceViewModel: BaseDeviceViewModel<*>? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pop_translate_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv = view.findViewById(R.id.setting_rv)
        view.findViewById<TextView>(R.id.title_tv).setText(getString(R.string.guide_title))
        // Any type other than 0 is treated as real-time, here and in the list and URL choices
        // below.
        view.findViewById<TextView>(R.id.more_title_tv).setText(if (type == 0) R.string.face_to_face_translation else R.string.real_time_translation)
        view.findViewById<RelativeLayout>(R.id.arrow_parent_rlt).setOnClickListener {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            // The stored language code replaces the xx placeholder in the guide path, so "en"
            // gives a path segment of /web/en/.
            val language = SpUtil.language
            var url = if (type == 0){
                "https://firmware.example/web/xx/face-to-face-usage-guidelines.html".replace("xx",language)
            }else{
                "https://firmware.example/web/xx/real-time-usage-guidelines.html".replace("xx",language)
            }
            // In night mode a query flag is appended so the guide page can match the dark theme.
            if(DeviceTools.isNightModeEnabled(requireContext())){
                url+="?mode=dark"
            }
            intent.putExtra(
                "url",
                url
            )
            intent.putExtra("title", getString(R.string.guide_title))
            requireContext().startActivity(intent)
        }
        // The list and its callbacks are built only while adapter is still null; on later passes
        // only the refresh at the end runs.
        if (adapter == null) {
            var totalList: ArrayList<NormalListModel> = if (type == 0) {
                // The fourth argument is the tag that onSwitchClick receives. The history row
                // passes 1 and no stored state, while switch rows pass 2 and their saved boolean.
                val model0 = NormalListModel("${resources.getString(R.string.fanyi_lishi)}", 1, "", "history")
                val model1 = NormalListModel(
                    "${getString(R.string.phone_brocast)}",
                    2,
                    "",
                    "facephone",
                    SpUtil.getBoolean(FACE_PHONE_KEY, true)
                )
                val model2 = NormalListModel(
                    "${getString(R.string.headset_brocast)}",
                    2,
                    "",
                    "faceheadset",
                    SpUtil.getBoolean(FACE_HEADSET_KEY, true)
                )
                arrayListOf(model0, model1, model2)
            } else {
                // Real-time mode has no phone broadcast row. Its headset switch uses
                // REAL_HEADSET_KEY, so it is stored apart from the face-to-face headset setting.
                val model0 = NormalListModel("${resources.getString(R.string.fanyi_lishi)}", 1, "", "history")
                val model2 = NormalListModel(
                    "${getString(R.string.headset_brocast)}",
                    2,
                    "",
                    "realheadset",
                    SpUtil.getBoolean(REAL_HEADSET_KEY, true)
                )
                arrayListOf(model0, model2)
            }
            // The row-click callback ignores which row was tapped: any click calls nextPage and
            // then closes the sheet.
            adapter =
                NormalListAdapter(totalList) { string ->
                    deviceViewModel?.nextPage()
                    dismiss()
                }.apply {
                    // TTS is stopped on every toggle, whatever the tag. The tag then selects the
                    // preference key, and an unknown tag writes nothing.
                    onSwitchClick = { tag, switch1 ->
                        SpeechRecognitionSDK.stopTts()
                        when (tag) {
                            "facephone" -> SpUtil.putBoolean(FACE_PHONE_KEY, switch1.isChecked)
                            "realheadset" -> SpUtil.putBoolean(REAL_HEADSET_KEY, switch1.isChecked)
                            "faceheadset" -> SpUtil.putBoolean(FACE_HEADSET_KEY, switch1.isChecked)
                        }
                    }
                }
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = adapter
            // This assigns the same list instance that was already passed to the constructor.
            adapter?.modelList = totalList
        }
        adapter?.notifyDataSetChanged()
    }

    @SuppressLint("PrivateResource")
    override fun onStart() {
        super.onStart()
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog in
        // onCreateDialog.
        val dialog = dialog as BottomSheetDialog
        // design_bottom_sheet is Material's container that wraps the inflated layout, so the
        // styling below changes the sheet frame rather than the list content.
        val bottomSheet = dialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as ViewGroup
        for (i in 0 until bottomSheet.childCount) {
            val bottomSheetChild = bottomSheet.getChildAt(i)
            if (bottomSheetChild is ViewGroup) {
                for (j in 0 until bottomSheetChild.childCount) {
                    bottomSheetChild.getChildAt(j)
                }
            }
        }
        bottomSheet.background = ContextCompat.getDrawable(requireContext(), R.drawable.translate_setting_bg)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Setting the peek height equal to the container height makes the collapsed sheet show its
        // full content.
        behavior.peekHeight = height
        // The same dimension serves as both the top corner radius and the shadow elevation.
        val topLeftOrRight = resources.getDimension(R.dimen.welcome_btn_padding)
        // Rounded top corners with a white fill replace the sheet background
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topLeftOrRight)
            .setTopRightCorner(CornerFamily.ROUNDED, topLeftOrRight)
            .build()
        val defaultShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        defaultShapeDrawable.fillColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), android.R.color.white))
        defaultShapeDrawable.elevation = resources.getDimension(R.dimen.welcome_btn_padding)
        defaultShapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        // This shape drawable replaces the background set a few lines above, so the rounded white
        // shape is what appears.
        bottomSheet.background = defaultShapeDrawable
        // The layout params must be reassigned for the new height to trigger a relayout.
        val oldLayoutParam = bottomSheet.layoutParams
        oldLayoutParam.height = height
        bottomSheet.layoutParams = oldLayoutParam
    }
}
