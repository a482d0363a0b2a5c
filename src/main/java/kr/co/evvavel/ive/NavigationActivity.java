/*
 * Runs the settings screen, which shows the app version and language labels and has rows that open
 * ticket check, language selection, firmware check and web pages. onCreate inflates the view
 * binding and registers a back handler. It then runs init to fill the labels and btnFunction to
 * attach the click listeners; both need the binding and context set first. The firmware flag and
 * the language code are read once, when the listeners are attached, so later changes in GlobalApp
 * or preferences only take effect when this screen is created again. The four web rows share one
 * pattern: check connectivity, then open EvvavelWebViewActivity with an address built from a topic
 * and the language code, or else show the network dialog.
 */
package kr.co.evvavel.ive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;

import kr.co.evvavel.ive.Concert.TicketCheckActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.SideViews.EvvavelWebViewActivity;
import kr.co.evvavel.ive.SideViews.FirmwareCheckActivity;
import kr.co.evvavel.ive.SideViews.MultiLanguageSelectActivity;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityNavigationBinding;

public class NavigationActivity extends BaseActivity {
    /**
     * Holds the application context; it is set in onCreate before init and btnFunction read
     * preferences through it.
     */
    Context context;
    ActivityNavigationBinding binding;
    /**
     * Kept in a field so the confirm listener can dismiss the dialog; each firmware tap that
     * reaches the dialog path replaces it with a new instance.
     */
    Dialog dialogRecentFirmwareVersion;

    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * Preference value stored under "language", assigned in btnFunction and appended to every web
     * page address; it stays empty until then.
     */
    String languageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNavigationBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        applyInsetsToView(findViewById(R.id.navigation));



        // Must be set before init and btnFunction run, because both pass it to PreferenceManager.
        context = getApplicationContext();

        // The back button or gesture only finishes; unlike btnBack, it does not apply the
        // horizontal exit animation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });


        init();
        btnFunction();

    }

    private void init() {
        // The version text comes from GlobalApp, which SplashLogoActivity fills from the installed
        // package info at startup.
        binding.tvCurrentAppversion.setText(globalApp.getAppVersion());

        PreferenceManager.getString(context, "currentLanguage");

        // An empty stored language falls back to a fixed Korean label; otherwise the stored text
        // is shown as it is.
        if (PreferenceManager.getString(context, "currentLanguage").isEmpty()) {
            binding.tvCurrentLanguage.setText("한국어");
        }else{

            binding.tvCurrentLanguage.setText(PreferenceManager.getString(context, "currentLanguage"));
        }


    }

    private void btnFunction() {

        binding.btnBack.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.none, R.anim.horizon_exit);
        });

        binding.selectedTicketInformation.setOnClickListener(view -> {

            Intent intent = new Intent(getApplicationContext(), TicketCheckActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the target forward instead of
            // stacking a second copy, and NO_ANIMATION suppresses the transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });

        binding.selectedLanguage.setOnClickListener(view -> {

            Intent intent = new Intent(getApplicationContext(), MultiLanguageSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        });

        // Read once here and captured by the lambda below, so a flag stored in GlobalApp after
        // this point is not seen until the activity is recreated.
        String firmwareUpdateYn = globalApp.getFirmwareUpdateYn();

        binding.selectedFirmware.setOnClickListener(view -> {

            // Only the exact string "1" opens the firmware check; any other value shows the
            // recent-firmware dialog instead.
            if(firmwareUpdateYn.equals("1")){

                // The mode is stored before startActivity, so it is already in GlobalApp when the
                // new screen starts.
                globalApp.setSelectedMode(globalApp.FIRMWARE_CHECK_MODE);
                Intent intent = new Intent(NavigationActivity.this, FirmwareCheckActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else {
                showAlertDialog_RecentFirmwareVersion(R.layout.dialog_recent_firmware_version);
            }

        });


        // Assigned before any web row can be tapped; the lambdas below read this field at click
        // time.
        languageCode = PreferenceManager.getString(context, "language");


        binding.selectedHowToUse.setOnClickListener(view -> {

            // Connectivity is checked on every tap, not at setup, so a connection gained after the
            // screen opened is honored.
            if (isNetworkConnected()) {

                Intent intent = new Intent(getApplicationContext(), EvvavelWebViewActivity.class);
                // The address is a topic-specific prefix followed by languageCode; an empty code
                // leaves the address ending at the hyphen after the topic.
                intent.putExtra("web_uri_identifier", Uri.parse("http://notice.lightstick.example/ive2-howtouse-" + languageCode));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else {
                showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
            }
        });


        binding.selectedQnA.setOnClickListener(view -> {

            if (isNetworkConnected()) {
                Intent intent = new Intent(getApplicationContext(), EvvavelWebViewActivity.class);
                intent.putExtra("web_uri_identifier", Uri.parse("http://notice.lightstick.example/ive2-qna-" + languageCode));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else {
                showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
            }
        });


        binding.selectedNotice.setOnClickListener(view -> {
            if (isNetworkConnected()) {
                Intent intent = new Intent(getApplicationContext(), EvvavelWebViewActivity.class);
                intent.putExtra("web_uri_identifier", Uri.parse("http://notice.lightstick.example/ive2-notice-" + languageCode));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else {
                showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
            }

        });

        binding.selectedUserPolicy.setOnClickListener(view -> {

            if (isNetworkConnected()) {
                Intent intent = new Intent(getApplicationContext(), EvvavelWebViewActivity.class);
                intent.putExtra("web_uri_identifier", Uri.parse("http://notice.lightstick.example/ive2-userpolicy-" + languageCode));
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else {
                showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
            }

        });

    }


    /**
     * Builds a full-screen dialog with a transparent background. Back and outside touches cannot
     * cancel it, so layoutResId must contain a Button with id btConfirm, which is the only way to
     * close it.
     */
    private void showAlertDialog_RecentFirmwareVersion(int layoutResId) {
        dialogRecentFirmwareVersion = new Dialog(NavigationActivity.this, R.style.transparent_status_dialog);
        dialogRecentFirmwareVersion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRecentFirmwareVersion.setContentView(layoutResId);
        dialogRecentFirmwareVersion.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogRecentFirmwareVersion.setCanceledOnTouchOutside(false);
        dialogRecentFirmwareVersion.setCancelable(false);

        // Size, gravity and background are set on the window after setContentView, so they apply
        // to the shown dialog.
        dialogRecentFirmwareVersion.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogRecentFirmwareVersion.getWindow().setGravity(Gravity.CENTER);
        dialogRecentFirmwareVersion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        dialogRecentFirmwareVersion.show();

        // Looked up after show(); the listener dismisses whichever dialog the field currently
        // holds.
        Button btConfirm = dialogRecentFirmwareVersion.findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRecentFirmwareVersion.dismiss();
            }
        });
    }
}
