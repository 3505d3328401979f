package com.obririx.ai.recognition.strategy

/**
 * 科大识别
 */
class KeDaRecognitionStrategy : BaseRecognitionStrategy() {

}
