/*
 * Runs a playback-clock screen synced to an EvvaVel Bluetooth device. Tapping the start button
 * blocks touches on the screen and opens a connect dialog, and the dialog starts the EvvaVel scan.
 * When the device reports it is connected, the screen switches to its connected layout, posts an
 * attendance form on a worker thread and starts a clock from the current wall time. That clock is
 * a Runnable that re-posts itself every 100 ms on a main-looper Handler. Each tick it derives
 * currentPlayTime from liveUtcTime, elapsed uptime and a manual offset, shows it as hh:mm:ss and
 * pushes it to the device. The play, previous and next buttons pause, resume or shift the clock;
 * previous and next step by the hour, minute or second field selected last.
 */
package kr.co.evvavel.ive.BLE;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Random;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.LiveStream.EvvaVel;
import kr.co.evvavel.ive.LiveStream.EvvaVelDeviceError;
import kr.co.evvavel.ive.LiveStream.EvvaVelDeviceState;
import kr.co.evvavel.ive.LiveStream.EvvaVelListener;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.ObjectUtils;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityLiveStreamBinding;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registers itself as the EvvaVelListener, so device state changes and errors arrive in
 * onStateChanged and onError below.
 */
public class LiveStreamActivity extends BaseActivity implements EvvaVelListener {
    public static final int PERMISSION_REQUEST_CODE = 1;
    ActivityLiveStreamBinding binding;
    EvvaVel evvavel;
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * liveSyncKey and syncKey both hold the livestream id read in onCreate; deviceName and syncKey
     * are what showAlertDialog_ble_connect passes to evvavel.start.
     */
    String liveSyncKey = "", deviceName = "", syncKey = "", statisticsId = "";
    String posterUrl = "";
    Dialog dialog_stream_player_ble_connect;
    Handler liveHandler;
    /**
     * timerTextStatus records which clock field previous/next will step: 0 none, 1 seconds, 2
     * minutes, 3 hours. timezone is a whole-hour offset added only to the displayed hour.
     */
    int timerTextStatus=0, timezone = 9;
    Context context;
    /**
     * Clock arithmetic works in milliseconds. tStart is the uptime when play last started. tUpdate
     * is elapsed play time, tBuff is a base added to it, and timerAdjustValue is the manual shift
     * from previous/next. liveUtcTime is the wall-clock anchor, so each tick currentPlayTime =
     * liveUtcTime + tUpdate + timerAdjustValue.
     */
    long tMilliSec, tStart, tBuff=0L, tUpdate=0L, timerAdjustValue=0L, liveUtcTime=0L, currentPlayTime=0L, randomNumber=0L; //현재 재생 중인 시간
    /**
     * onPlay drives the play/pause icon and whether ticks redraw the clock; running controls
     * whether a tick recomputes tUpdate. wasRunning carries running from onPause to onResume.
     */
    boolean running, wasRunning, bleConnected, onPlay = false, isLive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiveStreamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.live));

        /***** 화면 상시 켜기 *****/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The application context lets the Glide poster load in onStateChanged follow the app's
        // lifecycle rather than this activity's.
        context = getApplicationContext();

        deviceName = globalApp.getBleName();
        liveSyncKey = globalApp.getLivestreamId();

        evvavel = new EvvaVel();
        evvavel.setScanTime(20000L);
        evvavel.setEventHandler(this);
        EvvaVel.Companion.setLogEnabled(true);
        EvvaVel.Companion.setVerboseLogEnabled(true);
        // syncKey must be set before any call to showAlertDialog_ble_connect, because that method
        // passes it to evvavel.start.
        syncKey = liveSyncKey;

        // init sets the pre-connection layout before btnFunction wires the listeners that later
        // switch it.
        init();
        btnFunction();

        Log.d("Robin_test", "livestream_control:"+globalApp.getLivestreamMode()+" / livestream_concertid:"+globalApp.getLivestreamId());
    }

    /**
     * Starts with only the pre-connection layout visible; STATE_DEVICE_CONNECTED swaps the two.
     * Screens 1536 or wider get FIT_CENTER scaling on the start button.
     */
    private void init() {
        binding.lyAfterConnect.setVisibility(View.INVISIBLE);
        binding.lyBeforeConnect.setVisibility(View.VISIBLE);

        int screenWidth = getScreenWidth();
        if (screenWidth >= 1536){
            binding.btnOLS.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private void btnFunction() {
        binding.btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // When already connected, this only sets the flag. Otherwise it makes the activity window
        // ignore touches and opens the connect dialog. The flag is cleared either when the device
        // connects or when the dialog's close button is pressed.
        binding.btnOLS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (evvavel.isConnected()) {
                    bleConnected = true;
                }else{
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    showAlertDialog_ble_connect(R.layout.dialog_streamplayer_bleconnect);
                }
            }
        });

        //이전 버튼 클릭 시
        binding.btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the clock playing, only the offset changes and the next tick applies it.
                // With it paused, no tick runs, so the time is rebuilt from the anchor and redrawn
                // here. Example: paused at 10:02:03 with seconds selected, one press gives
                // liveUtcTime - 1000 and shows 10:02:02.
                switch (timerTextStatus) {
                    case 0: // 시계 시간 재실행 중(nothing of this)
                        break;

                    case 1: // 1초 단위 증감
                        if (onPlay){ // 시계가 재생 중
                            timerAdjustValue -= 1000L;
                        }else{ // 시계가 정지 상태
                            timerAdjustValue -= 1000L;
                            // Paused mode rebuilds the time without tUpdate, because pausing folds
                            // the elapsed time into liveUtcTime.
                            currentPlayTime = liveUtcTime + timerAdjustValue;
                            setTimeToClock();
                        }
                        Log.d("Test_robin", "timer:"+timerAdjustValue);
                        break;

                    case 2: // 1분 단위 증감
                        if (onPlay){ // 시계가 재생 중
                            timerAdjustValue -= 1000L*60L;
                        }else{ // 시계가 정지 상태
                            timerAdjustValue -= 1000L*60L;
                            currentPlayTime = liveUtcTime + timerAdjustValue;
                            setTimeToClock();
                        }
                        Log.d("Test_robin", "timer:"+timerAdjustValue);
                        break;

                    case 3: // 1시간 단위 증감
                        if (onPlay){ // 시계가 재생 중
                            timerAdjustValue -= 1000L*60L*60L;
                        }else{ // 시계가 정지 상태
                            timerAdjustValue -= 1000L*60L*60L;
                            currentPlayTime = liveUtcTime + timerAdjustValue;
                            setTimeToClock();
                        }
                        Log.d("Test_robin", "timer:"+timerAdjustValue);
                        break;
                }
            }
        });

        //다음 버튼 클릭 시
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the previous button, adding the same steps for the selected field. In
                // case 0 nothing is selected, and the outside-click handler has also disabled this
                // button.
                switch (timerTextStatus) {
                    case 0: // 시계 시간 재실행 중 (nothing of this)
                        break;

                    case 1: // 1초 단위 증감
                        if (onPlay){ // 시계가 재생 중
                            timerAdjustValue += 1000L;
                        }else{ // 시계가 정지 상태
                            timerAdjustValue += 1000L;
                            currentPlayTime = liveUtcTime + timerAdjustValue;
                            setTimeToClock();
                        }
                        Log.d("Test_robin", "timer:"+timerAdjustValue);
                        break;

                    case 2: // 1분 단위 증감
                        if (onPlay){ // 시계가 재생 중
                            timerAdjustValue += 1000L*60L;
                        }else{ // 시계가 정지 상태
                            timerAdjustValue += 1000L*60L;
                            currentPlayTime = liveUtcTime + timerAdjustValue;
                            setTimeToClock();
                        }
                        Log.d("Test_robin", "timer:"+timerAdjustValue);
                        break;

                    case 3: // 1시간 단위 증감
                        if (onPlay){ // 시계가 재생 중
                            timerAdjustValue += 1000L*60L*60L;
                        }else{ // 시계가 정지 상태
                            timerAdjustValue += 1000L*60L*60L;
                            currentPlayTime = liveUtcTime + timerAdjustValue;
                            setTimeToClock();
                        }
                        Log.d("Test_robin", "timer:"+timerAdjustValue);
                        break;
                }
            }
        });

        //play/pause 버튼 클릭 시
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing folds the running time into the anchor: liveUtcTime takes
                // currentPlayTime, and offset and buffer go to 0. A resume therefore continues
                // from the shown time, and previous/next while paused count from it.
                if (onPlay) { // 시계가 재생 중이었다면
                    binding.btnPlay.setImageResource(R.drawable.ic_play); // 플레이 버튼
                    // The device gets the millisecond play time scaled by 1000, the same scaling
                    // used for setPlayerPlaying and setPlayerPosition.
                    evvavel.setPlayerPaused(currentPlayTime * 1000L);
                    liveUtcTime = currentPlayTime;
                    timerAdjustValue = 0;
                    tBuff = 0L;
                    onPlay = false;
                    running = false;
                    // Removing the callback stops the self-reposting updater. liveHandler is
                    // assigned by runTimer, which has run by the time the clock is playing.
                    liveHandler.removeCallbacks(playTimeUpdater);
                }else{ //시계가 멈춤 상태이었다면
                    // tStart is reset before runTimer so the first tick measures elapsed time from
                    // this press, not from an earlier start.
                    tStart = SystemClock.uptimeMillis();
                    evvavel.setPlayerPlaying(currentPlayTime * 1000L);
                    runTimer(); //시계 다시 작동
                    onPlay = true;
                    running = true;
                    binding.btnPlay.setImageResource(R.drawable.ic_pause);  //일시정지 버튼
                }
            }
        });

        //시간(tvHour) 선택 클릭시
        binding.tvHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvHour.setBackgroundResource(R.drawable.bg_time_selected);
                binding.tvMinute.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.tvSecond.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.btnNext.setEnabled(true);
                binding.btnPlay.setEnabled(true);
                binding.btnPre.setEnabled(true);
                // Selecting a field also enables previous, next and play. The outside-click
                // handler below disables only previous and next, so play stays enabled.
                timerTextStatus = 3;
            }
        });

        //분(tvMinute) 선택 클릭시
        binding.tvMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvHour.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.tvMinute.setBackgroundResource(R.drawable.bg_time_selected);
                binding.tvSecond.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.btnNext.setEnabled(true);
                binding.btnPlay.setEnabled(true);
                binding.btnPre.setEnabled(true);
                timerTextStatus = 2;
            }
        });

        //초(tvSecond) 선택 클릭시
        binding.tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvHour.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.tvMinute.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.tvSecond.setBackgroundResource(R.drawable.bg_time_selected);
                binding.btnNext.setEnabled(true);
                binding.btnPlay.setEnabled(true);
                binding.btnPre.setEnabled(true);
                timerTextStatus = 1;
            }
        });

        //시간 외부 클릭시
        binding.live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvHour.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.tvMinute.setBackgroundResource(R.drawable.bg_time_none_select);
                binding.tvSecond.setBackgroundResource(R.drawable.bg_time_none_select);
                // Status 0 makes previous/next do nothing even if they were still enabled.
                timerTextStatus = 0;
                binding.btnNext.setEnabled(false);
                binding.btnPre.setEnabled(false);
            }
        });

        binding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Splits an epoch-millisecond time into clock fields; only the hour gets the timezone offset,
     * wrapped to 24. Example: 3,723,000 ms gives hour 1 + 9 = 10, minute 62 % 60 = 2, second 3723
     * % 60 = 3, shown as 10:02:03.
     */
    public void setTimeToClock(){
        long hourTime = (currentPlayTime / (1000 * 60 * 60) + timezone) % 24; // 시 (24시간 형식)
        long minuteTime = (currentPlayTime / (1000 * 60)) % 60; // 분
        long secondTime = (currentPlayTime / 1000) % 60; // 초
        binding.tvHour.setText(String.format("%02d", hourTime)); // "hh" 형식으로 데이터 설정
        binding.tvMinute.setText(String.format("%02d", minuteTime)); // "mm" 형식으로 데이터 설정
        binding.tvSecond.setText(String.format("%02d", secondTime)); // "ss" 형식으로 데이터 설정
    }

    ////////////////////////// 설정된 핸들러에 의해 주기적으로 동작되는 내용 ////////////////////////////
    Runnable playTimeUpdater = new Runnable() {
        @Override
        public void run() { //재생 시간 업데이트
            // tMilliSec is uptime since the last play press. Uptime does not advance during deep
            // sleep and is not changed by wall-clock adjustments.
            tMilliSec = SystemClock.uptimeMillis() - tStart;
            if (running) {
                // When running is false, tUpdate keeps its last value, so the time stays frozen
                // apart from offset changes.
                tUpdate = tBuff + tMilliSec;
            } else {
                Log.d("Robin_Test", "not running");
            }
            // Example: anchor 1,000,000 ms, 2,500 ms elapsed, offset -60,000 gives 942,500 ms.
            currentPlayTime = liveUtcTime + tUpdate + timerAdjustValue;
            // Re-posting before the formatting below keeps the 100 ms loop going. The chain stops
            // only when a removeCallbacks call targets this handler.
            liveHandler.postDelayed(this, 100); //0.1초 마다 재생 시간 반복 업데이트
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long hourTime = (currentPlayTime / (1000 * 60 * 60) + timezone) % 24; // 시 (24시간 형식)
            long minuteTime = (currentPlayTime / (1000 * 60)) % 60; // 분
            long secondTime = (currentPlayTime / 1000) % 60; // 초
            long nowMillis = System.currentTimeMillis();
            String nowUTC = sdf.format(nowMillis), setUTC = sdf.format(liveUtcTime), currentUTC = sdf.format(currentPlayTime);
            // Ticks redraw the fields only while playing. Each tick still sends the position to
            // the device and resets the play icon to match onPlay.
            if (onPlay) {
                binding.btnPlay.setImageResource(R.drawable.ic_pause); // 일시정지 버튼
                binding.tvHour.setText(String.format("%02d", hourTime));
                binding.tvMinute.setText(String.format("%02d", minuteTime));
                binding.tvSecond.setText(String.format("%02d", secondTime));
            }else{
                binding.btnPlay.setImageResource(R.drawable.ic_play); // 플레이 버튼
            }
            evvavel.setPlayerPosition(currentPlayTime * 1000L);
        }
    };

    ///////////////////// event handler start //////////////////
    @Override
    public void onStateChanged(EvvaVelDeviceState state) {
        // Only STATE_DEVICE_CONNECTED acts; the other states are just logged.
        switch (state) {
            case STATE_BLUETOOTH_CHECK:
                Log.d("Robin_ble", "BT checking");
                break;
            case STATE_BLUETOOTH_DISCOVERY:
                Log.d("Robin_ble", "BT discovery");
                break;
            case STATE_DEVICE_CONNECTING:
                Log.d("Robin_ble", "Device connecting");
                break;
            case STATE_DEVICE_CONNECTED:
                Log.d("Robin_ble", "Device connected");
                // Clears the no-touch flag set when the connect dialog opened, so the screen
                // responds again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // HttpPostData makes a blocking network call, which Android does not allow on the
                // main thread, so it runs on its own thread. Its failures are only logged there
                // and do not affect the connection steps below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpPostData();
                    }
                }).start();
                bleConnected = true;

                // The dialog exists here because evvavel.start is only called from
                // showAlertDialog_ble_connect after the dialog is created.
                dialog_stream_player_ble_connect.dismiss();

                binding.lyBeforeConnect.setVisibility(View.INVISIBLE);
                binding.lyAfterConnect.setVisibility(View.VISIBLE);

                posterUrl = "https://poster-storage.example/"+globalApp.getPosterImageAndroid();
                // Glide loads the poster asynchronously, showing list_poster01 until it arrives
                // and a half-size thumbnail while loading.
                Glide.with(context)
                        .load(posterUrl)
                        .placeholder(R.drawable.list_poster01)
                        .thumbnail(0.5f)
                        .into(binding.ivPoster);

                binding.tvConcertName.setText(globalApp.getLivestreamConcertName());

                evvavel.setPlayerPlaying(currentPlayTime * 1000L);
                tStart = SystemClock.uptimeMillis();
                // The clock is anchored to the current wall time. tBuff and timerAdjustValue keep
                // whatever they held before, 0 on the first connection.
                liveUtcTime = System.currentTimeMillis();
                onPlay = true;
                running = true;
                // Starts the 100 ms updater on a fresh main-looper handler after the anchor and
                // flags above are set, so the first tick uses them.
                runTimer();

                break;
            case STATE_SYNC_DATA_LOADING:
                Log.d("Robin_ble", "Sync data loading");
                break;
            case STATE_SYNC_DATA_LOADED:
                Log.d("Robin_ble", "Sync data loaded");
                break;
            case STATE_LIVE_DATA_LOADING:
                Log.d("Robin_ble", "Live data loading");
                break;
            case STATE_LIVE_DATA_LOADED:
                Log.d("Robin_ble", "Live data loaded");
                break;
        }
    }


    @Override
    public void onError(EvvaVelDeviceError error, int error_code) {
        // Only ERROR_DEVICE_DISCONNECTED changes state, by clearing bleConnected; the clock keeps
        // running and the layout is unchanged. Other errors are only logged.
        switch (error) {
            case ERROR_BLUETOOTH_DISABLED:
                // 블루투스 비활성화 시 분기 처리
                Log.d("Robin_ble", "BT disabled");
                break;
            case ERROR_LOCATION_DISABLED:
                // 위치 서비스 비활성화 시 분기 처리
                Log.d("Robin_ble", "Location disabled");
                break;
            case ERROR_DEVICE_NOT_FOUND:
                // 장치를 찾지 못한 경우 분기 처리
                Log.d("Robin_ble", "Device not found");
                break;
            case ERROR_DEVICE_DISCONNECTED:
                // 장치 연결 끊김 발생 시 분기 처리
                bleConnected = false;
                Log.d("Robin_ble", "BT disconnected");
                break;
            case ERROR_SYNC_DATA_LOAD_FAILED:
                // 동기화 데이터를 불러오지 못한 경우 분기 처리
                Log.d("Robin_ble", "Sync data load failed");
                break;
            case ERROR_LIVE_DATA_LOAD_FAILED:
                // 실시간 데이터를 불러오지 못한 경우 분기 처리
                Log.d("Robin_ble", "Live data load failed");
                break;
            case ERROR_INTERNAL:
                // 분기 처리
                Log.d("Robin_ble", "Internal error:"+error_code);
                break;
        }
    }
    ///////////////////// event handler end //////////////////


    private void HttpPostData() {
        try {
            // A random long, which may be negative, is sent as the seat number and kept in
            // randomNumber.
            randomNumber = new Random().nextLong();
            String deviceId = PreferenceManager.getString(this, "uuid");
            String concertNo = globalApp.getLivestream_statics_id();
            // The endpoint comes from the system property ive.attendance.url, with a built-in
            // default. A malformed value makes new URL throw MalformedURLException, caught below.
            final String url = System.getProperty("ive.attendance.url", "http://203.0.113.10:3029/attendance");

            URL attendanceUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) attendanceUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            OkHttpClient client = new OkHttpClient();

            // Form fields sent in the request body. The deviceId comes from the "uuid" preference
            // and concertNo from GlobalApp.
            RequestBody requestBody = new FormBody.Builder()
                    .add("concertNo", concertNo)
                    .add("seatNo", Long.toString(randomNumber))
                    .add("osType", "android")
                    .add("deviceId", deviceId)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            // execute() blocks until the server replies, which is why this runs off the main
            // thread.
            Response response = client.newCall(request).execute();
            // A non-2xx reply closes the response and throws, landing in the IOException handler,
            // which only prints the trace.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code" + response);
            }
            // Reading the body to a string consumes and closes it; the text is not used
            // afterwards.
            String responseBody = response.body().string();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void runTimer() {
        // Each call replaces liveHandler with a new main-looper handler. removeCallbacks in pause
        // and onDestroy reaches only callbacks posted through the current one.
        liveHandler = new Handler(Looper.getMainLooper());
        liveHandler.post(playTimeUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves running so onResume can restore it. The zero transition suppresses the default
        // animation.
        wasRunning = running;
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the EvvaVel instance when the activity is torn down.
        evvavel.destroy();
        // liveHandler is assigned only by runTimer, so it may be unset if the clock never started;
        // the check guards that case.
        if(!ObjectUtils.isEmpty(liveHandler)){
            liveHandler.removeCallbacks(playTimeUpdater);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
        // Sets running back to true after a pause that happened while it was true.
        if (wasRunning) {
            running = true;
        }
    }

    /**
     * Builds a full-screen, transparent, non-cancelable dialog, so only its close button or a
     * device connection can dismiss it. It then calls evvavel.start as the last step. Each call
     * creates a new Dialog and assigns it to the field that STATE_DEVICE_CONNECTED dismisses.
     */
    public void showAlertDialog_ble_connect(int layout) {
        dialog_stream_player_ble_connect = new Dialog(this, R.style.transparent_status_dialog);
        dialog_stream_player_ble_connect.setContentView(layout);
        dialog_stream_player_ble_connect.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_stream_player_ble_connect.setCanceledOnTouchOutside(false);
        dialog_stream_player_ble_connect.setCancelable(false);
        dialog_stream_player_ble_connect.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog_stream_player_ble_connect.getWindow().setGravity(Gravity.CENTER);
        dialog_stream_player_ble_connect.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_stream_player_ble_connect.show();

        final ImageButton btnClose = dialog_stream_player_ble_connect.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing re-enables touches on the activity.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                dialog_stream_player_ble_connect.dismiss();
            }
        });

        // The scan starts after the dialog is assigned, so a connection event can dismiss it.
        evvavel.start(this, isLive, deviceName, syncKey);
    }


}
