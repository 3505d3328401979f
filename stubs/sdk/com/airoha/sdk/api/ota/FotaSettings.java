/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.ota;

/** what to update: the firmware file for one earbud, or for both (Dual: left and right files) */
public class FotaSettings {
    public enum FotaTypeEnum { Typical }

    public enum FotaTargetEnum { Single, Dual }

    public enum FotaModeEnum { Active }

    private final FotaTypeEnum type;
    private final FotaTargetEnum target;
    private final String filePath;
    private final String partnerFilePath;
    private FotaModeEnum fotaMode = FotaModeEnum.Active;

    public FotaSettings(FotaTypeEnum type, FotaTargetEnum target, String filePath, String partnerFilePath) {
        this.type = type;
        this.target = target;
        this.filePath = filePath;
        this.partnerFilePath = partnerFilePath;
    }

    public FotaTargetEnum getTarget() { return target; }

    public String getFilePath() { return filePath; }

    public String getPartnerFilePath() { return partnerFilePath; }

    public FotaModeEnum getFotaMode() { return fotaMode; }

    public void setFotaMode(FotaModeEnum fotaMode) { this.fotaMode = fotaMode; }
}
