/*
 * Runs a feedback form where the user picks a device from a drop-down list, writes content and an
 * email, attaches up to four images and commits them through DeviceHelpViewModel, which also
 * uploads each gallery image when it is picked. onCreate wires every control and restores either a
 * FeedbackListVO passed in the "feedback" extra or a JSON draft stored under SpUtil.FEEDBACK_SAVE.
 * The device popup is built in a posted task so it can match the selector's measured width.
 * imageList is the shared state behind the image strip, the "n/4" counter, the commit payload and
 * the draft that onBackPressed saves. When SpUtil.isInternal() is false, the title bar's right
 * button switches to a history list that onResume refreshes; otherwise the internal layout
 * replaces the commit form.
 */
package com.obririx.earfun.page.help

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityFeedBackBinding
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.http.model.webvo.FeedbackListVO
import com.obririx.earfun.http.model.webvo.ProductVO
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.help.adapter.FeedbackDevicelistAdapter
import com.obririx.earfun.page.help.adapter.FeedbackHistoryListAdapter
import com.obririx.earfun.page.help.adapter.ImageListAdapter
import com.obririx.earfun.page.help.viewmodel.DeviceHelpViewModel
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.GlideUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.obririx.earfun.utils.ZhihuImagePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalnebex.rximagepicker.core.RxImagePicker
import com.dalnebex.rximagepicker.entity.Result
import com.dalnebex.rximagepicker_extension.MimeType
import com.dalnebex.rximagepicker_extension_zhihu.ZhihuConfigurationBuilder
import com.wgw.photo.preview.PhotoPreview
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList

class HelpFeedbackActivity : BaseActivity<ActivityFeedBackBinding>() {
    /**
     * Must be created by initRxImagePicker before any picker call; onCreate does this before any
     * click listener is set.
     */
    private lateinit var rxImagePicker: ZhihuImagePicker
    /**
     * Null means no device is chosen, and the commit button then refuses with a toast. It is set
     * by the popup's sku match or by a tap in its list.
     */
    var currentSelectDevice: ProductVO? = null
    var popupWindow: PopupWindow?=null
    var feedbackDevicelistAdapter: FeedbackDevicelistAdapter?=null
    /**
     * Each entry holds either a path (images of a FeedbackListVO passed in the intent) or a uri
     * (picked in the gallery or restored from the draft). The same list instance is handed to
     * ImageListAdapter, and its size is kept at four or fewer by the picker limit and by hiding
     * the add button.
     */
    var imageList = arrayListOf<ImageListAdapter.ImagePath>()
    var imageAdapter: ImageListAdapter?=null
    var deviceHelpViewModel: DeviceHelpViewModel? = null
    var historyListAdapter: FeedbackHistoryListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Routed through onBackPressed so the history toggle and draft saving also apply to the
        // back icon.
        backIv?.setOnClickListener {
            onBackPressed()
        }
        
        // The tips text followed by the number is built here but only assigned to tvTips further
        // down.
        val ssb = SpannableStringBuilder()
        val tips = getString(R.string.feedback_tips)
        val number = getString(R.string.feedback_number)
        ssb.append(tips)
        ssb.append(number)

        initRxImagePicker()

        // The internal layout and the commit form are mutually exclusive, both chosen by the same
        // SpUtil.isInternal() check.
        dataBinding.feedBackInternalLlt.visibility = if (SpUtil.isInternal()) View.VISIBLE else View.GONE
        dataBinding.commitNsl.visibility = if (SpUtil.isInternal()) View.GONE else View.VISIBLE

        deviceHelpViewModel = ViewModelProvider(this).get(DeviceHelpViewModel::class.java)

        if (SpUtil.isInternal().not()){
            rightTv?.setText(getString(R.string.fanyi_lishi))
            // Hides the form and shows the history list; onBackPressed reverses exactly these four
            // changes.
            rightTv?.setOnClickListener {
                dataBinding.commitNsl.visibility = View.GONE
                dataBinding.historyRv.visibility = View.VISIBLE
                titleTv?.setText(getString(R.string.fanyi_lishi))
                rightTv?.visibility = View.INVISIBLE
            }

            // The adapter and layout manager are created on the first emission only; later
            // emissions replace the adapter's list and redraw it.
            deviceHelpViewModel?.feedbackList?.observe(this) {
                if(historyListAdapter==null){
                    historyListAdapter= FeedbackHistoryListAdapter(it)
                    dataBinding.historyRv.adapter=historyListAdapter
                    dataBinding.historyRv.layoutManager= LinearLayoutManager(this)
                }
                historyListAdapter?.setList(it)
                historyListAdapter?.notifyDataSetChanged()

            }
        }



