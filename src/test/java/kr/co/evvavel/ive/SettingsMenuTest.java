/*
 * Opens the settings menu from main's menu button, then checks its version and language labels and
 * both ways of closing it. The globals are first set as the splash screen would leave them for a
 * server with every mode off. The app version is read from the installed package, so the label can
 * be compared with it.
 */
package kr.co.evvavel.ive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.evvavel.ive.Global.GlobalApp;

/** Main's menu button opens the settings menu, which shows the app version and language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

    @Test
    public void menuShowsVersionAndDefaultLanguageAndBackCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the versionName of the installed package, so the expected label follows whatever
        // the build declares.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // what the splash screen leaves behind for a server with every mode off
        GlobalApp globalApp = GlobalApp.getInstance();
        globalApp.setAppVersion(version);
        globalApp.setConcertMode("0");
        globalApp.setNoti("0");
        globalApp.setLivestreamMode("0");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.selectedMenu).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        // The menu is built from the captured intent, so it starts exactly as main requested.
        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        assertEquals(version, ((TextView) menu.findViewById(R.id.tvCurrentAppversion)).getText().toString());
        // With no language stored, the menu shows the Korean label.
        assertEquals("한국어", ((TextView) menu.findViewById(R.id.tvCurrentLanguage)).getText().toString());

        menu.findViewById(R.id.btnBack).performClick();
        assertTrue(menu.isFinishing());

        // A fresh instance checks that the system back, and not only the on-screen button, closes
        // the menu.
        NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }
}
