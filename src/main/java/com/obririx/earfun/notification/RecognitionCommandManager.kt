/*
 * Declares a class with no members, so it holds no state.
 */
package com.obririx.earfun.notification

class RecognitionCommandManager {
}
