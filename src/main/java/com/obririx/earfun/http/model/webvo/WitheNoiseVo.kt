/*
 * Mutable data holder for one noise item: local and online paths, download state and progress,
 * playback flag, mixing info, sizes and colors. Its derived properties all choose the video source
 * when videoOnlineUrl is non-empty, otherwise the image source, so URL, key and size always
 * describe the same resource.
 */
package com.obririx.earfun.http.model.webvo

import com.obririx.earfun.utils.Utils

data class WitheNoiseVo(
    var name: String = "",
    var bgImageId: Int = 0,
    var imageId: Int = 0,
    var imageUrl: String = "",
    var resPath: String = "",
    var musicPath: String = "",
    var downloadPath: String = "",
    var downloadState: DownloadState = DownloadState.NONE,
    var process: Int = 0,
    var isPlaying: Boolean = false,
    var mixingInfo: MixingInfo? = null,
    var id: Int = -1,
    var videoOnlineUrl: String = "",
    var audioOnlineUrl: String = "",
    var imageOnlineUrl: String = "",
    var videoSize:Long=0,
    var audioSize:Long=0,
    var imageSize:Long=0,
    var mixingList: ArrayList<MixingInfo>? = null,
    var startColor: String = "",
    var endColor: String = "",
    var isNeedDownload: Boolean = false,
    var nameId:Int=0
) {
    val bgUrl: String
        get() {
            return if (videoOnlineUrl.isNotEmpty()) {
                videoOnlineUrl
            } else {
                imageOnlineUrl
            }
        }
    /**
     * The video or image prefix keeps keys of the two kinds apart even if their Utils.MD5 results
     * coincide.
     */
    val md5BgUrl: String get() {
            return if (videoOnlineUrl.isNotEmpty()) {
                "video${Utils.MD5(videoOnlineUrl)}"
            } else {
                "image${Utils.MD5(imageOnlineUrl)}"
            }
        }
    val bgSize:Long get(){
        return if (videoOnlineUrl.isNotEmpty()) {
            videoSize
        } else {
            imageSize
        }
    }
}
