package kr.co.evvavel.ive.stubs.backend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The START of the app (not a test; surefire's default includes skip it):
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * Brings the backend stand-in up, launches the manifest's launcher activity under Robolectric,
 * runs its looper, follows each activity the app starts, prints each screen's visible texts (and
 * those of a dialog shown over it) and saves the last screen as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        AppHost.device();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = AppHost.launch(launch);
        while (true) {
            Activity current = screen;
            Intent[] started = new Intent[1];
            try {
                // the app's requests and its timers run until it starts the next screen
                AppHost.idleUntil(() -> (started[0] = shadowOf(current).getNextStartedActivity()) != null);
            } catch (AssertionError settled) {
                // nothing more is started: this screen is where the app stays
            }
            print(current);
            if (started[0] == null || started[0].getComponent() == null) break;
            screen = AppHost.launch(started[0]);
        }
        AppHost.savePng(screen, "target/app-start.png");
        System.out.println("saved target/app-start.png");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(activity.getWindow().getDecorView())) System.out.println("   " + text);
        Dialog dialog = AppHost.dialog();
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            System.out.println("   -- dialog");
            for (String text : AppHost.texts(dialog.getWindow().getDecorView())) System.out.println("   " + text);
        }
    }
}
