/*
 * Runs the home screen. A bottom sheet shows either a stored concert ticket or a register prompt,
 * next to an OLS device panel, with values from PreferenceManager and flags on the GlobalApp
 * singleton. onCreate binds the views, sizes the sheet, fills both panels, wires the buttons,
 * stores a UUID on first launch and empties a folder under Downloads. onResume restarts the image
 * animation and rebuilds the OLS panel, so a device registered or removed on another screen shows
 * on return. Each navigation path sets a selected mode on GlobalApp before it starts the next
 * activity, and the two confirm dialogs remove stored keys before rerouting.
 */
package kr.co.evvavel.ive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import kr.co.evvavel.ive.BLE.BleSeatConnectionActivity;
import kr.co.evvavel.ive.BLE.LiveStreamActivity;
import kr.co.evvavel.ive.Concert.ConcertItemListActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.SideViews.EvvavelWebViewActivity;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityMainBinding;

/**
 * Extends BaseActivity, which supplies applyInsetsToView, checkPermission, CheckGpsStatus,
 * isNetworkConnected, getScreenWidth, the showAlertDialog helpers and the languageCode field,
 * since none of them is declared here.
 */
public class MainActivity extends BaseActivity {

    /**
     * Shared app-wide instance. Its string flags are compared to "1" to switch buttons on, and its
     * selected mode is written before each navigation.
     */
    GlobalApp globalApp = GlobalApp.getInstance();

    ActivityMainBinding binding;

    /**
     * Holds the application context, assigned in onCreate. It is used for preference reads and
     * writes, while intents and dialogs use MainActivity.this or getApplicationContext directly.
     */
    Context context;

    //다이얼로그
    Dialog dialogReInputSeatData;
    Dialog dialogRegister;

    //하단 시트 레이아웃
    LinearLayout bottomSheet;
    LinearLayout bottomSheetRoot;
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    ConstraintLayout linearLayoutSeatExist;
    ConstraintLayout linearLayoutSeatEmpty;
    ConstraintLayout linearLayoutOLS;
    ArrayList<String> seatDataArray = new ArrayList<String>();


    //Ticket 화면
    ConstraintLayout btnTicketRegister, btnReRegister;
    TextView tvConcertName, tvConcertLocation, tvConcertDate, tvConcertTime;

    //Concert 데이터
    String concertName;
    String concertLocation;
    String concertDate;
    String concertTime;
    String concertDateMain;

    ConstraintLayout layoutTicket;
    LinearLayout layoutTicketBox;

    //SeatData 관련 데이터
    String seatData;
    /**
     * The stored desc split on ":". Element 0 becomes labelData and element 1 becomes pickerData,
     * and each is split again on "|" into label and picker, which pair by index. For example,
     * "Zone|Row:A|5" gives label ["Zone","Row"] and picker ["A","5"].
     */
    String[] splitData;
    String labelData;
    String pickerData;
    String[] label;
    String[] picker;
    ConstraintLayout btnOLSRegister;

    String desc;
    int localVersion = -1;

    int ivPosition = 0;

    //백버튼
    long backPressedTime = 0; // 백버튼 조건을 위한 변수
    final static long FINISH_INTERVAL_TIME = 2000; // 백버튼 조건을 위한 변수

    //티켓 등록유무별 처리
    boolean ticketExists = false;
    boolean ticketPref = false;

    static volatile boolean sTicketInitedInProcess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Runs after setContentView, because findViewById can only see views once the content is
        // set.
        applyInsetsToView(findViewById(R.id.main));

        context = getApplicationContext();

        //백버튼 두 번 누르면 종료
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                long tempTime = System.currentTimeMillis();
                long intervalTime = tempTime - backPressedTime;
                // Two presses within 2000 ms close the activity. The first press always toasts,
                // since backPressedTime starts at 0. The lower bound ignores a negative interval
                // if the wall clock moves back.
                if (0 <= intervalTime && FINISH_INTERVAL_TIME >= intervalTime) {
                    finish();
                } else {
                    backPressedTime = tempTime;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.main_onBackPressed_Toast), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Passing this as the LifecycleOwner ties the callback to the activity's lifecycle, so the
        // dispatcher drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        //티켓 등록 하단 레이아웃
        bottomSheet = findViewById(R.id.bottom_sheet);
        // Root of the included sheet layout. The ticket and OLS panels are looked up under it.
        bottomSheetRoot = binding.bottomSheet.getRoot();

