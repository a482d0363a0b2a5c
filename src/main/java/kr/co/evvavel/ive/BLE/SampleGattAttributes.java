package kr.co.evvavel.ive.BLE;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The light stick's GATT services and characteristics, and the app's byte layout of the seat
 * record and of the firmware transfer written to them.
 */
public class SampleGattAttributes {
    private static final HashMap<String, String> attributes = new HashMap<>();

    public static final String STICK_SERVICE = "00010203-0405-0607-0809-0a0b0c0d1911";
    public static final String STICK_COLOR = "00010203-0405-0607-0809-0a0b0c0d2b19";
    public static final String STICK_SEAT = "00010203-0405-0607-0809-0a0b0c0d2b1a";
    public static final String STICK_UPDATE = "00010203-0405-0607-0809-0a0b0c0d2b1b";
    public static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_INFORMATION_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb";
    public static final String FIRMWARE_REVISION = "00002a26-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        attributes.put(STICK_SERVICE, "Light Stick Service");
        attributes.put(STICK_COLOR, "Light Stick Colour");
        attributes.put(STICK_SEAT, "Light Stick Seat");
        attributes.put(STICK_UPDATE, "Light Stick Firmware Update");
        attributes.put(BATTERY_SERVICE, "Battery Service");
        attributes.put(BATTERY_LEVEL, "Battery Level");
        attributes.put(DEVICE_INFORMATION_SERVICE, "Device Information Service");
        attributes.put(FIRMWARE_REVISION, "Firmware Revision String");
    }

    public static String lookup(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }

    /*
     * Seat record, on the seat characteristic: one byte with the length n of the seat id, the id
     * in UTF-8 (n bytes), then the seat's basic data in UTF-8 up to the end.
     */
    public static byte[] seatRecord(String seatId, String basicData) {
        byte[] id = (seatId == null ? "" : seatId).getBytes(StandardCharsets.UTF_8);
        byte[] data = (basicData == null ? "" : basicData).getBytes(StandardCharsets.UTF_8);
        if (id.length > 255) throw new IllegalArgumentException("seat id longer than 255 bytes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id.length);
        out.write(id, 0, id.length);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /** The seat id of a record read from the stick, "" when the stick holds none or a broken one. */
    public static String seatIdOf(byte[] record) {
        if (record == null || record.length == 0) return "";
        int n = record[0] & 0xff;
        if (record.length < 1 + n) return "";
        return new String(record, 1, n, StandardCharsets.UTF_8);
    }

    /*
     * Firmware transfer, on the update characteristic, packet by packet:
     * start  0x01, image size (4 bytes, big-endian), new version in UTF-8;
     * data   0x02, the next OTA_CHUNK bytes of the image (fewer in the last one);
     * end    0x03, the low byte of the sum of all image bytes.
     * The stick takes the new version only when size and sum match.
     */
    public static final byte OTA_START = 0x01;
    public static final byte OTA_DATA = 0x02;
    public static final byte OTA_END = 0x03;
    public static final int OTA_CHUNK = 16;

    public static List<byte[]> firmwarePackets(byte[] image, String version) {
        List<byte[]> packets = new ArrayList<>();
        byte[] v = version.getBytes(StandardCharsets.UTF_8);
        byte[] start = new byte[5 + v.length];
        start[0] = OTA_START;
        start[1] = (byte) (image.length >>> 24);
        start[2] = (byte) (image.length >>> 16);
        start[3] = (byte) (image.length >>> 8);
        start[4] = (byte) image.length;
        System.arraycopy(v, 0, start, 5, v.length);
        packets.add(start);

        byte sum = 0;
        for (int i = 0; i < image.length; i += OTA_CHUNK) {
            byte[] chunk = Arrays.copyOfRange(image, i, Math.min(image.length, i + OTA_CHUNK));
            byte[] data = new byte[1 + chunk.length];
            data[0] = OTA_DATA;
            System.arraycopy(chunk, 0, data, 1, chunk.length);
            packets.add(data);
            for (byte b : chunk) sum += b;
        }
        packets.add(new byte[]{OTA_END, sum});
        return packets;
    }
}
