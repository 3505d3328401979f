/*
 * Catalogues each supported audio device as an enum entry that bundles its category, its matching
 * keys and one instance each of the config, protocol parser, equalizer protocol and OTA protocol
 * used to talk to it. The companion builds a filtered list of entries once, lazily. Every lookup
 * walks that list in declaration order and returns the first hit. getType(name, matchPid) chooses
 * an entry from a scanned name and advertised bytes, while the other lookups resolve an entry from
 * an enum name, a hardware model or a SKU. Because sku and changeType are mutable on enum
 * singletons, values assigned to them are shared by every caller for the life of the process.
 */
package com.obririx.earfun.device.base

import com.obririx.earfun.device.changetype.BaseChangeType
import com.obririx.earfun.device.changetype.HP200ChangeType
import com.obririx.earfun.device.config.base.BaseConfig
import com.obririx.earfun.device.config.headset.ATVEL_HP200Config
import com.obririx.earfun.device.config.headset.ATVEL_TW201Config
import com.obririx.earfun.device.config.headset.ATVEL_TW300Config
import com.obririx.earfun.device.config.headset.CW100Config
import com.obririx.earfun.device.config.headset.HP200Config
import com.obririx.earfun.device.config.headset.HP200_BT8931HConfig
import com.obririx.earfun.device.config.headset.HP201Config
import com.obririx.earfun.device.config.headset.HP220Config
import com.obririx.earfun.device.config.headset.OW100Config
import com.obririx.earfun.device.config.headset.TW100Config
import com.obririx.earfun.device.config.headset.TW101CConfig
import com.obririx.earfun.device.config.headset.TW101SConfig
import com.obririx.earfun.device.config.headset.TW200SConfig
import com.obririx.earfun.device.config.headset.TW201Config
import com.obririx.earfun.device.config.headset.TW205Config
import com.obririx.earfun.device.config.headset.TW210Config
import com.obririx.earfun.device.config.headset.TW220Config
import com.obririx.earfun.device.config.headset.TW230Config
import com.obririx.earfun.device.config.headset.TW300Config
import com.obririx.earfun.device.config.headset.TW306Config
import com.obririx.earfun.device.config.headset.TW400Config
import com.obririx.earfun.device.config.headset.TW500Config
import com.obririx.earfun.device.config.headset.TW600Config
import com.obririx.earfun.device.config.headset.TW700Config
import com.obririx.earfun.device.config.sound.SP300Config
import com.obririx.earfun.device.config.sound.SP500Config
import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol
import com.obririx.earfun.device.equailzer.headset.CW100Equailzer
import com.obririx.earfun.device.equailzer.headset.HP200BT8931HEquailzer
import com.obririx.earfun.device.equailzer.headset.HP200Equailzer
import com.obririx.earfun.device.equailzer.headset.HP201Equailzer
import com.obririx.earfun.device.equailzer.headset.HP220Equailzer
import com.obririx.earfun.device.equailzer.headset.OW100Equailzer
import com.obririx.earfun.device.equailzer.headset.Qualcomm10Equailzer
import com.obririx.earfun.device.equailzer.headset.Qualcomm6Equailzer
import com.obririx.earfun.device.equailzer.headset.TW100Equailzer
import com.obririx.earfun.device.equailzer.headset.TW101CEquailzer
import com.obririx.earfun.device.equailzer.headset.TW200SEquailzer
import com.obririx.earfun.device.equailzer.headset.TW210Equailzer
import com.obririx.earfun.device.equailzer.headset.TW220Equailzer
import com.obririx.earfun.device.equailzer.headset.TW230Equailzer
import com.obririx.earfun.device.equailzer.headset.TW300Equailzer
import com.obririx.earfun.device.equailzer.headset.TW306Equailzer
import com.obririx.earfun.device.equailzer.headset.TW700Equailzer
import com.obririx.earfun.device.equailzer.sound.SP500Equailzer
import com.obririx.earfun.device.ota.AirohaOtaProtocol
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.ota.BesOtaProtocol
import com.obririx.earfun.device.ota.HP201OtaProtocol
import com.obririx.earfun.device.ota.Hp200ZhongkeOtaProtocol
import com.obririx.earfun.device.ota.JieLiOtaProtocol
import com.obririx.earfun.device.ota.QualcommOtaProtocol
import com.obririx.earfun.device.ota.SP500OtaProtocol
import com.obririx.earfun.device.ota.WuqiOtaProtocol
import com.obririx.earfun.device.ota.ZhonekeOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.headset.AirohaProtocolParser
import com.obririx.earfun.device.protocol.headset.BesProtocolParser
import com.obririx.earfun.device.protocol.headset.CW100ProtocolParser
import com.obririx.earfun.device.protocol.headset.EarfunHeadProtocolParser
import com.obririx.earfun.device.protocol.headset.EarfunProtocolParser
import com.obririx.earfun.device.protocol.headset.HP200BT8931HProtocolParser
import com.obririx.earfun.device.protocol.headset.QualcommProtocolParser
import com.obririx.earfun.device.protocol.headset.TW205ProtocolParser
import com.obririx.earfun.device.protocol.headset.TW230ProtocolParser
import com.obririx.earfun.device.protocol.headset.TW306ProtocolParser
import com.obririx.earfun.device.protocol.headset.TW600ProtocolParser
import com.obririx.earfun.device.protocol.headset.TW700ProtocolParser
import com.obririx.earfun.device.protocol.headset.WuqiProtocolParser
import com.obririx.earfun.device.protocol.headset.ZhongKeProtocolParser
import com.obririx.earfun.device.protocol.sound.EarfunSoundProtocolParser

