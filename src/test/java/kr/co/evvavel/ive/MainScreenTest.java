/*
 * Exercises the main screen as the splash screen leaves it with nothing saved: the seat box is in
 * its empty state, the notice and live buttons follow the server flags, the home button toggles
 * the bottom sheet, and back needs two presses to exit. Other tests switch GPS off, deny
 * permissions or drop the network, then check which dialog appears and whether its button closes
 * the screen. launchMain writes the flags into the shared GlobalApp before building the activity,
 * and StartUpTest.title reads each dialog's heading.
 */
package kr.co.evvavel.ive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.stubs.backend.AppHost;

/** The main screen with nothing saved, and its GPS, permission and network checks. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the GlobalApp singleton the activity reads, so flags written through it reach the
     * screen.
     */
    GlobalApp globalApp = GlobalApp.getInstance();

    @Before
    public void setUp() {
        AppHost.device();
        // Each test starts with the device prepared by AppHost and concert mode set to "1".
        globalApp.setConcertMode("1");
    }

    @Test
    public void mainShowsRegisterBoxesAndModeButtonsHomeTogglesSheetAndTwoBacksExit() {
        MainActivity main = launchMain("1", "1");
        // With no saved seat, the empty seat box shows and the filled one is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_seatinfo_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_seatinfo_exist).getVisibility());
        assertEquals(context.getString(R.string.main_register), ((TextView) main.findViewById(R.id.bottom_olsinfo).findViewById(R.id.registerTextview)).getText().toString());
        // No firmware version is saved, so its label is invisible but still takes its space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvFirmwareVersion).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnNotice).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLive).getVisibility());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(main.findViewById(R.id.bottom_sheet));
        main.findViewById(R.id.selectedHome).performClick();
        // The sheet animates between states, so the looper is idled until the state settles.
        AppHost.idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        main.findViewById(R.id.selectedHome).performClick();
        AppHost.idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);

        main.getOnBackPressedDispatcher().onBackPressed();
        // The first back press only shows a toast; the second, straight after it, finishes the
        // screen.
        assertEquals(context.getString(R.string.main_onBackPressed_Toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());

        // An empty live flag hides the live button just as "0" does.
        MainActivity off = launchMain("0", "");
        assertEquals(View.INVISIBLE, off.findViewById(R.id.btnNotice).getVisibility());
        assertEquals(View.INVISIBLE, off.findViewById(R.id.btnLive).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void sheetPeeksAndOpensOnAScreen2280PixelsHigh() {
        // xxhdpi is three pixels per dp, so a height of 760 dp is 2280 pixels, and the peek and
        // full heights below are pixels on that screen.
        View root = launchMain("0", "0").findViewById(R.id.bottom_sheet);
        assertEquals(1048, BottomSheetBehavior.from(root).getPeekHeight());
        assertEquals(1778, root.getLayoutParams().height);
    }

    @Test
    public void gpsOffShowsGpsDialogWhoseConfirmFinishes() {
        // The GPS provider is turned off before launch, so the screen's first check already sees
        // it off.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = launchMain("0", "0");
        assertEquals(context.getString(R.string.main_gps_dialog_title_text), StartUpTest.title());
        // Confirming the GPS dialog closes the whole screen, not only the dialog.
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedPermissionShowsPermissionDialogButDeniedNotificationsDoNot() {
        // Order matters: the request must name fine location first and notifications second, and
        // the result arrays below follow that order.
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        MainActivity main = launchMain("0", "0");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(asked, request.requestedPermissions);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // Notifications denied on their own raise no dialog.
        main.onRequestPermissionsResult(request.requestCode, asked, new int[] {granted, denied});
        assertNull(AppHost.dialog());

        // Denied location alone is enough for the permission dialog, and its End button finishes
        // main.
        main.onRequestPermissionsResult(request.requestCode, asked, new int[] {denied, granted});
        assertEquals(context.getString(R.string.main_permission_title_text), StartUpTest.title());
        AppHost.dialog().findViewById(R.id.btEnd).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void modeButtonOfflineShowsNetworkDialog() {
        MainActivity main = launchMain("0", "0");
        // The network goes down after launch, so only the mode button's own check can see it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        main.findViewById(R.id.selectedConcertMode).performClick();
        assertEquals(context.getString(R.string.splash_internet_dialog_titel_text), StartUpTest.title());
        // No screen opens while offline, and confirming the dialog only dismisses it, leaving main
        // open.
        assertNull(shadowOf(main).getNextStartedActivity());
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        assertNull(AppHost.dialog());
        assertFalse(main.isFinishing());
    }

    /** Main as the splash screen leaves it for a server with those notice and live flags. */
    MainActivity launchMain(String noti, String livestreamMode) {
        globalApp.setNoti(noti);
        globalApp.setLivestreamMode(livestreamMode);
        // setup() runs create, start and resume, so the flags have to be set before it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
