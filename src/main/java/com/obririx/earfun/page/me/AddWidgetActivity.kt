/*
 * Shows a preview of the home-screen widget in a ViewPager and asks the launcher to pin
 * DeviceWidgetProvider. The add button sends requestPinAppWidget a broadcast PendingIntent whose
 * action is packageName plus ".addwidget". A receiver registered in onCreate for that same action
 * opens the home screen and finishes the activity. It is unregistered in onDestroy. Indicator dots
 * in pointLlt follow the selected page.
 */
package com.obririx.earfun.page.me

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.forEachIndexed
import androidx.core.view.get
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityAddWidgetBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.widget.DeviceWidgetProvider

import java.util.ArrayList

class AddWidgetActivity : BaseActivity<ActivityAddWidgetBinding>() {

    /**
     * Set in onCreate and attached to widgetVp there.
     */
    var widgetPageAdapter: WidgetPageAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_add_widget


    /**
     * Pages are prebuilt views kept for the adapter's lifetime. The list holds one ImageView, so
     * getCount returns 1.
     */
    class WidgetPageAdapter(context: Context) : PagerAdapter() {
        private val mViewList = ArrayList<View>()


        init {
            val view = ImageView(context)
            view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            view.setImageResource(R.mipmap.widget_bg)
            mViewList.add(view)
        }

        override fun getCount(): Int {
            return mViewList.size
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view by position from the list. This is the same instance that
            // instantiateItem added.
            container.removeView(mViewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(mViewList[position])
            return mViewList[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        titleTv?.text = getString(R.string.widget_title)
        widgetPageAdapter = WidgetPageAdapter(this)
        dataBinding.widgetVp.adapter = widgetPageAdapter

        dataBinding.addBtn.setOnClickListener {
            val mContext = activity
            // If the launcher does not support pinned widgets, the click does nothing.
            val mAppWidgetManager = AppWidgetManager.getInstance(mContext)
            val mPosition = dataBinding.widgetVp.currentItem

            //获取自己 Manifest 中写的 provider name
            val provider = ComponentName(mContext, DeviceWidgetProvider::class.java)

            // 确认当前启动器支持固定小部件
            if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                val myPinnedWidget = provider
                // The intent action must match the one added to the filter below, or the receiver
                // never fires. FLAG_IMMUTABLE stops the launcher from changing the intent.
                val successCallback = PendingIntent.getBroadcast(
                        mContext,
                        0,
                        Intent(activity.packageName + ".addwidget"),
                        PendingIntent.FLAG_IMMUTABLE
                )
                // The successCallback is sent only after the user confirms pinning. The null
                // argument passes no extras to the new widget.
                mAppWidgetManager.requestPinAppWidget(myPinnedWidget, null, successCallback)
            }
        }

        // onPageSelected does not fire for the first page, so the first dot is marked here. This
        // requires pointLlt to have at least one child.
        dataBinding.pointLlt[0].isSelected = true
        dataBinding.widgetVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

                // Dot index is matched to page index, so exactly the dot for the shown page is
                // selected.
                dataBinding.pointLlt.forEachIndexed { index, view ->
                    view.isSelected = position == index
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        val filter = IntentFilter()
        filter.addAction("${packageName}.addwidget")
        // Runtime receivers must declare RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED on newer
        // Android versions.
        registerReceiver(addCallback, filter, Context.RECEIVER_EXPORTED)

        backIv?.setOnClickListener { finish() }
    }

    /**
     * Created when the activity is constructed, so it exists before onCreate registers it.
     */
    val addCallback: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            // NEW_TASK starts the home screen in its own task rather than on top of this one.
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(home)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(addCallback)
    }
}
