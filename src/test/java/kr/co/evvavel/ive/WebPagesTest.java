/*
 * Checks that the notice button on the main screen and the four page rows of the menu each start
 * the web view activity, which loads that page's URL with the stored language "ja" as suffix. It
 * also checks that the web view's back button finishes it. With the network off, each of the same
 * buttons must show the network dialog instead, and confirming that dialog starts nothing. setUp
 * puts the device online and fixes the stored language and the global modes before every test.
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
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.SideViews.EvvavelWebViewActivity;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.stubs.backend.AppHost;

/** Main's notice button and the menu's four page rows open the web view on their page, in the stored language. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    Context context = RuntimeEnvironment.getApplication();
    /**
     * ROWS and PAGES are parallel: the row at index i must open the page named at index i.
     */
    static final int[] ROWS = {R.id.selectedHowToUse, R.id.selectedQnA, R.id.selectedNotice, R.id.selectedUserPolicy};
    static final String[] PAGES = {"ive2-howtouse", "ive2-qna", "ive2-notice", "ive2-userpolicy"};

    @Before
    public void setUp() {
        AppHost.device();
        // The "-ja" suffix in every expected URL comes from this stored value.
        PreferenceManager.setString(context, "language", "ja");
        GlobalApp.getInstance().setNoti("1");
        GlobalApp.getInstance().setLivestreamMode("0");
        GlobalApp.getInstance().setConcertMode("1");
    }

    @Test
    public void noticeAndMenuRowsOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnNotice).performClick();
        // assertPage consumes the started intent, so the next getNextStartedActivity sees only the
        // menu's intent.
        assertPage(main, "http://notice.example/app-notice-ja");

        main.findViewById(R.id.selectedMenu).performClick();
        // Waits through the main looper until main starts the menu activity, then sets that
        // activity up.
        Activity menu = AppHost.next(main);
        for (int i = 0; i < ROWS.length; i++) {
            menu.findViewById(ROWS[i]).performClick();
            assertPage(menu, "http://notice.lightstick.example/" + PAGES[i] + "-ja");
        }
    }

    @Test
    public void offlineEachPageShowsNetworkDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity menu = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Both screens are built while still online, so only the clicks below see the network as
        // inactive.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        offline(main, R.id.btnNotice);
        for (int row : ROWS) offline(menu, row);
    }

    private void assertPage(Activity from, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(EvvavelWebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = AppHost.launch(intent);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.btnBack).performClick();
        assertTrue(web.isFinishing());
    }

    private void offline(Activity screen, int button) {
        screen.findViewById(button).performClick();
        assertEquals(context.getString(R.string.splash_internet_dialog_titel_text), StartUpTest.title());
        // dialog() returns only a dialog that is still showing, so a missing dialog fails here.
        AppHost.dialog().findViewById(R.id.btConfirm).performClick();
        // Confirming must not lead anywhere: no activity may have been started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
