/*
 * Shows the launch screen: a looping bundled video behind the welcome view, an optional timed ad,
 * and entry points to account login, Google or Apple login, or skipping login. onCreate first
 * shows the ad cached in SpUtil, then asks the server for a newer one and caches and loads it if
 * it arrives. startMainAnimation shows the ad only when its image has loaded and its end time is
 * still ahead. One second after start, the page either fades to the login buttons for a user with
 * no token and no jumplogin flag, or moves on toward MainActivity. The ad countdown in adJob is
 * cancelled on skip, ad click, resume with the ad visible, and destroy.
 */
package com.obririx.earfun.page.login

import android.app.Activity
import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obririx.earfun.BuildConfig
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityWelcomeBinding
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.ScreanVO
import com.obririx.earfun.http.model.webvo.WelcomAdVO
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.AppleLoginUtil
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.GoogleLoginUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import java.io.IOException
import java.text.SimpleDateFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {
    private var mPlayer: MediaPlayer? = null
    private var mSurface: Surface? = null
    /**
     * The ad in use. It starts from the cached JSON and is replaced by a successful server reply;
     * loadAd, startMainAnimation and the ad click all read it.
     */
    private var screenVo: WelcomAdVO? = null
    /**
     * True only once the bitmap for the current screenVo is on adIv; loadAd sets it back to false
     * whenever it starts a new load.
     */
    private var isLoadAdImage = false
    /**
     * The three-second countdown started by startMainAnimation while the ad is showing; it stays
     * null when no ad is shown.
     */
    private var adJob: Job? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is added, so this call comes
        // ahead of super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        ToastUtil.init(this)
        EarfunApplication.isInit = true
        // The cached ad is the one saved from the last good server reply below, so loadAd can
        // start before the network answers.
        val adJson = SpUtil.getString("welcome_ad", "")
        screenVo = Gson().fromJson(adJson, WelcomAdVO::class.java)
        // The reply arrives later through the schedulers transformer. Only code 0 with a non-null
        // screen replaces screenVo and the cache; any other reply keeps the cached ad.
        RetrofitFactory.userApi.getWelcomeAd(SpUtil.language)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe { baseEmpty: BaseEmpty<ScreanVO> ->
                if (baseEmpty.code == 0) {
                    screenVo = baseEmpty.data.screen
                    if (screenVo != null) {
                        SpUtil.putString("welcome_ad",
                            Gson().toJson(screenVo))
                        // This is the second loadAd call, after the one below with the cached ad.
                        // Both can finish, but only the bitmap of the current ad is shown.
                        loadAd()
                    }
                }
            }
        loadAd()
        dataBinding.root.setPadding(0, 0, 0, 0)
        var activity = this
        // Skip cancels the pending ad countdown first, so the coroutine cannot open MainActivity a
        // second time.
        dataBinding.skipTv.setOnClickListener {
            adJob?.cancel()
            startActivity(Intent(activity, MainActivity::class.java))
            finish()
        }
        dataBinding.adRlt.setOnClickListener {
            adJob?.cancel()
            val url = screenVo?.url
            // The click is reported to the server without waiting for or reading the reply, and
            // the ad link is then opened in another app.
            val observable = RetrofitFactory.userApi.postAdEvent(SpUtil.language,
                DeviceTools.getDeviceId(),
                "20.1.13",
                url)
                .compose(EarFunRetrofitUtil.schedulersTransformer())
            observable.subscribe { }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this link; the welcome page stays.
            }
        }
        // Standalone builds hide the login row and show a single button that enters without an
        // account.
        if (BuildConfig.standAlone) {
            dataBinding.loginLlt.visibility = View.GONE
            dataBinding.standaloneBtn.visibility = View.VISIBLE
        }
        dataBinding.googleLlt.visibility =
            if (SpUtil.isInternal()) View.GONE else View.VISIBLE
        dataBinding.welcomeSlogan.visibility =
            if (BuildConfig.standAlone) View.GONE else View.VISIBLE
        DeviceTools.hideNavigationBar(this)
        dataBinding.loginBtn.setOnClickListener {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
        dataBinding.jumploginTv.setOnClickListener {
            // With this flag set, later launches skip the login fade: the delayed check below
            // sends such users to startMainAnimation.
            SpUtil.putBoolean("jumplogin", true)
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
        dataBinding.standaloneBtn.setOnClickListener {
            SpUtil.putBoolean("jumplogin", true)
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
        // Users who already have a token or chose to skip login get their devices refreshed while
        // the splash is still showing.
        if (SpUtil.Token.isNotEmpty() || SpUtil.getBoolean("jumplogin")) {
            DeviceManager.refreshDevice(null, true)
        }
        // The decision waits one second after onCreate. Without a token or jumplogin, the privacy
        // dialog opens if SpUtil.AGREE is false and the login panel fades in. Otherwise the ad or
        // MainActivity follows.
        dataBinding.welcomeRlt.postDelayed({
            if (SpUtil.Token.isEmpty() && SpUtil.getBoolean("jumplogin").not()) {
                if (SpUtil.getBoolean(SpUtil.AGREE, false).not()) {
                    EarfunDialogUtil.showPrivateDialog(activity)
                }
                activity.startAnimation()
            } else {
                activity.startMainAnimation()
            }
        }, 1000)
        // The video can only start once the TextureView has a surface, so playback begins in this
        // callback rather than in onCreate.
        dataBinding.textureView
            .surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
                initPlayer(surface)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
            }

            // Returning true lets the TextureView release the SurfaceTexture itself; the player
            // and the Surface made from it are released in onDestroy.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        //google登录
        dataBinding.googleLoginLlt.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(activity) {

            }
            // On success, MainActivity starts in a new, cleared task and finishAffinity closes
            // this activity and the others in its task. DeviceManager then clears and merges
            // devices.
            GoogleLoginUtil.login(activity) { success, info ->
                EarfunDialogUtil.dismissDialog()
                if (success) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    activity.finishAffinity()
                    DeviceManager.clearDevice()
                    DeviceManager.mergeDevice {

                    }
                }
            }
        }
        val model = DeviceTools.getModel()
        val deviceName = "Android " + DeviceTools.getSDKVersionName() + "(SDK" + DeviceTools.getSDKVersionCode() + ")"
        // Sends the device model and an "Android <version name>(SDK<code>)" string once per
        // onCreate; the reply is not read.
        val observable = RetrofitFactory.userApi.postUsageAuthAccess(SpUtil.language,
            DeviceTools.getDeviceId(),
            model,
            deviceName,
            "20.1.13")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
        observable.subscribe { }
        dataBinding.appleLoginLlt.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(activity) {

            }
            // The Apple path ends the same way as the Google one: on success it dismisses the
            // dialog, opens MainActivity in a new task and resets devices through DeviceManager.
            AppleLoginUtil.login(activity) { success, info ->
                EarfunDialogUtil.dismissDialog()
                if (success) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    activity.finishAffinity()
                    DeviceManager.clearDevice()
                    DeviceManager.mergeDevice {

                    }
                }
            }
        }
    }

    /**
     * Does nothing while screenVo is null. The ad is captured in adInfo so the callback can tell
     * whether screenVo changed while the image was loading. DiskCacheStrategy.ALL keeps the image
     * on disk, so a later launch can show the same ad without downloading it again.
     */
    fun loadAd() {
        if (screenVo != null) {
            val adInfo = screenVo!!
            isLoadAdImage = false
            Glide.with(this)
                .asBitmap()
                .load(adInfo.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?,
                    ) {
                        // Only a bitmap for the ad currently in screenVo reaches the ImageView.
                        // The flag is set with it, so startMainAnimation treats the ad as ready
                        // once that ad's image has loaded.
                        if (adInfo === screenVo) {
                            dataBinding.adIv.setImageBitmap(resource)
                            isLoadAdImage = true
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * 获取屏幕原始尺寸高度，包括虚拟功能键高度
     */
    private fun getDeviceRealHeight(context: Context): Int {
        // getRealMetrics counts the areas taken by system bars, so the height and width here are
        // the full display size.
        val point = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(point)
        return point.heightPixels
    }

    /**
     * 取屏幕原始尺寸宽度，包括虚拟功能键宽度
     */
    private fun getDeviceRealWidth(context: Context): Int {
        val point = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(point)
        return point.widthPixels
    }

    /**
     * Playback begins only in the prepared callback after prepareAsync. If setDataSource throws
     * IOException, the player exists but is never prepared, and onDestroy still releases it.
     */
    private fun initPlayer(surfaceTexture: SurfaceTexture) {
        try {
            mPlayer = MediaPlayer()
            mSurface = Surface(surfaceTexture)
            mPlayer!!.setSurface(mSurface)
            mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // Builds an android.resource URI from the package name and the raw resource id of the
            // bundled video.
            val uriDraw = "android.resource://$packageName/" + R.raw.loading_video
            mPlayer!!.setDataSource(this, Uri.parse(uriDraw))
            mPlayer!!.setOnPreparedListener {
                changeVideoSize(it)
                // Looping is set before start so the video repeats for as long as the welcome page
                // is open.
                it.isLooping = true
                mPlayer!!.start()
                it.setVideoScalingMode(2)
            }
            mPlayer!!.prepareAsync()
        } catch (ignored: IOException) {
        }
    }

    /**
     * 适配宽高比，防拉伸
     */
    fun changeVideoSize(it: MediaPlayer) {
        // 调整TextureView长宽
        val videoWidth: Int = it.videoWidth
        val videoHeight: Int = it.videoHeight
        val lp = dataBinding.textureView.layoutParams
        // The view is first sized to the video's pixel size, and the scale below then stretches it
        // evenly on both axes.
        lp.width = videoWidth
        lp.height = videoHeight
        dataBinding.textureView.layoutParams = lp
        // 按屏幕尺寸缩放
        val deviceHeight = getDeviceRealHeight(this)
        val deviceWidth = getDeviceRealWidth(this)
        // Each ratio divides the screen size by the video size. For
        // example, a 720x1280 video on a 1080x2400 screen gives wr 1.5 and hr 1.875, so the scale
        // is 1.875.
        val wr = deviceWidth.toFloat() / videoWidth.toFloat()
        val hr = deviceHeight.toFloat() / videoHeight.toFloat()
        // Taking the larger ratio makes the video cover the screen on both axes; on the other axis
        // it extends past the screen edge, with no stretching.
        val scale = Math.max(wr, hr)
        dataBinding.textureView.scaleX = scale
        dataBinding.textureView.scaleY = scale
    }

    fun startAnimation() {
        // The welcome view fades out over two seconds and stays hidden because of fillAfter. The
        // login panel becomes visible and fades in from one to three seconds, so the two fades
        // overlap.
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 2000
        alphaAnimation.fillAfter = true
        dataBinding.welcomeRlt.startAnimation(alphaAnimation)
        val alphaAnimation1 = AlphaAnimation(0f, 1f)
        alphaAnimation1.startOffset = 1000
        alphaAnimation1.duration = 2000
        alphaAnimation1.fillAfter = true
        dataBinding.loginBottomRlt.visibility = View.VISIBLE
        dataBinding.loginBottomRlt.startAnimation(alphaAnimation1)
    }

    fun startMainAnimation() {
        // The ad is shown only when an ad exists, its image is already on adIv, and its end time
        // is later than now; in every other case MainActivity opens at once.
        if (screenVo != null && isLoadAdImage) {
            val now = System.currentTimeMillis()
            val endTime = dateStr2timeStamp(screenVo!!.end_time)
            if (now < endTime) {
                //显示广告信息
                dataBinding.welcomeRlt.visibility = View.INVISIBLE
                dataBinding.adRlt.visibility = View.VISIBLE
                // After 3000 ms the coroutine opens MainActivity and finishes this page, unless
                // skip, ad click, onResume or onDestroy cancels it first.
                adJob = GlobalScope.launch {
                    delay(3000)
                    val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                return
            }
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 10 is passed to GoogleLoginUtil as a Google sign-in result; every result
        // also goes to super.
        if (requestCode == 10) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            GoogleLoginUtil.handleSignInResult(task)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 将指定字符串转为时间戳
     */
    fun dateStr2timeStamp(dateStr: String): Long {
        // The pattern has minute precision and uses the device's default time zone, so end_time
        // counts from the start of that minute in local time.
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = f.parse(dateStr)!!
        return date.time
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the countdown from opening MainActivity after this activity has
        // been destroyed.
        adJob?.cancel()
        //释放player
        if (mPlayer != null) {
            // stop is called only while the video plays, but release always runs once a player
            // exists.
            if (mPlayer!!.isPlaying) {
                mPlayer!!.stop()
            }
            mPlayer!!.release()
        }
        mSurface?.release()
    }

    protected override fun onResume() {
        super.onResume()
        // adRlt becomes visible only from startMainAnimation, so this runs when the page resumes
        // after the ad appeared, for example on return from the opened ad link. It goes straight
        // to MainActivity instead of waiting.
        if (dataBinding.adRlt.visibility == View.VISIBLE) {
            adJob?.cancel()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
