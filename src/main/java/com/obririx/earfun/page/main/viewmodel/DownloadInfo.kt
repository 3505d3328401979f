/*
 * Mutable holder for one download: its video and music paths, overall state and size, and separate
 * progress counters for audio and video.
 */
package com.obririx.earfun.page.main.viewmodel

import com.obririx.earfun.http.model.webvo.DownloadState

data class DownloadInfo(
    var videoPath: String = "",
    var musicPath: String = "",
    var downloadState: DownloadState = DownloadState.NONE,
    //尺寸
    var totalSize: Long = 0L,
    //音频进度
    var audioProcess: Int = 0,
    //视频进度
    var videoProcess: Int = 0,
    //视频当前进度
    var videoCurrentProcess: Int = 0,
    //音频当前进度
    var audioCurrentProcess: Int = 0,
)
