/*
 * Checks the byte layouts SampleGattAttributes builds and reads back: a seat record of a
 * length-prefixed id followed by basic data, and a firmware image split into start, chunk and end
 * packets with a one-byte sum. It also checks the lookup of attribute names by UUID.
 */
package kr.co.evvavel.ive.BLE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The byte layout of the seat record and of the firmware transfer, and the attribute names. */
public class SampleGattAttributesTest {

    @Test
    public void seatRecordCarriesIdThenBasicData() {
        byte[] record = SampleGattAttributes.seatRecord("101", "101|stellar|day1");
        // The leading byte, 3 for "101", matches the id's length; the text after it is the id and
        // the basic data run together with no separator.
        assertEquals(3, record[0]);
        assertEquals("101101|stellar|day1", new String(record, 1, record.length - 1, StandardCharsets.UTF_8));
        assertEquals("101", SampleGattAttributes.seatIdOf(record));
        // A non-ASCII id with null basic data still reads back whole.
        assertEquals("좌석7", SampleGattAttributes.seatIdOf(SampleGattAttributes.seatRecord("좌석7", null)));
    }

    @Test
    public void emptyOrCutSeatRecordHasNoSeat() {
        assertEquals("", SampleGattAttributes.seatIdOf(new byte[0]));
        assertEquals("", SampleGattAttributes.seatIdOf(null));
        // The length byte claims 5 but only two bytes follow, so the record counts as cut.
        assertEquals("", SampleGattAttributes.seatIdOf(new byte[]{5, 'a', 'b'}));
    }

    @Test
    public void firmwareGoesAsStartChunksAndSum() {
        byte[] image = new byte[40];
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        List<byte[]> packets = SampleGattAttributes.firmwarePackets(image, "1.0.2");

        // start, three chunks of 16, 16 and 8 bytes, end
        assertEquals(5, packets.size());
        assertArrayEquals(new byte[]{0x01, 0, 0, 0, 40, '1', '.', '0', '.', '2'}, packets.get(0));
        // Each data packet is a marker byte plus up to 16 image bytes: 40 = 16 + 16 + 8 gives
        // lengths 17, 17 and 9, and the final chunk ends with image[39].
        assertEquals(17, packets.get(1).length);
        assertEquals(0x02, packets.get(3)[0]);
        assertEquals(9, packets.get(3).length);
        assertEquals(image[39], packets.get(3)[8]);
        // 7 * (0 + 1 + ... + 39) = 5460, low byte 0x54
        assertArrayEquals(new byte[]{0x03, 0x54}, packets.get(4));
    }

    @Test
    public void lookupNamesKnownUuidsOnly() {
        assertEquals("Light Stick Colour", SampleGattAttributes.lookup("00010203-0405-0607-0809-0a0b0c0d2b19", "?"));
        assertEquals("Unknown service", SampleGattAttributes.lookup("00001800-0000-1000-8000-00805f9b34fb", "Unknown service"));
    }
}
