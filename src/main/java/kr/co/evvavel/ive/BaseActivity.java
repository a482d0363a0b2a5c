/*
 * Shared activity setup, status checks and dialogs. onCreate enables edge-to-edge drawing,
 * inflates a base layout, locks the screen to portrait, switches to dark status bar icons and
 * stores the application context that setLanguage later hands to LanguageManager. The check
 * helpers query connectivity, the GPS provider and runtime permissions. A failed GPS check, or a
 * denied permission reported back to onRequestPermissionsResult, opens the matching dialog. Each
 * showAlertDialog_ method builds a full-screen, transparent, non-cancelable dialog from the layout
 * id it is given, keeps it in its own field, and wires one or two buttons that dismiss it, finish
 * the activity or start another screen.
 */
package kr.co.evvavel.ive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import kr.co.evvavel.ive.Utils.LanguageManager;
import kr.co.evvavel.ive.Utils.PreferenceManager;

public class BaseActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Passed to requestPermissions; onRequestPermissionsResult only inspects results that come
     * back with this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    // client network check
    Dialog dialogIntroCheckNetwork;
    /**
     * Each dialog field is reassigned every time its show method runs, so it refers to the most
     * recently built dialog, which that dialog's button listener dismisses.
     */
    Dialog dialogBaseCheckNetwork;

    // app version check
    Dialog dialogAppUpdate;

    // permission check
    Dialog dialogPermissionCheck;

    // gps check
    Dialog dialogGPSCheck;

    // server error
    Dialog dialogServerError;

    // dialog concert ready
    Dialog dialogConcertReady;

    // dialog wrong seat data
    Dialog dialogWrongSeatData;

    /**
     * Assigned in onCreate and null before it, so setLanguage depends on onCreate having already
     * run.
     */
    Context context;

    /**
     * Filled by setLanguage from the "language" preference; an empty string stands for the device
     * language.
     */
    String languageCode = "";

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 화면 회전 막음(가로 모드 불가능)
        EdgeToEdge.enable(this);
        // Inflates the base layout; a later setContentView call on the same activity replaces this
        // content.
        setContentView(R.layout.activity_base);
        // Pins the activity to portrait whatever the sensor or device rotation reports.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 상태바 밝게 설정
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        // context 설정
        context = getApplicationContext();
    }

    // 시스템 바 크기만큼 View 여백 조정
    protected void applyInsetsToView(View view) {
        // Runs whenever insets are dispatched to the view. Left, right and bottom padding clear
        // the system bars while top padding is forced to 0, so content can sit under the status
        // bar. Example: with a 48 px bottom navigation bar and no side bars, padding becomes (0,
        // 0, 0, 48).
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(navigationInsets.left, 0, navigationInsets.right, navigationInsets.bottom);
            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });
    }

    // 화면 사이즈 구하기
    public int getScreenWidth() {
        // Width in pixels of the whole current window bounds, including areas covered by system
        // bars; getCurrentWindowMetrics needs API level 30 or higher.
        return getWindowManager().getCurrentWindowMetrics().getBounds().width();
    }

    // 네트워크 상태 체크
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        // No active default network means the device is offline, so the method reports false
        // without looking at capabilities.
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        // Only the INTERNET capability is tested, not whether that connectivity was validated, so
        // a network that advertises internet access counts as connected.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return true;
        }

        return false;
    }

    // 아직 허용되지 않은 권한 요청
    public void checkPermission() {
        // When everything is already granted no request is made, and onRequestPermissionsResult is
        // not called for this code.
        String[] permissionsToRequest = getPermissionsToRequest();
        if (permissionsToRequest.length > 0) {
            requestPermissions(permissionsToRequest, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Collects only the permissions not yet granted, and the set checked depends on the SDK level.
     * Example: on Android 12+ with only fine location granted, the result is BLUETOOTH_SCAN,
     * BLUETOOTH_CONNECT and POST_NOTIFICATIONS.
     */
    private String[] getPermissionsToRequest() {
        List<String> permissionsToRequest = new ArrayList<>();

        // Android 12 이상 버전에서 권한 확인
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.ACCESS_FINE_LOCATION);
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.BLUETOOTH_SCAN);
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.BLUETOOTH_CONNECT);
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            // Android 12 미만 버전에서 권한 확인
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.ACCESS_FINE_LOCATION);
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE);
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.BLUETOOTH);
            addPermissionIfNeeded(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        return permissionsToRequest.toArray(new String[0]);
    }

    /**
     * Adds a permission only when it is not granted, so permissions the user has already allowed
     * are never requested again.
     */
    private void addPermissionIfNeeded(List<String> permissionsToRequest, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission);
        }
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissions and grantResults are parallel arrays, so index i refers to the same
        // permission in both. An empty array, as delivered when a request is interrupted, shows
        // nothing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                // POST_NOTIFICATION은 예외 처리

                String permission = permissions[i];
                int grantResult = grantResults[i];

                // A notification refusal is skipped, so denying notifications alone never opens
                // the permission dialog.
                if (permission.equals(Manifest.permission.POST_NOTIFICATIONS))
                    continue;

                // The break means the dialog opens at most once per result. Example: location
                // denied and BLUETOOTH_SCAN denied opens the dialog on the first entry, and the
                // loop stops there.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showAlertDialog_PermissionCheck(R.layout.dialog_permission_check);
                    break;
                }
            }
        }
    }

    public void CheckGpsStatus() {
        // The service lookup result is used directly without a null check.
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not satisfy this
        // test.
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isGPSEnabled) {
            // The dialog's confirm button finishes the activity, so a disabled GPS ends this
            // screen once the user confirms.
            showAlertDialog_GPSCheck(R.layout.dialog_gps_check);
        }
    }

    /**
     * Reads the "language" key through PreferenceManager and applies it with the application
     * context. Both branches make the same LanguageManager call; the empty case only resets
     * languageCode to "" before it.
     */
    public void setLanguage() {
        // SharedPreference에서 언어 설정
        languageCode = PreferenceManager.getString(this, "language");

        // Both conditions test for an empty string, and an empty value takes the device-language
        // branch.
        if (languageCode.equals("") || languageCode.isEmpty()) {
            // 기기 언어에 맞게
            languageCode = "";
            LanguageManager.setLanguage(languageCode, context);
        } else {
            // preference에서 검색한 language code
            LanguageManager.setLanguage(languageCode, context);
        }
    }

    /**
     * Back and outside touches are disabled, so Retry is the only way out: it starts
     * SplashLogoActivity and finishes this activity.
     */
    public void showAlertDialog_introNetworkCheck(int layoutResourceID) {
        dialogIntroCheckNetwork = new Dialog(this, R.style.transparent_status_dialog);
        dialogIntroCheckNetwork.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogIntroCheckNetwork.setContentView(layoutResourceID);
        // The animation style is set on the window attributes before show() so that it applies to
        // the opening transition.
        dialogIntroCheckNetwork.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogIntroCheckNetwork.setCanceledOnTouchOutside(false);
        dialogIntroCheckNetwork.setCancelable(false);
        // Match-parent size with a transparent background makes the dialog window cover the
        // screen, and the inflated layout draws everything visible.
        dialogIntroCheckNetwork.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogIntroCheckNetwork.getWindow().setGravity(Gravity.CENTER);
        dialogIntroCheckNetwork.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogIntroCheckNetwork.show();

        // The layout passed in must contain a view with id btRetry; otherwise findViewById returns
        // null and the listener call below throws.
        Button btnRetry = dialogIntroCheckNetwork.findViewById(R.id.btRetry);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 재시도 버튼 클릭 이벤트
                Intent intent = new Intent(getApplicationContext(), SplashLogoActivity.class);
                // CLEAR_TOP removes activities above an existing SplashLogoActivity in the task,
                // and NO_ANIMATION suppresses the transition; finish() then removes this activity
                // as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Unlike the intro variant, the confirm button only closes the dialog and leaves the activity
     * running.
     */
    public void showAlertDialog_baseNetworkCheck(int layoutResourceID) {
        dialogBaseCheckNetwork = new Dialog(this, R.style.transparent_status_dialog);
        dialogBaseCheckNetwork.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBaseCheckNetwork.setContentView(layoutResourceID);
        dialogBaseCheckNetwork.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogBaseCheckNetwork.setCanceledOnTouchOutside(false);
        dialogBaseCheckNetwork.setCancelable(false);
        dialogBaseCheckNetwork.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogBaseCheckNetwork.getWindow().setGravity(Gravity.CENTER);
        dialogBaseCheckNetwork.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBaseCheckNetwork.show();

        Button btnConfirm = dialogBaseCheckNetwork.findViewById(R.id.btConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBaseCheckNetwork.dismiss();
            }
        });
    }

    /**
     * This dialog cannot be cancelled, so the confirm button, which leaves for the store and
     * finishes the activity, is the only way to close it.
     */
    public void showAlertDialog_AppUpdate(int layoutResourceID) {
        dialogAppUpdate = new Dialog(this, R.style.transparent_status_dialog);
        dialogAppUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAppUpdate.setContentView(layoutResourceID);
        dialogAppUpdate.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogAppUpdate.setCanceledOnTouchOutside(false);
        dialogAppUpdate.setCancelable(false);
        dialogAppUpdate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogAppUpdate.getWindow().setGravity(Gravity.CENTER);
        dialogAppUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAppUpdate.show();

        Button btnConfirm = dialogAppUpdate.findViewById(R.id.btConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 마켓 호출
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                // 앱 종료
                finish();
            }
        });
    }

    /**
     * Both buttons close the dialog and finish the activity; the settings button first opens this
     * app's system details page.
     */
    public void showAlertDialog_PermissionCheck(int layoutResourceID) {
        dialogPermissionCheck = new Dialog(this, R.style.transparent_status_dialog);
        dialogPermissionCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPermissionCheck.setContentView(layoutResourceID);
        dialogPermissionCheck.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogPermissionCheck.setCanceledOnTouchOutside(false);
        dialogPermissionCheck.setCancelable(false);
        dialogPermissionCheck.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogPermissionCheck.getWindow().setGravity(Gravity.CENTER);
        dialogPermissionCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogPermissionCheck.show();

        Button btGoPermission = dialogPermissionCheck.findViewById(R.id.btGoPermission);
        Button btnEnd = dialogPermissionCheck.findViewById(R.id.btEnd);
        btGoPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 권한 설정화면으로 이동
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" scheme URI holding this app's package name tells the settings screen
                // which app's details to show.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                // 팝업 닫기
                dialogPermissionCheck.dismiss();
                finish();
            }
        });

        btnEnd.setOnClickListener(view -> {
            dialogPermissionCheck.dismiss();
            finish();
        });
    }

    /**
     * Confirming closes the dialog and also finishes the activity, because the screen is not
     * usable without GPS.
     */
    public void showAlertDialog_GPSCheck(int layoutResourceID) {
        dialogGPSCheck = new Dialog(this, R.style.transparent_status_dialog);
        dialogGPSCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogGPSCheck.setContentView(layoutResourceID);
        dialogGPSCheck.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogGPSCheck.setCanceledOnTouchOutside(false);
        dialogGPSCheck.setCancelable(false);
        dialogGPSCheck.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogGPSCheck.getWindow().setGravity(Gravity.CENTER);
        dialogGPSCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGPSCheck.show();

        Button btnConfirm = dialogGPSCheck.findViewById(R.id.btConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogGPSCheck.dismiss();
                finish();
            }
        });
    }

    /**
     * Only dismisses the dialog; the activity stays open, and any retry is up to the caller.
     */
    public void showAlertDialog_ServerError(int layoutResourceID) {
        dialogServerError = new Dialog(this, R.style.transparent_status_dialog);
        dialogServerError.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogServerError.setContentView(layoutResourceID);
        dialogServerError.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogServerError.setCanceledOnTouchOutside(false);
        dialogServerError.setCancelable(false);
        dialogServerError.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogServerError.getWindow().setGravity(Gravity.CENTER);
        dialogServerError.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogServerError.show();

        Button btnConfirm = dialogServerError.findViewById(R.id.btConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogServerError.dismiss();
            }
        });
    }

    /**
     * Same construction as the other dialogs; its confirm button only dismisses it.
     */
    public void showAlertDialog_ConcertReady(int layoutResourceID) {
        dialogConcertReady = new Dialog(this, R.style.transparent_status_dialog);
        dialogConcertReady.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConcertReady.setContentView(layoutResourceID);
        dialogConcertReady.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConcertReady.setCanceledOnTouchOutside(false);
        dialogConcertReady.setCancelable(false);
        dialogConcertReady.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogConcertReady.getWindow().setGravity(Gravity.CENTER);
        dialogConcertReady.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogConcertReady.show();

        Button btnConfirm = dialogConcertReady.findViewById(R.id.btConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConcertReady.dismiss();
            }
        });
    }


    /**
     * The layout must contain btConfirm, as with the other single-button dialogs; confirming just
     * dismisses it.
     */
    public void showAlertDialog_WrongSeatData(int layoutResourceID) {
        dialogWrongSeatData = new Dialog(this, R.style.transparent_status_dialog);
        dialogWrongSeatData.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWrongSeatData.setContentView(layoutResourceID);
        dialogWrongSeatData.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogWrongSeatData.setCanceledOnTouchOutside(false);
        dialogWrongSeatData.setCancelable(false);
        dialogWrongSeatData.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWrongSeatData.getWindow().setGravity(Gravity.CENTER);
        dialogWrongSeatData.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWrongSeatData.show();

        Button btnConfirm = dialogWrongSeatData.findViewById(R.id.btConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWrongSeatData.dismiss();
            }
        });
    }

    /**
     * Required by the listener interface. The body is empty, and this class never registers
     * itself, so nothing here calls it.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