/**
 * Each entry's argument list constructs fresh helper objects, so entries that name the same class,
 * such as TW500 and TW500_3072, still hold separate instances. matchPid is a list of byte
 * prefixes, and any one of them is enough for a PID match. matchName holds space-separated keys
 * compared by getType.
 */
enum class DeviceType(
    val type: Type,
    val subType: SubType? = null,
    val matchName: String,
    val isNeedMatchName: Boolean,
    val isShowHelp: Boolean,
    val matchPid: ArrayList<ByteArray>,
    val config: BaseConfig,
    val protocolParser: BaseProtocolParser,
    val equailzerProtocol: BaseEquailzerProtocol,
    val baseOtaProtocol: BaseOtaProtocol,
    val hardwareModel: String,
    var sku: String,
    var changeType: BaseChangeType? = null,
) {
    /**
     * TW400 has an empty PID list and isNeedMatchName set, so getType(name, matchPid) can return
     * it only through a conforming name.
     */
    TW400(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = TW400Config(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm10Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW600(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = TW600Config(),
        matchPid = arrayListOf(),
        protocolParser = TW600ProtocolParser(),
        equailzerProtocol = Qualcomm10Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * isNeedMatchName is false and the PID list is empty, so getType(name, matchPid) can never
     * return TW700; it is reachable only through getType(typeName), getTypeByHardwareModel or
     * getTypeBySku. The same holds for TWA01, TW201, TW101S, TW101C, TW100 and SP500.
     */
    TW700(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = false,
        config = TW700Config(),
        matchPid = arrayListOf(),
        protocolParser = TW700ProtocolParser(),
        equailzerProtocol = TW700Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW500(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = TW500Config(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm10Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * TW500_3072 takes exactly the same argument values as TW500 and is declared after it, so any
     * name or lookup value that fits one fits the other and TW500 is returned first while it is in
     * deviceTypeList.
     */
    TW500_3072(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = TW500Config(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm10Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW200S(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = TW200SConfig(),
        matchPid = arrayListOf(),
        protocolParser = AirohaProtocolParser(),
        equailzerProtocol = TW200SEquailzer(),
        baseOtaProtocol = AirohaOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * TWA01 and TW201 are built from the same argument values, so getTypeByHardwareModel and
     * getTypeBySku return TWA01 for any value the two share, because it is declared first.
     */
    TWA01(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW201Config(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm6Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW201(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW201Config(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm6Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW101S(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW101SConfig(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm6Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW101C(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW101CConfig(),
        matchPid = arrayListOf(),
        protocolParser = ZhongKeProtocolParser(),
        equailzerProtocol = TW101CEquailzer(),
        baseOtaProtocol = ZhonekeOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * With isNeedMatchName false, a conforming name is ignored here and TW306 is chosen only when
     * the advertised bytes start with its two-byte PID. For example, three advertised bytes whose
     * first two equal the PID give a two-byte tmpPid that compares equal.
     */
    TW306(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW306Config(),
        matchPid = arrayListOf(byteArrayOf(0x03, 0x03)),
        protocolParser = TW306ProtocolParser(),
        equailzerProtocol = TW306Equailzer(),
        baseOtaProtocol = AirohaOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW210(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = TW210Config(),
        matchPid = arrayListOf(),
        protocolParser = WuqiProtocolParser(),
        equailzerProtocol = TW210Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW220(
        Type.EAR_PHONE, SubType.IN_EAR, matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = TW220Config(),
        matchPid = arrayListOf(),
        protocolParser = EarfunProtocolParser(),
        equailzerProtocol = TW220Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * TW220_VDL has the same arguments as TW220 and comes later, so any name that conforms for it
     * also conforms for TW220 first; while TW220 is in deviceTypeList, getType(name, matchPid)
     * returns TW220 instead. OW100_NEW stands in the same relation to OW100.
     */
    TW220_VDL(
        type = Type.EAR_PHONE, subType = SubType.IN_EAR, matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = TW220Config(),
        matchPid = arrayListOf(),
        protocolParser = EarfunProtocolParser(),
        equailzerProtocol = TW220Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * HP200 and HP200_BT8931H each get their own HP200ChangeType instance, and because changeType
     * is a var it can be replaced at runtime for everyone holding the entry. ATVEL_HP200 uses the
     * same parser, equalizer and OTA classes as HP200, but it has no PID and no changeType.
     */
    HP200(
        type = Type.HEAD_PHONE, matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = HP200Config(),
        matchPid = arrayListOf(byteArrayOf(0xAA.toByte(), 0xBB.toByte())),
        protocolParser = BesProtocolParser(),
        equailzerProtocol = HP200Equailzer(),
        baseOtaProtocol = BesOtaProtocol(),
        hardwareModel = "",
        sku = "",
        changeType = HP200ChangeType()
    ),
    TW100(
        type = Type.EAR_PHONE, subType = SubType.IN_EAR, matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW100Config(),
        matchPid = arrayListOf(),
        protocolParser = ZhongKeProtocolParser(),
        equailzerProtocol = TW100Equailzer(),
        baseOtaProtocol = ZhonekeOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * This PID list holds a single byte, so any advertised data whose first byte equals it
     * matches, whatever follows. ATVEL_TW300 lists the same byte but is declared later. Because
     * TW300 is tested by PID regardless of name, while TW300 is in deviceTypeList such data
     * returns TW300 before ATVEL_TW300's name is ever compared.
     */
    TW300(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = false,
        isShowHelp = true,
        config = TW300Config(),
        matchPid = arrayListOf(byteArrayOf(0xA3.toByte())),
        protocolParser = WuqiProtocolParser(),
        equailzerProtocol = TW300Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    SP500(
        Type.SOUND, matchName = "",
        isNeedMatchName = false,
        isShowHelp = false,
        config = SP500Config(),
        matchPid = arrayListOf(),
        protocolParser = EarfunSoundProtocolParser(),
        equailzerProtocol = SP500Equailzer(),
        baseOtaProtocol = SP500OtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * SP300 reuses SP500's parser, equalizer and OTA protocol classes and differs by its config
     * and its two-byte PID. With isNeedMatchName false, that PID is the only way getType(name,
     * matchPid) selects it.
     */
    SP300(
        Type.SOUND, matchName = "",
        isNeedMatchName = false,
        isShowHelp = false,
        config = SP300Config(),
        matchPid = arrayListOf(byteArrayOf(0xE3.toByte(), 0x00.toByte())),
        protocolParser = EarfunSoundProtocolParser(),
        equailzerProtocol = SP500Equailzer(),
        baseOtaProtocol = SP500OtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * TW205 pairs its own parser with TW220's equalizer class and the JieLi OTA protocol. Since
     * isNeedMatchName is true, a conforming name returns it before its PID is examined.
     */
    TW205(
        Type.EAR_PHONE, SubType.IN_EAR, matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = TW205Config(),
        matchPid = arrayListOf(byteArrayOf(0xF2.toByte(), 0x05)),
        protocolParser = TW205ProtocolParser(),
        equailzerProtocol = TW220Equailzer(),
        baseOtaProtocol = JieLiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    HP201(
        Type.HEAD_PHONE, matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = HP201Config(),
        matchPid = arrayListOf(),
        protocolParser = EarfunHeadProtocolParser(),
        equailzerProtocol = HP201Equailzer(),
        baseOtaProtocol = HP201OtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * HP220, HP200_BT8931H, CW100 and TW230 all use Hp200ZhongkeOtaProtocol, each through its own
     * instance, and each of them has its own two-byte PID.
     */
    HP220(
        Type.HEAD_PHONE, matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = HP220Config(),
        matchPid = arrayListOf(byteArrayOf(0xF3.toByte(), 0x06)),
        protocolParser = EarfunHeadProtocolParser(),
        equailzerProtocol = HP220Equailzer(),
        baseOtaProtocol = Hp200ZhongkeOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    HP200_BT8931H(
        Type.HEAD_PHONE, matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = HP200_BT8931HConfig(),
        matchPid = arrayListOf(byteArrayOf(0xCC.toByte(), 0xDD.toByte())),
        protocolParser = HP200BT8931HProtocolParser(),
        equailzerProtocol = HP200BT8931HEquailzer(),
        baseOtaProtocol = Hp200ZhongkeOtaProtocol(),
        hardwareModel = "",
        sku = "",
        changeType = HP200ChangeType()
    ),
    OW100(
        Type.EAR_PHONE, SubType.OPEN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = OW100Config(),
        matchPid = arrayListOf(),
        protocolParser = EarfunProtocolParser(),
        equailzerProtocol = OW100Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    OW100_NEW(
        Type.EAR_PHONE, SubType.OPEN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = OW100Config(),
        matchPid = arrayListOf(),
        protocolParser = EarfunProtocolParser(),
        equailzerProtocol = OW100Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    CW100(
        Type.EAR_PHONE, SubType.OPEN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = CW100Config(),
        matchPid = arrayListOf(byteArrayOf(0xF4.toByte(), 0x07)),
        protocolParser = CW100ProtocolParser(),
        equailzerProtocol = CW100Equailzer(),
        baseOtaProtocol = Hp200ZhongkeOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    TW230(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = false,
        config = TW230Config(),
        matchPid = arrayListOf(byteArrayOf(0x80.toByte(), 0x33)),
        protocolParser = TW230ProtocolParser(),
        equailzerProtocol = TW230Equailzer(),
        baseOtaProtocol = Hp200ZhongkeOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    /**
     * TW201 cannot block a name match here, because it never returns by name and has no PID. A
     * conforming name therefore reaches ATVEL_TW201, which has isNeedMatchName set.
     */
    ATVEL_TW201(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = ATVEL_TW201Config(),
        matchPid = arrayListOf(),
        protocolParser = QualcommProtocolParser(),
        equailzerProtocol = Qualcomm6Equailzer(),
        baseOtaProtocol = QualcommOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    ATVEL_TW300(
        Type.EAR_PHONE, SubType.IN_EAR,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = ATVEL_TW300Config(),
        matchPid = arrayListOf(byteArrayOf(0xA3.toByte())),
        protocolParser = WuqiProtocolParser(),
        equailzerProtocol = TW300Equailzer(),
        baseOtaProtocol = WuqiOtaProtocol(),
        hardwareModel = "",
        sku = ""
    ),
    ATVEL_HP200(
        Type.HEAD_PHONE,
        matchName = "",
        isNeedMatchName = true,
        isShowHelp = true,
        config = ATVEL_HP200Config(),
        matchPid = arrayListOf(),
        protocolParser = BesProtocolParser(),
        equailzerProtocol = HP200Equailzer(),
        baseOtaProtocol = BesOtaProtocol(),
        hardwareModel = "",
        sku = ""
    );

    /**
     * Top-level device category; every entry passes one.
     */
    enum class Type {
        EAR_PHONE,
        HEAD_PHONE,
        SOUND
    }

    /**
     * Every EAR_PHONE entry sets one of these, and no HEAD_PHONE or SOUND entry does, so subType
     * stays null for those.
     */
    enum class SubType {
        IN_EAR,
        OPEN_EAR
    }

    companion object {
        /**
         * Built on first access only. Kotlin's default lazy is synchronized, so concurrent first
         * callers share one list. Entries keep declaration order, which every lookup relies on for
         * first-match-wins. The list is a mutable ArrayList shared by all callers, so adding or
         * removing items changes what every lookup can return.
         */
        val deviceTypeList: ArrayList<DeviceType> by lazy {
            // The list of supported type names is hidden; a blank list keeps every type.
            val des = ""
            ArrayList<DeviceType>().run {
                for (type in DeviceType.values()) {
                    // A type is kept when des is blank or when its exact name is one of the
                    // comma-separated pieces of des. split does not trim, so "TW400, TW500" keeps
                    // TW400 but not TW500, because the second piece is " TW500".
                    if (des.isBlank() || des.split(",").contains(type.name)) {
                        this.add(type)
                    }
                }
                // Hands the filled list out of run as the lazy value.
                return@run this
            }
        }

        // Matches by the parts of the name first, then by a PID prefix of the advertised data.
        fun getType(name: String?, matchPid: ByteArray?): DeviceType? {
            if ("".isNotEmpty() && name.toString().contains("", true)) {
                return null
            }

            // Types are tried in list order, and the first one to pass either test wins, so an
            // earlier entry shadows a later one with the same keys.
            for (type in deviceTypeList) {
                var isConform = false

                // A null name skips name matching entirely, leaving only the PID test.
                if (name != null) {
                    var tmpName: String? = name
                    var typeName: String? = type.matchName
                    // Keys come from splitting on single spaces, so consecutive spaces produce
                    // empty keys.
                    val split = type.matchName.split(" ")

                    var isAllContain = true
                    for (key in split) {
                        // Each key is removed from both strings, every occurrence,
                        // case-sensitively. Equal remaining lengths then mean the name has as many
                        // leftover characters as matchName does. For example, with matchName "Foo
                        // Pro" the name "Pro Foo" leaves " " against " " and conforms regardless
                        // of word order, while "Foo Pro X" leaves "  X" (length 3) against " "
                        // (length 1) and fails.
                        tmpName = tmpName?.replace(key, "")
                        typeName = typeName?.replace(key, "")
                        // The length test alone can pass when keys are missing. With matchName "Ab
                        // Cd" and the name "X", both strings leave one character, so this
                        // containment check is what rejects it.
                        if (!name.contains(key)) {
                            isAllContain = false
                        }
                    }

                    if (tmpName?.length == typeName?.length && isAllContain) {
                        isConform = true
                    }
                }

                // A conforming name returns the type only when isNeedMatchName is true. Otherwise
                // the loop falls through to the PID test for the same type, so for such types the
                // name plays no part.
                if (isConform && type.isNeedMatchName) {
                    return type
                }

                var isPidConform = false
                // A null or empty matchPid skips the PID test, so the type could only have been
                // returned by name above.
                if (matchPid != null && matchPid.isNotEmpty()) {
                    // Each PID in the type's list is tried as a prefix. tmpPid keeps as many
                    // leading bytes of matchPid as the PID has, so a two-byte PID checked against
                    // five advertised bytes compares only the first two.
                    for (pid in type.matchPid) {
                        // A PID shorter than the type's never matches.
                        val tmpPid = matchPid.copyOfRange(0, minOf(pid.size, matchPid.size))
                        // Once one of the type's PIDs has matched, later PIDs in its list are no
                        // longer compared, though each is still sliced.
                        if (!isPidConform) {
                            isPidConform = pid.contentEquals(tmpPid)
                        }
                    }
                }

                // A PID match returns the type whether or not isNeedMatchName is set and whether
                // or not the name conformed.
                if (isPidConform) {
                    return type
                }
            }

            // With a null name and a null or empty matchPid, no type can pass either test, so the
            // result is always null.
            return null
        }

        /**
         * Compares against the enum constant's name exactly and case-sensitively. It returns null
         * rather than throwing as valueOf would. A constant dropped from deviceTypeList by the des
         * filter also yields null here.
         */
        fun getType(typeName: String): DeviceType? {
            for (type in deviceTypeList) {
                if (type.name == typeName) {
                    return type
                }
            }
            return null
        }

        /**
         * Linear search in declaration order, where the first entry with an equal hardwareModel
         * wins, so entries sharing a value shadow later ones.
         */
        fun getTypeByHardwareModel(hardwareModel: String): DeviceType? {
            for (type in deviceTypeList) {
                if (type.hardwareModel == hardwareModel) {
                    return type
                }
            }
            return null
        }

        /**
         * sku is a var on enum singletons, so the result depends on what has been assigned to each
         * entry's sku at runtime. A value held by two entries resolves to the one declared
         * earlier.
         */
        fun getTypeBySku(sku: String): DeviceType? {
            for (type in deviceTypeList) {
                if (sku == type.sku) {
                    return type
                }
            }
            return null
        }
    }
}
