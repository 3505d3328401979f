package com.obririx.ai

import android.content.Context
import com.obririx.ai.chat.BaseChatStrategy
import com.obririx.ai.command.BaseCommandStrategy
import com.obririx.ai.recognition.strategy.BaseRecognitionStrategy
import com.obririx.ai.translate.BaseTranslateStrategy
import com.obririx.ai.tts.BaseTtsStrategy

/**
 * Holds one strategy per feature. Every call goes through a null-safe access, so a call does
 * nothing when its strategy is not set.
 */
object SpeechRecognitionSDK {
  /*
  * SpeechLanguage, the language used for recognition or synthesis
  * @param modelName specifies language model file name
  * */
  enum class SpeechLanguage(var modelName: String) {
    CN("model-cn"),
    EN("model-en"),
    JP("model-jp"),
    ES("model-es"),
    DE("model-de"),
    FR("model-fr"),
    PL("model-pl"),
    KO("model-ko"),
    RU("model-ru"),
    ID("model-id")
  }

  //语音识别策略
  var recognitionStrategy: BaseRecognitionStrategy? = null

  //语音合成策略
  var ttsStrategy: BaseTtsStrategy? = null

  //翻译策略
  var baseTranslateStrategy: BaseTranslateStrategy? = null

  //命令识别策略
  var baseCommandStrategy: BaseCommandStrategy? = null

  //对话策略
  var baseChatStrategy: BaseChatStrategy? = null

  //配置是否变更
  var isChange: Boolean = false

  /*
  * set the recognition strategy
  * @param baseRecognitionStrategy specific recognition strategy
  * */
  fun setupRecognitionStrategy(baseRecognitionStrategy: BaseRecognitionStrategy) {
    // Compares classes, not instances: a new instance of the same class does not mark a change.
    // When no strategy is set yet, the comparison is against null, so the first setup always marks
    // one.
    if (baseRecognitionStrategy::class.java != recognitionStrategy?.let { it::class.java }) {
      isChange = true
    }
    recognitionStrategy = baseRecognitionStrategy
    // Passes on the current translate strategy, which may still be null if it is set later.
    recognitionStrategy?.translateStrategy = baseTranslateStrategy
  }

  /*
* set the translate strategy
* @param baseTranslateStrategy specific translate strategy
* */
  fun setupTranslateStrategy(baseTranslateStrategy: BaseTranslateStrategy) {
    if (baseTranslateStrategy::class.java != this.baseTranslateStrategy?.let { it::class.java }) {
      isChange = true
    }
    this.baseTranslateStrategy = baseTranslateStrategy
    // Also attaches it to a recognition strategy that was set earlier, so the order of setup calls
    // does not matter.
    recognitionStrategy?.translateStrategy = baseTranslateStrategy
  }

  /*
  * set text to speech strategy
  * @param ttsStrategy specific tts strategy
  * */
  fun setupTtsStrategy(
    ttsStrategy: BaseTtsStrategy
  ) {
    if (ttsStrategy::class.java != this.ttsStrategy?.let { it::class.java }) {
      isChange = true
    }
    this.ttsStrategy = ttsStrategy
  }

  /*
  * chat strategy
  * @param chatStrategy custom strategy to reply context
  * */
  fun setupChatStrategy(chatStrategy: BaseChatStrategy) {
    baseChatStrategy = chatStrategy
  }

  /*
  * 命令识别策略
  * @param command 具体的命令识别
  * */
  fun setupCommandStrategy(command: BaseCommandStrategy) {
    baseCommandStrategy = command
  }

  /*
  * 初始化
  * */
  fun init(context: Context) {
    // Only a change of class in recognition, translate or TTS sets isChange. Setting only chat or
    // command strategies does not make init run.
    if (!isChange) {
      return
    }
    recognitionStrategy?.init(context)
    ttsStrategy?.init(context)
    baseChatStrategy?.init(context)
    baseCommandStrategy?.init(context)
  }

  /*
  * set key
  * @param key to use tts and recognition service
  * */
  fun setKey(key: String) {
    // The same key goes to recognition and TTS only. Chat and command strategies do not receive
    // it.
    recognitionStrategy?.setKey(key)
    ttsStrategy?.setKey(key)
  }

  /*
  * 语音识别
  * @param from 语言来源，根据自己的需求传入即可
  * @param target 要翻译成什么语言，根据自己的需求传入即可
  * @param callback 结果的回调 State:状态 原文 译文
  * */
  fun startRecognition(
    from: Any,
    target: Any?,
    callback: (BaseRecognitionStrategy.State, source: String, translate: String) -> Unit
  ) {
    // Stops any TTS playback before recognition starts, so the two do not run together.
    ttsStrategy?.stop()
    recognitionStrategy?.recognition(from, target, callback)
  }

  /*
  * 长语音识别
  * @param from 语言来源，根据自己的需求传入即可
  * @param target 要翻译成什么语言，根据自己的需求传入即可
  * @param callback 回调 状态，结果
  * */
  fun startLongRecognition(
    from: Any,
    target: Any?,
    callback: (BaseRecognitionStrategy.State, result: BaseRecognitionStrategy.LongRecognition?) -> Unit
  ) {
    ttsStrategy?.stop()
    recognitionStrategy?.recognitionLongSpeech(from, target, callback)
  }

  /*
  * stop speech recognition
  * */
  fun stopRecognition() {
    recognitionStrategy?.stop()
  }

  /*
  * start tts to output audio
  * @param language language
  * @param value text value
  * @param callback
  * */
  fun startTts(language: Any, value: String, callback: (BaseTtsStrategy.State) -> Unit) {
    ttsStrategy?.startTts(language, value, callback)
  }

  /*
  * start long tts to output audio
  * @param language language
  * @param value text value
  * @param callback
  * */
  fun startLongTts(language: Any, value: String, callback: (BaseTtsStrategy.State) -> Unit) {
    ttsStrategy?.startLongTts(language, value, callback)
  }

  /*
  * stop tts
  * */
  fun stopTts() {
    ttsStrategy?.stop()
  }

  /*
  * 开始回答问题
  * @param question 问题
  * @param isStream 是否流式回答
  * @param callback 回调 回复的答案 是否结束 状态
  * */
  fun startAnswer(
    question: String,
    isStream: Boolean,
    callback: ((answer: String, isFinish: Boolean, state: BaseChatStrategy.State) -> Unit)?
  ) {
    baseChatStrategy?.startAnswer(question, isStream, callback)
  }

  /*
  * 命令识别
  * @param language 识别语言
  * @param callback 回调 结果
  * */
  fun startRecognitionCommand(
    language: SpeechLanguage,
    callback: (BaseCommandStrategy.State, BaseCommandStrategy.Command) -> Unit
  ) {
    baseCommandStrategy?.startRecongition(language, callback)
  }

  /*
  * 停止命令识别
  * */
  fun stopRecognitionCommand() {
    baseCommandStrategy?.stop()
  }

  /*
  * 切换音频设备
  * */
  fun switchAudio(deviceId: String) {
    // Only the recognition strategy is switched. TTS output keeps its own device.
    recognitionStrategy?.changeAudio(deviceId)
  }

  /*
  * 音量的监听
  * */
  fun setDbCallback(callback: (db: Double) -> Unit) {
    recognitionStrategy?.setDbBack(callback)
  }
}