        //미등록 상태 레이아웃
        linearLayoutSeatEmpty = bottomSheetRoot.findViewById(R.id.bottom_seatinfo_empty);
        btnTicketRegister = linearLayoutSeatEmpty.findViewById(R.id.layoutRegister);

        //등록 후 레이아웃
        linearLayoutSeatExist = bottomSheetRoot.findViewById(R.id.bottom_seatinfo_exist);
        btnReRegister = linearLayoutSeatExist.findViewById(R.id.layoutReRegister);
        tvConcertName = linearLayoutSeatExist.findViewById(R.id.tvConcertName);
        tvConcertLocation = linearLayoutSeatExist.findViewById(R.id.tvConcertLocation);
        tvConcertDate = linearLayoutSeatExist.findViewById(R.id.tvConcertDate);
        tvConcertTime = linearLayoutSeatExist.findViewById(R.id.tvConcertTime);

        //LS 등록 레이아웃
        linearLayoutOLS = bottomSheetRoot.findViewById(R.id.bottom_olsinfo);
        btnOLSRegister = linearLayoutOLS.findViewById(R.id.layout_register);

        CheckGpsStatus();

        checkPermission();

        // The sheet must be set up before btnFunction, whose selectedHome listener drives
        // bottomSheetBehavior. The two panel fills below need the views looked up above.
        // savedOLSInformation runs again in onResume, so on first start it runs twice.
        setBottomSheet();

        //티켓등록 여부 확인
        selectedTicketPref();

        //저장된 OLS 정보 확인 및 UI 변경
        savedOLSInformation();

        btnFunction();
        //최초설치 시 uuid 생성
        createUUID();

