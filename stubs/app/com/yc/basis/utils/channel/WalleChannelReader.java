/*
 * Walle 渠道读取的替代（Walle 的读取库拿不到）：从已安装 APK 的签名块里读 Walle 写的渠道
 * （ID 0x71777777 的 JSON 里的 channel），没有时为 null，例如在 Robolectric 下。
 */
package com.yc.basis.utils.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;

public class WalleChannelReader {
    private static final int WALLE_ID = 0x71777777;
    private static String channel;
    private static boolean read;

    public static synchronized String getChannel(Context context) {
        if (!read) {
            read = true;
            try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
                channel = read(apk);
            } catch (Exception e) {
                channel = null;
            }
        }
        return channel;
    }

    private static String read(RandomAccessFile apk) throws Exception {
        long centralDirectory = -1;
        for (long p = apk.length() - 22; p >= Math.max(0, apk.length() - 22 - 0xFFFF) && centralDirectory < 0; p--) {
            apk.seek(p);
            if (Integer.reverseBytes(apk.readInt()) == 0x06054b50) {
                apk.seek(p + 16);
                centralDirectory = Integer.toUnsignedLong(Integer.reverseBytes(apk.readInt()));
            }
        }
        apk.seek(centralDirectory - 24);
        long size = Long.reverseBytes(apk.readLong());
        byte[] magic = new byte[16];
        apk.readFully(magic);
        if (!"APK Sig Block 42".equals(new String(magic, "ISO-8859-1"))) return null;
        for (long pos = centralDirectory - size; pos < centralDirectory - 24; ) {
            apk.seek(pos);
            long length = Long.reverseBytes(apk.readLong());
            if (Integer.reverseBytes(apk.readInt()) == WALLE_ID) {
                byte[] value = new byte[(int) length - 4];
                apk.readFully(value);
                return new JSONObject(new String(value, "UTF-8")).optString("channel", null);
            }
            pos += 8 + length;
        }
        return null;
    }
}
