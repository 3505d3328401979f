/*
 * Shows a list of equalizer groups, giving each row one of four holder kinds chosen from the
 * group's type and, for presets, from the device config or screen size. Each holder's setData
 * fills the row from an EquailzerListModel. The two gallery holders build their inner horizontal
 * RecyclerView once, inside rv.post so that widths are measured. On later binds they only swap in
 * the new list. Each gallery holder stores the latest bound model in rv.tag, so the listeners made
 * on the first bind read current data. Choosing a preset calls deviceViewModel.sendEq and then
 * putCurrentEq, while rows of other types hand the whole group to onSelect.
 */
package com.obririx.earfun.page.device.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.adapter.viewholder.DeviceEquailzerDesGalleryAdapter
import com.obririx.earfun.page.device.adapter.viewholder.DeviceEquailzerGalleryAdapter
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.device.weight.GalleryRecyclerView
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.GlideUtil
import com.obririx.earfun.utils.ScreenAdapter

/**
 * modelList may be null, which shows an empty list. onSelect is passed to every holder, but only
 * DeviceOtherEquailzerViewHolder calls it, on a row tap.
 */
class DeviceEquailzerNewAdapter(
    var deviceViewModel: BaseDeviceViewModel<BaseDevice>,
    var modelList: ArrayList<EquailzerListModel>?,
    var onSelect: ((EquailzerListModel) -> Unit)
) : androidx.recyclerview.widget.RecyclerView.Adapter<DeviceEquailzerNewAdapter.BaseEquailzerViewHolder>() {

    /**
     * PRESENTS rows give type 4 when the device is a HeadsetDevice whose config sets isEqListTile,
     * or when the screen is a pad, and give 0 otherwise. OLUV_CMD rows give 2, and every other
     * type gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (modelList?.get(position)?.type == EquailzerType.PRESENTS) {
            val device = deviceViewModel.device
            return if ((device is HeadsetDevice && device.headsetConfig.isEqListTile) || ScreenAdapter.isPad(EarfunApplication.context)) {
                4
            } else 0
        } else {
            return if (modelList?.get(position)?.type == EquailzerType.OLUV_CMD) 2 else 1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseEquailzerViewHolder {
        // Types 0 and 1 map to their own holders, and 4 and 5 share the description layout. Any
        // other value, including 2, builds the Oluv holder.
        val holder = when(viewType) {
            0 -> {
                DeviceEquailzerViewHolder(
                    deviceViewModel,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_new_equailzer_list, parent, false),
                    onSelect
                )
            }
            1 -> {
                DeviceOtherEquailzerViewHolder(
                    deviceViewModel,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_other_equailzer_list, parent, false),
                    onSelect
                )
            }
            // isNew is true only for view type 5.
            4, 5 -> {
                OpenDeviceEquailzerViewHolder(
                    deviceViewModel,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_new_equailzer_des_list, parent, false),
                    onSelect, viewType == 5
                )
            }
            else -> {
                DeviceOluvEquailzerViewHolder(
                    deviceViewModel,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_oluv_equailzer_list, parent, false),
                    onSelect
                )
            }
        }
        // Applies the default font to the whole inflated tree once, when the holder is created, so
        // binds do not redo it.
        ChangeBoldFontUtils.changeDefaultFont(parent.context, holder.itemView)
        return holder
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so onBindViewHolder is never reached while modelList
        // is null.
        return modelList?.size?:0
    }

    override fun onBindViewHolder(holder: BaseEquailzerViewHolder, position: Int) {
        val model = modelList?.get(position)
        // Depends on the list holding a non-null model at every position counted by getItemCount.
        holder.setData(model!!)
    }

    /**
     * Every holder keeps the view model and the callback it was built with. The base setData does
     * nothing, so each subclass does all of its own binding.
     */
    abstract class BaseEquailzerViewHolder(
        var deviceViewModel: BaseDeviceViewModel<BaseDevice>,
        var item: View,
        var onSelect: (EquailzerListModel) -> Unit
    ) : RecyclerView.ViewHolder(item) {
        open fun setData(model: EquailzerListModel) {

        }
    }

    /**
     * Shows the presets as a snapping horizontal gallery with a blurred background. The preset
     * snapped to the centre is applied only when the set button is pressed.
     */
    class DeviceEquailzerViewHolder(
        deviceViewModel: BaseDeviceViewModel<BaseDevice>,
        item: View, onSelect: (EquailzerListModel) -> Unit
    ) : BaseEquailzerViewHolder(deviceViewModel, item, onSelect) {

        var titleTv = item.findViewById<TextView>(R.id.title_tv)

        var subTv = item.findViewById<TextView>(R.id.subtitle_tv)

        var rv = item.findViewById<GalleryRecyclerView>(R.id.eq_rv)

        var bgRlt = item.findViewById<RelativeLayout>(R.id.bg_rlt)

        var bgIv = item.findViewById<ImageView>(R.id.bg_iv)

        var setEq1Tv = item.findViewById<TextView>(R.id.set_eq1_tv)

        var setEqClt = item.findViewById<ConstraintLayout>(R.id.set_eq_clt)

        /**
         * Stays null until the first non-empty bind builds it inside rv.post. It is set back to
         * null when a bind has an empty list, so the next non-empty bind rebuilds the gallery.
         */
        var deviceEquailzerGalleryAdapter: DeviceEquailzerGalleryAdapter? = null

        /**
         * Ensures the item decoration and the scroll listener are added to rv only once per
         * holder, even when the gallery adapter is rebuilt.
         */
        private var galleryDecorated = false


        override fun setData(model: EquailzerListModel) {
            rv.visibility = View.VISIBLE
            // A non-zero titleId is read from resources, otherwise the raw title string is used.
            // The other holders follow the same rule.
            titleTv.text = (if (model.titleId != 0) item.resources.getString(model.titleId) else model.title)
            var currentEq = model.equailzerList.firstOrNull { it.select }
            var eqPosition = -1
            if (currentEq != null) {
                if (currentEq.nameId != 0) item.resources.getString(currentEq.nameId) else currentEq.name
            }
            // Clips the background container to rounded corners with a 10dp radius.
            bgRlt.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view.width, view.height,
                        DpUtils.dp2px(item.context, 10f).toFloat()
                    )
                }
            };
            bgRlt.clipToOutline = true;
            // An empty list hides the gallery, the subtitle and the set button. Dropping the
            // adapter reference makes the next non-empty bind build everything again.
            if (model.equailzerList.size == 0) {
                rv.visibility = View.GONE
                deviceEquailzerGalleryAdapter = null
                subTv.visibility = View.INVISIBLE
                setEqClt.visibility = View.INVISIBLE
            } else {
                rv.visibility = View.VISIBLE
            }
            // Each bind replaces this listener, so it always uses the latest model. It reads the
            // snapped child's position, sends that preset's dataList, and then stores its id under
            // model.type. It needs the snap helper that the posted block attaches.
            setEq1Tv.setOnClickListener {
                val position  = rv.layoutManager!!.getPosition(rv.mSnapHelper?.findSnapView(rv.layoutManager)!!)
                if (null != model?.equailzerList!![position]) {
                    deviceViewModel.sendEq(model.equailzerList!![position].dataList)
                    deviceViewModel.putCurrentEq(model.type, model.equailzerList!![position].id)
                }
            }
            // the last selected item wins; without one, the last item with id 0 is used
            var userPosition = 0;
            // Example: presets selected at indexes 1 and 3 give 3. With none selected and ids [5,
            // 0, 7, 0], the result is 3. With no id of 0, the result stays 0.
            for ((index, eq) in model.equailzerList.withIndex()) {
                if (eq.select) {
                    eqPosition = index;
                }
                if (eq.id == 0L) {
                    userPosition = index;
                }
            }
            if (eqPosition == -1) {
                eqPosition = userPosition;
            }
            // The background is loaded here only while no gallery exists. After that, the idle
            // scroll listener reloads it for the snapped preset.
            if (model.equailzerList.size != 0 && deviceEquailzerGalleryAdapter == null) {
                GlideUtil.loadIdForBlur((item.context as Activity), bgIv, model.equailzerList[eqPosition].bgRes)
            }
            // Posting waits until rv has been laid out, so rv.width is known for the end spacing
            // and the scroll offsets.
            rv.post {
                if (model.equailzerList.size != 0) {
                    if (deviceEquailzerGalleryAdapter == null) {

                        // The terminal space is rv.width / 2 - pad, so the first and last items
                        // can reach the centre. For example, at density 3 on a phone, 125dp is
                        // 375px and pad is 187. With a width of 1080px, the end space is 540 - 187
                        // = 353px. On a pad, pad is 0.
                        var pad = 0
                        if (ScreenAdapter.isPad(rv.context)) {
                            pad = DpUtils.dp2px(item.context, 0f)/2
                        } else {
                            pad = DpUtils.dp2px(item.context, 125f)/2
                        }
                        val layoutManager = LinearLayoutManager(item.context, RecyclerView.HORIZONTAL, false)
                        // Tapping a gallery item scrolls it so that its start sits at half the
                        // list width minus half of 125dp.
                        deviceEquailzerGalleryAdapter =
                            DeviceEquailzerGalleryAdapter(
                                model.equailzerList
                            ) { position: Int ->
                                layoutManager.scrollToPositionWithOffset(
                                    position,
                                    rv.width / 2 - DpUtils.dp2px(item.context, 125f) / 2
                                )
                            }

                        rv.layoutManager = layoutManager
                        // Keeps up to 100 off-screen item views cached, so they are not rebound
                        // while the user scrolls.
                        rv.setItemViewCacheSize(100)
                        rv.adapter = deviceEquailzerGalleryAdapter




                        val decoration = GalleryRecyclerView.HorizontalDecoration()
                        // A negative gap of 20dp makes neighbouring items overlap.
                        decoration.setSpace(-DpUtils.dp2px(item.context, 20f));
                        decoration.setTerminalSpace(rv.width / 2 - pad)

                        //添加分割线
                        if (!galleryDecorated) rv.addItemDecoration(decoration)
                        // A new helper is built on each rebuild but is attached only while rv has
                        // none stored. This keeps rv to a single snap helper.
                        val mSnapHelper = LinearSnapHelper()
                        if (rv.mSnapHelper == null) {
                            mSnapHelper.attachToRecyclerView(rv)
                            rv.setSnapHelper(mSnapHelper)
                        }
                        // When scrolling stops, the snapped position is looked up in the model
                        // held in rv.tag. A selected preset shows the subtitle and hides the set
                        // button, and an unselected one does the reverse. A position outside the
                        // list leaves the row unchanged.
                        if (!galleryDecorated) rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    val snapView = mSnapHelper.findSnapView(recyclerView.layoutManager) ?: return
                                    val position = recyclerView.layoutManager!!.getPosition(snapView)
                                    val eq = (rv.tag as? EquailzerListModel)?.equailzerList?.getOrNull(position) ?: return
                                    subTv.visibility = if (eq.select) View.VISIBLE else View.INVISIBLE
                                    setEqClt.visibility = if (eq.select) View.INVISIBLE else View.VISIBLE
                                    GlideUtil.loadIdForBlur((item.context as Activity), bgIv, eq.bgRes)
                                }
                            }
                        })
                        galleryDecorated = true
                        // Sets the starting subtitle and button state from the preset that will be
                        // scrolled to, since no scroll event has fired yet.
                        subTv.visibility = if (model.equailzerList[eqPosition].select) View.VISIBLE else View.INVISIBLE
                        setEqClt.visibility = if (model.equailzerList[eqPosition].select) View.INVISIBLE else View.VISIBLE
                        // Adds 20dp to the offset for every preset except the last. With the
                        // numbers above (60px for 20dp), a middle preset gets 540 - 187 + 60 =
                        // 413px and the last gets 353px.
                        layoutManager.scrollToPositionWithOffset(
                            eqPosition,
                            rv.width / 2 -
                                    DpUtils.dp2px(item.context, 125f) / 2 +
                                    if (eqPosition != (model.equailzerList.size - 1)) DpUtils.dp2px(item.context, 20f) else 0
                        )
                    } else {
                        //不为空时、处理后续需要选中的某一项
                        //选中宠幸状态更新

                        try {
                            // On a rebind the gallery already exists, so only the subtitle and
                            // button state are refreshed for the currently snapped position. If
                            // the list shrank below that position, for example from 5 items to 3
                            // with item 4 snapped, index 0 is used instead.
                            var layoutManager = rv.layoutManager!!
                            var pAdd = layoutManager.getPosition(rv.mSnapHelper?.findSnapView(rv.layoutManager)!!)
                            if (pAdd >= model.equailzerList.size) {
                                pAdd = 0
                            }
                            subTv.visibility = if (model.equailzerList[pAdd].select) View.VISIBLE else View.INVISIBLE
                            setEqClt.visibility = if (model.equailzerList[pAdd].select) View.INVISIBLE else View.VISIBLE
                        }catch (e: Exception){
                            // errors here leave the current state unchanged
                        }
                    }
                }
                // The tag is set before the adapter gets the new list, so the scroll listener and
                // later binds read this model. When the list is empty the adapter is null, and
                // these two calls do nothing.
                rv.tag = model
                deviceEquailzerGalleryAdapter?.modelList = model.equailzerList
                deviceEquailzerGalleryAdapter?.notifyDataSetChanged()
            }
        }

    }


    /**
     * Shows a single row for a non-preset group: its title, icon, optional image and the current
     * preset name in gradient text. A tap reports the whole group through onSelect.
     */
    class DeviceOtherEquailzerViewHolder(
        deviceViewModel: BaseDeviceViewModel<BaseDevice>,
        item: View, onSelect: (EquailzerListModel) -> Unit
    ) : BaseEquailzerViewHolder(deviceViewModel, item, onSelect) {

        var titleTv = item.findViewById<TextView>(R.id.type_tv)

        var eqNameTv = item.findViewById<TextView>(R.id.eq_name_tv)

        var presentTv = item.findViewById<TextView>(R.id.present_tv)

        var titleIconIv = item.findViewById<ImageView>(R.id.type_iv)

        var eqImg = item.findViewById<ImageView>(R.id.eq_img_iv)

        var questIv = item.findViewById<ImageView>(R.id.quest_iv)

        override fun setData(
            model: EquailzerListModel
        ) {
            super.setData(model)
            titleTv.text = (if (model.titleId != 0) item.resources.getString(model.titleId) else model.title)
            presentTv.visibility = View.GONE
            // INVISIBLE keeps the image's space in the layout when there is no image id.
            eqImg.visibility = if (model.eqImgId == 0) View.INVISIBLE else View.VISIBLE
            if (model.eqImgId != 0) {
                eqImg.setBackgroundResource(model.eqImgId)
            }
            // OLUV and FERNANDA rows show the first preset's name, so they need a non-empty list.
            // Other types start from the "custom" string.
            if (model.type == EquailzerType.OLUV || model.type == EquailzerType.FERNANDA){
                val eq = model.equailzerList[0]
                eqNameTv.text = (if (eq.nameId != 0) itemView.resources.getString(eq.nameId) else eq.name)
            } else {
                eqNameTv.text = itemView.resources.getString(R.string.custom)
            }


            // A selected preset's name replaces the default text and shows the present label.
            val currentEq = model.equailzerList.firstOrNull { it.select }
            if (currentEq != null) {
                presentTv.visibility = View.VISIBLE
                eqNameTv.text = (if (currentEq.nameId != 0) item.resources.getString(currentEq.nameId) else currentEq.name)
            }
            // The gradient runs horizontally from x 0 to the measured width of the current text,
            // at half the text size in height. It starts in violet and ends in teal for CUSTOM and
            // in red for other types. CLAMP keeps the end colours beyond that range.
            val startColor = "#692DE3"
            val endColor =  if (model.type == EquailzerType.CUSTOM) "#66D4CF" else "#D46666"
            val endShader = LinearGradient(
                0f,
                eqNameTv.paint.textSize / 2.0f,
                eqNameTv.paint.measureText(eqNameTv.text.toString()),
                eqNameTv.paint.textSize / 2.0f,
                Color.parseColor(startColor),
                Color.parseColor(endColor),
                Shader.TileMode.CLAMP
            )
            // The shader is set on the TextView's own paint. It is rebuilt on every bind because
            // the text width changes with the name.
            eqNameTv.paint.setShader(endShader)
            titleIconIv.setBackgroundResource(model.titleIconId)
            item.setOnClickListener {
                onSelect(model)
            }
            // The help icon appears only when a dialog title id is set. Its dialog reads the title
            // and content strings and colours from the model, and the context must be an Activity.
            questIv.visibility = if (model.dialogTitleId != 0) View.VISIBLE else View.GONE
            questIv.setOnClickListener {
                EarfunDialogUtil.showEqTips((item.context as Activity?)!!,
                    item.context.getString(model.dialogTitleId),
                    item.context.getString(model.dialogContentId),
                    model.dialogStartColor,
                    model.dialogEndColor
                    )
            }
        }

    }

    /**
     * Shows the presets as a plain horizontal list with descriptions and no snapping. Tapping an
     * item sends that preset to the device straight away.
     */
    class OpenDeviceEquailzerViewHolder(
        deviceViewModel: BaseDeviceViewModel<BaseDevice>,
        item: View, onSelect: (EquailzerListModel) -> Unit, var isNew: Boolean
    ) : BaseEquailzerViewHolder(deviceViewModel, item, onSelect) {

        var titleTv = item.findViewById<TextView>(R.id.title_tv)

        var rv = item.findViewById<RecyclerView>(R.id.eq_ow_rv)

        var bgRlt = item.findViewById<RelativeLayout>(R.id.bg_rlt)

        var bgIv = item.findViewById<ImageView>(R.id.bg_iv)

        var deviceEquailzerGalleryAdapter: DeviceEquailzerDesGalleryAdapter? = null

        /**
         * Ensures the spacing decoration is added to rv only once per holder.
         */
        private var itemDecorated = false

        override fun setData(model: EquailzerListModel) {
            rv.visibility = View.VISIBLE
            titleTv.text = (if (model.titleId != 0) item.resources.getString(model.titleId) else model.title)
            var currentEq = model.equailzerList.firstOrNull { it.select }
            var eqPosition = -1
            if (currentEq != null) {
                if (currentEq.nameId != 0) item.resources.getString(currentEq.nameId) else currentEq.name
            }
            bgRlt.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view.width, view.height,
                        DpUtils.dp2px(item.context, 10f).toFloat()
                    )
                }
            };
            bgRlt.clipToOutline = true;
            // An empty list hides the gallery and clears the adapter, so the next non-empty bind
            // builds a new one.
            if (model.equailzerList.size == 0) {
                rv.visibility = View.GONE
                deviceEquailzerGalleryAdapter = null
            } else {
                rv.visibility = View.VISIBLE
            }
            // the last selected item wins; without one, the last item with id 0 is used
            var userPosition = 0;
            // Same choice as the gallery holder: the last selected preset, otherwise the last one
            // with id 0, otherwise 0.
            for ((index, eq) in model.equailzerList.withIndex()) {
                if (eq.select) {
                    eqPosition = index;
                }
                if (eq.id == 0L) {
                    userPosition = index;
                }
            }
            if (eqPosition == -1) {
                eqPosition = userPosition;
            }
            // The background is loaded only when a new gallery adapter is about to be built.
            if (model.equailzerList.size != 0 && deviceEquailzerGalleryAdapter == null) {
                GlideUtil.loadIdForBlur((item.context as Activity), bgIv, model.equailzerList[eqPosition].bgRes)
            }
            rv.post {
                if (model.equailzerList.size != 0) {
                    if (deviceEquailzerGalleryAdapter == null) {

                        // Gives every item a 10dp left gap and adds a 10dp right gap to the last
                        // item, so both ends have equal margins. At density 3 each gap is 30px.
                        if (!itemDecorated) rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(
                                outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State
                            ) {
                                val position = parent.getChildAdapterPosition(view)
                                outRect.left = DpUtils.dp2px(view.context, 10f)
                                // Compares against the current item count.
                                if (position == state.itemCount - 1) {
                                    outRect.right = DpUtils.dp2px(view.context, 10f)
                                }
                            }
                        })
                        itemDecorated = true
                        val layoutManager = LinearLayoutManager(item.context, RecyclerView.HORIZONTAL, false)
                        deviceEquailzerGalleryAdapter =
                            DeviceEquailzerDesGalleryAdapter(
                                model.equailzerList,
                                isNew
                            ) { position: Int ->
                                val current = rv.tag as EquailzerListModel
                                val eq = current.equailzerList[position]
                                deviceViewModel.sendEq(eq.dataList)
                                deviceViewModel.putCurrentEq(current.type, eq.id)
                            }
                        rv.layoutManager = layoutManager
                        rv.adapter = deviceEquailzerGalleryAdapter
                        // Brings the chosen preset into view without centring it.
                        layoutManager.scrollToPosition(eqPosition)
                    }
                }
                // The tag is updated before the list is swapped, so the tap callback and the next
                // rebind see this model.
                rv.tag = model
                deviceEquailzerGalleryAdapter?.modelList = model.equailzerList
                deviceEquailzerGalleryAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Shows a group as a non-scrolling vertical list inside the row. One of two adapters is used,
     * depending on whether any preset has a description.
     */
    class DeviceOluvEquailzerViewHolder(
        deviceViewModel: BaseDeviceViewModel<BaseDevice>,
        item: View, onSelect: (EquailzerListModel) -> Unit
    ) : BaseEquailzerViewHolder(deviceViewModel, item, onSelect) {

        var titleTv = item.findViewById<TextView>(R.id.type_tv)
        var titleIconIv = item.findViewById<ImageView>(R.id.type_iv)
        var questIv = item.findViewById<ImageView>(R.id.quest_iv)
        var eqRv = item.findViewById<RecyclerView>(R.id.eq_rv)
        var tipTv = item.findViewById<TextView>(R.id.tip_tv)

        var adapter: OluvEquailzerAdatper? = null

        var newAdapter: OluvEquailzerNewAdatper? = null

        override fun setData(model: EquailzerListModel) {
            super.setData(model)
            titleTv.text = (if (model.titleId != 0) item.resources.getString(model.titleId) else model.title)
            titleIconIv.setBackgroundResource(model.titleIconId)
            // lists with descriptions use the new adapter
            if (model.equailzerList.find { it.describeId != 0 } != null) {
                if (newAdapter == null) {
                    newAdapter = OluvEquailzerNewAdatper(model.equailzerList, deviceViewModel)
                    // Vertical scrolling is turned off, so the inner list never scrolls on its
                    // own.
                    eqRv.layoutManager = object : LinearLayoutManager(item.context) {
                        override fun canScrollVertically(): Boolean = false
                    }
                    eqRv.adapter = newAdapter
                }
                // Reattaches this adapter when the holder last showed the other kind of list.
                if (eqRv.adapter !== newAdapter) eqRv.adapter = newAdapter
                if (model?.warnTip != 0) {
                    tipTv.visibility = View.VISIBLE
                    tipTv.setText(model?.warnTip!!)
                } else {
                    tipTv.visibility = View.GONE
                }
                // The inner adapter gets the latest list and redraws every time, even when it was
                // just created.
                newAdapter?.modelList = model.equailzerList
                newAdapter?.notifyDataSetChanged()
            } else {
                if (adapter == null) {
                    adapter = OluvEquailzerAdatper(model.equailzerList, deviceViewModel)
                    eqRv.layoutManager = object : LinearLayoutManager(item.context) {
                        override fun canScrollVertically(): Boolean = false
                    }
                    eqRv.adapter = adapter
                }
                if (eqRv.adapter !== adapter) eqRv.adapter = adapter
                adapter?.modelList = model.equailzerList
                adapter?.notifyDataSetChanged()
            }

            // A non-zero warnTip is a string resource shown as the tip, and zero hides the tip.
            if (model?.warnTip != 0) {
                tipTv.visibility = View.VISIBLE
                tipTv.setText(model?.warnTip!!)
            } else {
                tipTv.visibility = View.GONE
            }
            // The help icon appears only when a dialog title id is set. A tap opens the tips
            // dialog with the model's strings and colours, and the context must be an Activity.
            questIv.visibility = if (model.dialogTitleId != 0) View.VISIBLE else View.GONE
            questIv.setOnClickListener {
                EarfunDialogUtil.showEqTips(
                    (item.context as Activity?)!!,
                    item.context.getString(model.dialogTitleId),
                    item.context.getString(model.dialogContentId),
                    model.dialogStartColor,
                    model.dialogEndColor
                )
            }
        }
    }
}
