/*
 * Robolectric tests for the self-mode colour screen, run against a simulated light stick that
 * records every frame the app writes to it. setUp primes the shared GlobalApp state and switches
 * the stick on. openWheel starts MainActivity, taps self mode and steps through two started
 * screens to the wheel. Each test then sends synthetic touches and checks the frames sent, the
 * dialogs shown or the screen opened next; screens are closed after every test.
 */
package kr.co.evvavel.ive.BLE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.stubs.backend.AppHost;
import kr.co.evvavel.ive.stubs.stick.LightStick;

/** Self mode: the colour wheel, brightness bar, flicker and battery buttons drive the stick. */
@RunWith(RobolectricTestRunner.class)
public class ColorWheelTest {
    /**
     * Set as the BLE name in GlobalApp and given to the stick, so both carry the same name.
     */
    static final String STICK = "EVVAVEL_STICK";
    LightStick stick;
    /**
     * Follows started activities one step at a time; it is closed after each test.
     */
    final AppHost.Screens screens = new AppHost.Screens();

    @Before
    public void setUp() {
        GlobalApp globalApp = GlobalApp.getInstance();
        globalApp.setBleName(STICK);
        globalApp.setConcertMode("1");
        globalApp.setNoti("0");
        globalApp.setLivestreamMode("0");
        globalApp.setBleBoundState(0);
        // A fresh stick is built for each test, so frames and battery level from one test do not
        // carry into the next.
        stick = new LightStick(STICK, "AA:BB:CC:00:00:08", "1.0.0", 60).switchOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void closeScreens() {
        screens.close(false);
    }

    /** The frame the screen sends for a colour: 01 FF 00 r g b 00 00 sum. */
    private static byte[] frame(int r, int g, int b) {
        // The checksum byte is the sum truncated to 8 bits: frame(0, 255, 255) sums to 510 and
        // stores (byte) 510 = -2, and frame(0, 128, 128) stores 0.
        return new byte[]{1, -1, 0, (byte) r, (byte) g, (byte) b, 0, 0, (byte) (r + g + b)};
    }

    private Activity openWheel() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.selectedSelfMode).performClick();
        // Two hops: main starts one screen, and that screen starts the wheel.
        Activity wheel = screens.next(screens.next(main));
        assertTrue(wheel instanceof ColorWheelActivity);
        // Waits for the first frame, the white one the first test reads from colourFrames.
        AppHost.idleUntil(() -> stick.lastFrame() != null);
        return wheel;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertSent(int r, int g, int b) {
        // Polls until bytes 3 to 5 carry the colour, then compares the whole frame so the header
        // and checksum are checked too.
        AppHost.idleUntil(() -> stick.lastFrame()[3] == (byte) r && stick.lastFrame()[4] == (byte) g && stick.lastFrame()[5] == (byte) b);
        assertArrayEquals(frame(r, g, b), stick.lastFrame());
    }

    /** Presses the battery button and returns the band the battery dialog shows. */
    private String battery(Activity wheel, int level) {
        stick.batteryLevel = level;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Counting dialogs before the press lets the wait below detect the new battery dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        wheel.findViewById(R.id.btBattery).performClick();
        // Pressing the battery button first sends black to the stick.
        assertSent(0, 0, 0);
        AppHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        // Returns the first text found in the dialog's window. The test expects level 60 to read
        // 80% and level 5 to read 20%.
        return AppHost.texts(AppHost.dialog().getWindow().getDecorView()).get(0);
    }

