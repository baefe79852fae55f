package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel reader library, which no registry here serves. It reads the channel
 * written into an APK: v2 as an ID-value pair of the APK Signing Block in front of the zip's
 * central directory, v1 as the zip's comment. Each gives null where there is none.
 */
public final class ChannelReader {

    public static final int CHANNEL_BLOCK_ID = 0x63686e6c;

    public static String getChannelByV2(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = endOfCentralDirectory(apk);
            long cdOffset = eocd.getInt(eocd.position() + 16) & 0xffffffffL;
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
            ByteBuffer pairs = read(apk, cdOffset - footer.getLong(0), (int) footer.getLong(0) - 24);
            while (pairs.remaining() >= 12) {
                byte[] value = new byte[(int) pairs.getLong() - 4];
                int id = pairs.getInt();
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) return new String(value, StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getChannelByV1(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = endOfCentralDirectory(apk);
            String comment = StandardCharsets.UTF_8.decode(eocd.position(eocd.position() + 22)).toString();
            return comment.isEmpty() ? null : comment;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    // The end-of-central-directory record, with the comment after it.
    private static ByteBuffer endOfCentralDirectory(RandomAccessFile apk) throws IOException {
        int size = (int) Math.min(apk.length(), 22 + 0xffff);
        ByteBuffer tail = read(apk, apk.length() - size, size);
        for (int at = size - 22; ; at--) {
            if (tail.getInt(at) == 0x06054b50 && at + 22 + (tail.getShort(at + 20) & 0xffff) == size) {
                return tail.position(at);
            }
        }
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
