package kr.co.evvavel.ive.Concert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.InputType.BarcodeScannerActivity;
import kr.co.evvavel.ive.InputType.NumberPickerActivity;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.stubs.backend.AppHost;
import kr.co.evvavel.ive.stubs.backend.Backend;

/**
 * Ticket by number picker, ticket by barcode and re-register from Main, through the
 * real screens and the backend stand-in; then the date/time display and the seat path.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcertTicketTest {

    Context context = RuntimeEnvironment.getApplication();
    GlobalApp globalApp = GlobalApp.getInstance();

    @Before
    public void setUp() {
        // Started before any screen is built, because the concert list and the picker data come
        // from it.
        Backend.start();
        // what the splash screen leaves behind for app 21 (artist 7, concert mode on)
        globalApp.setArtistId("7");
        // Artist 7 picks which concerts the list shows; concert mode "1" lets Main open the list.
        globalApp.setConcertMode("1");
        globalApp.setNoti("0");
        globalApp.setLivestreamMode("0");
        AppHost.device();
        // the scanner asks for the camera too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void ticketByNumberPickerFromMain() {
        ConcertItemListActivity list = concertListFromMain();
        // the artist's two concerts in date order, each page with its poster from the stand-in
        ViewPager2 pager = list.findViewById(R.id.vpPoster);
        // Both concerts of artist 7 get a page; the first page's poster loads later, hence the
        // wait.
        assertEquals(2, pager.getAdapter().getItemCount());
        AppHost.idleUntil(() -> ((ImageView) list.findViewById(R.id.ivPoster)).getDrawable() != null);
        assertEquals(Arrays.asList("Stellar Tour Day 1", "Olympic Hall", "08.02 (SAT)", "18:30"), concertTexts(list));
        // The list also saves the shown date to preferences for the screens after it.
        assertEquals("08.02 (SAT)", PreferenceManager.getString(context, "concertDate"));

        list.findViewById(R.id.btNumberPicker).performClick();
        NumberPickerActivity picker = (NumberPickerActivity) AppHost.next(list);
        ViewGroup rows = picker.findViewById(R.id.layoutPickerBox);
        // The picker's four rows fill in after its data arrives; each row gives a label then a
        // value to texts.
        AppHost.idleUntil(() -> rows.getChildCount() == 4);
        assertEquals(Arrays.asList("Floor", "1F", "Section", "A", "Row", "1", "Seat", "1"), AppHost.texts(rows));
        assertEquals(concertTexts(list), concertTexts(picker));

        // the first row picks the set of the rows below it and resets them to that set's first entries
        choose(rows, 0, "Floor", 1, true);
        // Choosing index 1 in Floor confirms 2F, and Section, Row and Seat reset to C, 1 and 1;
        // index 1 in Row then gives 2.
        assertEquals(Arrays.asList("Floor", "2F", "Section", "C", "Row", "1", "Seat", "1"), AppHost.texts(rows));
        choose(rows, 2, "Row", 1, true);
        assertEquals(Arrays.asList("Floor", "2F", "Section", "C", "Row", "2", "Seat", "1"), AppHost.texts(rows));

        picker.findViewById(R.id.btConfirm).performClick();
        Activity result = AppHost.next(picker);
        // The seat id is the concert number followed by the codes of Floor 2F, Section C, Row 2
        // and Seat 1, joined with '-': 101-2-C-2-1.
        assertTrue(result instanceof ConcertResultActivity);
        assertEquals(Arrays.asList("Stellar Tour Day 1", "Olympic Hall", "08.02 (SAT)", "18:30"), concertTexts(result));
        assertEquals(Arrays.asList("Floor", "2F", "Section", "C", "Row", "2", "Seat", "1"),
                AppHost.texts(result.findViewById(R.id.layoutPickerBox)));
        // the seat record of the path built from the codes behind the shown values
        assertEquals("101-2-C-2-1", GlobalData.getInstance().getAppNetwork39SeatDataModel().getId());
    }

    @Test
    public void seatPathTheStandInLacksShowsWrongSeatDialog() {
        // Without concert 101's entry in seats.json no picked path matches a seat.
        Backend.data("seats.json").getAsJsonObject().remove("101");
        ConcertItemListActivity list = concertListFromMain();
        list.findViewById(R.id.btNumberPicker).performClick();
        NumberPickerActivity picker = (NumberPickerActivity) AppHost.next(list);
        ViewGroup rows = picker.findViewById(R.id.layoutPickerBox);
        AppHost.idleUntil(() -> rows.getChildCount() == 4);

        picker.findViewById(R.id.btConfirm).performClick();
        AppHost.idleUntil(() -> AppHost.dialog() != null);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains(context.getString(R.string.concert_list_wrong_seat_data_dialog_title_text)));
        // The wrong-seat dialog takes the place of the result screen; nothing is started.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void concertListWithTheServerDownShowsServerErrorDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main is built while the server is up; only the list's request after the click meets the
        // outage.
        Backend.setDown(true);
        main.findViewById(R.id.selectedConcertMode).performClick();
        AppHost.next(main);
        AppHost.idleUntil(() -> AppHost.dialog() != null);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains(context.getString(R.string.splash_server_dialog_title_text)));
    }

    @Test
    public void concertModeOtherThanOneShowsConcertReadyDialog() {
        // With concert mode "0" the list stays closed and the ready dialog shows instead.
        globalApp.setConcertMode("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.selectedConcertMode).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains(context.getString(R.string.main_concert_dialog_title_text)));
    }

    @Test
    public void ticketByBarcode() {
        ConcertItemListActivity list = concertListFromMain();
        Activity result = scan(list, "T101000123");
        assertTrue(result instanceof ConcertResultActivity);
        assertEquals(Arrays.asList("Floor", "1F", "Section", "A", "Row", "2", "Seat", "3"),
                AppHost.texts(result.findViewById(R.id.layoutPickerBox)));
        assertEquals("T101000123", globalApp.getTicketId());
    }

    @Test
    public void barcodeTicketWithOneSeatValueShowsItsRow() {
        // Drops arrays 2 to 4 from every picker set, leaving only the first row.
        for (JsonElement set : Backend.data("picker/101.json").getAsJsonObject().getAsJsonArray("PickerInfo")) {
            for (String key : new String[] {"PickerArray2", "PickerArray3", "PickerArray4"}) set.getAsJsonObject().remove(key);
        }
        // A ticket for concert 101 with a single seat code; the result shows just the Floor pair,
        // code "2" shown as 2F.
        JsonObject ticket = new JsonObject();
        ticket.addProperty("barcodeId", "T101000999");
        ticket.addProperty("artistId", "7");
        ticket.addProperty("concertNo", "101");
        JsonArray seat = new JsonArray();
        seat.add("2");
        ticket.add("seat", seat);
        Backend.data("tickets.json").getAsJsonArray().add(ticket);

        Activity result = scan(concertListFromMain(), "T101000999");
        assertTrue(result instanceof ConcertResultActivity);
        assertEquals(Arrays.asList("Floor", "2F"), AppHost.texts(result.findViewById(R.id.layoutPickerBox)));
    }

    @Test
    public void unknownBarcodeShowsWrongSeatDialogAndQrStateFalseHidesTheButton() {
        ConcertItemListActivity list = concertListFromMain();
        // No screen starts for an unknown barcode, so scan returns null and the wrong-seat dialog
        // shows.
        assertNull(scan(list, "T999"));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains(context.getString(R.string.concert_list_wrong_seat_data_dialog_title_text)));

        // concert 102 takes no barcode
        ((ViewPager2) list.findViewById(R.id.vpPoster)).setCurrentItem(1, false);
        // Paging is instant, but the name text updates later, hence the wait before reading the
        // buttons.
        AppHost.idleUntil(() -> "Stellar Tour Day 2".contentEquals(((TextView) list.findViewById(R.id.tvConcertName)).getText()));
        // The barcode button is gone, not merely invisible, while the number picker stays.
        assertEquals(View.GONE, list.findViewById(R.id.btBarcode).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btNumberPicker).getVisibility());
    }

    @Test
    public void reRegisterFromMain() {
        // A ticket saved as seat 1F, A, 2, 3 of concert 101, so Main offers re-register.
        PreferenceManager.setBoolean(context, "ticketPref", true);
        PreferenceManager.setString(context, "pv39_id", "101-1-A-2-3");
        PreferenceManager.setString(context, "pv39_desc", "Floor|Section|Row|Seat:1F|A|2|3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.layoutReRegister).performClick();
        Dialog ask = AppHost.dialog();
        // No closes the dialog and leaves the saved seat and the screen as they are.
        ask.findViewById(R.id.btNo).performClick();
        assertFalse(ask.isShowing());
        assertEquals("101-1-A-2-3", PreferenceManager.getString(context, "pv39_id"));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.layoutReRegister).performClick();
        // Yes clears the seat id and the ticket flag, then opens the concert list to pick again.
        AppHost.dialog().findViewById(R.id.btYes).performClick();
        assertEquals("", PreferenceManager.getString(context, "pv39_id"));
        assertFalse(PreferenceManager.getBoolean(context, "ticketPref"));
        assertTrue(AppHost.next(main) instanceof ConcertItemListActivity);
    }

    @Test
    public void concertDateShowsMonthDayWeekdayAnd24HourTimeAndKeepsTheLastOnABadDate() {
        // Concert 101's date becomes 2025-12-31 00:05:00 and concert 102's an unparsable TBA.
        setConcert("101", "concertDate", "2025-12-31 00:05:00");
        setConcert("102", "concertDate", "TBA");
        ConcertItemListActivity list = concertListFromMain();
        // The date shows as month.day with the weekday in capitals, the time in 24-hour form
        // (00:05, not 12:05), and Main's date as yy.MM.dd with the weekday.
        assertEquals(Arrays.asList("Stellar Tour Day 1", "Olympic Hall", "12.31 (WED)", "00:05"), concertTexts(list));
        assertEquals("25.12.31 WED", PreferenceManager.getString(context, "concertDateMain"));

        ((ViewPager2) list.findViewById(R.id.vpPoster)).setCurrentItem(1, false);
        AppHost.idleUntil(() -> "Stellar Tour Day 2".contentEquals(((TextView) list.findViewById(R.id.tvConcertName)).getText()));
        // TBA cannot be parsed, so page 2 keeps page 1's date and time while its name and location
        // change.
        assertEquals(Arrays.asList("Stellar Tour Day 2", "Harbor Arena", "12.31 (WED)", "00:05"), concertTexts(list));
        assertEquals("Harbor Arena", PreferenceManager.getString(context, "concertLocation"));
    }

    @Test
    public void seatPathTakesTheCodesOfTheConfirmedChoicesOnly() {
        ConcertItemListActivity list = concertListFromMain();
        ((ViewPager2) list.findViewById(R.id.vpPoster)).setCurrentItem(1, false);
        AppHost.idleUntil(() -> "Stellar Tour Day 2".contentEquals(((TextView) list.findViewById(R.id.tvConcertName)).getText()));
        list.findViewById(R.id.btNumberPicker).performClick();
        NumberPickerActivity picker = (NumberPickerActivity) AppHost.next(list);
        ViewGroup rows = picker.findViewById(R.id.layoutPickerBox);
        // Concert 102's picker has two rows, Zone and Number.
        AppHost.idleUntil(() -> rows.getChildCount() == 2);

        choose(rows, 0, "Zone", 1, false); // cancelled: stays Standing
        choose(rows, 1, "Number", 2, true);
        assertEquals(Arrays.asList("Zone", "Standing", "Number", "3"), AppHost.texts(rows));
        picker.findViewById(R.id.btConfirm).performClick();
        AppHost.next(picker);
        // Only confirmed choices count: Zone stays Standing, giving code S, and Number index 2
        // shows 3, giving code 003.
        assertEquals("102-S-003", GlobalData.getInstance().getAppNetwork39SeatDataModel().getId());
    }

    @Test
    public void pickerRowsFollowTheConfirmedFirstChoiceWhereASetIsEmpty() {
        // Set 1 gets an empty third array; set 2 renames its third row Block and gets an empty
        // fourth array.
        JsonArray sets = Backend.data("picker/101.json").getAsJsonObject().getAsJsonArray("PickerInfo");
        sets.get(1).getAsJsonObject().add("PickerArray3", new JsonArray());
        sets.get(2).getAsJsonObject().addProperty("PickerLabel3", "Block");
        sets.get(2).getAsJsonObject().add("PickerArray4", new JsonArray());
        ConcertItemListActivity list = concertListFromMain();
        list.findViewById(R.id.btNumberPicker).performClick();
        NumberPickerActivity picker = (NumberPickerActivity) AppHost.next(list);
        ViewGroup rows = picker.findViewById(R.id.layoutPickerBox);
        AppHost.idleUntil(() -> rows.getChildCount() == 4);
        // An empty array shows as '-': Row is empty in the set the picker starts with.
        assertEquals(Arrays.asList("Floor", "1F", "Section", "A", "Row", "-", "Seat", "1"), AppHost.texts(rows));

        choose(rows, 0, "Floor", 1, true);
        // After 2F is confirmed the rows follow set 2, so Row has entries again and Seat turns to
        // '-'.
        assertEquals(Arrays.asList("Floor", "2F", "Section", "C", "Row", "1", "Seat", "-"), AppHost.texts(rows));
        // the row empty in the first set has entries in the chosen one, titled as that set names it
        choose(rows, 2, "Block", 1, true);
        // the row the chosen set leaves empty opens no picker
        rows.getChildAt(3).performClick();
        // The row keeps its label Row although its picker was titled Block, and the empty Seat row
        // opened no dialog.
        assertNull(AppHost.dialog());
        assertEquals(Arrays.asList("Floor", "2F", "Section", "C", "Row", "2", "Seat", "-"), AppHost.texts(rows));
    }

    /** Main's concert-mode button, then the concert list once the stand-in's list has arrived. */
    private ConcertItemListActivity concertListFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.selectedConcertMode).performClick();
        ConcertItemListActivity list = (ConcertItemListActivity) AppHost.next(main);
        AppHost.idleUntil(() -> ((TextView) list.findViewById(R.id.tvConcertName)).getText().length() > 0);
        return list;
    }

    /** Taps the barcode button, hands back what the scanner returns for text, and follows the app. */
    private Activity scan(ConcertItemListActivity list, String text) {
        list.findViewById(R.id.btBarcode).performClick();
        // The barcode button starts the scanner for a result; its intent is reused so the reply
        // matches the request.
        Intent request = shadowOf(list).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), request.getComponent().getClassName());
        AppHost.launch(request);
        Intent scanned = new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, text)
                .putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128");
        // Delivers the scanner's reply as if it returned the text in CODE_128 format with
        // RESULT_OK.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, scanned);
        try {
            // AppHost.next fails with an AssertionError when the list starts no screen; that case
            // maps to null.
            return AppHost.next(list);
        } catch (AssertionError nothingStarted) {
            return null;
        }
    }

    /** Opens a row's picker dialog, scrolls to index and confirms or cancels. */
    private static void choose(ViewGroup rows, int row, String label, int index, boolean confirm) {
        rows.getChildAt(row).performClick();
        Dialog dialog = AppHost.dialog();
        assertNotNull(dialog);
        assertEquals(label, ((TextView) dialog.findViewById(R.id.tvLabel)).getText().toString());
        NumberPicker wheel = dialog.findViewById(R.id.numberPicker);
        // NumberPicker.setValue does not notify the value-change listener, so the dialog's
        // listener is called by hand with the old and new index.
        int old = wheel.getValue();
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
        // Confirm and cancel both close the dialog.
        dialog.findViewById(confirm ? R.id.bt_confirm : R.id.bt_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    private static List<String> concertTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Name, location, date and time, in that order, so the lists from two screens compare
        // directly.
        for (int id : new int[] {R.id.tvConcertName, R.id.tvConcertLocation, R.id.tvConcertDate, R.id.tvConcertTime}) {
            out.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void setConcert(String concertNo, String field, String value) {
        for (JsonElement e : Backend.data("concerts.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("concertNo").getAsString().equals(concertNo)) o.addProperty(field, value);
        }
    }
}
