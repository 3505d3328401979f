/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.message;

public class AirohaBaseMsg {
    private final Object msgContent;

    public AirohaBaseMsg(Object msgContent) { this.msgContent = msgContent; }

    public Object getMsgContent() { return msgContent; }
}
