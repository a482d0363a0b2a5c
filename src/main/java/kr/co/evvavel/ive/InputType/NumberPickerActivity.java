/*
 * Shows a column of seat pickers for the current concert, fills them from a fetched picker
 * description, and on confirm requests seat data built from the chosen entries. onCreate starts
 * the "PickerInfo" fetch. callBackData then builds one row per picker and wires the buttons, and a
 * tap on a row opens showAlertDialog_numberPicker. That dialog edits a copy of the
 * selected-entries list held in GlobalData and writes it back only on confirm. Element 0 of the
 * fetched list describes the first picker, and element k holds the dependent pickers for the first
 * picker's value at position k-1, tracked by indexOfPicker1; changing the first picker resets
 * every dependent row to its first entry, or to blanks where its set is empty.
 */
package kr.co.evvavel.ive.InputType;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Concert.ConcertResultActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.Network.AppNetwork39SeatDataModel;
import kr.co.evvavel.ive.Network.AppNetworkPickerDataModel;
import kr.co.evvavel.ive.Network.GetNetworkDataTask;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.databinding.ActivityNumberPickerBinding;

/**
 * Keeps its picker state in fields shared by the row click handlers and the dialog. Row views in
 * constraintLayoutArrayList and entries in GlobalData's selected list use the same index, with row
 * 0 being the first picker.
 */
public class NumberPickerActivity extends BaseActivity {

    /**
     * Application context, used by the dependent-row click handler to convert dp to pixels.
     */
    Context context;
    ActivityNumberPickerBinding binding;

    LinearLayout layoutPickerBox;
    Dialog dialogNumberPicker;

    NestedScrollView nestedScrollView;

    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globalData = GlobalData.getInstance();

    ConstraintLayout layoutPicker;

    AppNetworkPickerDataModel appNetworkPickerDataModel;

    /**
     * Fetched picker description: index 0 is the first picker, and index k is the set of dependent
     * pickers in effect while the first picker's value at position k-1 is chosen.
     */
    ArrayList<AppNetworkPickerDataModel> appNetworkPickerDataModelArrayList = new ArrayList<>();
    /**
     * Inflated picker rows in display order; position i is the view for selected entry i.
     */
    ArrayList<ConstraintLayout> constraintLayoutArrayList = new ArrayList<>();
    ArrayList<AppNetwork39SeatDataModel> appNetwork39SeatDataModelArrayList = new ArrayList<>();

    // 네트워크 변수
    String serverUrl = "";
    /**
     * Reused by both requests; the node name set before each request matches one case in
     * callBackData.
     */
    String nodeName = "";

    String selectedValue = "";

    int index = 0;

    /**
     * Number of picker rows: the first picker plus one for each non-null entry in element 1's
     * matrix list.
     */
    int floorTypeCount = 1;

    /**
     * Set to 1 once a row-0 dialog is confirmed; a row-0 tap resets it to 0 so that dialog
     * cascades the new choice to the dependent rows.
     */
    int firstPickerConfirmed = 0;
    /**
     * Row index read and edited by the open dialog; 0 means the first picker.
     */
    int tmpSubPickerIndex = 0;

