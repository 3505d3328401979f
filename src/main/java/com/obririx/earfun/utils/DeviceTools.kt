package com.obririx.earfun.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * Phone facts (id, model, system version, app version, screen size, network, location) and window
 * styling. init keeps the Application for the calls that take no context.
 */
object DeviceTools {
    internal lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    /** The install's id, made once by SpUtil.init and kept in its preferences. */
    @JvmStatic
    fun getDeviceId(): String = SpUtil.deviceId

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getSDKVersionName(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getSDKVersionCode(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getVerName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getWindowWidth(): Int = app.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getWindowHeight(): Int = app.resources.displayMetrics.heightPixels

    /**
     * The system's dark setting, read from the system resources: an activity's own configuration
     * carries the night mode the app forces through AppCompatDelegate.
     */
    @JvmStatic
    fun isNightModeEnabled(context: Context): Boolean =
        (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isLocServiceEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Content is laid out behind a transparent status bar (pages pad themselves by its height);
     * the navigation bar takes the given colour.
     */
    @JvmStatic
    fun setFullScreen(activity: Activity, @ColorRes color: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = ContextCompat.getColor(activity, color)
    }

    /** Dark status bar icons on a light page when isLight, light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, isLight: Boolean) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (isLight) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Hides the navigation bar; a swipe shows it for a moment. */
    @JvmStatic
    fun hideNavigationBar(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
