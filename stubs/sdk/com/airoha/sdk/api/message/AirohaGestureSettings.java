/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.message;

/** one gesture (which touch on which earbud) and the action it runs */
public class AirohaGestureSettings {
    private int gestureId;
    private int actionId;

    public AirohaGestureSettings(int gestureId, int actionId) {
        this.gestureId = gestureId;
        this.actionId = actionId;
    }

    public int getGestureId() { return gestureId; }

    public int getActionId() { return actionId; }
}
