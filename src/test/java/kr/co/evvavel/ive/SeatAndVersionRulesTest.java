/*
 * Pure parsing rules with no screen involved: Version ordering, and the two splitters that turn
 * seat text and picker JSON into arrays.
 */
package kr.co.evvavel.ive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.evvavel.ive.Network.GetNetworkDataTask;
import kr.co.evvavel.ive.Utils.Version;

/** The rules the start-up version check and the seat/picker parsing rest on. */
@RunWith(RobolectricTestRunner.class)
public class SeatAndVersionRulesTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // Parts compare as numbers: 10 beats 9 although "10" sorts before "9" as text, and in the
        // second case 2 is less than 10.
        assertTrue(new Version("1.0.10").compareTo(new Version("1.0.9")) > 0);
        assertTrue(new Version("1.2").compareTo(new Version("1.10")) < 0);
        // Missing trailing parts count as zero, so 2.0 equals 2.0.0.
        assertEquals(0, new Version("2.0").compareTo(new Version("2.0.0")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aVersionThatIsNotDottedNumbersIsRefused() {
        new Version("1.0-beta");
    }

    @Test
    public void seatTextSplitsAtColonIntoLabelsAndPickerValues() {
        assertArrayEquals(new String[]{"Gate|Row", "A|12"}, MainActivity.toSplitString("Gate|Row:A|12"));
        // A colon with nothing after it gives one element, not an empty second one.
        assertArrayEquals(new String[]{"Gate|Row"}, MainActivity.toSplitString("Gate|Row:"));
        // Text without a colon gives a single null rather than the whole text, and null input
        // yields null.
        assertArrayEquals(new String[]{null}, MainActivity.toSplitString("no colon"));
        assertNull(MainActivity.toSplitString(null));
    }

    @Test
    public void pickerEntriesBecomeCodeAndNamePairs() throws Exception {
        // "1:Floor" splits into a code and a name, while "B" has no colon and so serves as both.
        String[][] matrix = GetNetworkDataTask.toMatrixArray(new JSONArray("[\"1:Floor\",\"B\"]"));
        assertArrayEquals(new String[]{"1", "Floor"}, matrix[0]);
        assertArrayEquals(new String[]{"B", "B"}, matrix[1]);
        assertNull(GetNetworkDataTask.toMatrixArray(null));
    }
}
