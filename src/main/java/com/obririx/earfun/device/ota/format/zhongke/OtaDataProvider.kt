package com.obririx.earfun.device.ota.format.zhongke

/**
 * Cuts the image into the blocks the device asks for and each block into packets. A block starts
 * with getStartData(); getDataToBeSent() hands out the rest packet by packet. When its last byte
 * is handed out the block is finished and startAddress moves on to the next block.
 */
class OtaDataProvider(private val bytes: ByteArray) {

    /** where the current block starts in the image; setting it opens that block afresh */
    var startAddress = 0
        set(value) {
            field = value.coerceIn(0, bytes.size)
            sentInBlock = 0
            isBlockSentFinish = false
        }

    /** how many bytes the device takes per block */
    var blockSize = 0

    private var packetSize = 240

    /** bytes of the current block handed out */
    private var sentInBlock = 0

    var isBlockSentFinish = false
        private set

    /** the length of the current block */
    val totalLengthToBeSent: Int
        get() = minOf(blockSize, bytes.size - startAddress).coerceAtLeast(0)

    /** the part of the image handed out, in % */
    val progress: Int
        get() = if (bytes.isEmpty()) 100 else ((startAddress + sentInBlock) * 100L / bytes.size).toInt()

    fun setPacketSize(size: Int) {
        packetSize = size
    }

    /** Opens the current block and hands out its first [length] bytes. */
    fun getStartData(length: Int): ByteArray {
        sentInBlock = 0
        isBlockSentFinish = false
        return take(length)
    }

    /** The next packet of the block; [reserved] bytes of the packet size are kept for a header. */
    fun getDataToBeSent(reserved: Int): ByteArray = take(packetSize - reserved)

    private fun take(length: Int): ByteArray {
        val total = totalLengthToBeSent
        val count = minOf(length, total - sentInBlock).coerceAtLeast(0)
        val from = startAddress + sentInBlock
        val data = bytes.copyOfRange(from, from + count)
        sentInBlock += count
        if (sentInBlock >= total) {
            // The block is out: the next one starts where it ended.
            startAddress += total
            isBlockSentFinish = true
        }
        return data
    }
}
