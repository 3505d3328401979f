/*
 * Predicate that matches a DownloadInfo whose musicPath equals the shared reference's value. The
 * value is read at each call, so later changes apply.
 */
package com.obririx.earfun.page.main.viewmodel

import kotlin.jvm.internal.Ref

private class PlayNoiseMatcher(private val audioMd5: Ref.ObjectRef<String>) :
    (DownloadInfo) -> Boolean {
    override fun invoke(the: DownloadInfo): Boolean {
        return the.musicPath == audioMd5.element
    }
}
