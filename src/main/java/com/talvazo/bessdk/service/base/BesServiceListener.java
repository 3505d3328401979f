package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;

/** What a BES service reports: state messages (666 = link ready), success, errors and the link state. */
public interface BesServiceListener {
    void onStateChangedMessage(int msg, String msgStr, HmDevice hmDevice);

    void onSuccessMessage(int msg, HmDevice hmDevice);

    void onErrorMessage(int msg, HmDevice hmDevice);

    void onTotaConnectState(boolean state, HmDevice hmDevice);
}
