/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.message;

import com.airoha.sdk.api.device.AirohaDevice;
import java.util.LinkedList;

/** msgContent: the connected earbud first, then its partner when there is one */
public class AirohaDeviceInfoMsg extends AirohaBaseMsg {
    public AirohaDeviceInfoMsg(LinkedList<AirohaDevice> devices) { super(devices); }
}
