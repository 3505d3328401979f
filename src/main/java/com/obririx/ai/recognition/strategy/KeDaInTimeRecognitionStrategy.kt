package com.obririx.ai.recognition.strategy

/**
 * 科大及时识别
 */
class KeDaInTimeRecognitionStrategy : BaseRecognitionStrategy() {


}
