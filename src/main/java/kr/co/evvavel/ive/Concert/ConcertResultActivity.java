/*
 * Shows the selected concert's details and one result row per seat field, then lets the user
 * continue to BleSeatConnectionActivity. Header text comes from GlobalApp. The rows come either
 * from the picker entries in GlobalData (manual input) or from the seat-data description, split
 * into a label half and a value half (barcode input). onCreate builds the rows before wiring the
 * buttons.
 */
package kr.co.evvavel.ive.Concert;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import java.util.Arrays;

import kr.co.evvavel.ive.BLE.BleSeatConnectionActivity;
import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.databinding.ActivityConcertResultBinding;

public class ConcertResultActivity extends BaseActivity {
    ActivityConcertResultBinding binding;

    GlobalApp globalApp = GlobalApp.getInstance();

    GlobalData globalData = GlobalData.getInstance();


    ConstraintLayout layoutTicket;

    LinearLayout layoutTicketBox;

    NestedScrollView nestedScrollView;

    /**
     * Raw seat description and the arrays split from it; they are used only on the barcode path.
     */
    String data;
    String[] label;
    String[] picker;
    String[] splitData;
    String[] seatData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConcertResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.concertResult));
        init();
        btnFunction();
    }


    /**
     * Every row is inflated from the same result-box layout and appended to layoutPickerBox, so
     * row order follows the source order.
     */
    private void init() {
        binding.tvConcertName.setText(globalApp.getConcertName());
        binding.tvConcertLocation.setText(globalApp.getConcertLocation());
        binding.tvConcertDate.setText(globalApp.getConcertDate());
        binding.tvConcertTime.setText(globalApp.getConcertTime());
        nestedScrollView = findViewById(R.id.nestedScrollView);

        // 1: 번호 선택 입력, 2: 바코드 입력
        if(globalApp.getSelectedInputType() == globalApp.MANUAL_INPUT_TYPE){
            for (int i =0; i<globalData.getSelectedTicketPickerDataArrayList().size();i++) {
                layoutTicket = (ConstraintLayout)View.inflate(this, R.layout.layout_picker_result_box,null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f;
                // A 10 dp margin is converted to pixels; at a display density of 2.0 that gives 20
                // px above and below each row.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                params.setMargins(0, (int)px, 0, (int)px);
                // Each picker entry is a string array whose index 0 is the label and whose index 1
                // is the chosen value.
                seatData = globalData.getSelectedTicketPickerDataArrayList().get(i);
                TextView labelText = layoutTicket.findViewById(R.id.label);
                TextView pickerText = layoutTicket.findViewById(R.id.picker);
                labelText.setText(seatData[0]);
                pickerText.setText(seatData[1]);

                layoutTicketBox = findViewById(R.id.layoutPickerBox);
                layoutTicketBox.addView(layoutTicket,params);
            }
        }else if(globalApp.getSelectedInputType() == globalApp.BARCODE_INPUT_TYPE){
            // split data
            data = globalData.getAppNetwork39SeatDataModel().getDesc();
            // A description such as "A|B:1|2" splits into "A|B" and "1|2", which gives labels [A,
            // B] and values [1, 2].
            splitData = toSplitString(data);
            label = splitData[0].split("\\|");
            picker = splitData[1].split("\\|");
            Log.d("ConcertResultActivity","result1:"+label[0]+"/result2:"+picker[0]);
            Log.d("ConcertResultActivity","label : "+ Arrays.toString(label)+"/picker : "+Arrays.toString(picker));

            // The row count follows the labels, so the values array needs an entry at every label
            // index.
            for (int i =0; i<label.length;i++) {
                layoutTicket = (ConstraintLayout)View.inflate(this, R.layout.layout_picker_result_box,null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0f;
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                params.setMargins(0, (int)px, 0, (int)px);
                TextView labelText = layoutTicket.findViewById(R.id.label);
                TextView pickerText = layoutTicket.findViewById(R.id.picker);
                // this.label and this.picker are the split field arrays; the locals labelText and
                // pickerText are the row TextViews.
                labelText.setText(this.label[i]);
                pickerText.setText(this.picker[i]);

                layoutTicketBox = findViewById(R.id.layoutPickerBox);
                layoutTicketBox.addView(layoutTicket,params);
            }

        }


    }


    private void btnFunction(){
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Continues to BleSeatConnectionActivity and leaves this screen in the back stack.
        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BleSeatConnectionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            }
        });
    }

    /**
     * Returns null for null input. Text containing a colon is split on every colon; otherwise the
     * result is a one-element array whose only element is null.
     */
    private static String[] toSplitString(String result){
        if( result == null ) {
            return null;
        } else {
            String[] strArr = new String[1];
            if( result.matches(".*[:].*") ) {
                strArr = result.split(":");
            }
            return strArr;
        }
    }
}
