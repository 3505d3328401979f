package com.dalnebex.rximagepicker_extension_zhihu

import com.dalnebex.rximagepicker.ui.ICustomPickerConfiguration
import com.dalnebex.rximagepicker_extension.MimeType

/**
 * Builds the configuration of one pick on the Zhihu picker screen: which mime types it shows, whether it offers
 * the camera (capture), how many images may be chosen, whether chosen images show their order (countable), the
 * grid's columns and the theme (R.style.Zhihu_Normal or Zhihu_Dracula).
 */
class ZhihuConfigurationBuilder(private val mimeTypes: Set<MimeType>, private val mediaTypeExclusive: Boolean) {
    private var capture = false
    private var maxSelectable = 1
    private var countable = false
    private var spanCount = 3
    private var theme = R.style.Zhihu_Normal

    fun capture(capture: Boolean) = apply { this.capture = capture }
    fun maxSelectable(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }
    fun countable(countable: Boolean) = apply { this.countable = countable }
    fun spanCount(spanCount: Int) = apply { this.spanCount = spanCount }
    fun theme(theme: Int) = apply { this.theme = theme }

    fun build() = ZhihuConfiguration(mimeTypes, mediaTypeExclusive, capture, maxSelectable, countable, spanCount, theme)
}

/**
 * One pick's configuration. onDisplay makes it the current one, which ZhihuImagePickerActivity reads.
 * mediaTypeExclusive: a pick may not mix media types; MimeType holds images only, so nothing here tests it.
 */
class ZhihuConfiguration(
    val mimeTypes: Set<MimeType>,
    val mediaTypeExclusive: Boolean,
    val capture: Boolean,
    val maxSelectable: Int,
    val countable: Boolean,
    val spanCount: Int,
    val theme: Int
) : ICustomPickerConfiguration {

    override fun onDisplay() {
        current = this
    }

    companion object {
        @Volatile
        var current: ZhihuConfiguration? = null
    }
}
