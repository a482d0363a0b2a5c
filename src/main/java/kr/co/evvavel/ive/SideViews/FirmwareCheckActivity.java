/*
 * Shows a firmware screen with two states: a prompt to update, or, when the stored version equals
 * the latest one, a revealed version label and background with part of the description in bold.
 * onCreate builds the layout, picks a label string by screen width, sets up the prompt state and
 * wires the buttons. Each onResume then compares the "firmware_new_version" preference with the
 * version held by the GlobalApp singleton and switches state. The confirm button opens the BLE
 * connection screen in firmware-check mode when the network is up, and both back paths remove the
 * stored version key before finishing.
 */
package kr.co.evvavel.ive.SideViews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import java.util.HashMap;
import java.util.Map;

import kr.co.evvavel.ive.BLE.BleSeatConnectionActivity;
import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityFirmwareCheckBinding;

public class FirmwareCheckActivity extends BaseActivity {

    ActivityFirmwareCheckBinding binding;
    Context context;
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * Both versions start empty and are refreshed on every onResume by checkFirmwareVersion.
     */
    String userFirmwareVersion = "";     //사용자 펌웨어버전
    String recentFirmwareVersion = "";  //최신 펌웨어 버전

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFirmwareCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.firmwareCheck));

        context = getApplicationContext();
        // The system back gesture clears the stored version key just like the on-screen back
        // button in btFunction, so both exits leave the same preference state.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PreferenceManager.removeKey(context, "firmware_new_version");
                finish();
            }
        });
        int screenWidth = getScreenWidth();

        // At a width of 1536 or more the image is scaled to fit and centred; narrower screens keep
        // the scale type set in the layout.
        if (screenWidth >= 1536) {
            binding.ivOSL.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        /*************************************************
         * Android 디바이스 화면에 따른 글자수 대응
         *************************************************/
        if (screenWidth < 1000) {
            // Widths below 1000 take firmware_sub_text2, and 1000 or more take firmware_sub_text;
            // for example, a width of 1080 gets firmware_sub_text.
            binding.tvLabel.setText(R.string.firmware_sub_text2);
        } else {
            binding.tvLabel.setText(R.string.firmware_sub_text);
        }

        // init runs here and again from onResume whenever the versions differ, so the prompt state
        // is set before the first comparison.
        init();
        btFunction();

    }

    /*************************************************
     * 초기화면설정
     ************************************************/
    private void init() {
        // INVISIBLE keeps these views' layout space, so revealing them in recentFirmwareVersion
        // does not shift the rest of the screen.
        binding.tvLabel.setVisibility(View.INVISIBLE);
        binding.tvFirmwareVersion.setVisibility(View.INVISIBLE);
        binding.ivGradation.setVisibility(View.INVISIBLE);
        binding.ivBGFirmware.setVisibility(View.INVISIBLE);
        binding.tvDescription.setText(R.string.firmware_description1_text);
        // The version text is filled in while hidden, so it is already current when the up-to-date
        // state makes it visible.
        binding.tvFirmwareVersion.setText(PreferenceManager.getString(context, "firmware_new_version"));
        binding.btConfirm.setText(R.string.firmware_bt_text);

    }

    /*************************************************
     * 볼드처리를 적용 시킨다
     ************************************************/
    private void tvFontBold() {

        // Reads whatever description is currently shown, so this must run after the description
        // text has been set.
        String descriptionText = binding.tvDescription.getText().toString();
        String commonLanguage = PreferenceManager.getString(this, "language");
        String appLanguage = globalApp.getAppLanguage();
        Typeface boldTypeFace = getResources().getFont(R.font.pretendard_bold_font);
        SpannableString spannableDescription = new SpannableString(descriptionText);
        // The in-app language wins unless it is empty, in which case the saved "language"
        // preference decides.
        String selectedLanguage = !appLanguage.isEmpty() ? appLanguage : commonLanguage;

        // Each entry is a start and exclusive end character offset for setSpan; for example, "en"
        // bolds characters 35 through 53.
        Map<String, int[]> boldIndices = new HashMap<>();
        boldIndices.put("ko", new int[]{12, 17});
        boldIndices.put("en", new int[]{35, 54});
        boldIndices.put("ja", new int[]{17, 24});
        boldIndices.put("zh", new int[]{8, 13});
        boldIndices.put("zh_hans", new int[]{8, 13});
        boldIndices.put("zh_hant", new int[]{8, 13});
        boldIndices.put("zh-Hant-TW", new int[]{8, 13});
        boldIndices.put("zh_rtw", new int[]{8, 13});

        int[] indices = boldIndices.get(selectedLanguage);

        // A language code with no entry gives null and no bolding. A range that runs past the text
        // is also skipped; for example, "en" needs at least 54 characters. The text is replaced
        // only when a span was applied.
        if (indices != null && indices[1] <= descriptionText.length()) {
            spannableDescription.setSpan(new TypefaceSpan(boldTypeFace), indices[0], indices[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvDescription.setText(spannableDescription);
        }
    }

    /*************************************************
     * 버튼 기능 관련
     ************************************************/
    private void btFunction() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.removeKey(context, "firmware_new_version");
                finish();
            }
        });

        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //isNetworkConnected() -> false 인경우 인터넷 연결 문제 팝업
                //ble 펌웨어 업데이트 화면 이동
                if (isNetworkConnected()) {
                    // The mode is stored on the shared GlobalApp before the BLE connection screen
                    // starts.
                    globalApp.setSelectedMode(globalApp.FIRMWARE_CHECK_MODE);
                    Intent bleIntent = new Intent(getApplicationContext(), BleSeatConnectionActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of that activity in the task to
                    // the front instead of creating a new one, and NO_ANIMATION suppresses the
                    // transition.
                    bleIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(bleIntent);

                } else {
                    // Without a network connection, only the dialog is shown and the screen stays
                    // as it is.
                    showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
                }

            }
        });
    }

    /*************************************************
     * 최신 버전일시 화면
     ************************************************/

    private void recentFirmwareVersion() {
        // Up-to-date state: reveals the views hidden by init, swaps the description and button
        // texts, then bolds the description last, because tvFontBold reads the text just set.
        binding.tvLabel.setVisibility(View.VISIBLE);
        binding.tvFirmwareVersion.setVisibility(View.VISIBLE);
        binding.ivGradation.setVisibility(View.VISIBLE);
        binding.ivBGFirmware.setVisibility(View.VISIBLE);
        binding.tvDescription.setText(R.string.firmware_description2_text);
        binding.tvFirmwareVersion.setText(PreferenceManager.getString(context, "firmware_new_version"));

        binding.btConfirm.setText(R.string.firmware_bt_text2);
        tvFontBold();
    }

    /*************************************************
     * 펌웨어 버전 체크 내역
     ************************************************/
    private void checkFirmwareVersion() {

        // The comparison is an exact string match; for example, a stored "1.0.2" against a latest
        // "1.0.3" resets to the prompt state.
        userFirmwareVersion = PreferenceManager.getString(context,"firmware_new_version");
        recentFirmwareVersion = globalApp.getFirmwareVersion();

        if (!userFirmwareVersion.equals(recentFirmwareVersion)) {
            init(); //기존 초기 화면 설정
        } else {
            // 최신 버전일때 보여지는 화면 설정
            recentFirmwareVersion();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so returning from the BLE screen redraws whichever state
        // now applies.
        checkFirmwareVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 removes the transition animation when this screen is left.
        overridePendingTransition(0, 0);
    }

}
