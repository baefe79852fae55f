package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel reader library, which no registry here serves. It reads the channel
 * written into an APK: v2 as an ID-value pair of the APK Signing Block that stands in front of the
 * zip's central directory, v1 as the zip's comment. Each gives null where there is none.
 */
public final class ChannelReader {

    /** The ID of the signing block's pair that holds the channel. */
    public static final int CHANNEL_BLOCK_ID = 0x63686e6c;
    private static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIZE = 22;

    private ChannelReader() {
    }

    public static String getChannelByV2(File apkFile) {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer eocd = endOfCentralDirectory(apk);
            long cdOffset = eocd == null ? 0 : eocd.getInt(eocd.position() + 16) & 0xffffffffL;
            if (cdOffset < 32) return null;
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (!footer.slice(8, 16).equals(ByteBuffer.wrap(BLOCK_MAGIC))) return null;
            ByteBuffer pairs = read(apk, cdOffset - footer.getLong(0), (int) footer.getLong(0) - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[length - 4];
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
            if (eocd == null || eocd.remaining() == EOCD_SIZE) return null;
            eocd.position(eocd.position() + EOCD_SIZE);
            return StandardCharsets.UTF_8.decode(eocd).toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The end-of-central-directory record with the comment after it, or null. */
    private static ByteBuffer endOfCentralDirectory(RandomAccessFile apk) throws IOException {
        int size = (int) Math.min(apk.length(), EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(apk, apk.length() - size, size);
        for (int at = size - EOCD_SIZE; at >= 0; at--) {
            if (tail.getInt(at) == 0x06054b50 && at + EOCD_SIZE + (tail.getShort(at + 20) & 0xffff) == size) {
                return tail.position(at);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
