/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.control;

import com.airoha.sdk.api.message.AirohaBaseMsg;
import com.airoha.sdk.api.utils.AirohaStatusCode;

public interface AirohaDeviceListener {
    void onChanged(AirohaStatusCode code, AirohaBaseMsg msg);

    void onRead(AirohaStatusCode code, AirohaBaseMsg msg);
}