    /**
     * Index of the dependent set in effect. It starts at 1, the set for the first picker's default
     * value at position 0, and changes only when a dialog is confirmed.
     */
    int indexOfPicker1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNumberPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.numberPicker));
        context = getApplicationContext();
        // Buttons get their listeners only inside callBackData, so back and confirm do nothing
        // until picker info has arrived.
        serverAccess();
    }

    /**
     * Requests the picker description for the current ticket data when a network is available;
     * otherwise shows the network check dialog and makes no request.
     */
    private void serverAccess() {//네트워크가 안될 때 다이얼로그
        // 인터넷이 확인되면 데이터 값을 가져옵니다.
        if (isNetworkConnected()) {
            serverUrl = "https://appinfo.example/" + globalData.getConcertData().getTicketData();
            nodeName = "PickerInfo";
            // The node name selects the "PickerInfo" case in callBackData.
            new GetNetworkDataTask(NumberPickerActivity.this, serverUrl, nodeName).execute();
        } else {
            showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
        }
    }

    /**
     * Fills the header text views from GlobalApp; called from callBackData once picker info
     * arrives.
     */
    private void init() {
        binding.tvConcertName.setText(globalApp.getConcertName());
        binding.tvConcertLocation.setText(globalApp.getConcertLocation());
        binding.tvConcertDate.setText(globalApp.getConcertDate());
        binding.tvConcertTime.setText(globalApp.getConcertTime());
    }

    /**
     * Wires the back and confirm buttons; called each time a "PickerInfo" reply is handled.
     */
    private void btnFunction(){

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Manual input is marked before the network check, so it is set even when no
                // request follows.
                globalApp.setSelectedInputType(globalApp.MANUAL_INPUT_TYPE);

                // 인터넷이 확인되면 데이터 값을 가져옵니다.
                if (isNetworkConnected()) {
                    // Builds the last path segment from the third field of the first ten selected
                    // entries, joined by underscores and ending in .json. Missing entries add
                    // nothing but keep their separator, so two entries with third fields A and 3
                    // give A_3 followed by eight underscores and .json. Entries past the tenth are
                    // ignored.
                    StringBuilder joinedNumber = new StringBuilder();

                    for (int i = 0; i < 10; i++) {
                        if(i < globalData.getSelectedTicketPickerDataArrayList().size()){
                            String[] pickerArray = globalData.getSelectedTicketPickerDataArrayList().get(i); //선택된 좌석 데이터가 10개가 안되는 경우에 따른 처리
                            // Field 2 holds the second column of the chosen matrix row, or an
                            // empty string for a row whose set is empty.
                            String value = pickerArray[2];
                            joinedNumber.append(value);
                        } else {
                            joinedNumber.append("");
                        }
                        if (i == 9) {
                            joinedNumber.append(".json"); // 10개째 순서일때 .json 확장자 붙여줌
                        } else {
                            joinedNumber.append("_");
                        }
                    }

                    serverUrl = "https://appinfo.example/seat/" + globalApp.getArtistId() +  "/" + globalData.getConcertData().getConcertNo() + "/" + joinedNumber.toString();
                    nodeName = "seatdata";
                    // The node name selects the "seatdata" case in callBackData.
                    new GetNetworkDataTask(NumberPickerActivity.this, serverUrl, nodeName).execute();
                }

                else {
                    showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
                }

            }
        });

    }


    /**
     * Handles fetched data by node name. dataList is a raw list assigned straight to the typed
     * fields, so its elements must be of the model type for that node.
     */
    public void callBackData (ArrayList dataList, String nodeString){
        switch (nodeString){
            case "PickerInfo":
                // Header text and button listeners are set before any check, so they are applied
                // whatever the switch or error code.
                init();
                btnFunction();
                appNetworkPickerDataModelArrayList = dataList;

                // When the network switch differs from the picker data value, no rows are built.
                if(globalData.getNetworkSwitch() == globalData.NETWORK_SWITCH_PICKER_DATA) {

                    // The error code is read from element 0; any nonzero code shows the server
                    // error dialog instead of rows.
                    if (appNetworkPickerDataModelArrayList.get(0).getErrorCode() == 0) {

                        ArrayList<String[]> pickerDatas = new ArrayList<>();

                        // The count restarts at 1 for the first picker, and each non-null matrix
                        // entry of element 1 adds a dependent row; three non-null entries give
                        // four rows.
                        floorTypeCount = 1;

                        for (int i = 0; i < appNetworkPickerDataModelArrayList.get(1).getPickerMatrix().size(); i++) {
                            if (appNetworkPickerDataModelArrayList.get(1).getPickerMatrix().get(i) != null) {
                                floorTypeCount++;
                            }
                        }

                        for (int i = 0; i < floorTypeCount; i++) {
                            nestedScrollView = findViewById(R.id.nestedScrollView);

                            layoutPicker = (ConstraintLayout) ConstraintLayout.inflate(this, R.layout.layout_picker_box, null);

                            // Each row fills the width, wraps its height and gets 8dp top and
                            // bottom margins converted to pixels for the current display.
                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, // 가로 길이 부모의 길이에 맞게 변경
                                            ViewGroup.LayoutParams.WRAP_CONTENT // 세로 길이 변경
                                    );

                            // margin dp 값, dp -> px 전환
                            params.weight = 1.0f;
                            int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                            params.setMargins(0, topMargin, 0, bottomMargin);

                            // Row 0 is the first picker, built from element 0; since i is 0 here,
                            // each get(i) reads index 0.
                            if (i == 0) {
                                index = i;

                                TextView textView = layoutPicker.findViewById(R.id.label);
                                textView.setText(appNetworkPickerDataModelArrayList.get(i).getPickerLabel().get(i));

                                TextView textView_picker = layoutPicker.findViewById(R.id.picker);
                                String[][] pickerMatrix = appNetworkPickerDataModelArrayList.get(i).getPickerMatrix().get(i);
                                String[] values = new String[pickerMatrix.length]; // 2차원 배열의 첫 번재 요소로 뽑을 1차원 배열
                                String[] labels = new String[pickerMatrix.length]; // 2차원 배열의 두 번째 요소로 뽑을 1차원 배열
                                // Shows the first value of the set, pickerMatrix[0][0].
                                textView_picker.setText(pickerMatrix[i][i]);
                                ConstraintLayout constraintLayout = layoutPicker.findViewById(R.id.constraint_picker_layout);
                                // Tapping the first picker resets the edit index and the confirmed
                                // flag, so the dialog will cascade a new first choice to every
                                // dependent row.
                                constraintLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i1 = 0; i1 < constraintLayoutArrayList.size(); i1++) {
                                        }

                                        tmpSubPickerIndex = 0;
                                        firstPickerConfirmed = 0;

                                        appNetworkPickerDataModel = appNetworkPickerDataModelArrayList.get(0);
                                        showAlertDialog_numberPicker(R.layout.dialog_number_picker);
                                    }
                                });

                                // picker dialog 생성할 때 필요한 로직
                                String[][] pickerMatrixData = appNetworkPickerDataModelArrayList.get(i).getPickerMatrix().get(i);

                                // The break makes the inner loop run once, taking column 0 as the
                                // displayed value and column 1 as the label of each matrix row, so
                                // every matrix row needs at least two columns.
                                for (int i1 = 0; i1 < pickerMatrixData.length; i1++) {
                                    for (int j1 = 0; j1 < 2; j1++) {
                                        values[i1] = pickerMatrixData[i1][j1];
                                        labels[i1] = pickerMatrixData[i1][j1 + 1];
                                        break;
                                    }
                                }


                                // Seeds the selected list with {picker label, first value, first
                                // label}; the same list object is passed to GlobalData here and
                                // again by later rows.
                                String[] extractedData = {appNetworkPickerDataModelArrayList.get(i).pickerLabel.get(i), values[0], labels[0]};
                                pickerDatas.add(extractedData);
                                globalData.setSelectedTicketPickerDataArrayList(pickerDatas);
                            } else {
                                // Dependent rows take their labels and sets from element 1, the
                                // set for the default first choice.
                                TextView textView2 = layoutPicker.findViewById(R.id.label);
                                textView2.setText(appNetworkPickerDataModelArrayList.get(1).pickerLabel.get(i));

                                // Copied into a local so the click listener can capture this row's
                                // index.
                                int subIndex = i;

                                ConstraintLayout constraintLayout = layoutPicker.findViewById(R.id.constraint_picker_layout);
                                constraintLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int i = 0; i < constraintLayoutArrayList.size(); i++) {
                                        }
                                        // The confirmed first choice may leave this row without entries.
                                        if (appNetworkPickerDataModelArrayList.get(indexOfPicker1).getPickerMatrix().get(subIndex).length == 0) return;

                                        // The tapped row is scrolled to 100dp below the top; post
                                        // runs the scroll after the current click has been
                                        // handled.
                                        int pixelsToSubtract = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());

                                        // 클릭된 ConstraintLayout이 NestedScrollView의 맨 위에 자동으로 오도록 설정
                                        nestedScrollView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                nestedScrollView.smoothScrollTo(0, v.getTop() - pixelsToSubtract);
                                            }
                                        });

                                        // Sets the row the dialog will read and edit;
                                        // firstPickerConfirmed is left unchanged, so the dialog
                                        // changes only this row.
                                        tmpSubPickerIndex = subIndex;

                                        showAlertDialog_numberPicker(R.layout.dialog_number_picker);
                                    }

                                });

                                // A row whose set is empty shows "-" and keeps its place in the selected list.
                                if (appNetworkPickerDataModelArrayList.get(1).pickerMatrix.get(i).length == 0) {
                                    TextView textView_picker = layoutPicker.findViewById(R.id.picker);
                                    textView_picker.setText("-");
                                    // Blank value and label keep this entry at its row index and
                                    // give an empty segment in the seat path.
                                    pickerDatas.add(new String[]{appNetworkPickerDataModelArrayList.get(1).pickerLabel.get(i), "", ""});
                                } else {
                                    TextView textView_picker = layoutPicker.findViewById(R.id.picker);
                                    String[][] pickerMatrix = appNetworkPickerDataModelArrayList.get(1).pickerMatrix.get(i);
                                    String[] values = new String[pickerMatrix.length]; // 2차원 배열의 첫 번재 요소로 뽑을 1차원 배열
                                    String[] labels = new String[pickerMatrix.length]; // 2차원 배열의 두 번째 요소로 뽑을 1차원 배열
                                    // Shows the set's first value.
                                    textView_picker.setText(pickerMatrix[0][0]);

                                    // picker dialog 생성할 때 필요한 로직
                                    String[][] pickerMatrixData = appNetworkPickerDataModelArrayList.get(1).getPickerMatrix().get(i);

                                    if (pickerMatrixData.length == 0) {
                                        String[] extractedData = {appNetworkPickerDataModelArrayList.get(1).pickerLabel.get(i), "", ""};
                                        pickerDatas.add(extractedData);
                                        globalData.setSelectedTicketPickerDataArrayList(pickerDatas);
                                    } else {
                                        // As for row 0, column 0 is the value and column 1 the
                                        // label, and the entry starts at the set's first matrix
                                        // row.
                                        for (int i1 = 0; i1 < pickerMatrixData.length; i1++) {
                                            for (int j1 = 0; j1 < 2; j1++) {
                                                values[i1] = pickerMatrixData[i1][j1];
                                                labels[i1] = pickerMatrixData[i1][j1 + 1];
                                                break;
                                            }
                                        }

                                        String[] extractedData = {appNetworkPickerDataModelArrayList.get(1).pickerLabel.get(i), values[0], labels[0]};
                                        pickerDatas.add(extractedData);
                                        globalData.setSelectedTicketPickerDataArrayList(pickerDatas);
                                    }
                                }
                            }

                            // Added in row order, so position i in this list matches selected
                            // entry i.
                            constraintLayoutArrayList.add(layoutPicker);

                            layoutPickerBox = findViewById(R.id.layoutPickerBox);
                            layoutPickerBox.addView(layoutPicker, params);
                        }
                    } else {
                        showAlertDialog_ServerError(R.layout.dialog_server_error);
                    }
                }
                break;

            case "seatdata":
                appNetwork39SeatDataModelArrayList = dataList;
                // The result screen opens only when element 0 reports error code 0; otherwise the
                // wrong seat data dialog is shown and the user stays here.
                if (appNetwork39SeatDataModelArrayList.get(0).getErrorCode() == 0) {
                    Intent intent = new Intent(getApplicationContext(), ConcertResultActivity.class);
                    // REORDER_TO_FRONT brings an existing result screen instance forward instead
                    // of starting a new one, and NO_ANIMATION skips the transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } else {
                    showAlertDialog_WrongSeatData(R.layout.dialog_wrong_seat_data);
                }
                break;

        }
    }

    /**
     * Opens a full-screen picker dialog for row tmpSubPickerIndex. Edits go to a copy of the
     * selected list and a local copy of indexOfPicker1; confirm writes both back and refreshes the
     * rows, and cancel drops them.
     */
    private void showAlertDialog_numberPicker(int checkLayout) {

        dialogNumberPicker = new Dialog(this, R.style.transparent_status_dialog);
        dialogNumberPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNumberPicker.setContentView(checkLayout);
        WindowManager.LayoutParams layoutParams = dialogNumberPicker.getWindow().getAttributes();

        layoutParams.windowAnimations = R.style.DialogAnimation;
        // Touching outside and pressing back are both disabled, so only the two buttons close the
        // dialog.
        dialogNumberPicker.setCanceledOnTouchOutside(false);
        dialogNumberPicker.setCancelable(false);

        WindowManager.LayoutParams params = dialogNumberPicker.getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogNumberPicker.getWindow().setLayout(params.width, params.height);
        dialogNumberPicker.getWindow().setGravity(Gravity.CENTER);
        dialogNumberPicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final NumberPicker numberPicker = dialogNumberPicker.findViewById(R.id.numberPicker);

        TextView textView = dialogNumberPicker.findViewById(R.id.tvLabel);
        ArrayList<String[]> selectedTicketPickerDataArrayList = globalData.getSelectedTicketPickerDataArrayList();

        // 원본 리스트를 수정하지 않는 임시 리스트를 생성
        ArrayList<String[]> tempSelectedTicketPickerDataArrayList = new ArrayList<String[]>();

        // Each entry is copied into a new array so dialog edits leave the shared entries unchanged
        // until confirm.
        for ( int i = 0; i < selectedTicketPickerDataArrayList.size(); i++){
            String[] array = selectedTicketPickerDataArrayList.get(i);
            tempSelectedTicketPickerDataArrayList.add(new String[]{array[0], array[1], array[2]});
        }

        // One-element array so the listener can change the dependent set index; it starts from the
        // committed field and reaches the field only on confirm.
        int[] indexOfPicker1 = new int[1];
        indexOfPicker1[0] = NumberPickerActivity.this.indexOfPicker1;

        int[] selected = new int[1];
        selected[0] = 0;

        String[][] pickerMatrixData;

        // Row 0 always reads element 0, and any other row reads the committed dependent set.
        if(tmpSubPickerIndex == 0){
            pickerMatrixData = appNetworkPickerDataModelArrayList.get(0).getPickerMatrix().get(tmpSubPickerIndex);
        }else {
            pickerMatrixData = appNetworkPickerDataModelArrayList.get(indexOfPicker1[0]).getPickerMatrix().get(tmpSubPickerIndex);
        }
        final String[] values = new String[pickerMatrixData.length];
        final String[] labels = new String[pickerMatrixData.length];

        // Same single-pass extraction as in callBackData: column 0 becomes the displayed value and
        // column 1 the label.
        for (int i1 = 0; i1 < pickerMatrixData.length; i1++) {
            for (int j1 = 0; j1 < 2; j1++) {
                values[i1] = pickerMatrixData[i1][j1];
                labels[i1] = pickerMatrixData[i1][j1 + 1];
                break;
            }
        }

        textView.setText(appNetworkPickerDataModelArrayList.get(tmpSubPickerIndex == 0 ? 0 : indexOfPicker1[0]).getPickerLabel().get(tmpSubPickerIndex));

        numberPicker.setMinValue(0);
        // Values run from 0 to length minus one; a dependent-row tap returns early on an empty
        // set, so a dependent-row dialog has at least one value.
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
        numberPicker.setWrapSelectorWheel(false);

        // Preselects the value equal to the row's current value, compared as strings, or index 0
        // if none matches. With values 1, 2, 3 and current value 2, the picker opens at index 1.
        String selectedTicketValue = selectedTicketPickerDataArrayList.get(tmpSubPickerIndex)[1];

        int matchedIndex = 0;

        for(int i = 0; i < values.length; i++) {
            if (values[i].equals(selectedTicketValue)) {
                matchedIndex = i;
                break;
            }
        }

        numberPicker.setValue(matchedIndex);
        selected[0] = matchedIndex;

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                selected[0] = newVal;

                // Each change vibrates for 50 ms.
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50); // 진동 주기는 밀리초 단위

                // A row-0 tap has reset firstPickerConfirmed, so a first-picker dialog takes this
                // branch. The new choice selects element newVal + 1 as the dependent set, and
                // every dependent row resets to that set's first entry, or to blanks if it is
                // empty; choosing position 2 switches to element 3.
                if (firstPickerConfirmed == 0 && tmpSubPickerIndex == 0) {
                    indexOfPicker1[0] = newVal + 1;

                    String[][] changedMatrixData = appNetworkPickerDataModelArrayList.get(0)
                            .getPickerMatrix().get(0);
                    // Column 0 is stored as the value and column 1 as the label, the same order
                    // callBackData uses.
                    String[] modifyArray = {appNetworkPickerDataModelArrayList.get(0).getPickerLabel().get(0), changedMatrixData[newVal][0], changedMatrixData[newVal][1]};
                    tempSelectedTicketPickerDataArrayList.set(0, modifyArray);

                    for(int i = 1; i < floorTypeCount; i++){
                        String[][] pickerMatrixData2 = appNetworkPickerDataModelArrayList.get(indexOfPicker1[0])
                                .getPickerMatrix().get(i);
                        if(pickerMatrixData2.length == 0){
                            String[] modifyArray2 = {appNetworkPickerDataModelArrayList.get(indexOfPicker1[0]).getPickerLabel().get(i), "", ""};
                            tempSelectedTicketPickerDataArrayList.set(i, modifyArray2);
                        } else {
                            String[] modifyArray2 = {appNetworkPickerDataModelArrayList.get(indexOfPicker1[0]).getPickerLabel().get(i), pickerMatrixData2[0][0], pickerMatrixData2[0][1]};
                            tempSelectedTicketPickerDataArrayList.set(i, modifyArray2);
                        }
                    }
                } else {
                    // For a dependent row, only that row's entry changes, read from the dependent
                    // set in effect.
                    String[][] changedMatrixData = appNetworkPickerDataModelArrayList.get(indexOfPicker1[0])
                            .getPickerMatrix().get(tmpSubPickerIndex);
                    String[] modifyArray = {appNetworkPickerDataModelArrayList.get(indexOfPicker1[0]).getPickerLabel().get(tmpSubPickerIndex), changedMatrixData[newVal][0], changedMatrixData[newVal][1]};
                    tempSelectedTicketPickerDataArrayList.set(tmpSubPickerIndex, modifyArray);
                }
            }
        });

        dialogNumberPicker.show();

        Button confirmBtn = dialogNumberPicker.findViewById(R.id.bt_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies of the temp entries are written back by position; the temp list was built
                // from the global list, so the sizes match.
                for(int i = 0; i < tempSelectedTicketPickerDataArrayList.size(); i++){
                    String[] entry = tempSelectedTicketPickerDataArrayList.get(i);
                    globalData.getSelectedTicketPickerDataArrayList().set(i, new String[]{entry[0], entry[1], entry[2]});
                }

                // Commits the dependent set chosen in this dialog.
                NumberPickerActivity.this.indexOfPicker1 = indexOfPicker1[0];

                // A first-picker change can alter every row, so all rows are refreshed, showing -
                // for a blank value; a dependent-row change refreshes only that row.
                if(tmpSubPickerIndex == 0){
                    for(int i = 0; i < floorTypeCount; i++) {
                        String pickerData2 = tempSelectedTicketPickerDataArrayList.get(i)[1];
                        TextView textView_picker2 = constraintLayoutArrayList.get(i).findViewById(R.id.picker);
                        textView_picker2.setText(pickerData2.isEmpty() ? "-" : pickerData2);
                    }
                    if( firstPickerConfirmed == 0){
                        firstPickerConfirmed = 1;
                    }
                } else {
                    String pickerData = tempSelectedTicketPickerDataArrayList.get(tmpSubPickerIndex)[1];
                    TextView textView_picker = constraintLayoutArrayList.get(tmpSubPickerIndex).findViewById(R.id.picker);
                    textView_picker.setText(pickerData);
                }

                dialogNumberPicker.dismiss();
            }
        });

        Button cancelBtn = dialogNumberPicker.findViewById(R.id.bt_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing back, leaving the global list and indexOfPicker1 as they
                // were.
                dialogNumberPicker.dismiss();
            }
        });
    }
}
