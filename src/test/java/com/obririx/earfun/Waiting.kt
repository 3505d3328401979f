package com.obririx.earfun

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs what is due on the main looper (the tests' looper is paused). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the stand-ins answer on their own threads while the main looper runs, until the condition holds (25 ms a try). */
fun waitFor(tries: Int = 600, condition: () -> Boolean) {
    repeat(tries) {
        idle()
        if (condition()) return
        Thread.sleep(25)
    }
    assertTrue("condition not met in time", condition())
}
