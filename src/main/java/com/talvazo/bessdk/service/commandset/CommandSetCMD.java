/*
 * Builds request packets through CmdInfo and decodes device replies in receiveData. A reply's
 * first two bytes are matched against those CmdInfo.toBytes yields for opcode 0x6308 or 0x6310.
 * For 0x6308 the code then branches on the sub-code at index 6. Each branch stores what it decodes
 * in static fields and returns a numeric event code. The getters only read those fields, so they
 * report whatever the last matching reply left, or the defaults before any.
 */
package com.talvazo.bessdk.service.commandset;

import android.util.Log;

import com.talvazo.bessdk.utils.ArrayUtil;
import com.talvazo.bessdk.utils.CmdInfo;

import java.util.ArrayList;
import java.util.List;

public class CommandSetCMD {

    /**
     * Set from the ASCII name carried by a 0x11 reply.
     */
    private static String currentProductModel = "";

    /**
     * Written by 0x05 replies as text such as M->true S->false.
     */
    private static String isFit = "";
    /**
     * Becomes 1 after a 0x08 reply whose byte 7 is 1, and 2 for any other value; it is also 2
     * before any reply.
     */
    private static int isSppConnect = 2;
    /**
     * Filled in place by 0x01 replies, so an array already returned by getButtonSettingResult
     * changes with later replies. The other array fields are replaced instead.
     */
    private static byte[] buttonSettingResult = new byte[4];
    private static byte[] inEarDetectionResult=new byte[]{};
    private static byte[] buttonStateResult=new byte[]{};
    private static byte curBatteryPer ;

    private static byte curANCState;
    private static byte curEQState;
    private static byte curEQStateType;
    private static byte curDolbyState;
    private static byte curDolbyParamState;
    private static byte curBesSpatialState;
    private static byte curMimiState;
    private static byte curMimiPresetState;
    private static byte curMimiIntensityState;
    private static byte curCEVAState;

    // "BEST"
    static byte[] magicCode = {66, 69, 83, 84};

    //CRC
    private static CmdInfo crc_rsp=new CmdInfo((short) 0x6000,new byte[]{});
    /**
     * Only its first two serialized bytes are used, to recognise 0x6310 replies.
     */
    private static CmdInfo crc_data=new CmdInfo((short) 0x6310,new byte[]{});
    private static String crcAndVersionStr="";






    /**
     * Sends the four magic bytes under 0x6310; the reply is decoded by the CRC branch of
     * receiveData into crcAndVersionStr.
     */
    public static byte[] getCrcCMD() {

        return new CmdInfo((short) 0x6310, magicCode).toBytes();
    }


    /**
     * With isHex false the payload is only cmd and the extra bytes are ignored. Otherwise cmd is
     * followed by the extras in order: cmd 0x12 with extra 0x01 gives payload 12 01 under opcode
     * 0x6308.
     */
    public static byte[] getCurCommand(Byte cmd,boolean isHex,Byte ...bytes) {
        byte[] curBytes;
        if(!isHex){
            curBytes=new byte[]{cmd};
        }else{
            curBytes=ArrayUtil.byteMerger(new byte[] {cmd},getCurType(bytes));
        }

        return new CmdInfo((short) 0x6308, curBytes).toBytes();
    }

    /**
     * Unboxes the varargs into a primitive array of the same order and length. Empty varargs give
     * an empty array, and a null element throws NullPointerException.
     */
    private static byte[] getCurType(Byte ...types) {
        List<Byte> bytemNew= new ArrayList<Byte>();
        for (Byte value : types) {
            bytemNew.add(value);
        }
        byte[] ret = new byte[bytemNew.size()];
        for (int i = 0; i < bytemNew.size(); i++) {
            ret[i] = bytemNew.get(i);
        }
        return ret;
    }

    public static byte getCurBatteryPercent() {
        return curBatteryPer;
    }

    public static String getCurFitStatus(){
        return isFit;
    }

    public static byte[] getCurInEarDetectionResult(){
        return inEarDetectionResult;
    }
    public static int getCurSppConnectStatus(){

        return isSppConnect;
    }
    public static byte[] getCurButtonState(){

        return buttonStateResult;
    }

    public static String getCurrentProductModel() {
        return currentProductModel;
    }
    public static byte getCurANCState() {
        return curANCState;
    }
    public static byte getCurEQState() {
        return curEQState;
    }
    public static byte getCurEQStateType() {
        return curEQStateType;
    }
    public static byte getCurDolbyState() {
        return curDolbyState;
    }
    public static byte getCurDolbyParamState() {
        return curDolbyParamState;
    }

    public static byte getCurBesSpatialState() {
        return curBesSpatialState;
    }

    public static byte getCurMimiState() {
        return curMimiState;
    }

    public static byte getCurMimiPresetState() {
        return curMimiPresetState;
    }

    public static byte getCurMimiIntensityState() {
        return curMimiIntensityState;
    }

    public static byte getCurCEVAState() {
        return curCEVAState;
    }

    public static byte[] getButtonSettingResult() {
        return buttonSettingResult;
    }

    public static String getCrcAndVersionStr() {
        return crcAndVersionStr;
    }

