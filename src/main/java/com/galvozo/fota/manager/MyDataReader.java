/*
 * Gives random access to one file, named by path, through a RandomAccessFile. open must run before
 * getSize, getHash or read, since all of them use the handle it creates. close releases the handle
 * and clears the field, so a second close does nothing. getHash and read seek away and then
 * restore the file pointer, so their calls can interleave without moving each other's position.
 */
package com.galvozo.fota.manager;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public class MyDataReader implements DataReader {
    private RandomAccessFile randomAccessFile;
    private final String filePath;

    public MyDataReader(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void open() throws IOException {
        randomAccessFile = new RandomAccessFile(filePath,"r");
    }

    @Override
    public int getSize() throws IOException {
        randomAccessFile.length();
        // length is a long, and the cast wraps for files larger than Integer.MAX_VALUE bytes.
        return (int) randomAccessFile.length();
    }

    @Override
    public byte[] getHash() throws IOException {
        long curPos = randomAccessFile.getFilePointer();//记录当前指针位置
        byte[] filebytes = new byte[1024];
        randomAccessFile.seek(0);//指针移动到文件头
        try {
            MessageDigest md5= MessageDigest.getInstance("MD5");
            int tmp;
            //从文件头开始计算
            while((tmp=randomAccessFile.read(filebytes))>0){
                md5.update(filebytes, 0, tmp);
            }
            randomAccessFile.seek(curPos);//恢复指针位置
            byte[] md5hash = md5.digest();
            byte checksum[] = new byte[4];
            // 取前4个字节
            System.arraycopy(md5hash, 0, checksum, 0, 4);

            return checksum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when MessageDigest cannot supply MD5; four -1 bytes then take the place of the
        // checksum.
        return new byte[]{-1,-1,-1,-1};
    }

    @Override
    public int read(int offset, byte[] buffer, int start, int length) throws IOException {
        long curPos = randomAccessFile.getFilePointer();//记录当前指针位置
        randomAccessFile.seek(offset);//指针移动到指定
        // May return fewer than length bytes, or -1 when offset is at or past the end of the file.
        int readCount=randomAccessFile.read(buffer,start,length);
        randomAccessFile.seek(curPos);//恢复指针位置
        return readCount;
    }

    @Override
    public void close() throws IOException {
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }
}
