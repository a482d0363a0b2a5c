/*
 * Loads the concert list for the current artist, shows it as a swipeable poster pager, and leads
 * the user to one of two seat-input paths. onCreate starts a "concert" request. callBackData
 * receives each reply by the node name it was sent with, and only a successful first reply wires
 * the buttons and builds the pager. Selecting a page copies that concert's name, place, date and
 * time into GlobalApp and PreferenceManager. The number button opens NumberPickerActivity. The
 * barcode button scans a ticket, then chains a "barcode" request and a "seatdata" request before
 * opening ConcertResultActivity.
 */
package kr.co.evvavel.ive.Concert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kr.co.evvavel.ive.Adaptor.ConcertItemListAdapter;
import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.InputType.BarcodeScannerActivity;
import kr.co.evvavel.ive.InputType.NumberPickerActivity;
import kr.co.evvavel.ive.Network.AppNetwork39SeatDataModel;
import kr.co.evvavel.ive.Network.AppNetworkBarcodeModel;
import kr.co.evvavel.ive.Network.AppNetworkConcertItemDataModel;
import kr.co.evvavel.ive.Network.GetNetworkDataTask;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityConcertItemListBinding;

public class ConcertItemListActivity extends BaseActivity implements ConcertItemListAdapter.OnItemClickListener {
    /**
     * Created in init over concertDataArrayList, so it shows whatever list the "concert" reply
     * delivered.
     */
    ConcertItemListAdapter concertItemListAdapter;
    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globalData = GlobalData.getInstance();
    Context context;
    ActivityConcertItemListBinding binding;
    ArrayList<AppNetworkConcertItemDataModel> appNetworkConcertItemDataModelArrayList = new ArrayList<>();//컨서트 타이틀및 아이템 리스트
    ArrayList<AppNetworkConcertItemDataModel.concertData> concertDataArrayList = new ArrayList<>();//컨서트 아이템 리스트
    /**
     * The reply lists below are replaced wholesale by callBackData with the raw list of each
     * reply, and only index 0 is read for its error code.
     */
    ArrayList<AppNetworkBarcodeModel> appNetworkBarcodeModelArrayList = new ArrayList<>();
    ArrayList<AppNetworkBarcodeModel.barcodeData> barcodeDataArrayList = new ArrayList<>();
    ArrayList<AppNetwork39SeatDataModel> appNetwork39SeatDataModelArrayList = new ArrayList<>();
    /**
     * Tag sent with every request; callBackData switches on the same strings ("concert",
     * "barcode", "seatdata").
     */
    String nodeName = "";
    String inputTypeQR = "";
    String ticketId = "";
    String concertDate = "";
    String serverUrl = "";
    String serverSubUrl = "";
    String serverFinalUrl = "";
    /**
     * Stays false until a scan result arrives, and selects which branch a "concert" reply takes in
     * callBackData.
     */
    boolean barcodeState = false;