    public static int receiveData(byte[] bytes){
        int type=0;
        // Only more than 4 bytes are required, so a matching reply shorter than a branch's reads
        // throws ArrayIndexOutOfBoundsException there.
        if(bytes.length>4){
            // A fresh empty 0x6308 CmdInfo is built only so its first two serialized bytes can be
            // compared with the reply's.
            CmdInfo lastCmd = new CmdInfo((short) 0x6308, new byte[]{});
            Log.i("TAG", "lastCmd: -------"+ArrayUtil.toHex(lastCmd.toBytes()));
            if(bytes[0]==lastCmd.toBytes()[0]
                    &&bytes[1]== lastCmd.toBytes()[1] ){

                // Copies bytes 7 to 10 into buttonSettingResult and returns 530 at once.
                if(bytes[6]==0x01){
                    System.arraycopy(bytes, 7, CommandSetCMD.buttonSettingResult, 0, CommandSetCMD.buttonSettingResult.length);
                    return 530;
                }else if(bytes[6]==0x04){
                    // Battery percent is byte 8; byte 7 equal to 1 yields 512, and any other value
                    // yields 513.
                    curBatteryPer = bytes[8];
                    if(bytes[7]==0x01){
                        type= 512;
                    }else{
                        type= 513;
                    }
                }else if(bytes[6]==0x05){
                    // Example: bytes 7 and 8 of 1 and 0 give M->true S->false.
                    isFit ="M->" +
                            (bytes[7] ==0x01?true:false) +
                            " S->"
                            +((bytes[8] ==0x01?true:false));
                    type= 514;
                }
                else if(bytes[6]==0x07){
                    type= 516;
                    // The copy starts at byte 7, so the flag itself is the first stored byte. Flag
                    // 0 keeps bytes 7 to 13, and any other flag keeps bytes 7 to 9.
                    if(bytes[7]==0x00){
                        inEarDetectionResult=new byte[7];
                    }else{
                        inEarDetectionResult=new byte[3];
                    }

                    System.arraycopy(bytes, 7, CommandSetCMD.inEarDetectionResult, 0, CommandSetCMD.inEarDetectionResult.length);
                    Log.i("TAG", "inEarDetectionResult: -------"+ArrayUtil.toHex(inEarDetectionResult));
                }
                else if(bytes[6]==0x08){
                    type= 517;
                    if(bytes[7]==0x01){
                        isSppConnect=1;
                    }else{
                        isSppConnect=2;
                    }
                }
                else if(bytes[6]==0x10){
                    type= 518;
                    // Everything after the sub-code is kept; a 12-byte reply stores 5 bytes.
                    int len=bytes.length-7;
                    buttonStateResult=new byte[len];
                    System.arraycopy(bytes, 7, buttonStateResult, 0, len);
                }
                else if(bytes[6]==0x11){
                    type= 519;
                    byte[] array = new byte[2];
                    System.arraycopy(bytes, 7, array, 0, 2);
                    // Bytes 7 and 8 give the name length as ArrayUtil.byte2int decodes it, and the
                    // name starts at byte 9. A length of 4 reads bytes 9 to 12.
                    int len = ArrayUtil.byte2int(array);
                    byte[] strBytes = new byte[len];
                    System.arraycopy(bytes, 9, strBytes, 0, len);
                    currentProductModel= ArrayUtil.toASCII(strBytes);
                }
                else if(bytes[6]==0x12){
                    type=520;
                    curANCState=bytes[7];
                }
                else if(bytes[6]==0x13){
                    type=521;
                    curEQState=bytes[7];

                    // The EQ type is optional; without a ninth byte, curEQStateType keeps its
                    // earlier value.
                    if(bytes.length>8){
                        curEQStateType=bytes[8];
                    }

                }else if (bytes[6] == 0x14){
                    curDolbyState = bytes[7];
                    // Event 529 carries a parameter only when the Dolby state is 1 and byte 8
                    // exists. Otherwise 528 is returned and curDolbyParamState keeps its earlier
                    // value.
                    if (curDolbyState==0x01 && bytes.length>8){
                        curDolbyParamState = bytes[8];
                        type=529;
                    }else {
                        type=528;
                    }
                }
                else if (bytes[6] == 0x15){
                    curBesSpatialState = bytes[7];
                    type=531;
                }
                else if (bytes[6] == 0x16){
                    curMimiState = bytes[7];
                    // Preset and intensity need bytes 8 and 9, hence length over 9. Otherwise 532
                    // is returned and both fields keep their earlier values.
                    if (curMimiState==0x01 && bytes.length>9){
                        curMimiPresetState = bytes[8];
                        curMimiIntensityState = bytes[9];
                        type=533;
                    }else {
                        type=532;
                    }
                }
                else if (bytes[6] == 0x17){
                    curCEVAState = bytes[7];
                    type=534;
                }
                else if (bytes[6] == 0x18){
                    // Signals event 536 only; nothing is stored.
                    type=536;
                }

            }else if(crc_data.toBytes()[0]==bytes[0]&&crc_data.toBytes()[1]==bytes[1]){
                // CRC sits in bytes 6 to 9, version in 10 to 13 and a 32-byte build string in 14
                // to 45, so the reply must be at least 46 bytes long.
                byte[] bytes_crc=new byte[4];
                System.arraycopy(bytes, 6, bytes_crc, 0, bytes_crc.length);

                byte[] bytes_version=new byte[4];
                System.arraycopy(bytes, 10, bytes_version, 0, bytes_version.length);


                byte[] bytes_build_data=new byte[32];
                System.arraycopy(bytes, 14, bytes_build_data, 0, bytes_build_data.length);
                type=535;
                // Commas in the hex text are dropped for the CRC and become dots between version
                // bytes; dashes in the build string become spaces.
                crcAndVersionStr="CRC: 0x"+ArrayUtil.toHex(bytes_crc).replace(",","")+"\n"
                        +"Version: "+ArrayUtil.toHex(bytes_version).replace(",",".")+"\n"
                        +"Build Data: "+ArrayUtil.toASCII(bytes_build_data).replace("-"," ");

            }
        }
        // 0 means the reply was too short, matched neither header, or carried an unhandled
        // sub-code.
        return type;
    }
}