        //다운로드 경로의 펌웨어 폴더 비우기
        setDirEmpty("/evvavel_ive");


    }

    //펌웨어 파일 삭제
    private void setDirEmpty(String dirName){
        // Builds the full path as the public Downloads directory plus dirName, so dirName must
        // begin with "/".
        final String toDeletePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + dirName;

        File dir = new File(toDeletePath);
        // listFiles returns null when the path is missing, is not a directory or cannot be read,
        // so the null check below also covers a folder that does not exist.
        File[] childFileList = dir.listFiles();

        if(dir.exists() && childFileList != null){
            for (File childFile : childFileList) {

                if(childFile.isDirectory()){
                    // Recurses with the relative path so that the method rebuilds the absolute
                    // path itself. The nested call empties the subfolder and then deletes it.
                    setDirEmpty(dirName + "/" + childFile.getName());
                } else{
                    childFile.delete();
                }
            }
            // Runs after the loop because File.delete fails on a directory that still has entries.
            // Failures are not reported.
            dir.delete();
        }
    }

    /**
     * 최초 설치 시 uuid 생성 로직
     */
    private void createUUID(){
        // Uses the preference file "isFirst" and the key "isFirst". The default false means an
        // absent flag counts as a first run.
        SharedPreferences sharedPreferences = getSharedPreferences("isFirst", MODE_PRIVATE);
        boolean isFirstTime = sharedPreferences.getBoolean("isFirst", false);

        if (!isFirstTime) {
            Log.d("Is first Time", "First");

            // commit writes the flag synchronously, before the UUID is generated and stored under
            // "uuid". A later launch then skips generation and keeps the same UUID.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirst", true); // 값 변경
            editor.commit();

            //shared에 uuid 저장
            PreferenceManager.setString(MainActivity.this, "uuid", UUID.randomUUID().toString());
        } else {
            Log.d("Is first Time", "not first");

            PreferenceManager.getString(MainActivity.this, "uuid");
            PreferenceManager.getString(MainActivity.this, "uuid");
        }

    }


    /**
     * Ui 초기화
     */
    private void uiInit() {
        // At a screen width of 1536 px or more, the image is scaled to fit entirely. Narrower
        // screens crop it to fill; a 1080 px wide screen, for example, gets CENTER_CROP.
        if (getScreenWidth() >= 1536) {
            binding.ivMainLS.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else{
            binding.ivMainLS.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Reloaded and restarted on every onResume, since uiInit is only called there.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha_appear_stick);
        binding.ivMainLS.startAnimation(animation);
    }

    /**
     * 티켓 등록여부 판단
     */
    private void selectedTicketPref() {

        // The stored "ticketPref" flag chooses the panel. False shows the register prompt, and
        // true shows the saved concert with its seat rows.
        ticketExists = PreferenceManager.getBoolean(context, "ticketPref");

        // Read once per call. The register listener below uses this captured value, not a later
        // change to the flag.
        String concertMode = globalApp.getConcertMode();

        if(ticketExists == false){
            ticketExists = PreferenceManager.getBoolean(MainActivity.this, "ticketPref");

            linearLayoutSeatExist.setVisibility(View.GONE);
            linearLayoutSeatEmpty.setVisibility(View.VISIBLE);

            // Checks the network first. Concert mode "1" then opens the concert list, and any
            // other value shows the not-ready dialog.
            btnTicketRegister.setOnClickListener(v -> {
                if (isNetworkConnected()) {
                    if (concertMode.equals("1")){
                        globalApp.setSelectedMode(globalApp.CONCERT_MODE);
                        Intent intent = new Intent(getApplicationContext(), ConcertItemListActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of the target forward
                        // instead of stacking a new one, and NO_ANIMATION suppresses the
                        // transition.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                    } else{
                        showAlertDialog_ConcertReady(R.layout.dialog_concert_ready);
                    }
                } else {
                    showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
                }
            });


        } else {
            linearLayoutSeatExist.setVisibility(View.VISIBLE);
            linearLayoutSeatEmpty.setVisibility(View.GONE);

            btnReRegister.setOnClickListener(v -> {

                showAlertDialog_ReInputSeatData(R.layout.dialog_re_input_seat_data);
            });

            ticketExists = PreferenceManager.getBoolean(MainActivity.this, "ticketPref");
            // Loads the saved concert fields. The date label shows concertDateMain, while
            // concertDate is only kept in its field.
            concertName = PreferenceManager.getString(MainActivity.this, "concertName");
            concertLocation = PreferenceManager.getString(MainActivity.this, "concertLocation");
            concertDate = PreferenceManager.getString(MainActivity.this, "concertDate");
            concertDateMain = PreferenceManager.getString(MainActivity.this, "concertDateMain");
            concertTime = PreferenceManager.getString(MainActivity.this, "concertTime");
            desc = PreferenceManager.getString(MainActivity.this, "pv39_desc");

            tvConcertName.setText(concertName);
            tvConcertLocation.setText(concertLocation);
            tvConcertDate.setText(concertDateMain);
            tvConcertTime.setText(concertTime);

            // desc 데이터 나눠서 ":"로 구분하기
            seatData = desc;
            // desc is expected in the form "labels:pickers", each side "|"-separated. See
            // toSplitString for the cases without ":".
            splitData = MainActivity.toSplitString(seatData);
            labelData = splitData[0];
            pickerData = splitData[1];

            // String.split takes a regex, so the pipe is escaped. A bare "|" would match the empty
            // string and split between every character.
            label = labelData.split("\\|");
            picker = pickerData.split("\\|");
            seatDataArray = PreferenceManager.getStringArray(MainActivity.this, "seat_data");


            // Adds one inflated row per label, so picker must hold at least label.length entries.
            // Rows are appended to the existing box and are not cleared first.
            for (int i = 0; i < label.length; i++) {

                layoutTicketBox = linearLayoutSeatExist.findViewById(R.id.linearLayout_pickerBox);
                layoutTicket = (ConstraintLayout) View.inflate(MainActivity.this, R.layout.layout_seat_info_box2, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.weight = 1;

                int verticalMargin = 0;

                // Converts 8 dp to pixels with the display density. At density 3.0, each row gets
                // 24 px of margin above and below.
                verticalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

                params.setMargins(0, verticalMargin, 0, verticalMargin);


                TextView labelText = layoutTicket.findViewById(R.id.label);
                labelText.setText(label[i]);
                TextView pickerText = layoutTicket.findViewById(R.id.picker);
                pickerText.setText(picker[i]);

                layoutTicketBox.addView(layoutTicket, params);
            }
        }
    }

    /**
     * OLS 정보 관련 정보
     */
    private void savedOLSInformation() {
        // An empty stored address means no device is registered. That state shows the first image,
        // hides the firmware version and uses the register label. Otherwise the second image, the
        // stored firmware version and the re-register label are shown.
        String macAddress = PreferenceManager.getString(MainActivity.this, "macAddress");
        ImageView ivOLS = linearLayoutOLS.findViewById(R.id.ivOLS);

        TextView tvFirmwareVersion = linearLayoutOLS.findViewById(R.id.tvFirmwareVersion);
        TextView tvFirmwareVersionLabel = linearLayoutOLS.findViewById(R.id.tvFirmwareVersionLabel);
        TextView register_Textview = linearLayoutOLS.findViewById(R.id.registerTextview);

        //최초 등록 여부
        //저장된 mac Address가 없을때
        if (macAddress.isEmpty()) {
            ivOLS.setImageResource(R.drawable.main_ls2_t01);
            // INVISIBLE keeps the views' layout space, unlike GONE, so the panel keeps its size in
            // both states.
            tvFirmwareVersion.setVisibility(View.INVISIBLE);
            tvFirmwareVersionLabel.setVisibility(View.INVISIBLE);

            register_Textview.setText(R.string.main_register);
        } else { //저장된 mac Address가 있을때
            ivOLS.setImageResource(R.drawable.main_ls2_t02);
            tvFirmwareVersionLabel.setVisibility(View.VISIBLE);
            tvFirmwareVersion.setVisibility(View.VISIBLE);
            tvFirmwareVersion.setText(PreferenceManager.getString(context, "firmware_current_version"));
            register_Textview.setText(R.string.main_reregister);
        }

        // The listener captures macAddress from this call. Because onResume calls this method
        // again and replaces the listener, the button follows the latest stored address.
        btnOLSRegister.setOnClickListener(v -> {

            // REGISTER_MODE is set before either branch, so both direct connection and the
            // re-register dialog start in that mode.
            globalApp.setSelectedMode(globalApp.REGISTER_MODE);

            if (macAddress.isEmpty()){
                Intent intent = new Intent(getApplicationContext(), BleSeatConnectionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                showAlertDialog_RegisterMACAddress(R.layout.dialog_register);
            }
        });

    }

    /**
     * 하단 시트 관련 설정
     */
    private void setBottomSheet() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        // Height in pixels from the system display metrics. It alone picks the band below.
        int displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        int peekHeight = 0;
        int bottomSheetHeight = 0;


        // Height bands in pixels. At 2402 or more, peek is 50% and sheet 85%: 2408 gives 1204 and
        // 2046. From 2186 to 2401, peek is 46% and sheet 78%. At 2185 or less, peek is 50.7% and
        // sheet 85%: 2160 gives 1095 and 1836.
        if (displayHeight >= 2402) {

            peekHeight = (int) (displayHeight * 0.5f);
            bottomSheetHeight = (int) (displayHeight * 0.85f);

        } else if (displayHeight > 2185) {

            // For example, a height of 2200 gives a peek of 1012 and a sheet height of 1716.
            peekHeight = (int) (displayHeight * 0.46f);
            bottomSheetHeight = (int) (displayHeight * 0.78f);

        } else {

            peekHeight = (int) (displayHeight * 0.507f);
            bottomSheetHeight = (int) (displayHeight * 0.85f);

        }

        // Sets the sheet's height explicitly, so the expanded state stops at bottomSheetHeight
        // rather than at the content height.
        ViewGroup.LayoutParams layoutParams = binding.bottomSheet.getRoot().getLayoutParams();
        layoutParams.height = bottomSheetHeight;
        binding.bottomSheet.getRoot().setLayoutParams(layoutParams);


        // BottomSheetBehavior.from throws if the view's layout params do not carry a
        // BottomSheetBehavior, so the layout must declare one on this root.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetRoot);
        bottomSheetBehavior.setPeekHeight(peekHeight);

        // Not hideable, so collapsed at peekHeight is the lowest state, and the sheet starts
        // there.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * 버튼 및 뷰 기능 처리
     */
    private void btnFunction() {
        // Both flags are read once. btnFunction runs only from onCreate, so button visibility and
        // listeners stay fixed for this activity instance.
        String livestreamMode = globalApp.getLivestreamMode();
        String noti = globalApp.getNoti();

        // The notice URI is built at click time from this field with the code appended.
        languageCode = PreferenceManager.getString(context, "language");

        if (noti.equals("1")) {
            binding.btnNotice.setVisibility(View.VISIBLE);
            binding.btnNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isNetworkConnected()){
                        Intent intent = new Intent(getApplicationContext(), EvvavelWebViewActivity.class);
                        //Uri 이름을 설정(노티용)
                        intent.putExtra("web_uri_identifier", Uri.parse("http://notice.example/app-notice-" + languageCode));
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                    } else {
                        showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
                    }
                }
            });

        } else {
            // INVISIBLE keeps the button's slot, so neighbouring views do not shift when it is
            // off.
            binding.btnNotice.setVisibility(View.INVISIBLE);
        }

        if (livestreamMode.equals("1")) {
            binding.btnLive.setVisibility(View.VISIBLE);
            binding.btnLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkConnected()) {
                        Intent intent = new Intent(MainActivity.this, LiveStreamActivity.class);
                        // CLEAR_TOP finishes any activities above an existing LiveStreamActivity
                        // in the task and returns to that instance.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
                    }
                }
            });
        } else {
            binding.btnLive.setVisibility(View.INVISIBLE);
        }

        //티켓 등록 뷰
        binding.selectedHome.setOnClickListener(v -> {

            // Guards against clicks before setBottomSheet has run. In the onCreate order it is
            // already set.
            if (bottomSheetBehavior == null){
                return;
            }
            int state = bottomSheetBehavior.getState();

            // Any state other than expanded or half-expanded, such as collapsed, dragging or
            // settling, expands the sheet. A tap while expanded or half-expanded collapses it.
            if (state != BottomSheetBehavior.STATE_EXPANDED && state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        //중복클릭 방지용 핸들러
        Handler handler = new Handler(Looper.getMainLooper());

        // Captured at btnFunction time, so the concert button keeps this value for the activity's
        // lifetime.
        String concertMode = globalApp.getConcertMode();
        binding.selectedConcertMode.setOnClickListener(v -> {
            // Each mode button disables the other for 500 ms, so a quick tap on the other button
            // cannot start a second screen. A button does not disable itself.
            binding.selectedSelfMode.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.selectedSelfMode.setEnabled(true);
                }
            }, 500);

            if (isNetworkConnected()) {
                if (concertMode.equals("1")){
                    globalApp.setSelectedMode(globalApp.CONCERT_MODE);
                    Intent intent = new Intent(getApplicationContext(), ConcertItemListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                } else{
                    showAlertDialog_ConcertReady(R.layout.dialog_concert_ready);
                }
            } else {
                showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
            }
        });

        binding.selectedSelfMode.setOnClickListener(v -> {
            binding.selectedConcertMode.setEnabled(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.selectedConcertMode.setEnabled(true);
                }
            }, 500);

            // Unlike concert mode, self mode opens the connection screen without a network check.
            globalApp.setSelectedMode(globalApp.SELF_MODE);
            Intent intent = new Intent(getApplicationContext(), BleSeatConnectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);


        });

        binding.selectedMenu.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, NavigationActivity.class);
            startActivity(intent);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //Ui 초기화
        uiInit();
        //OLS 정보 버튼 상태 관련
        savedOLSInformation();
    }


    /**
     * ticket_re_register 다이얼로그
     *
     * @param layoutId 다이얼로그 레이아웃
     */
    private void showAlertDialog_ReInputSeatData(int layoutId) {

        // Full-screen dialog with a transparent background and no title. Back and outside touches
        // cannot cancel it, so only its buttons close it.
        dialogReInputSeatData = new Dialog(MainActivity.this, R.style.transparent_status_dialog);
        dialogReInputSeatData.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReInputSeatData.setContentView(layoutId);
        dialogReInputSeatData.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogReInputSeatData.setCanceledOnTouchOutside(false);
        dialogReInputSeatData.setCancelable(false);

        dialogReInputSeatData.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogReInputSeatData.getWindow().setGravity(Gravity.CENTER);
        dialogReInputSeatData.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogReInputSeatData.show();


        Button btYes = dialogReInputSeatData.findViewById(R.id.btYes);
        Button btNo = dialogReInputSeatData.findViewById(R.id.btNo);

        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, unlike the copies captured in selectedTicketPref and
                // btnFunction.
                String concertMode = globalApp.getConcertMode();
                // 기존 정보 삭제
                PreferenceManager.removeKey(context, "pv39_id");
                PreferenceManager.removeKey(context, "pv39_desc");
                // selectedTicketPref must follow this write because it reads "ticketPref". With
                // the flag false, it shows the register prompt and binds its button.
                PreferenceManager.setBoolean(context, "ticketPref", false);

                //티켓 화면 초기화
                selectedTicketPref();

                globalApp.setSelectedMode(globalApp.CONCERT_MODE);
                dialogReInputSeatData.dismiss();
                if (concertMode.equals("1")){
                    globalApp.setSelectedMode(globalApp.CONCERT_MODE);
                    Intent intent = new Intent(getApplicationContext(), ConcertItemListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                } else{
                    showAlertDialog_ConcertReady(R.layout.dialog_concert_ready);
                }
            }
        });
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 팝업창 닫기
                dialogReInputSeatData.dismiss();
            }
        });

    }

    /**
     * Ol_register 다이얼로그
     *
     * @param layoutId 다이얼로그 레이아웃
     */
    private void showAlertDialog_RegisterMACAddress(int layoutId) {

        dialogRegister = new Dialog(MainActivity.this, R.style.transparent_status_dialog);
        dialogRegister.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRegister.setContentView(layoutId);
        dialogRegister.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogRegister.setCanceledOnTouchOutside(false);
        dialogRegister.setCancelable(false);

        dialogRegister.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogRegister.getWindow().setGravity(Gravity.CENTER);
        dialogRegister.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRegister.show();


        Button btYes = dialogRegister.findViewById(R.id.btConfirm);
        Button btNo = dialogRegister.findViewById(R.id.btCancel);

        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 맥어드레스 삭제
                PreferenceManager.removeKey(context, "macAddress");
                // With macAddress removed, savedOLSInformation shows the unregistered state when
                // this activity resumes.
                PreferenceManager.setBoolean(context, "pv39_dirty", true);

                globalApp.setSelectedMode(globalApp.REGISTER_MODE);
                dialogRegister.dismiss();
                Intent intent = new Intent(MainActivity.this, BleSeatConnectionActivity.class);
                // Uses CLEAR_TOP instead of REORDER_TO_FRONT, so any activities above an existing
                // connection screen in the task are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 닫기
                dialogRegister.dismiss();
            }
        });

    }

    /**
     * Null input returns null. Input without ":" returns a one-element array whose only entry is
     * null. Otherwise it returns String.split(":"), which drops trailing empty parts: "A|B:1|2"
     * gives ["A|B","1|2"], "a:b:c" gives three parts, and "abc:" gives ["abc"].
     */
    public static String[] toSplitString(String strData) {
        if (strData == null) {
            return null;
        }

        String[] resultData = new String[1];

        // matches tests the whole string, and "." does not match line terminators, so a string
        // containing a newline fails this test even if it has a ":".
        if (!strData.matches(".*[" + ":" + "].*")) {
            return resultData;
        } else {
            resultData = strData.split(":");

            return resultData;
        }
    }
}
