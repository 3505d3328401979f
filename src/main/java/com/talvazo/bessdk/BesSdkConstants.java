package com.talvazo.bessdk;

import java.util.UUID;

public class BesSdkConstants {
    /** The RFCOMM service the OTA runs over (the serial port profile, as BesProtocolParser's OTA UUID). */
    public static final UUID BES_OTA_SERVICE_OTA_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
