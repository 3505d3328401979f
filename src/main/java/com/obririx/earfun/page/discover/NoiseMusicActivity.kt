/*
 * Full-screen page built around a TextureView. After the base setup, onCreate removes all root
 * padding and hides the navigation bar. It then attaches a surface listener whose only active
 * behaviour is the return value on destruction; the available, resized and updated callbacks do
 * nothing. The layout comes from getLayoutId, and dataBinding is read only after super.onCreate
 * has returned.
 */
package com.obririx.earfun.page.discover

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.TextureView
import com.obririx.earfun.R
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.databinding.ActivityNoiseMusicBinding

class NoiseMusicActivity : BaseActivity<ActivityNoiseMusicBinding>(){
    override fun getLayoutId(): Int {
        return R.layout.activity_noise_music
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zeroes every side of the root padding so the content reaches the screen edges.
        dataBinding.root.setPadding(0,0,0,0)
        DeviceTools.hideNavigationBar(this)

        // The listener is set in onCreate, before the view is attached, so it is in place for
        // every surface event the TextureView raises.
        dataBinding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun getDeviceRealHeight(context: Context?): Int {
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }
}
