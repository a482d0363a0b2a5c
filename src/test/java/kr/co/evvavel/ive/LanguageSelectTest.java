/*
 * Drives the language picker reached from the settings menu and checks what a choice leaves
 * behind: three preference keys, the application's resource locale, and the label a fresh menu
 * shows. The first test follows the path by clicking, capturing each started intent and building
 * the next screen from it. The second opens the picker alone with nothing stored and, for several
 * default locales, checks which row has the selected background. BUTTONS fixes the row order that
 * the stored position and the expected rows index into.
 */
package kr.co.evvavel.ive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import kr.co.evvavel.ive.SideViews.MultiLanguageSelectActivity;
import kr.co.evvavel.ive.Utils.PreferenceManager;

/** The language screen, opened from the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectTest {

    /**
     * Row order matters: index 1 is English, matching the position stored after the English click,
     * and index 0 is Korean, the row a locale without a row of its own falls back to.
     */
    private static final int[] BUTTONS = {R.id.btnKorean, R.id.btnEnglish, R.id.btnJapanese,
            R.id.btnSimplifiedChinese, R.id.btnTraditionalChinese};

    @Test
    @Config(qualifiers = "ko-rKR")
    public void pickingEnglishStoresItAppliesItAndTheMenuShowsIt() {
        Context app = RuntimeEnvironment.getApplication();
        NavigationActivity menu = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        menu.findViewById(R.id.selectedLanguage).performClick();
        // Robolectric does not launch the started activity, so the intent is captured here and
        // passed to buildActivity below.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MultiLanguageSelectActivity.class.getName(), next.getComponent().getClassName());

        MultiLanguageSelectActivity screen = Robolectric.buildActivity(MultiLanguageSelectActivity.class, next).setup().get();
        screen.findViewById(R.id.btnEnglish).performClick();

        assertEquals("en", PreferenceManager.getString(app, "language"));
        assertEquals(1, PreferenceManager.getInt(app, "languagePosition"));
        assertEquals("English", PreferenceManager.getString(app, "currentLanguage"));
        // The test runs under a Korean configuration, so reading en here shows that the click
        // switched the locale rather than the test finding a default.
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(screen.isFinishing());

        // This is a new menu instance, so its label must come from what was stored and not from
        // state held by the first menu.
        NavigationActivity reopened = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals("English", ((TextView) reopened.findViewById(R.id.tvCurrentLanguage)).getText().toString());
    }

    @Test
    public void withNothingStoredTheDeviceLocalePicksTheRow() {
        Context app = RuntimeEnvironment.getApplication();
        Locale before = Locale.getDefault();
        // Each case holds a default locale, the row index expected to be selected and the label
        // stored under currentLanguage; France has no row and lands on row 0.
        Object[][] cases = {{Locale.JAPAN, 2, "日本語"}, {Locale.TAIWAN, 4, "中文(繁體)"},
                {Locale.SIMPLIFIED_CHINESE, 3, "中文(简体)"}, {Locale.FRANCE, 0, "한국어"}};
        try {
            for (Object[] c : cases) {
                Locale.setDefault((Locale) c[0]);
                MultiLanguageSelectActivity screen = Robolectric.buildActivity(MultiLanguageSelectActivity.class).setup().get();
                for (int i = 0; i < BUTTONS.length; i++) {
                    ImageButton button = screen.findViewById(BUTTONS[i]);
                    // Exactly one row is expected to have the selected background, and every other
                    // row the plain one.
                    int expected = i == (int) c[1] ? R.drawable.bg_selected_language : R.drawable.bg_none_language;
                    assertEquals(c[0] + " row " + i, expected, shadowOf(button.getDrawable()).getCreatedFromResId());
                }
                assertEquals(c[2], PreferenceManager.getString(app, "currentLanguage"));
            }
        } finally {
            // Locale.setDefault is process-wide, so the previous default is restored even when an
            // assertion fails, keeping later tests unaffected.
            Locale.setDefault(before);
        }
    }
}
