/*
 * Feeds the connected headset's event stream into an event collector bound to the given fragment.
 */
package com.obririx.earfun.page.ai.fragment

import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

internal class AiTranslateFragmentCollectEvents(
    private val fragment: AiTranslateFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws if the device is not a HeadsetDevice.
        val flow: SharedFlow<HeadsetProtocolParser.HeadsetEven> =
            (fragment.deviceViewModel.device as HeadsetDevice).eventLiveData
        // Collecting a SharedFlow never returns normally, so this suspends until the running
        // coroutine is cancelled; the scope argument is unused.
        flow.collect(
            AiTranslateFragmentEventCollector(fragment)
        )
    }
}