        titleTv?.setText(getString(R.string.btn_feedback))

        dataBinding.tvTips.text = ssb

        initDevicePopupWindom()

        // Switches to the top-rounded background while the list is open; the popup's dismiss
        // listener restores the normal one. popupWindow stays null until the posted setup runs, so
        // an earlier tap does nothing.
        dataBinding.deviceSelectRlt.setOnClickListener{
            dataBinding.deviceSelectRlt.setBackgroundResource(R.drawable.normal_item_up_round_bg)
            popupWindow?.showAsDropDown(it,0, 0)
        }
        dataBinding.selectImageRlt.setOnClickListener{
            // Request code 100 leads to openGalleryAsNormal once the permission is present or
            // granted.
            checkPermissionAndRequest(REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_GALLERY_NORMAL)
        }
        dataBinding.commitBtn.setOnClickListener{
            if (currentSelectDevice == null){
                ToastUtil.show(R.string.ef_fankui_dev_tip)
                return@setOnClickListener
            }
            // Cancelling the loading dialog calls stopCommit on the view model.
            EarfunDialogUtil.showLoadingDialog(this,getString(R.string.feedback_uploading)) {
                deviceHelpViewModel?.stopCommit()
            }
            // Path entries are sent as they are. Uri entries are uploaded and sent only by file
            // name, taken from the real path; a uri resolving to /storage/x/a.jpg adds "a.jpg".
            val imagePathList = arrayListOf<String>()
            for (image in imageList){
                val path = image.path
                if (path != null && path.isNotEmpty()) {
                    imagePathList.add(path)
                } else {
                    val uri = image.uri
                    uri?.also {
                        deviceHelpViewModel?.uploadFile(this,it)
                        val realPath = deviceHelpViewModel?.getRealPathFromURI(this,it)
                        val file = File(realPath)
                        val name = file.name
                        imagePathList.add(name)
                    }
                }
            }
            // The callback gets a success flag. The dialog is dismissed either way, but only on
            // success is the draft cleared and the success panel shown, which makes the next back
            // press finish without saving a draft.
            deviceHelpViewModel?.commitFeedback(DeviceHelpViewModel.CommitInfo(
                dataBinding.editEmail.text.toString(),
                dataBinding.editContent.text.toString(),
                currentSelectDevice?.sku ?:"",
                imagePathList.toTypedArray()
            )){
                EarfunDialogUtil.dismissDialog()
                if (it){
                    SpUtil.putString("feedback_save", "")
                    rightTv?.visibility = View.GONE
                    dataBinding.commitNsl.visibility = View.GONE
                    dataBinding.successLlt.visibility = View.VISIBLE
                    ToastUtil.show(this, getString(R.string.save_succ))

                }
            }
        }

        // Each title gets its suffix appended in orange; see setTitleText.
        setTitleText(R.string.ef_fankui_dev,dataBinding.title1Tv,R.string.feedback_required_tips)
        setTitleText(R.string.ef_wenti,dataBinding.title2Tv,R.string.feedback_required_tips)
        setTitleText(R.string.ef_email_way,dataBinding.title3Tv,R.string.feedback_required_tips)
        setTitleText(R.string.pic,dataBinding.picTv,R.string.ef_photo_tip)
        // true when the form is restored from the locally saved draft
        var openSave = false
        // The intent extra takes priority, and the draft is read only when there is none.
        // selectFeedback must be set here before the task posted by initDevicePopupWindom runs,
        // because that task matches the device by its sku.
        val serializableExtra = intent.getSerializableExtra("feedback")
        if(serializableExtra!=null){
            selectFeedback = serializableExtra as FeedbackListVO
        }else {
            val feedbackStr = SpUtil.getString(SpUtil.FEEDBACK_SAVE, "")
            if (feedbackStr.isNotEmpty()){
                openSave =true
                selectFeedback = Gson().fromJson(feedbackStr,FeedbackListVO::class.java)
            }
        }
        if (selectFeedback != null) {
            // The history button is hidden when an existing record is opened, but kept when a
            // draft is restored.
            if (openSave.not()) rightTv?.visibility = View.INVISIBLE
            dataBinding.editContent.setText(selectFeedback!!.content)
            dataBinding.editEmail.setText(selectFeedback!!.email)

            // Images from the extra become path entries. Draft images are all stored as strings,
            // so on restore every one becomes a uri entry.
            for (path in selectFeedback?.image?: arrayListOf()){
                val imagePath = if (openSave) ImageListAdapter.ImagePath(uri=Uri.parse(path))
                else ImageListAdapter.ImagePath(path=path)
                imageList.add(imagePath)
            }

            initImageAdatper()
            imageAdapter?.setDeviceList(imageList)
            imageAdapter?.notifyDataSetChanged()
            // The add button disappears once four images are attached.
            dataBinding.selectImageRlt.visibility = if (imageList.size < 4)View.VISIBLE else View.GONE
        }

