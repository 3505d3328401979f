/*
 * Declares picker entry points whose annotations tell the rximagepicker library which screen to
 * open. Each returns an Observable of the picked Result. Both gallery methods open
 * ZhihuImagePickerActivity as an activity rather than a fragment and carry identical annotations,
 * so any difference between them comes from the configuration passed in. The camera method takes
 * only a context.
 */
package com.obririx.earfun.utils

import android.content.Context
import com.dalnebex.rximagepicker.entity.Result
import com.dalnebex.rximagepicker.entity.sources.Camera
import com.dalnebex.rximagepicker.entity.sources.Gallery
import com.dalnebex.rximagepicker.ui.ICustomPickerConfiguration
import com.dalnebex.rximagepicker_extension_zhihu.ui.ZhihuImagePickerActivity
import io.reactivex.Observable

/**
 * 知乎图片选择器扩展类
 */
interface ZhihuImagePicker {

    // 普通选择器模式
    @Gallery(
        componentClazz = ZhihuImagePickerActivity::class,
        openAsFragment = false
    )
    fun openGalleryAsNormal(
        context: Context,
        config: ICustomPickerConfiguration
    ): Observable<Result>

    @Gallery(
        componentClazz = ZhihuImagePickerActivity::class,
        openAsFragment = false
    )
    fun openGalleryAsDracula(
        context: Context,
        config: ICustomPickerConfiguration
    ): Observable<Result>

    // 打开相机界面
    @Camera
    fun openCamera(
        context: Context
    ): Observable<Result>
}
