package com.galvozo.fota.manager;

import java.io.IOException;

/** The firmware image the update reads from. */
public interface DataReader {
    void open() throws IOException;

    int getSize() throws IOException;

    /** The check value the device compares the received image with (4 bytes). */
    byte[] getHash() throws IOException;

    /** Reads up to length bytes at offset into buffer from start; the count read, -1 at the end. */
    int read(int offset, byte[] buffer, int start, int length) throws IOException;

    void close() throws IOException;
}
