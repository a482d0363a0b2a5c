/*
 * Shows the concert ticket saved in preferences and lets the user either go on to a Bluetooth seat
 * check or discard the ticket and start over. onCreate inflates the layout, then init calls
 * selectedTicketPref. That method reads the saved ticket fields, splits the stored seat
 * description into label and value parts, and adds one row view per label to the picker box. When
 * no ticket id is saved, init hides the ticket views and opens a dialog whose only way out leads
 * to MainActivity. btFunction wires the buttons: the check button records the ticket-check mode in
 * the shared GlobalApp object before opening the seat connection screen, and the re-input dialog
 * removes the saved ticket id.
 */
package kr.co.evvavel.ive.Concert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import kr.co.evvavel.ive.BLE.BleSeatConnectionActivity;
import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.ObjectUtils;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityTicketCheckBinding;

/**
 * Holds the parsed ticket in fields so the click handlers set up later can work with it; each
 * onCreate rebuilds the screen from preferences through init.
 */
public class TicketCheckActivity extends BaseActivity {
    ActivityTicketCheckBinding binding;
    /**
     * Shared app-wide state; the check button writes the selected mode here before the next screen
     * starts.
     */
    GlobalApp globalApp = GlobalApp.getInstance();
    /**
     * Starts empty and is replaced by the "seat_data" preference array once a saved ticket id is
     * found.
     */
    ArrayList<String> seatDataArray = new ArrayList<>();
    String concertName, concertLocation, concertDate, concertTime, desc;
    LinearLayout layoutTicketBox;
    Dialog dialogNoTicketData, dialogReInputSeatData;
    ConstraintLayout layoutTicket;
    /**
     * Parallel arrays built in selectedTicketPref: row i of the picker box shows label[i] beside
     * picker[i].
     */
    String[] label;
    String[] picker;
    String labelData;
    String pickerData;
    String[] splitData;
    String seatData;
    /**
     * Set by selectedTicketPref and returned to init, which uses it to choose between the ticket
     * view and the no-ticket dialog.
     */
    boolean ticketExists = false;
    /**
     * Application context, used by the re-input dialog when it writes preferences.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before init runs, because selectedTicketPref writes the ticket
        // text into its views.
        binding = ActivityTicketCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.ticketCheck));

        context = getApplicationContext();
        // init runs before btFunction, so when it opens the no-ticket dialog the listeners are
        // still attached afterwards, to buttons that are by then invisible.
        init();

        btFunction();
    }

    private void init() {
        // selectedTicketPref fills the views as a side effect, so the true branch has nothing left
        // to do. On false the ticket views are set INVISIBLE, which keeps their space in the
        // layout, and a full-window dialog is shown.
        if (selectedTicketPref()) {
            //데이터가 있을경우
        } else {
            //데이터가 없을 경우
            binding.tvConcertName.setVisibility(View.INVISIBLE);
            binding.tvConcertLocation.setVisibility(View.INVISIBLE);
            binding.tvConcertDate.setVisibility(View.INVISIBLE);
            binding.tvConcertTime.setVisibility(View.INVISIBLE);
            binding.btCheckData.setVisibility(View.INVISIBLE);
            binding.btReInputData.setVisibility(View.INVISIBLE);
            binding.btLine.setVisibility(View.INVISIBLE);
            binding.layoutPickerBox.setVisibility(View.INVISIBLE);
            binding.tvConcertDateLabel.setVisibility(View.INVISIBLE);
            binding.tvConcertTimeLabel.setVisibility(View.INVISIBLE);
            binding.ivTicketData.setVisibility(View.INVISIBLE);
            showAlertDialog_NoTicketData(R.layout.dialog_no_ticket_data);
        }
    }

    private boolean selectedTicketPref() {
        // When ObjectUtils.isEmpty reports the "pv39_id" value as empty, the ticket counts as
        // absent and no other ticket key is read.
        if (ObjectUtils.isEmpty(PreferenceManager.getString(TicketCheckActivity.this, "pv39_id"))) {
            ticketExists = false;
        } else {
            ticketExists = true;
            concertName = PreferenceManager.getString(TicketCheckActivity.this, "concertName");
            concertLocation = PreferenceManager.getString(TicketCheckActivity.this, "concertLocation");
            concertDate = PreferenceManager.getString(TicketCheckActivity.this, "concertDate");
            concertTime = PreferenceManager.getString(TicketCheckActivity.this, "concertTime");
            desc = PreferenceManager.getString(TicketCheckActivity.this, "pv39_desc");
            binding.tvConcertName.setText(concertName);
            binding.tvConcertLocation.setText(concertLocation);
            binding.tvConcertDate.setText(concertDate);
            binding.tvConcertTime.setText(concertTime);

            seatData = desc;

            // Example: a desc of "Zone|Row:A|12" splits into "Zone|Row" and "A|12", which gives
            // labels {Zone, Row}, picker values {A, 12}, and two rows; text after a second ':' is
            // ignored.
            splitData = toSplitString(seatData);
            labelData = splitData[0];
            pickerData = splitData[1];
            // The bar is escaped because split takes a regex, and a bare "|" would match the empty
            // string and split between every character.
            label = labelData.split("\\|");
            picker = pickerData.split("\\|");
            seatDataArray = PreferenceManager.getStringArray(TicketCheckActivity.this, "seat_data");


            // The loop count comes from label alone, and picker is read at the same index.
            for (int i = 0; i < label.length; i++) {
                // Inflated with no parent, so the row gets its layout params explicitly when it is
                // added below.
                layoutTicket = (ConstraintLayout) View.inflate(TicketCheckActivity.this, R.layout.layout_picker_result_box, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                // Converts 8dp to pixels for the current screen density; at a density of 2.75 this
                // gives (int) 22.0 = 22 px above and below each row.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                params.setMargins(0, margin, 0, margin);

                TextView labelText = layoutTicket.findViewById(R.id.label);
                labelText.setText(label[i]);

                TextView pickerText = layoutTicket.findViewById(R.id.picker);
                pickerText.setText(picker[i]);

                // This is the same container the binding exposes as layoutPickerBox; rows are
                // appended after any views it already holds.
                layoutTicketBox = findViewById(R.id.layoutPickerBox);
                layoutTicketBox.addView(layoutTicket, params);
            }
        }

        return ticketExists;
    }

    private void btFunction() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A single main-thread handler schedules the delayed re-enable for both buttons.
        Handler handler = new Handler(Looper.getMainLooper());
        //데이터 재입력
        binding.btReInputData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action button disables the other one for 500 ms, so a quick second tap
                // cannot start the opposite action while this one is under way.
                binding.btCheckData.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.btCheckData.setEnabled(true);
                    }
                }, 500);
                showAlertDialog_ReInputSeatData(R.layout.dialog_re_input_seat_data);
            }
        });

        //좌석 확인하기
        binding.btCheckData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.btReInputData.setEnabled(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.btReInputData.setEnabled(true);
                    }
                }, 500);
                // The mode is written to the shared object before the seat connection screen is
                // started, so that state reads TICKET_CHECK_MODE (3) when that screen starts.
                globalApp.setSelectedMode(globalApp.TICKET_CHECK_MODE);
                Intent intent = new Intent(getApplicationContext(), BleSeatConnectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   // 이미 동일한 액티비티가 켜져있으면 제일 위에 올라오게 한다.
                startActivity(intent);
            }
        });
    }

    /**
     * Returns null for null input. If the input contains a ':', it returns the parts of
     * split(":"). Otherwise it returns a one-slot array whose only element is null.
     */
    public static String[] toSplitString(String str) {

        if (str == null) {
            return null;
        }

        // matches needs the whole string to fit the pattern, so ".*[:].*" acts as a check for a
        // ':' anywhere on a single line. For example, "A|B:1|2" yields {"A|B", "1|2"}, while "A:"
        // yields {"A"}, because split drops trailing empty strings.
        String[] resultArray = new String[1];

        // 문자열에 ':'이 포함되어 있는지 확인
        if (str.matches(".*[:].*")) {
            // ':'을 기준으로 문자열을 분리하여 배열로 저장
            resultArray = str.split(":");
        }

        return resultArray;
    }

