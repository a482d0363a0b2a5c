package kr.co.evvavel.ive.stubs.backend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * HOST part of the runs (not part of the app): what Android would do around the app under
 * Robolectric. Runs the main looper while the app's requests go to the backend stand-in, starts the
 * activity the app asked for, reads a screen's visible texts and draws it into a PNG.
 */
public final class AppHost {

    private AppHost() {}

    /** The device as its user has it: online (Robolectric's network lacks the internet capability), GPS on, the asked permissions granted. */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Runs the main looper (clock included, 100 ms a step) until cond holds; fails after 15 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, then creates, starts and resumes that one. */
    public static Activity next(Activity from) {
        return launch(started(from));
    }

    private static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** What Android does with a started activity's intent: create, start and resume it. */
    public static Activity launch(Intent intent) {
        return setUp(intent).get();
    }

    private static ActivityController<? extends Activity> setUp(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens one test opened: the finished ones are destroyed when the next opens, as Android does, the rest at the test's end. */
    public static final class Screens {
        private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

        /** As AppHost.next, but the screens that finished are destroyed first. */
        public Activity next(Activity from) {
            return open(started(from));
        }

        public Activity open(Intent intent) {
            close(true);
            ActivityController<? extends Activity> screen = setUp(intent);
            opened.add(screen);
            return screen.get();
        }

        /** Destroys the opened screens (only the finished ones when asked), so none hears the next test's stick. */
        public void close(boolean finishedOnly) {
            opened.removeIf(screen -> (!finishedOnly || screen.get().isFinishing()) && screen.pause().stop().destroy() != null);
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts of the shown TextViews (buttons too) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the activity's window, and the dialog shown over it, into a PNG (needs GraphicsMode NATIVE). */
    public static void savePng(Activity activity, String path) throws IOException {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(activity.getWindow().getDecorView(), canvas, m);
        Dialog d = dialog();
        if (d != null) draw(d.getWindow().getDecorView(), canvas, m);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View view, Canvas canvas, DisplayMetrics m) {
        view.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, m.widthPixels, m.heightPixels);
        view.draw(canvas);
    }
}
