/*
 * Holds an empty-state title and message together with a visibility flag.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import android.content.Context

data class EmptyMessage(val show: Boolean, val title: String, val message: String) {
    /**
     * Builds a hidden message with empty title and message.
     */
    constructor() : this(false, "", "")

    /**
     * Resolves both string resource ids through context and sets show to true.
     */
    constructor(context: Context, titleId: Int, messageId: Int) : this(true, context.getString(titleId), context.getString(messageId))
}
