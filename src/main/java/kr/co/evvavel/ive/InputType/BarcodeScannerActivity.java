/*
 * Shows a camera barcode scanner whose scanning is run by a CaptureManager, which onCreate builds
 * over the layout's scanner view, configures from the launching intent and starts decoding. The
 * lifecycle overrides forward save, resume, pause and destroy to that manager, so it must exist
 * before any of them run. Both the back key and the back button close the screen. The
 * number-picker button opens NumberPickerActivity when isNetworkConnected returns true, and
 * otherwise shows a network-check dialog.
 */
package kr.co.evvavel.ive.InputType;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.databinding.ActivityBarcodeScannerBinding;

public class BarcodeScannerActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener{

    ActivityBarcodeScannerBinding binding;
    CaptureManager capture;
    DecoratedBarcodeView barcodeScannerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarcodeScannerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.barcode));


        // Registers for torch on/off events; both handlers below are empty.
        binding.zxingBarcodeScanner.setTorchListener(this);

        capture = new CaptureManager(this, binding.zxingBarcodeScanner);
        // Passing savedInstanceState lets the manager restore its state after the activity is
        // recreated; decode() then starts scanning.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        // This callback replaces the onBackPressed() method
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

        btnFunction();
    }

    @Override
    public void onTorchOn() {
    }

    @Override
    public void onTorchOff() {
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so that the manager adds its state to the same bundle.
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
        // Zero animations, so leaving the scanner switches screens with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    private void btnFunction() {

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btNumberPicker.setOnClickListener(v -> {
            if(isNetworkConnected()) {
                Intent intent = new Intent(getApplicationContext(), NumberPickerActivity.class);
                // CLEAR_TOP reuses an existing NumberPickerActivity in the task and closes the
                // activities above it; the finish() that follows removes the scanner, so back does
                // not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 화면전환
                startActivity(intent);
                finish();
            } else {
                // The scanner stays open behind the dialog.
                showAlertDialog_baseNetworkCheck(R.layout.dialog_base_check_network);
            }
        });
    }
}
