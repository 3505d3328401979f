/*
 * Reporting hooks for recording time and translate/TTS lengths; all are final with empty bodies.
 */
package com.obririx.ai.log

abstract class BaseLogStrategy {

    // 上传录音时长
    fun uploadRecognitionTime(time: Long) {

    }

    // 上传使用翻译字符长度
    fun uploadTranslateLength(length: Int) {

    }

    // 上传使用tts字符长度
    fun uploadTtsLength(length: Int) {

    }
}
