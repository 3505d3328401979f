/*
 * Recognition strategy that keeps every behavior of the base recognition strategy unchanged.
 */
package com.obririx.ai.recognition.strategy

class AndroidRecognitionStrategy : BaseRecognitionStrategy() {

}