    /**
     * Only the layout and the first request are set up here; the pager and buttons wait for the
     * reply so that nothing indexes concertDataArrayList while it is still empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConcertItemListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.concertList));
        context = getApplicationContext();
        nodeName = "concert";
        serverUrl = "https://api.vendor.example/api/" + nodeName + "?artistId=" + globalApp.getArtistId();
        GetNetworkDataTask getNetworkDataTask = new GetNetworkDataTask(ConcertItemListActivity.this, serverUrl,nodeName);
        getNetworkDataTask.execute();
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public ConcertItemListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ConcertItemListAdapter.ViewHolder holder, int position) {

    }

    /**
     * Must run after concertDataArrayList holds server data, because the adapter is built over it
     * and onPageSelected indexes into it by page position.
     */
    private void init() { // 초기 세팅
        concertItemListAdapter = new ConcertItemListAdapter(context, concertDataArrayList);
        concertItemListAdapter.setOnItemClickListener(this);
        binding.vpPoster.setAdapter(concertItemListAdapter);// 리스트 어댑터 연결
        // With both clip flags off, neighbouring pages can draw into the pager's padding and peek
        // in at the sides.
        binding.vpPoster.setClipChildren(false);
        binding.vpPoster.setClipToPadding(false);
        binding.vpPoster.setClipToOutline(true);
        // Keeps up to three pages on each side laid out, so the peeking neighbours are already
        // built when they come into view.
        binding.vpPoster.setOffscreenPageLimit(3);
        // ViewPager2's first child is its internal RecyclerView; turning overscroll off there
        // removes the edge glow at the first and last poster.
        binding.vpPoster.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        int width = getScreenWidth();//기기 스크린 폭을 가져옵니다.
        // 좌우 페이지 간격과 크기/알파 효과를 설정합니다.
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();//composite - 복합적인, 다중의
        //스크린 폭 별로 transformer 설정(패드에서 비율이 좋지 않은경우 대응용)
        if (width >= 1536) {
            compositePageTransformer.addTransformer(new MarginPageTransformer(0));
        } else {
            compositePageTransformer.addTransformer(new MarginPageTransformer(100));
        }
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                //좌우 페이지의 세로 크기를 줄입니다.
                //스크린 폭 별로 transformer 설정(패드에서 비율이 좋지 않은경우 대응용)
                if (width >= 1536) {
                    page.setScaleY(1.0f);
                    page.setScaleX(0.8f);
                } else {
                    // Height scale runs from 1.0 at the centre to 0.85 one page away; for example,
                    // position 0.5 gives 0.85 + 0.5 × 0.15 = 0.925.
                    page.setScaleY(0.85f + (1 - Math.abs(position)) * 0.15f);
                }
                // 선택되지 않은 뷰들의 알파값을 감소시킵니다.
                if (position <= -1.0f || position >= 1.0f) {
                    page.setAlpha(0.5f);
                } else if (position == 0.0f) {
                    page.setAlpha(1.0f);
                } else {
                    page.setAlpha(0.5f);
                }
            }
        });
        binding.vpPoster.setPageTransformer(compositePageTransformer);
        binding.vpPoster.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The QR state arrives as a string, so the check below compares text rather than a
                // boolean.
                inputTypeQR = concertDataArrayList.get(position).getQrState(); // Qr 여부 파악


                // Only the exact text "false" hides the barcode button and divider; any other
                // value shows both input buttons.
                if (inputTypeQR.equals("false")) {
                    //qr이 안되는 케이스
                    binding.btNumberPicker.setBackgroundResource(R.drawable.bg_bt_one);
                    binding.btBarcode.setVisibility(View.GONE);
                    binding.btNumberPicker.setVisibility(View.VISIBLE);
                    binding.btLine.setVisibility(View.INVISIBLE);

                } else {
                    //qr이 되는 케이스
                    binding.btNumberPicker.setBackgroundResource(R.drawable.bg_bt_right);
                    binding.btBarcode.setVisibility(View.VISIBLE);
                    binding.btNumberPicker.setVisibility(View.VISIBLE);
                    binding.btLine.setVisibility(View.VISIBLE);
                }

                // Copied into GlobalApp so that ConcertResultActivity can show the same name and
                // place later.
                globalApp.setConcertName(concertDataArrayList.get(position).getConcertName());
                globalApp.setConcertLocation(concertDataArrayList.get(position).getConcertPlace());
                binding.tvConcertName.setText(globalApp.getConcertName());
                binding.tvConcertLocation.setText(globalApp.getConcertLocation());

                // Expected as "yyyy-MM-dd HH:mm:ss". If parsing fails, parsedDate stays null, so
                // the date and time views and their preferences keep their previous values while
                // name and location are still saved below.
                concertDate = concertDataArrayList.get(position).getConcertDate();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date parsedDate = null;
                try {
                    parsedDate = formatter.parse(concertDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (parsedDate != null) {
                    // 1) 날짜 타입 변경(ex: "yy.MM.dd")
                    SimpleDateFormat dateResultFormat = new SimpleDateFormat("yy.MM.dd", Locale.US);
                    String dateResultFormatString = dateResultFormat.format(parsedDate);
                    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd", Locale.US);
                    String monthDayString = monthDayFormat.format(parsedDate);
                    SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.US);//EEE는 요일 약어로 표시
                    // Locale.US keeps the weekday in English, and upper-casing turns, for example,
                    // "Sat" into "SAT".
                    String weekdayString = weekdayFormat.format(parsedDate).toUpperCase(Locale.US);

                    // This local shadows the field of the same name, so the field still holds the
                    // raw server string. Its value looks like "MM.dd (SAT)".
                    String concertDate = monthDayString + " (" + weekdayString + ")";//예: "MM.dd (EEE)"
                    String concertDateMain = dateResultFormatString + " " + weekdayString;//예: "yy.MM.dd EEE"
                    globalApp.setConcertDate(concertDate);
                    globalApp.setConcertDateMain(concertDateMain);
                    // 2) 시간 타입 변경(ex: "HH:mm")
                    SimpleDateFormat timeResultFormat = new SimpleDateFormat("HH:mm", Locale.US);
                    String timeResultFormatString = timeResultFormat.format(parsedDate);
                    SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.US);
                    String amPmString = amPmFormat.format(parsedDate);
                    String concertTime = amPmString + timeResultFormatString;
                    String concertTime2 = timeResultFormatString + amPmString;
                    // Only the 24-hour form is stored, so a time of 19:00:00 becomes "19:00" with
                    // no AM/PM marker.
                    globalApp.setConcertTime(timeResultFormatString);

                    // 3) 변경된 타입 화면에 표시
                    binding.tvConcertDate.setText(concertDate);
                    binding.tvConcertTime.setText(timeResultFormatString);

                    // The formatted strings are saved under fixed preference keys so that they
                    // outlive this screen.
                    PreferenceManager.setString(context, "concertDate", concertDate);
                    PreferenceManager.setString(context, "concertDateMain", concertDateMain);
                    PreferenceManager.setString(context, "concertTime", timeResultFormatString);
                }
                //pref put
                PreferenceManager.setString(context, "concertName", globalApp.getConcertName());
                PreferenceManager.setString(context, "concertLocation", globalApp.getConcertLocation());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Called once, from the first successful "concert" reply, before init.
     */
    private void btFunction() { // 버튼 기능 설정
        Handler handler = new Handler(Looper.getMainLooper());
        binding.btnBack.setOnClickListener(new View.OnClickListener() { // 뒤로 가기 시 종료
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btNumberPicker.setOnClickListener(new View.OnClickListener() { // 버튼 클릭
            @Override
            public void onClick(View view) {
                // Disables the barcode button for 500 ms, not this button, so the other input path
                // cannot be started right after this one.
                binding.btBarcode.setEnabled(false);
                handler.postDelayed(new Runnable() {//0.5초 인터벌 설정 디바운싱
                    @Override
                    public void run() {
                        // 딜레이 0.5초 후에 실행할 로직
                        binding.btBarcode.setEnabled(true);

                    }
                }, 500);
                // The input type and the chosen concert are recorded only when the network is up;
                // otherwise a network dialog is shown and nothing changes.
                if (isNetworkConnected()) {
                    globalApp.setSelectedInputType(globalApp.MANUAL_INPUT_TYPE); // 1: 번호 선택 입력

                    // getCurrentItem indexes the same list the adapter shows, so the concert
                    // stored in GlobalData is the one on screen.
                    globalData.setConcertData(concertDataArrayList.get(binding.vpPoster.getCurrentItem()));

                    Intent intent = new Intent(getApplicationContext(), NumberPickerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);

                }
            }
        });
        binding.btBarcode.setOnClickListener(new View.OnClickListener() { // 버튼 클릭
            @Override
            public void onClick(View view) {
                binding.btNumberPicker.setEnabled(false);
                handler.postDelayed(new Runnable() {//0.5초 인터벌 설정 디바운싱
                    @Override
                    public void run() {
                        // 딜레이 0.5초 후에 실행할 로직
                        binding.btNumberPicker.setEnabled(true);

                    }
                }, 500);
                // No network check happens before scanning; the check runs in barcodeLauncher once
                // a result comes back.
                globalApp.setSelectedInputType(globalApp.BARCODE_INPUT_TYPE); // 2: 바코드 입력

                globalData.setConcertData(concertDataArrayList.get(binding.vpPoster.getCurrentItem()));

                ScanOptions options = new ScanOptions();
                // The scanner uses this app's capture activity, and the orientation is left free.
                options.setCaptureActivity(BarcodeScannerActivity.class);
                options.setOrientationLocked(false);
                barcodeLauncher.launch(options);
            }
        });
    }

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started,
     * which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                // ScanContract gives null contents when the scan is cancelled or nothing is read,
                // and in that case no state changes.
                if(result.getContents() == null) {
                    return;
                }
                if (isNetworkConnected()) {
                    // 결과는 여기서 콜백을 받게 된다.
                    globalApp.setTicketId(result.getContents());
                    // The scanned text becomes the ticket id in both GlobalApp and the field, and
                    // barcodeState switches later "concert" replies to the result branch.
                    barcodeState = true;
                    ticketId = result.getContents();
                    nodeName = "barcode";
                    // Concert number and artist come from the concert stored when the button was
                    // pressed. Uri.encode escapes the scanned text, so an & or = inside it cannot
                    // split the query.
                    serverUrl = "https://api.vendor.example/api/" + "concertTicket?"
                            + "concertNo=" + globalData.getConcertData().getConcertNo()
                            + "&barcodeId=" + Uri.encode(ticketId)
                            + "&artistId=" + globalData.getConcertData().getArtistId();
                    GetNetworkDataTask getNetworkDataTask = new GetNetworkDataTask(ConcertItemListActivity.this, serverUrl,nodeName);
                    getNetworkDataTask.execute();
                } else {
                    showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
                }
            });

    /**
     * Handles every network reply. The raw list is assigned without a type check, so each branch
     * relies on the reply matching its tag.
     */
    public void callBackData(ArrayList arrayList, String callbackDataName) {
        switch (callbackDataName) {
            case "concert":
                if (!barcodeState) {
                    concertDataArrayList = arrayList;
                    // A failed request hands back one entry that carries only its error code.
                    if (concertDataArrayList.get(0).getErrorCode() != 0) {
                        showAlertDialog_ServerError(R.layout.dialog_server_error);
                        break;
                    }
                    // Buttons are wired before init, so both are ready when the first page is
                    // selected.
                    btFunction();
                    init();
                } else {
                    // After a scan, a "concert" reply goes to the result screen on error code 0;
                    // any other code shows the server-error dialog.
                    concertDataArrayList = arrayList;
                    if (appNetworkConcertItemDataModelArrayList.get(0).getErrorCode() == 0) {
                        Intent intent = new Intent(getApplicationContext(), ConcertResultActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } else {
                        showAlertDialog_ServerError(R.layout.dialog_server_error);
                    }
                }

                break;
            case "barcode":
                // Error code 0 continues to the seat-data fetch, and any other code stops with the
                // wrong-seat-data dialog.
                barcodeDataArrayList = arrayList;
                switch (barcodeDataArrayList.get(0).getErrorCode()) {
                    case 0:
                        //url 받아와서 json 파싱
                        serverSubUrl = globalData.getBarcodeData().getUrl();

                        serverFinalUrl = "https://assets.vendor.example/" + serverSubUrl;

                        // Third request in the barcode chain; its reply returns here under
                        // "seatdata".
                        GetNetworkDataTask getNetworkDataTask = new GetNetworkDataTask(ConcertItemListActivity.this, serverFinalUrl, "seatdata");
                        getNetworkDataTask.execute();
                        break;
                    default:
                        showAlertDialog_WrongSeatData(R.layout.dialog_wrong_seat_data);
                        break;

                }
                break;
            case "seatdata":
                // On success, ConcertResultActivity reads the seat description from GlobalData and
                // not from this list.
                appNetwork39SeatDataModelArrayList = arrayList;
                switch (appNetwork39SeatDataModelArrayList.get(0).getErrorCode()) {
                    case 0:
                        Intent intent = new Intent(getApplicationContext(), ConcertResultActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        break;
                    default:
                        showAlertDialog_WrongSeatData(R.layout.dialog_wrong_seat_data);
                        break;

                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, AppNetworkConcertItemDataModel.concertData item, int position) {

    }
}
