/*
 * Shows a bottom sheet for choosing the two languages of a translation pair held in AiViewModel:
 * type 0 edits the top/bottom LiveData pair, any other value edits the left/right pair. The caller
 * must set aiViewModel, type, isLeft and height before the view is created. leftTv and rightTv
 * pick which side is being edited, and that choice decides which rows are checked in two lists:
 * the full list (languageInfoList to normalList, adapter and allRv) and the used list
 * (useLanguageInfoList to useNormalList, useAdapter and useRv). Tapping a row gives that language
 * to the selected side, and the swap button exchanges both sides. On detach the choice is handed
 * to saveUse.
 */
package com.obririx.earfun.page.ai.fragment

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.PopLanguageSettingBinding
import com.obririx.earfun.page.ai.viewmodel.AiViewModel
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class LanguageFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: PopLanguageSettingBinding
    /**
     * 0 binds the top/bottom LiveData pair and any other value binds left/right; onDetach reduces
     * it to the Boolean type == 0 for saveUse.
     */
    var type: Int = 0
    /**
     * Every use goes through a safe call, so if this is null nothing is observed, both lists stay
     * empty and the buttons only change tab selection.
     */
    var aiViewModel: AiViewModel? = null
    /**
     * Gives the starting tab, and when a list is rebuilt from LiveData, says whose language code
     * marks the checked row: true means top (or left), false means bottom (or right).
     */
    var isLeft: Boolean = true
    /**
     * onStart uses this as both the peek height and the layout height. Layout height 0 is an exact
     * size, not wrap or match, so the caller must set a positive value.
     */
    var height: Int = 0
    /**
     * Backs adapter and is changed in place: it is cleared and refilled on each languageInfoList
     * emission, and sorted so checked rows come first.
     */
    var normalList: ArrayList<NormalListModel> = arrayListOf()
    /**
     * Backs useAdapter and follows the same rules as normalList, but is fed by
     * useLanguageInfoList.
     */
    var useNormalList: ArrayList<NormalListModel> = arrayListOf()
    /**
     * Created on the first languageInfoList emission only, and nulled in onDetach so a new view
     * gets a fresh adapter and click callback.
     */
    var adapter: NormalListAdapter? = null
    var useAdapter: NormalListAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
