/*
 * Enumerates download states: none, ready, process, fail and complete.
 */
package com.obririx.earfun.http.model.webvo

enum class DownloadState {
    NONE,
    READY,
    PROCESS,
    FAIL,
    COMPLETE
}
