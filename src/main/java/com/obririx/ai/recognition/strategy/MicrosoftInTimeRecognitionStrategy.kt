package com.obririx.ai.recognition.strategy

/**
 * 及时识别
 */
class MicrosoftInTimeRecognitionStrategy : BaseRecognitionStrategy() {

}
