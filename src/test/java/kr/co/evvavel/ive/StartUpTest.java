/*
 * Runs the launcher activity against the backend and follows each outcome. A normal start fetches
 * app data, then stick data, and opens main; a newer server version asks for an update; any of
 * four failures shows the server error dialog; and being offline shows a network dialog whose
 * retry restarts the splash. launchSplash resolves the launch intent from the package, and
 * assertServerError checks that dismissing the error dialog starts nothing.
 */
package kr.co.evvavel.ive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.stubs.backend.AppHost;
import kr.co.evvavel.ive.stubs.backend.Backend;

/** The launcher's splash screen against the backend stand-in, then its update, error and offline paths. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The backend is started and the device prepared before each test; individual tests then
        // change records or take the server down.
        Backend.start();
        AppHost.device();
    }

    @Test
    public void splashFetchesAppThenStickAndOpensMain() {
        Activity splash = launchSplash();
        // AppHost.next returns the activity the splash started, which must be main, and the splash
        // finishes itself.
        assertTrue(AppHost.next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());
        GlobalApp globalApp = GlobalApp.getInstance();
        // These values come from the app and stick records the backend serves.
        assertEquals("1.0.0", globalApp.getAppVersion());
        assertEquals("EVVAVEL_STICK", globalApp.getBleName());
        assertEquals("3", globalApp.getEvvavelNo());
        assertEquals("1.0.2", globalApp.getFirmwareVersion());
        assertEquals("https://api.lightstick.example/firmware/stick_fw_1.0.2.bin", globalApp.getFirmware());
    }

    @Test
    public void newerServerVersionShowsUpdateDialogWhoseConfirmOpensTheStore() {
        // Raising the server's Android version above the installed 1.0.0 triggers the update
        // dialog.
        Backend.record("apps.json", "appNo", "21").addProperty("appVersionAndroid", "1.1.0");
        Activity splash = launchSplash();
        AppHost.idleUntil(() -> AppHost.dialog() != null);
        assertEquals(context.getString(R.string.splash_version_dialog_title_text), title());
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        // Confirming opens the store's details page for this package and closes the splash.
        assertEquals("market://details?id=kr.co.evvavel.ive", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverErrorOnAppOrStickOrAppDataOrNoServerShowsServerErrorDialog() {
        Backend.setDown(true);
        // First case: the backend answers with errors.
        assertServerError(launchSplash());

        Backend.setDown(false);
        // Second case: the app record's stick number is changed to 99.
        Backend.record("apps.json", "appNo", "21").addProperty("evvavelNo", "99");
        assertServerError(launchSplash());

        // Third case: the app record lacks the Android poster image field.
        Backend.record("apps.json", "appNo", "21").remove("posterImageAndroid");
        assertServerError(launchSplash());

        // Fourth case: no server is running at all.
        Backend.stop();
        assertServerError(launchSplash());
    }

    @Test
    public void offlineShowsIntroNetworkDialogWhoseRetryRunsTheSplashAgain() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        Activity splash = launchSplash();
        assertEquals(context.getString(R.string.splash_internet_dialog_titel_text), title());

        shadowOf(cm).setDefaultNetworkActive(true);
        // Retry finishes this splash and starts a new one, which is now online and goes on to
        // main.
        AppHost.dialog().findViewById(R.id.btRetry).performClick();
        assertTrue(splash.isFinishing());
        Activity again = AppHost.next(splash);
        assertTrue(again instanceof SplashLogoActivity);
        assertTrue(AppHost.next(again) instanceof MainActivity);
    }

    private Activity launchSplash() {
        // Launching through the package's launch intent also checks that the splash is the
        // launcher entry.
        return AppHost.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private void assertServerError(Activity splash) {
        // The dialog appears only after background work, so the looper runs until it shows.
        AppHost.idleUntil(() -> AppHost.dialog() != null);
        assertEquals(context.getString(R.string.splash_server_dialog_title_text), title());
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        assertNull(AppHost.dialog());
        // A server error leaves the app on the splash without starting any other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    static String title() {
        // Package-private and static so MainScreenTest can read dialog headings the same way; the
        // first text in the dialog window is taken as its title.
        return AppHost.texts(AppHost.dialog().getWindow().getDecorView()).get(0);
    }
}
