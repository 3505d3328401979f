/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.device;

import com.airoha.sdk.api.utils.AudioChannel;

public class AirohaDevice {
    private AudioChannel channel;

    public AirohaDevice(AudioChannel channel) { this.channel = channel; }

    public AudioChannel getChannel() { return channel; }
}