    @Test
    public void wheelBarFlickerAndBatteryDriveTheStickUntilItDrops() {
        Activity wheel = openWheel();
        assertArrayEquals(frame(255, 255, 255), stick.colourFrames.get(0));

        View ring = wheel.findViewById(R.id.donutColorPicker);
        // r is 85% of the smaller half-size. In a 400 by 300 view, cx = 200, cy = 150 and r =
        // 127.5, so the first touch lands at (327.5, 150), right of centre.
        float cx = ring.getWidth() / 2f, cy = ring.getHeight() / 2f, r = Math.min(cx, cy) * 0.85f;
        touch(ring, MotionEvent.ACTION_DOWN, cx + r, cy);   // 0 degrees: red
        assertSent(255, 0, 0);
        touch(ring, MotionEvent.ACTION_DOWN, cx - r, cy);   // 180 degrees: cyan
        assertSent(0, 255, 255);
        View bar = wheel.findViewById(R.id.brightnessBar);
        // Touching mid-bar halves the brightness: 255 becomes 128 in the green and blue channels.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1);
        assertSent(0, 128, 128);

        View flicker = wheel.findViewById(R.id.btFlicker);
        // Holding flicker sends black; releasing it restores the last colour.
        touch(flicker, MotionEvent.ACTION_DOWN, 1, 1);
        assertSent(0, 0, 0);
        touch(flicker, MotionEvent.ACTION_UP, 1, 1);
        assertSent(0, 128, 128);
        // Touching the bar's right end returns brightness to full.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 1);
        assertSent(0, 255, 255);

        // Closing the battery dialog restores the colour shown before the press, and the bar works again.
        assertEquals("80%", battery(wheel, 60));
        AppHost.dialog().findViewById(R.id.btnClose).performClick();
        assertSent(0, 255, 255);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1);
        assertSent(0, 128, 128);
        // A lower level gives the lower band, and closing the dialog again restores the
        // half-bright cyan.
        assertEquals("20%", battery(wheel, 5));
        AppHost.dialog().findViewById(R.id.btnClose).performClick();
        assertSent(0, 128, 128);

        int shown = ShadowDialog.getShownDialogs().size();
        // Dropping the connection opens a dialog; No leads back to MainActivity and finishes the
        // wheel.
        stick.drop();
        AppHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        AppHost.dialog().findViewById(R.id.btNo).performClick();
        assertTrue(AppHost.next(wheel) instanceof MainActivity);
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void wheelAndBarSendNothingWhileTheColourCharacteristicIsUnknown() {
        Activity wheel = openWheel();
        GlobalApp.getInstance().setBluetoothGattCharacteristic(null);   // as a finished wheel's late onDestroy leaves it
        // Frame count before the touches; if it is unchanged afterwards, neither view wrote
        // anything.
        int sent = stick.colourFrames.size();
        View ring = wheel.findViewById(R.id.donutColorPicker);
        // 0.425 × min(width, height) equals the 0.85 × min(cx, cy) radius used in the first test,
        // so this touch hits the red point at 0 degrees.
        touch(ring, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f + Math.min(ring.getWidth(), ring.getHeight()) * 0.425f, ring.getHeight() / 2f);
        View bar = wheel.findViewById(R.id.brightnessBar);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1);
        assertEquals(sent, stick.colourFrames.size());
    }

    @Test
    public void afterADropYesConnectsAgainAndTheNewWheelDrivesTheStick() {
        Activity wheel = openWheel();
        int shown = ShadowDialog.getShownDialogs().size();
        stick.drop();
        AppHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        // Frames are counted before Yes so the wait below sees the new wheel's first frame.
        int sent = stick.colourFrames.size();
        AppHost.dialog().findViewById(R.id.btYes).performClick();
        Activity connection = screens.next(wheel);   // the finished wheel is destroyed first
        assertTrue(connection instanceof BleSeatConnectionActivity);
        Activity again = screens.next(connection);
        assertTrue(again instanceof ColorWheelActivity);
        AppHost.idleUntil(() -> stick.colourFrames.size() > sent);

        View ring = again.findViewById(R.id.donutColorPicker);
        touch(ring, MotionEvent.ACTION_DOWN, ring.getWidth() / 2f + Math.min(ring.getWidth(), ring.getHeight()) * 0.425f, ring.getHeight() / 2f);
        assertSent(255, 0, 0);
    }

    @Test
    public void bluetoothOffShowsDisconnectDialogWithOnlyConfirmToMain() {
        Activity wheel = openWheel();
        // Disables the shadow adapter and sends the state-change broadcast; idling then lets the
        // broadcast be delivered.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        wheel.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog off = AppHost.dialog();
        // Only Confirm stays usable: No and Yes are hidden, and Confirm returns to MainActivity.
        assertEquals(View.INVISIBLE, off.findViewById(R.id.btNo).getVisibility());
        assertEquals(View.INVISIBLE, off.findViewById(R.id.btYes).getVisibility());
        off.findViewById(R.id.btConfirm).performClick();
        assertTrue(AppHost.next(wheel) instanceof MainActivity);
    }
}
