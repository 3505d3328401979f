package com.obririx.earfun.device.protocol.headset

/**
 * TW306: an Airoha chip like TW200S. Everything goes through the Airoha SDK, so the model only
 * differs in its config, equalizer and PID (03 03).
 */
class TW306ProtocolParser : AirohaProtocolParser()
