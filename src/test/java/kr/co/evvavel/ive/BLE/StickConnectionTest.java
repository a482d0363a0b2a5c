package kr.co.evvavel.ive.BLE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import kr.co.evvavel.ive.Concert.ConcertResultActivity;
import kr.co.evvavel.ive.Concert.TicketCheckActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.NavigationActivity;
import kr.co.evvavel.ive.Network.AppNetwork39SeatDataModel;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.SideViews.FirmwareCheckActivity;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.stubs.backend.AppHost;
import kr.co.evvavel.ive.stubs.backend.Backend;
import kr.co.evvavel.ive.stubs.stick.LightStick;

/** The light stick connection screen with the stick stand-in: the last step of a ticket, ticket check, register and firmware. */
@RunWith(RobolectricTestRunner.class)
public class StickConnectionTest {
    /**
     * The name a switched-on stick must advertise to be found; setUp hands it to GlobalApp as the
     * name to scan for.
     */
    static final String STICK = "EVVAVEL_STICK";

    Context app;
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * Tracks the activities the tests open through it, so closeScreens can reach them.
     */
    final AppHost.Screens screens = new AppHost.Screens();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what the splash screen leaves behind
        globalApp.setBleName(STICK);
        // Concert mode on, livestream mode off and the bound state at 0 are written before every
        // test, so no test starts from what an earlier one left.
        globalApp.setConcertMode("1");
        globalApp.setNoti("0");
        globalApp.setLivestreamMode("0");
        globalApp.setBleBoundState(0);
    }

    /** Destroys the screens still open, so none hears the next test's stick. */
    @After
    public void closeScreens() {
        screens.close(false);
    }

    private static String text(Activity activity, int id) {
        // Reads through the decor view so the same lookup serves activities and dialog windows
        // alike.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Stores a ticket the way the app keeps one: pv39_id is the seat id, pv39_desc holds the
     * labels, a colon, then the values, each part separated by '|'. ticketPref marks that a ticket
     * is saved.
     */
    private void saveTicket(String id, String desc) {
        PreferenceManager.setString(app, "concertName", "Stellar Tour");
        PreferenceManager.setString(app, "concertLocation", "Seoul Arena");
        PreferenceManager.setString(app, "concertDate", "2025.03.01");
        PreferenceManager.setString(app, "concertDateMain", "03.01 (Sat)");
        PreferenceManager.setString(app, "concertTime", "18:00");
        PreferenceManager.setString(app, "pv39_id", id);
        PreferenceManager.setString(app, "pv39_desc", desc);
        PreferenceManager.setBoolean(app, "ticketPref", true);
    }

    @Test
    public void concertConfirmWritesSeatToStickAndMainShowsTicket() {
        // Switched on before the result screen is built, so the connection screen's scan can find
        // it.
        LightStick stick = new LightStick(STICK, "AA:BB:CC:00:00:01", "1.0.0", 60).switchOn();
        // what the concert list and the barcode lookup leave behind
        PreferenceManager.setString(app, "concertName", "Stellar Tour");
        PreferenceManager.setString(app, "concertLocation", "Seoul Arena");
        PreferenceManager.setString(app, "concertDateMain", "03.01 (Sat)");
        PreferenceManager.setString(app, "concertTime", "18:00");
        globalApp.setConcertName("Stellar Tour");
        globalApp.setSelectedMode(globalApp.CONCERT_MODE);
        globalApp.setSelectedInputType(globalApp.BARCODE_INPUT_TYPE);
        // Concert mode with barcode input, and a seat whose desc splits into three labels and
        // three values; the three boxes on Main come from it.
        AppNetwork39SeatDataModel seat = new AppNetwork39SeatDataModel();
        seat.setId("101");
        seat.setDesc("Gate|Row|Seat:A|12|7");
        seat.setBasicData("101|stellar|day1");
        GlobalData.getInstance().setAppNetwork39SeatDataModel(seat);

        ConcertResultActivity result = Robolectric.buildActivity(ConcertResultActivity.class).setup().get();
        result.findViewById(R.id.btConfirm).performClick();
        // Confirm opens the connection screen, which writes the seat record to the stick and then
        // starts Main.
        Activity connection = screens.next(result);
        Activity main = screens.next(connection);

        assertTrue(main instanceof MainActivity);
        // The stick now holds the record of seat 101, and the same id is saved as the ticket.
        assertEquals("101", SampleGattAttributes.seatIdOf(stick.seatRecord));
        assertEquals("101", PreferenceManager.getString(app, "pv39_id"));
        assertTrue(PreferenceManager.getBoolean(app, "ticketPref"));
        assertEquals("Stellar Tour", text(main, R.id.tvConcertName));
        LinearLayout boxes = main.findViewById(R.id.linearLayout_pickerBox);
        assertEquals(3, boxes.getChildCount());
        // Box 1 is the second pair of "Gate|Row|Seat:A|12|7": label Row, value 12.
        assertEquals("Row", text(boxes.getChildAt(1), R.id.label));
        assertEquals("12", text(boxes.getChildAt(1), R.id.picker));
        // The connection screen finishes itself once Main is started.
        assertTrue(connection.isFinishing());
    }

    /** Runs the looper until a dialog is shown after the first shown ones, and returns it. */
    private static Dialog dialogAfter(int shown) {
        // The shown-dialog list keeps dialogs from earlier steps, so only a count above the one
        // taken before the action marks a new dialog; the newest is the last entry.
        AppHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        return ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
    }

    private String checkOnStick(TicketCheckActivity check) {
        // Counted before the click, so dialogs from an earlier check in the same test are not
        // mistaken for this one.
        int shown = ShadowDialog.getShownDialogs().size();
        check.findViewById(R.id.btCheckData).performClick();
        Activity connection = screens.next(check);
        Dialog dialog = dialogAfter(shown);
        // The dialog's title is what tells same seat from different seat.
        String title = text(dialog.getWindow().getDecorView(), R.id.tvTitle);
        dialog.findViewById(R.id.btConfirm).performClick();
        assertTrue(connection.isFinishing());
        return title;
    }

    @Test
    public void ticketCheckSaysSameSeatOrDifferentSeat() {
        LightStick stick = new LightStick(STICK, "AA:BB:CC:00:00:02", "1.0.0", 60).switchOn();
        // The stick already holds seat 101, matching the ticket saved below.
        stick.seatRecord = SampleGattAttributes.seatRecord("101", "101|stellar|day1");
        saveTicket("101", "Gate|Row:A|12");

        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        menu.findViewById(R.id.selectedTicketInformation).performClick();
        TicketCheckActivity check = (TicketCheckActivity) screens.next(menu);
        assertEquals("Seoul Arena", text(check, R.id.tvConcertLocation));
        assertEquals(app.getString(R.string.connection_same_data_dialog_text), checkOnStick(check));

        // Only the stick's record changes; the saved ticket stays 101, so the second check must
        // report a different seat.
        stick.seatRecord = SampleGattAttributes.seatRecord("102", "102|stellar|day2");
        assertEquals(app.getString(R.string.connection_different_dialog_text), checkOnStick(check));
    }

    @Test
    public void ticketCheckWithoutTicketLeadsToMainAndReInputClears() {
        TicketCheckActivity empty = Robolectric.buildActivity(TicketCheckActivity.class).setup().get();
        // With no ticket saved the check button stays hidden and a dialog leads to Main instead.
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.btCheckData).getVisibility());
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        saveTicket("101", "Gate|Row:A|12");
        TicketCheckActivity check = Robolectric.buildActivity(TicketCheckActivity.class).setup().get();
        // Re-input asks first; yes wipes the saved seat id and the ticket flag before Main is
        // started.
        check.findViewById(R.id.btReInputData).performClick();
        AppHost.dialog().findViewById(R.id.btYes).performClick();
        assertEquals("", PreferenceManager.getString(app, "pv39_id"));
        assertFalse(PreferenceManager.getBoolean(app, "ticketPref"));
        assertEquals(MainActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity registerFrom(MainActivity main) {
        // Main's click has already started the connection screen; its dialog is confirmed and the
        // screen it opens next is returned.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity connection = screens.next(main);
        dialogAfter(shown).findViewById(R.id.btConfirm).performClick();
        return screens.next(connection);
    }

    @Test
    public void registerSavesStickAndReRegisterAsksClearsAndConnectsAgain() {
        new LightStick(STICK, "AA:BB:CC:00:00:03", "1.0.1", 60).switchOn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No stick is registered yet, so no firmware version is shown.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvFirmwareVersion).getVisibility());

        main.findViewById(R.id.layout_register).performClick();
        MainActivity registered = (MainActivity) registerFrom(main);
        assertEquals("AA:BB:CC:00:00:03", PreferenceManager.getString(app, "macAddress"));
        assertEquals(View.VISIBLE, registered.findViewById(R.id.tvFirmwareVersion).getVisibility());
        assertEquals("1.0.1", text(registered, R.id.tvFirmwareVersion));
        assertEquals(app.getString(R.string.main_reregister), text(registered.findViewById(R.id.bottom_olsinfo), R.id.registerTextview));

        registered.findViewById(R.id.layout_register).performClick();
        // Re-register asks first; confirming clears the saved address before the connection runs
        // again and stores the same address.
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        assertEquals("", PreferenceManager.getString(app, "macAddress"));
        registerFrom(registered);
        assertEquals("AA:BB:CC:00:00:03", PreferenceManager.getString(app, "macAddress"));
    }

    @Test
    public void noStickInReachIsReported() {
        // The only stick in reach advertises another name, so the scan must find nothing.
        new LightStick("OTHER_STICK", "AA:BB:CC:00:00:09", "1.0.0", 60).switchOn();
        // Register mode is set directly because the connection screen is opened without Main.
        globalApp.setSelectedMode(globalApp.REGISTER_MODE);
        Activity connection = screens.open(new Intent(app, BleSeatConnectionActivity.class));
        // Idling for exactly the scan period lets the scan run out before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleSeatConnectionActivity.SCAN_PERIOD));
        assertEquals(app.getString(R.string.connection_description_find_text2), text(connection, R.id.tvDescription));
        assertEquals(View.VISIBLE, connection.findViewById(R.id.btRetry).getVisibility());
        assertEquals("", PreferenceManager.getString(app, "macAddress"));
    }

    @Test
    public void firmwareUpdateBringsOlderStickToServerVersion() throws Exception {
        Backend.start();
        LightStick stick = new LightStick(STICK, "AA:BB:CC:00:00:04", "1.0.0", 60).switchOn();
        // With the update flag "1" and server version 1.0.2 against the stick's 1.0.0, the
        // firmware screen goes on to update.
        globalApp.setFirmwareUpdateYn("1");
        globalApp.setFirmwareVersion("1.0.2");
        globalApp.setFirmware("https://api.lightstick.example/firmware/stick_fw_1.0.2.bin");
        AppHost.device();

        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        menu.findViewById(R.id.selectedFirmware).performClick();
        // Built from the intent the menu started, so the firmware screen gets whatever extras the
        // menu put in it.
        ActivityController<FirmwareCheckActivity> firmware = Robolectric.buildActivity(FirmwareCheckActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        firmware.get().findViewById(R.id.btConfirm).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        Activity connection = screens.next(firmware.get());
        // Paused and stopped as the connection screen now covers it; restart and resume later
        // bring it back.
        firmware.pause().stop();

        Dialog ota = dialogAfter(shown);
        // The test waits for the OTA dialog's confirm button to show before checking the stick,
        // which by then holds the new version.
        AppHost.idleUntil(() -> ota.findViewById(R.id.btConfirm).getVisibility() == View.VISIBLE);
        assertEquals("1.0.2", stick.firmwareVersion);
        // The image the stick received, the copy saved under Downloads/evvavel_ive and the served
        // file must all be the same bytes, and the saved current version follows the stick.
        byte[] served = Files.readAllBytes(Paths.get("stubs/data/firmware/stick_fw_1.0.2.bin"));
        assertArrayEquals(served, stick.firmwareImage);
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "evvavel_ive/stick_fw_1.0.2.bin");
        assertArrayEquals(served, Files.readAllBytes(downloaded.toPath()));
        assertEquals("1.0.2", PreferenceManager.getString(app, "firmware_current_version"));

        ota.findViewById(R.id.btConfirm).performClick();
        assertTrue(connection.isFinishing());
        // Back in the foreground, the firmware screen shows the new version and a different button
        // text.
        firmware.restart().resume();
        assertEquals(View.VISIBLE, firmware.get().findViewById(R.id.tvFirmwareVersion).getVisibility());
        assertEquals("1.0.2", text(firmware.get(), R.id.tvFirmwareVersion));
        assertEquals(app.getString(R.string.firmware_bt_text2), text(firmware.get(), R.id.btConfirm));
    }

    @Test
    public void firmwareMenuWithoutUpdateShowsRecentVersionDialog() {
        // With the update flag "0" the firmware menu opens no screen and shows the recent-version
        // dialog.
        globalApp.setFirmwareUpdateYn("0");
        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        menu.findViewById(R.id.selectedFirmware).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains(app.getString(R.string.navigation_firmware_dialog_title_text)));
    }
}
