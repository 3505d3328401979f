/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.control;

import com.airoha.sdk.api.device.AirohaDevice;
import com.airoha.sdk.api.message.AirohaBaseMsg;
import com.airoha.sdk.api.message.AirohaCmdSettings;
import com.airoha.sdk.api.message.AirohaDeviceInfoMsg;
import com.airoha.sdk.api.message.AirohaGestureMsg;
import com.airoha.sdk.api.message.AirohaGestureSettings;
import com.airoha.sdk.api.utils.AirohaStatusCode;
import java.util.LinkedList;
import java.util.List;

/**
 * Each call is one request to the connected device through {@link Link}; its answer comes back
 * through the listener's onRead. With no device linked nothing answers.
 */
public class AirohaDeviceControl {
    /** the device side: answers a request by name ("deviceInfo", "battery", ...) */
    public interface Link {
        Object request(String name, Object arg);
    }

    private volatile Link link;
    private boolean partnerExisting;

    public void setLink(Link link) { this.link = link; }

    public boolean hasLink() { return link != null; }

    public boolean getPartnerExisting() { return partnerExisting; }

    private void ask(String name, Object arg, AirohaDeviceListener listener, boolean gesture) {
        Link l = link;
        if (l == null) return;
        Object answer = l.request(name, arg);
        if (listener == null) return;
        AirohaBaseMsg msg;
        if ("deviceInfo".equals(name)) {
            @SuppressWarnings("unchecked") LinkedList<AirohaDevice> devices = (LinkedList<AirohaDevice>) answer;
            partnerExisting = devices.size() > 1;
            msg = new AirohaDeviceInfoMsg(devices);
        } else if (gesture) {
            @SuppressWarnings("unchecked") List<AirohaGestureSettings> list = (List<AirohaGestureSettings>) answer;
            msg = new AirohaGestureMsg(list);
        } else {
            msg = new AirohaBaseMsg(answer);
        }
        listener.onRead(AirohaStatusCode.STATUS_SUCCESS, msg);
    }

    public void getDeviceInfo(AirohaDeviceListener l) { ask("deviceInfo", null, l, false); }

    public void getBatteryInfo(AirohaDeviceListener l) { ask("battery", null, l, false); }

    public void getSmartSwitchStatus(AirohaDeviceListener l) { ask("getSmartSwitch", null, l, false); }

    public void setSmartSwitchStatus(int status, AirohaDeviceListener l) { ask("setSmartSwitch", status, l, false); }

    public void getGestureStatus(int gestureId, AirohaDeviceListener l) { ask("getGesture", gestureId, l, true); }

    public void setGestureStatus(List<AirohaGestureSettings> list, AirohaDeviceListener l) { ask("setGesture", list, l, true); }

    public void sendCustomCommand(AirohaCmdSettings cmd, AirohaDeviceListener l) { ask("custom", cmd.getCommand(), l, false); }

    public void setDeviceName(String name, AirohaDeviceListener l) { ask("setName", name, l, false); }

    /** one request to the linked device; null when none is linked */
    public Object request(String name, Object arg) {
        Link l = link;
        return l == null ? null : l.request(name, arg);
    }
}
