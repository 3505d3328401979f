/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.message;

import java.util.List;

public class AirohaGestureMsg extends AirohaBaseMsg {
    public AirohaGestureMsg(List<AirohaGestureSettings> list) { super(list); }

    @SuppressWarnings("unchecked")
    @Override
    public List<AirohaGestureSettings> getMsgContent() { return (List<AirohaGestureSettings>) super.getMsgContent(); }
}