// Inflate the layout for this fragment
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.pop_language_setting, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-posting the stored lists makes both LiveData emit again, so the observers registered
        // below build the lists. postValue delivers later on the main thread, after those
        // observers exist.
        aiViewModel?.useLanguageInfoList?.postValue(aiViewModel?._useLanguageInfoList)
        aiViewModel?.languageInfoList?.postValue(aiViewModel?._languageInfoList)

        // Each keystroke passes the whole current text to filterLanguage, including an empty
        // string once the field is cleared.
        dataBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                aiViewModel?.filterLanguage(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // The labels follow the same LiveData pair that the click handlers below read and write,
        // so they update whenever a side changes.
        if (type == 0) {
            aiViewModel?.topTranslateLanguageVO?.observe(
                viewLifecycleOwner
            ) {
                dataBinding.leftTv.text = it?.language
            }
            aiViewModel?.bottomTranslateLanguageVO?.observe(
                viewLifecycleOwner
            ) {
                dataBinding.rightTv.text = it?.language

            }
        } else {
            aiViewModel?.leftTranslateLanguageVO?.observe(
                viewLifecycleOwner
            ) {
                dataBinding.leftTv.text = it?.language
            }
            aiViewModel?.rightTranslateLanguageVO?.observe(
                viewLifecycleOwner
            ) {
                dataBinding.rightTv.text = it?.language

            }

        }

        // The values are exchanged through a temporary with setValue, so the label observers
        // update at once. The check marks are then recomputed for whichever tab is selected.
        // Example: top=English, bottom=French, leftTv selected; after the swap top=French, so the
        // French rows are checked and moved to the top of both lists.
        dataBinding.changeIv.setOnClickListener {
            if (type == 1) {
                val temp = aiViewModel?.rightTranslateLanguageVO?.value
                aiViewModel?.rightTranslateLanguageVO?.value =
                    aiViewModel?.leftTranslateLanguageVO?.value
                aiViewModel?.leftTranslateLanguageVO?.value = temp
            } else {
                val temp = aiViewModel?.bottomTranslateLanguageVO?.value
                aiViewModel?.bottomTranslateLanguageVO?.value =
                    aiViewModel?.topTranslateLanguageVO?.value
                aiViewModel?.topTranslateLanguageVO?.value = temp
            }
            // This is the LiveData of the selected tab. Its code, read after the swap, decides
            // which rows are checked.
            val useV = if (type == 0) {
                if (dataBinding.leftTv.isSelected) {
                    aiViewModel?.topTranslateLanguageVO
                } else {
                    aiViewModel?.bottomTranslateLanguageVO
                }
            } else {
                if (dataBinding.leftTv.isSelected) {
                    aiViewModel?.leftTranslateLanguageVO
                } else {
                    aiViewModel?.rightTranslateLanguageVO
                }
            }
            normalList.forEach() {
                it.isCheck = it.tag == useV?.value?.microsoft_code
            }
            // sortByDescending on a Boolean puts true first, and the sort is stable, so unchecked
            // rows keep their relative order.
            if (normalList.size > 1) {
                normalList.sortByDescending {
                    it.isCheck
                }
            }
            adapter?.notifyDataSetChanged()
            useNormalList.forEach() {
                it.isCheck = it.tag == useV?.value?.microsoft_code
            }
            if (useNormalList.size > 1) {
                useNormalList.sortByDescending {
                    it.isCheck
                }
            }
            useAdapter?.notifyDataSetChanged()
        }
        // The two tabs start mutually exclusive, and the click handlers keep exactly one of them
        // selected.
        dataBinding.leftTv.isSelected = isLeft
        dataBinding.rightTv.isSelected = !isLeft
        // Tapping the tab that is already selected does nothing. Otherwise the selection moves
        // here, and both lists are re-marked with the left-side code (top for type 0, left
        // otherwise).
        dataBinding.leftTv.setOnClickListener {
            if (it.isSelected) {
                return@setOnClickListener
            } else {
                // This branch runs only when the view was unselected, so the toggle always sets it
                // to true.
                it.isSelected = !it.isSelected
                dataBinding.rightTv.isSelected = false
            }
            normalList.forEach() {
                val s = if (type == 0) {
                    aiViewModel?.topTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.leftTranslateLanguageVO?.value?.microsoft_code
                }
                it.isCheck = it.tag == s
            }
            if (normalList.size > 1) {
                normalList.sortByDescending {
                    it.isCheck
                }
            }
            adapter?.notifyDataSetChanged()
            useNormalList.forEach() {
                val s = if (type == 0) {
                    aiViewModel?.topTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.leftTranslateLanguageVO?.value?.microsoft_code
                }
                it.isCheck = it.tag == s
            }
            if (useNormalList.size > 1) {
                useNormalList.sortByDescending {
                    it.isCheck
                }
            }
            useAdapter?.notifyDataSetChanged()
        }
        // Mirrors the leftTv handler, but marks rows with the right-side code (bottom for type 0,
        // right otherwise).
        dataBinding.rightTv.setOnClickListener {
            if (it.isSelected) {
                return@setOnClickListener
            } else {
                it.isSelected = !it.isSelected
                dataBinding.leftTv.isSelected = false
            }
            normalList.forEach() {
                val s = if (type == 0) {
                    aiViewModel?.bottomTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.rightTranslateLanguageVO?.value?.microsoft_code
                }
                it.isCheck = it.tag == s
            }
            if (normalList.size > 1) {
                normalList.sortByDescending {
                    it.isCheck
                }
            }
            adapter?.notifyDataSetChanged()
            useNormalList.forEach() {
                val s = if (type == 0) {
                    aiViewModel?.bottomTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.rightTranslateLanguageVO?.value?.microsoft_code
                }
                it.isCheck = it.tag == s
            }
            if (useNormalList.size > 1) {
                useNormalList.sortByDescending {
                    it.isCheck
                }
            }
            useAdapter?.notifyDataSetChanged()
        }

        // Builds the adapter once, then on every emission, including filter results if
        // filterLanguage posts them here, rebuilds normalList in place from the emitted items.
        aiViewModel?.languageInfoList?.observe(
            viewLifecycleOwner
        ) {
            if (null == adapter) {
                // The callback gets the tapped row's tag, which is a microsoft_code. v is the
                // LiveData of the other side and v1 that of the selected side.
                adapter = NormalListAdapter(normalList) { tag->
                    val v = if (type == 0) {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.bottomTranslateLanguageVO
                        }else{
                            aiViewModel?.topTranslateLanguageVO
                        }
                    } else {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.rightTranslateLanguageVO
                        }else{
                            aiViewModel?.leftTranslateLanguageVO
                        }
                    }
                    val v1 = if (type == 0) {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.topTranslateLanguageVO
                        }else{
                            aiViewModel?.bottomTranslateLanguageVO
                        }
                    } else {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.leftTranslateLanguageVO
                        }else{
                            aiViewModel?.rightTranslateLanguageVO
                        }
                    }
                    // The old value is kept so that choosing the language already on the other
                    // side swaps the two. Example: top=English, bottom=French, leftTv selected,
                    // tap French; top becomes French, which matches bottom, so bottom gets
                    // English.
                    val temp = v1?.value
                    // The lookup is in the full stored list, not the filtered list. If no entry
                    // has this code, v1 becomes null and its label shows no text.
                    v1?.value = aiViewModel?._languageInfoList?.firstOrNull() {
                        it.microsoft_code == tag
                    }
                    if (v?.value?.microsoft_code == v1?.value?.microsoft_code) { //重复语言进行替换
                        v?.value = temp
                    }
                    // keep the check state of the other list in sync
                    useNormalList.forEach() {
                        it.isCheck = it.tag == v1?.value?.microsoft_code
                    }
                    useAdapter?.notifyDataSetChanged()

                }
                // The RecyclerView itself refuses vertical scrolling, so it does not scroll the
                // rows on its own.
                dataBinding.allRv.layoutManager = object : LinearLayoutManager(requireContext()) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                }
                dataBinding.allRv.adapter = adapter
            }
            // The same instance is refilled rather than replaced, so the list the adapter was
            // built with stays the one it shows.
            normalList.clear()
            // This reads the side given by isLeft, not the tab selected now, to choose which code
            // counts as checked.
            val useTag = if (type == 0) {
                if (isLeft) {
                    aiViewModel?.topTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.bottomTranslateLanguageVO?.value?.microsoft_code
                }

            } else {
                if (isLeft) {
                    aiViewModel?.leftTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.rightTranslateLanguageVO?.value?.microsoft_code
                }
            }
            // Each emitted language becomes one row whose tag is its microsoft_code. A row is
            // checked only when its code equals useTag, so a null useTag checks no row.
            it.forEach() { vo ->
                normalList.add(
                    NormalListModel(
                        vo.language,
                        7,
                        "",
                        vo.microsoft_code,
                        vo.microsoft_code == useTag
                    )
                )
            }
            if (normalList.size > 1) {
                normalList.sortByDescending {
                    it.isCheck
                }
            }
            // Reassigning modelList points the adapter at the refilled list before the full
            // redraw.
            adapter?.modelList = normalList
            adapter?.notifyDataSetChanged()
        }

        // Same flow as the languageInfoList observer, but for the used list. Its click callback
        // re-marks normalList instead.
        aiViewModel?.useLanguageInfoList?.observe(
            viewLifecycleOwner
        ) {
            if (null == useAdapter) {
                // v is the other side and v1 the selected side. The tapped language goes to v1,
                // and on a duplicate v takes v1's old value.
                useAdapter = NormalListAdapter(useNormalList) { tag->
                    val v = if (type == 0) {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.bottomTranslateLanguageVO
                        }else{
                            aiViewModel?.topTranslateLanguageVO
                        }
                    } else {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.rightTranslateLanguageVO
                        }else{
                            aiViewModel?.leftTranslateLanguageVO
                        }
                        }
                    val v1 = if (type == 0) {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.topTranslateLanguageVO
                        }else{
                            aiViewModel?.bottomTranslateLanguageVO
                        }
                    } else {
                        if(dataBinding.leftTv.isSelected){
                            aiViewModel?.leftTranslateLanguageVO
                        }else{
                            aiViewModel?.rightTranslateLanguageVO
                        }
                    }
                    val temp = v1?.value
                    v1?.value = aiViewModel?._languageInfoList?.firstOrNull() {
                        it.microsoft_code == tag
                    }
                    if (v?.value?.microsoft_code == v1?.value?.microsoft_code) { //重复语言进行替换
                        v?.value = temp
                    }
                    // keep the check state of the other list in sync
                    normalList.forEach() {
                        it.isCheck = it.tag == v1?.value?.microsoft_code
                    }
                    adapter?.notifyDataSetChanged()

                }
                dataBinding.useRv.layoutManager = object : LinearLayoutManager(requireContext()) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                }
                dataBinding.useRv.adapter = useAdapter
            }
            // The list is rebuilt with the same isLeft-based rule as normalList, so the two lists
            // agree after the first emissions.
            useNormalList.clear()
            val useTag = if (type == 0) {
                if (isLeft) {
                    aiViewModel?.topTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.bottomTranslateLanguageVO?.value?.microsoft_code
                }

            } else {
                if (isLeft) {
                    aiViewModel?.leftTranslateLanguageVO?.value?.microsoft_code
                } else {
                    aiViewModel?.rightTranslateLanguageVO?.value?.microsoft_code
                }
            }
            it.forEach() { vo ->
                useNormalList.add(
                    NormalListModel(
                        vo.language,
                        7,
                        "",
                        vo.microsoft_code,
                        vo.microsoft_code == useTag
                    )
                )
            }
            if (useNormalList.size > 1) {
                useNormalList.sortByDescending {
                    it.isCheck
                }
            }
            useAdapter?.modelList = useNormalList
            useAdapter?.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // This cast holds because BottomSheetDialogFragment's default onCreateDialog, which
        // onCreateDialog here returns unchanged, creates a BottomSheetDialog. design_bottom_sheet
        // is the Material container that holds the inflated view.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetVg =
            bottomSheetDialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as ViewGroup


        for (i in 0 until bottomSheetVg.childCount) {
            val child = bottomSheetVg.getChildAt(i)
            if (child is ViewGroup) {
                for (j in 0 until child.childCount) {
                    val gchild = child.getChildAt(j)
                }
            }
        }

        bottomSheetVg.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.translate_setting_bg
        )
        // With the peek height and the layout height both set to height, the sheet opens fully at
        // a fixed size instead of half-expanded.
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheetVg)
        behavior.peekHeight = height
        // One dimension value serves as both the radius of the two top corners and the shadow
        // elevation.
        val elevation = resources.getDimension(R.dimen.welcome_btn_padding)
        val bottomSheetShapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(
                CornerFamily.ROUNDED, elevation// 设置左上角圆角
            )
            .setTopRightCorner(
                CornerFamily.ROUNDED, elevation // 设置右上角圆角
            )
            .build()

        // 设置BottomSheet的阴影和背景
        val bottomSheetMaterial = MaterialShapeDrawable(bottomSheetShapeModel).apply {
            fillColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )
            )
            setElevation(elevation) // 设置阴影

            // SHADOW_COMPAT_MODE_ALWAYS makes MaterialShapeDrawable draw its own shadow on every
            // API level instead of relying on native elevation.
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        }
        // This shape drawable is the background the sheet ends up with, since it is assigned last.
        bottomSheetVg.background = bottomSheetMaterial

        // The existing params object is changed and set back, because a view needs setLayoutParams
        // to request a new layout with the height.
        val params = bottomSheetVg.layoutParams
        params.height = height
        bottomSheetVg.layoutParams = params

    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("type", type.toString())
        // The pair is saved when the fragment leaves its host, so it is kept whether the sheet is
        // swiped away or dismissed in code.
        aiViewModel?.saveUse(type == 0)
        // Clearing the adapters makes the next onViewCreated on this instance build new adapters
        // bound to the new binding.
        adapter = null
        useAdapter = null

    }

}
