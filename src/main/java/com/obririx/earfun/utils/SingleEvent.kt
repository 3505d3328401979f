/*
 * Wraps a value so getContentIfNotHandled returns it once and then null, while peekContemt always
 * returns it.
 */
package com.obririx.earfun.utils

open class SingleEvent<out T>(private val context: T) {
    private var hasBeenHandled = false
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            context
        }
    }

    fun peekContemt() = context
}
