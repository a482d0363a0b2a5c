package kr.co.evvavel.ive.BLE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.stubs.backend.AppHost;
import kr.co.evvavel.ive.stubs.backend.Backend;
import kr.co.evvavel.ive.stubs.backend.SyncApi;
import kr.co.evvavel.ive.stubs.stick.LightStick;

/** Main's live button, the stick following the live scene of stubs/data/live.json on the screen's clock. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamJobTest {
    static final byte[] OFF = {0, 0, 0};

    Activity live;
    LightStick stick;

    private int clock() {
        int[] f = {R.id.tvHour, R.id.tvMinute, R.id.tvSecond};
        int s = 0;
        for (int id : f) s = s * 60 + Integer.parseInt(((TextView) live.findViewById(id)).getText().toString());
        return s;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void press(int field, int button, int times) {
        live.findViewById(field).performClick();
        for (int i = 0; i < times; i++) live.findViewById(button).performClick();
    }

    /**
     * What stubs/data/fsm holds for the clock's hour (KST): before noon the day scene, red on even
     * hours and green on odd ones; from noon the night scene, strobing blue and magenta.
     */
    private boolean stickShowsTheScene() {
        int hour = clock() / 3600;
        byte[] want = hour < 12 ? new byte[]{(byte) (hour % 2 == 0 ? 255 : 0), (byte) (hour % 2 == 0 ? 0 : 255), 0}
                : new byte[]{(byte) (hour % 2 == 0 ? 0 : 255), 0, (byte) 255};
        synchronized (stick.colourFrames) {
            List<byte[]> f = stick.colourFrames;
            int n = f.size();
            if (n < 2) return n == 1 && hour < 12 && Arrays.equals(Arrays.copyOfRange(f.get(0), 3, 6), want);
            byte[] last = Arrays.copyOfRange(f.get(n - 1), 3, 6), before = Arrays.copyOfRange(f.get(n - 2), 3, 6);
            return hour < 12 ? Arrays.equals(last, want)
                    : Arrays.equals(last, want) && Arrays.equals(before, OFF) || Arrays.equals(last, OFF) && Arrays.equals(before, want);
        }
    }

    @Test
    public void liveButtonConnectsTheStickWhichFollowsTheLiveSceneOnTheClock() {
        SyncApi.register();   // forgets earlier posts
        Backend.start();
        // an online device with location on, whose user granted what Main asks for (the stick adds Bluetooth's)
        AppHost.device();
        stick = new LightStick("EVVAVEL_STICK", "AA:BB:CC:00:00:12", "1.0.0", 60).switchOn();
        // what the splash screen leaves behind (app 1 of stubs/data/apps.json)
        GlobalApp globalApp = GlobalApp.getInstance();
        globalApp.setBleName("EVVAVEL_STICK");
        globalApp.setNoti("0");
        globalApp.setConcertMode("1");
        globalApp.setLivestreamMode("1");
        globalApp.setLivestreamId("live-7-1");
        globalApp.setLivestream_statics_id("stat-7-1");
        globalApp.setLivestreamConcertName("Stellar Live Night");
        globalApp.setPosterImageAndroid("live_poster_7.png");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLive).performClick();
        live = AppHost.next(main);
        assertTrue(live instanceof LiveStreamActivity);
        live.findViewById(R.id.btnOLS).performClick();
        Dialog connect = AppHost.dialog();
        assertNotNull(connect);
        AppHost.idleUntil(() -> !connect.isShowing());

        AppHost.idleUntil(() -> SyncApi.attendance().size() == 1);
        Map<String, String> attendance = SyncApi.attendance().get(0);
        assertEquals("stat-7-1", attendance.get("concertNo"));
        Long.parseLong(attendance.get("seatNo"));
        assertEquals("android", attendance.get("osType"));
        assertEquals(PreferenceManager.getString(live, "uuid"), attendance.get("deviceId"));
        assertFalse(attendance.get("deviceId").isEmpty());
        assertEquals("Stellar Live Night", ((TextView) live.findViewById(R.id.tvConcertName)).getText().toString());
        ImageView poster = live.findViewById(R.id.ivPoster);
        AppHost.idleUntil(() -> {   // the landscape poster of the stand-in, not the portrait placeholder
            Drawable d = poster.getDrawable();
            return d != null && d.getIntrinsicWidth() > d.getIntrinsicHeight();
        });

        int start = clock();
        idle(3);
        assertEquals((start + 3) % 86400, clock(), 1);
        AppHost.idleUntil(this::stickShowsTheScene);

        // paused, the clock stands; select a unit and step it
        live.findViewById(R.id.btnPlay).performClick();
        int paused = clock();
        idle(3);
        assertEquals(paused, clock());
        int minute = paused / 60 % 60;
        press(R.id.tvMinute, minute < 30 ? R.id.btnNext : R.id.btnPre, Math.abs(30 - minute));   // clear of the hour's ends
        int t = clock();
        assertEquals(30, t / 60 % 60);
        press(R.id.tvSecond, R.id.btnNext, 1);
        assertEquals(t + 1, clock());
        press(R.id.tvHour, R.id.btnPre, 1);
        assertEquals((t + 1 - 3600 + 86400) % 86400, clock());
        press(R.id.tvHour, R.id.btnNext, 14);   // into the other scene
        t = (t + 1 + 13 * 3600) % 86400;
        assertEquals(t, clock());

        // playing again, the clock runs on and the stick follows the other scene
        live.findViewById(R.id.btnPlay).performClick();
        idle(2);
        assertEquals(t + 2, clock(), 1);
        AppHost.idleUntil(this::stickShowsTheScene);

        // a stick that drops the connection is reported to the sync API and found again
        stick.drop();
        AppHost.idleUntil(() -> SyncApi.attendance().size() == 2 && !SyncApi.errors().isEmpty());
        List<JsonObject> errors = SyncApi.errors();
        assertEquals(1, errors.size());
        assertEquals("2", errors.get(0).get("errCode").getAsString());
        assertEquals("live-7-1", errors.get(0).get("concertId").getAsString());
        AppHost.idleUntil(this::stickShowsTheScene);
    }
}