    /*
        공연이력이 없을 경우
    * */
    private void showAlertDialog_NoTicketData(int layoutId) {

        // The dialog fills the whole window with a transparent background, so the inflated layout
        // alone decides what the user sees.
        dialogNoTicketData = new Dialog(this, R.style.transparent_status_dialog);
        dialogNoTicketData.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNoTicketData.setContentView(layoutId);
        dialogNoTicketData.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // With both outside touches and the back key ignored, the confirm button is the only way
        // to close this dialog.
        dialogNoTicketData.setCanceledOnTouchOutside(false);
        dialogNoTicketData.setCancelable(false);
        dialogNoTicketData.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        dialogNoTicketData.getWindow().setGravity(Gravity.CENTER);
        dialogNoTicketData.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogNoTicketData.show();
        Button btn_confirm = dialogNoTicketData.findViewById(R.id.btConfirm);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNoTicketData.dismiss();

                // CLEAR_TOP finishes the activities above an existing MainActivity in the task,
                // which includes this screen when MainActivity lies below it.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    //좌석 재입력
    private void showAlertDialog_ReInputSeatData(int layoutId) {

        dialogReInputSeatData = new Dialog(this, R.style.transparent_status_dialog);
        dialogReInputSeatData.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReInputSeatData.setContentView(layoutId);
        dialogReInputSeatData.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogReInputSeatData.setCanceledOnTouchOutside(false);
        dialogReInputSeatData.setCancelable(false);
        dialogReInputSeatData.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        dialogReInputSeatData.getWindow().setGravity(Gravity.CENTER);
        dialogReInputSeatData.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogReInputSeatData.show();
        Button btn_yes = dialogReInputSeatData.findViewById(R.id.btYes);
        Button btn_no = dialogReInputSeatData.findViewById(R.id.btNo);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogReInputSeatData.dismiss();
                // With "pv39_id" removed, the next selectedTicketPref call reports no ticket. The
                // concert name, location, date, time and description keys are left as they were.
                PreferenceManager.removeKey(context, "pv39_id");
                PreferenceManager.setBoolean(context, "ticketPref", false);

                Intent intent = new Intent(TicketCheckActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                // This screen is finished explicitly, so it does not stay behind MainActivity.
                finish();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no only closes the dialog, and the saved ticket and the rows on screen
                // stay as they are.
                dialogReInputSeatData.dismiss();
            }
        });
    }
}