        // With two images the counter reads "2/4".
        dataBinding.picNumTv.setText("${imageList.size}/4")

        // Paired with cleanUpload in onDestroy.
        deviceHelpViewModel?.startUploadEnqueue()
    }

    /**
     * Joins title and suffix with a space. If the measured width exceeds the window width minus 40
     * dp, the suffix moves to a new line: with a 1080 px window and 120 px for 40 dp, a 1000 px
     * title wraps. The colour span covers the last occurrence of the suffix, so a suffix text that
     * also appears inside the title is still the one coloured.
     */
    fun setTitleText(strId:Int,textView:TextView,stringId:Int){
        var titleStr = getString(strId) + " "+getString(stringId)
        val measureText = textView.paint.measureText(titleStr)
        if(measureText>DeviceTools.getWindowWidth()-DpUtils.dp2px(this,20*2F)){
            titleStr =  getString(strId) +"\n"+getString(stringId)
        }
        val titleSpannable= SpannableString(titleStr)
        titleSpannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.orange)),titleStr.lastIndexOf(getString(stringId)), titleStr.lastIndexOf(getString(stringId))+getString(stringId).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = titleSpannable
    }

    /**
     * The setup is posted so that deviceSelectRlt has its width. The popup is half the window
     * height, and it gets a list only when "more_device" holds a JSON device array.
     */
    fun initDevicePopupWindom(){
        dataBinding.deviceSelectRlt.post {
            val view = layoutInflater.inflate(R.layout.popup_device_list, null)
            var popupWindow = PopupWindow(view, dataBinding.deviceSelectRlt.width, DeviceTools.getWindowHeight()/2)
            this.popupWindow =popupWindow
            //设置弹出框的属性
            popupWindow.setFocusable(true)
            popupWindow.setOutsideTouchable(true)
            popupWindow.setAnimationStyle(R.style.Popupanim)
            val deviceRv = view.findViewById<RecyclerView>(R.id.device_rv)
            val deviceStr = SpUtil.getString("more_device")
            popupWindow.setOnDismissListener{
                dataBinding.deviceSelectRlt.setBackgroundResource(R.drawable.normal_item_bg)
            }

            if (deviceStr.isNotEmpty()){
                val deviceInfo: ArrayList<ProductVO> =
                    Gson().fromJson(deviceStr,object : TypeToken<List<ProductVO?>?>() {}.type)
                // A synthetic "other" entry is always inserted at the top of the list.
                deviceInfo.add(0, ProductVO().apply {
                    sku = "other"
                    product_name=this@HelpFeedbackActivity.getString(R.string.ef_fankui_dev_other)
                })
                // The sku comes from selectFeedback when present, else from the "sku" extra. apply
                // also runs on a null result, so currentSelectDevice becomes null when nothing
                // matches.
                deviceInfo.find{
                    it.sku == if (selectFeedback==null)intent.getStringExtra("sku") else selectFeedback!!.sku
                }.apply { currentSelectDevice = this }
                selectProduct()

                // A tap in the list selects that device, refreshes the selector and closes the
                // popup.
                feedbackDevicelistAdapter = FeedbackDevicelistAdapter(deviceInfo,currentSelectDevice){
                    currentSelectDevice = it
                    selectProduct()
                    this@HelpFeedbackActivity.popupWindow?.dismiss()
                }

                deviceRv.layoutManager = LinearLayoutManager(this)
                deviceRv.adapter = feedbackDevicelistAdapter
                feedbackDevicelistAdapter?.deviceList = deviceInfo
                feedbackDevicelistAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * First resets the selector to the grey placeholder text with no icon, then overrides it when
     * a device is chosen. This lets a null selection clear an earlier one.
     */
    fun selectProduct() {
        feedbackDevicelistAdapter?.setSelect(currentSelectDevice)
        dataBinding.devicenameTv.setText(R.string.ef_fankui_dev_tip)
        dataBinding.devicenameTv.setTextColor(resources.getColor(R.color.text_grey))
        dataBinding.deviceIv.setVisibility(View.GONE)
        currentSelectDevice?.also { productVO ->
            dataBinding.devicenameTv
                .setTextColor(resources.getColor(R.color.black))
            dataBinding.deviceIv.setVisibility(View.VISIBLE)
            // Newlines in a product name become " - " so the name fits on one line.
            dataBinding.devicenameTv.text = productVO.product_name.replace("\n"," - ")
            if (productVO.sku=="other"){
                dataBinding.deviceIv.setImageResource(R.mipmap.other_icon)
            }else {
                // An unknown sku leaves the icon empty instead of keeping the previous device's
                // icon.
                DeviceType.getTypeBySku(productVO.sku)?.let {
                    dataBinding.deviceIv.setImageResource(it.config.getDeviceListIcon(null))
                } ?: dataBinding.deviceIv.setImageDrawable(null)
            }
        }

    }

    companion object {
        /**
         * onPermissionGrant maps 99 to the camera and 100 to the normal gallery; any other code
         * opens the Dracula gallery.
         */
        private const val REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CAMERA = 99
        private const val REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_GALLERY_NORMAL = 100
        private const val REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_GALLERY_Dracula = 101
    }

    var selectFeedback: FeedbackListVO? = null

    /**
     * Builds only the missing media permissions for the running API level, and an empty array
     * means access is already present, so the picker opens at once.
     */
    private fun checkPermissionAndRequest(requestCode: Int) {
        val permissions: Array<String> = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                // On API 34+, either permission counts as access; both are requested only when
                // neither is held.
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                } else {
                    arrayOf<String>()
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf<String>()
                }
            }
            else -> {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    arrayOf<String>()
                }
            }
        }

        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        } else {
            onPermissionGrant(requestCode)
        }
    }

    private fun initRxImagePicker() {
        rxImagePicker=RxImagePicker.create(ZhihuImagePicker::class.java)
    }

    /**
     * Refreshes the history on every resume, which feeds the feedbackList observer set up in
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        if (SpUtil.isInternal().not())deviceHelpViewModel?.getHistory()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single granted entry is enough, for example only READ_MEDIA_VISUAL_USER_SELECTED on
        // API 34. If none is granted, a dialog offers the settings page.
        val granted = grantResults.firstOrNull { it == PackageManager.PERMISSION_GRANTED }
        if (granted != null) {
            onPermissionGrant(requestCode)
        } else {
            EarfunDialogUtil.showDoubleBtnDialog(this,getString(R.string.photo_permission_title), getString(R.string.photo_permission_tip), getString(R.string.cancel), {
                EarfunDialogUtil.dismissDialog()

            },getString(R.string.sure),{
                EarfunDialogUtil.dismissDialog()
                // On every API level this opens this app's details page in Settings.
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package",this@HelpFeedbackActivity.packageName, null)
                intent.data=uri
                startActivity(intent)
            }, false)
        }
    }

    private fun onPermissionGrant(requestCode: Int) {
        when (requestCode) {
            REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_CAMERA -> openCamera()
            REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION_GALLERY_NORMAL -> openGalleryAsNormal()
            else -> openGalleryAsDracula()
        }
    }

    @SuppressLint("CheckResult")
    private fun openCamera() {
        rxImagePicker.openCamera(this)
            .subscribe(fetchUriObserver())
    }

    @SuppressLint("CheckResult")
    private fun openGalleryAsNormal(){
        // The limit is what remains of four: with one image attached, three more can be picked.
        rxImagePicker.openGalleryAsNormal(
            this,
            ZhihuConfigurationBuilder(MimeType.ofImage(), true)
                .capture(true)
                .maxSelectable(4-imageList.size)
                .countable(true)
                .spanCount(4)
                .theme(com.dalnebex.rximagepicker_extension_zhihu.R.style.Zhihu_Normal)
                .build()
        )
            .toList()
            .subscribe(object : Consumer<List<Result>?> {
                override fun accept(t: List<Result>?) {
                    // Each image starts uploading before it is added to the strip. The counter and
                    // add button are updated even when nothing was picked.
                    if (t.isNullOrEmpty().not()){
                        t?.forEach {
                            deviceHelpViewModel?.uploadFile(this@HelpFeedbackActivity,it.uri)
                        }
                        t?.forEach {
                            imageList.add(ImageListAdapter.ImagePath(uri=it.uri))
                        }
                        initImageAdatper()
                        imageAdapter?.setDeviceList(imageList)
                        imageAdapter?.notifyDataSetChanged()
                    }
                    dataBinding.picNumTv.setText("${imageList.size}/4")
                    dataBinding.selectImageRlt.visibility = if (imageList.size < 4)View.VISIBLE else View.GONE
                }
            })
    }

    /**
     * Creates the adapter once and keeps reusing it. The callback receives the tapped position and
     * whether it was a delete.
     */
    fun initImageAdatper() {
        if (imageAdapter ==  null){
            imageAdapter = ImageListAdapter(imageList){pos , isDelete ->
                if (isDelete){
                    imageList.removeAt(pos)
                    imageAdapter?.setDeviceList(imageList)
                    imageAdapter?.notifyDataSetChanged()
                    // After a removal fewer than four remain, so the add button is always shown
                    // again.
                    dataBinding.selectImageRlt.visibility = View.VISIBLE
                    dataBinding.picNumTv.setText("${imageList.size}/4")
                }else {
                    // The preview gets one string per image, the path when non-empty, else the uri
                    // text, in imageList order so that pos matches.
                    val path = mutableListOf<String>()
                    for(image in imageList){
                        if (image.path?.isNotEmpty() == true){
                            path.add(image.path!!)
                        }else {
                            path.add("${image.uri}")
                        }
                    }
                    PhotoPreview.with(this)
                        .indicatorType(0)
                        .selectIndicatorColor(1163714)
                        .normalIndicatorColor(13020000)
                        .delayShowProgressTime(0)
                        .shapeTransformType(1)
                        .imageLoader { position, source, imageView ->
                            val url = source as String
                            Glide.with(this).load(url).into(imageView)
                            GlideUtil.loadUrl(this,imageView,url,0)
                        }
                        .shapeCornerRadius(20)
                        .showThumbnailViewMask(false)
                        .sources(path)
                        .defaultShowPosition(pos)
                        .animDuration(200)
                        .build()
                        .show { position ->
                            dataBinding.imageRv.layoutManager?.findViewByPosition(position)
                        }
                }
            }
            // Horizontal scrolling is disabled, so all attached images must fit in the strip's
            // width.
            dataBinding.imageRv.layoutManager = object : LinearLayoutManager(this@HelpFeedbackActivity,LinearLayoutManager.HORIZONTAL,false){
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            dataBinding.imageRv.adapter = imageAdapter
        }
    }

    override fun onBackPressed() {

        // Back has three outcomes: finish after a successful commit, return from history to the
        // form, or save the form as a draft and finish.
        if (dataBinding.successLlt.visibility == View.VISIBLE) {
            super.onBackPressed()
            return
        } else if (dataBinding.historyRv.visibility == View.VISIBLE) {
            dataBinding.commitNsl.visibility = View.VISIBLE
            dataBinding.historyRv.visibility = View.GONE
            titleTv?.setText(getString(R.string.btn_feedback))
            rightTv?.visibility = View.VISIBLE
        }else {
            // Every image is kept as a string, the path if non-empty, else the uri text; on
            // restore all of them become uri entries.
            val imagePathList = arrayListOf<String>()
            for (image in imageList){
                val path = image.path
                if (path != null && path.isNotEmpty()) {
                    imagePathList.add(path)
                } else {
                    imagePathList.add("${image.uri}")
                }
            }

            val saveFeedbackBean = FeedbackListVO(
                dataBinding.editContent.text.toString(),
                "",
                "",
                dataBinding.editEmail.text.toString(),
                -1,
                imagePathList,
                "",
                currentSelectDevice?.product_name ?:"",
                currentSelectDevice?.sku ?:"",
                0L
            )
            // The draft is written on every back press from the form, even with empty fields, and
            // is only cleared by a successful commit.
            SpUtil.putString(SpUtil.FEEDBACK_SAVE, Gson().toJson(saveFeedbackBean))
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        deviceHelpViewModel?.cleanUpload()
    }

    @SuppressLint("CheckResult")
    private fun openGalleryAsDracula() {
        rxImagePicker
            .openGalleryAsDracula(
                this,
                ZhihuConfigurationBuilder(MimeType.ofImage(), false)
                    .capture(true)
                    .spanCount(3)
                    .maxSelectable(1)
                    .theme(com.dalnebex.rximagepicker_extension_zhihu.R.style.Zhihu_Dracula)
                    .build()
            )
            .subscribe(fetchUriObserver())
    }

    /**
     * Each result here is only logged by its optional mime type and errors are printed. Nothing is
     * added to imageList, so the strip and counter stay unchanged.
     */
    private fun fetchUriObserver(): Observer<Result> {
        return object : Observer<Result> {
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(result: Result) {

                Log.d("tag", "mime types: ${result.getStringExtra("EXTRA_OPTIONAL_MIME_TYPE", "")}")

            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
