/* Stand-in for the Airoha SDK (not served by any registry): only the members the app calls. */
package com.airoha.sdk.api.message;

/** a raw race command and the response type it waits for */
public class AirohaCmdSettings {
    private byte respType;
    private byte[] command;

    public byte getRespType() { return respType; }

    public void setRespType(byte respType) { this.respType = respType; }

    public byte[] getCommand() { return command; }

    public void setCommand(byte[] command) { this.command = command; }
}
