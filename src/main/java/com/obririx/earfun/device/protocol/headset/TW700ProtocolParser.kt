/*
 * Extends the TW600 parser with box battery, in-ear detection, serial number and a six-level
 * noise-cancel mapping. resetData runs the parent decoding first and then its own, so for
 * noise-cancel reports the mapping here replaces the parent's. In-ear settings are a bitmask where
 * a cleared bit means the feature is enabled, and encoding and decoding both follow that rule.
 */
package com.obririx.earfun.device.protocol.headset

import com.obririx.earfun.utils.ByteUtils
import java.util.LinkedHashMap

class TW700ProtocolParser:TW600ProtocolParser() {
	val GET_SN = 0x59
	override fun initCommand(): List<ByteArray>? {
		// This returns the TW600 result, which is null, so no startup commands are sent.
		return super.initCommand()
	}

	override fun resetData(playload: ByteArray) {
		super.resetData(playload)

		when (playload[1].toInt()) {
			BOX_BATTERY -> {
				val data = getNormalData(playload)
				// Bit 7 is the charging flag and the low seven bits are the level; for example
				// 0xE4 gives charging with a level of 100.
				boxCharge = (data.and(0x80).shr(7)) == 1
				boxBattery = data.and(0x7f)
			}

			NOISE_CANCEL_MODE->{
				noiseCancelMode = when(getNormalData(playload)){
					0x01-> NoiseCancelModeEnum.WIND
					0x02-> NoiseCancelModeEnum.LEVEL4
					0x03-> NoiseCancelModeEnum.LEVEL3
					0x04-> NoiseCancelModeEnum .ADAPTIVE
					0x05-> NoiseCancelModeEnum.LEVEL2
					0x06-> NoiseCancelModeEnum.LEVEL1
					else-> NoiseCancelModeEnum.EAR_ADAPTIVE
				}
			}
			GET_CHECK_EAR->{
				val data = getNormalData(playload)
				// A cleared bit means enabled: bit 0 is play/pause and bit 1 is the call feature.
				checkEarModeEnumMap[CheckEarModeEnum.PLAY_PAUSE] = (data and 0x01) == 0
				checkEarModeEnumMap[CheckEarModeEnum.PEAK_CALL] = ((data and 0x02).shr(1)) == 0
				val map = LinkedHashMap<CheckEarModeEnum, Boolean>().apply {
					checkEarModeEnumMap.forEach {
						if (it.value) put(it.key, it.value)
					}

				}
				// The state is 1 if at least one in-ear feature is enabled.
				checkEarState = if (map.isNotEmpty()) 1 else 0
			}
			GET_SN -> {
				// The serial is every byte from index 3 onward, written as hex.
				val sn = ByteUtils.byte2Hex(playload.copyOfRange(3, playload.size))
				this.sn = sn
			}

		}

	}

	override fun getSn_2(): ByteArray {
		return buildCommond(GET_SN)
	}




	override fun setCheckEar(mode:Int): ByteArray {
		super.setCheckEar(mode)
		checkEarModeEnumMap.forEach {
			// Every stored feature is set to the same on or off value as mode.
			checkEarModeEnumMap[it.key] = (mode == 1)
		}
		var bytes = 0
		checkEarModeEnumMap.forEach {
			var value = if (it.value) 0 else 1
			// Each disabled feature sets its bit: for example, with mode 0 and only PLAY_PAUSE and
			// PEAK_CALL stored, the value is 1 + 2 = 3.
			bytes += value shl when (it.key) {
				CheckEarModeEnum.PEAK_CALL -> 1
				CheckEarModeEnum.NOISE_CANCEL -> 2
				CheckEarModeEnum.CHANGE_PHONE -> 3
				else -> 0
			}
		}
		return buildCommond(SET_CHECK_EAR, bytes)
	}


	override fun setCheckEarStateMode(map: HashMap<CheckEarModeEnum, Boolean>): ByteArray {
		super.setCheckEarStateMode(map)
		var bytes = 0
		// The stored map is encoded after the base call, with the same bit layout as setCheckEar.
		checkEarModeEnumMap.forEach {
			var value = if (it.value) 0 else 1
			bytes += value shl when (it.key) {
				CheckEarModeEnum.PEAK_CALL -> 1
				CheckEarModeEnum.NOISE_CANCEL -> 2
				CheckEarModeEnum.CHANGE_PHONE -> 3
				else -> 0
			}
		}
		return buildCommond(SET_CHECK_EAR, bytes)
	}

	override fun setNoiseCancelMode_2(mode: NoiseCancelModeEnum): ByteArray {
		super.setNoiseCancelMode_2(mode)
		return buildCommond(SET_NOISE_CANCEL_MODE, when(mode){
				NoiseCancelModeEnum.WIND ->  1
				NoiseCancelModeEnum.LEVEL4 ->  2
				NoiseCancelModeEnum.LEVEL3 ->  3
				NoiseCancelModeEnum.ADAPTIVE ->  4
				NoiseCancelModeEnum.LEVEL2 ->  5
				NoiseCancelModeEnum.LEVEL1 ->  6
				else -> 0
			}
		)
	}





}
