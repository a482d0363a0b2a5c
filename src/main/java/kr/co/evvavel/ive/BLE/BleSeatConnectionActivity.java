/*
 * Two asynchronous events must both happen before connecting: the binding to BluetoothLeService
 * and a scan result that matches. connectWhenReady is called after each of them and acts only once
 * both have arrived. The service's local broadcasts drive the rest of the flow. Discovered
 * services lead to onConnected, which stores the characteristics in GlobalApp and starts a read or
 * write for the selected mode. Values read back reach onData, which saves preferences, moves on or
 * shows a dialog. A firmware update reads the version, downloads the image on a worker thread,
 * sends it in packets on the main thread, then reads the version again to judge the result.
 */
package kr.co.evvavel.ive.BLE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.Global.GlobalData;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.Network.AppNetwork39SeatDataModel;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityBleSeatConnectionBinding;

/**
 * Finds the light stick named by GlobalApp.getBleName() (the registered one, when an address is
 * saved and the stick is not being registered again), connects to it through BluetoothLeService,
 * shares the connection through GlobalApp and then does the work of the selected mode: write the
 * seat, check the seat, register the stick, update its firmware or open self mode.
 */
@SuppressLint("MissingPermission")
public class BleSeatConnectionActivity extends BaseActivity {
    /**
     * The value is in milliseconds, so a scan that finds nothing ends after ten seconds.
     */
    static final long SCAN_PERIOD = 10000;

    ActivityBleSeatConnectionBinding binding;
    GlobalApp globalApp = GlobalApp.getInstance();
    GlobalData globalData = GlobalData.getInstance();
    Context context;
    /**
     * Bound to the main looper, so the scan timeout and the results posted from the download
     * thread run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    BluetoothLeService bluetoothLeService;
    BluetoothLeScanner bluetoothLeScanner;
    BluetoothDevice bluetoothDevice;
    /**
     * Kept only in this screen and used by sendFirmware. It stays null when the stick does not
     * offer the update characteristic.
     */
    BluetoothGattCharacteristic updateCharacteristic;
    /**
     * Set only while a scan runs. It makes onScanResult drop results that arrive after stopScan,
     * and it keeps stopScan from stopping a scan that was never started.
     */
    boolean scanning;
    boolean serviceBound;
    // The version being installed, while a firmware update runs.
    String firmwareTarget;
    /**
     * Holds the most recently shown dialog. The disconnect handling and endFirmwareUpdate both
     * check it.
     */
    Dialog dialog;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            globalApp.setBluetoothLeService(bluetoothLeService);
            // When Initialize returns false, the screen closes without connecting.
            if (!bluetoothLeService.Initialize()) {
                Log.e("BleSeatConnection", "Unable to initialize Bluetooth");
                finish();
                return;
            }
            // Covers the case where the scan found the stick before the binding completed.
            connectWhenReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bluetoothLeService = null;
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String savedAddress = PreferenceManager.getString(context, "macAddress");
            // Results that arrive after the scan stopped, and devices with no name or a different
            // name, are ignored.
            if (!scanning || device.getName() == null || !device.getName().equals(globalApp.getBleName())) {
                return;
            }
            // Outside register mode, a saved address limits the match to that one stick. In
            // register mode, or with no saved address, any stick with the name is accepted.
            if (globalApp.getSelectedMode() != globalApp.REGISTER_MODE && !savedAddress.isEmpty() && !savedAddress.equals(device.getAddress())) {
                return;
            }
            // Stopping first cancels the timeout, so the not-found screen does not appear later.
            // It also clears scanning, so a second match is dropped.
            stopScan();
            bluetoothDevice = device;
            connectWhenReady();
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            showNotFound();
        }
    };

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                onConnected();
            } else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
                UUID uuid = (UUID) intent.getSerializableExtra(BluetoothLeService.EXTRA_UUID);
                // The service puts a UUID object in EXTRA_UUID and the value bytes in EXTRA_DATA.
                onData(uuid.toString(), intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA));
            } else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
                globalApp.setBleBoundState(-1);
                // A dialog that is showing, such as a firmware or result dialog, is left in place
                // instead of being replaced by the not-found screen.
                if (dialog == null || !dialog.isShowing()) {
                    showNotFound();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBleSeatConnectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.bleConnection));
        context = getApplicationContext();

        binding.btnBack.setOnClickListener(v -> finish());
        binding.btRetry.setOnClickListener(v -> startScan());

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        // The receiver is registered before the service is started and bound, so no broadcast from
        // the coming connection is missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(gattReceiver, filter);

        // Started as well as bound, so the connection outlives this screen.
        Intent serviceIntent = new Intent(this, BluetoothLeService.class);
        startService(serviceIntent);
        // Records whether bindService succeeded, so onDestroy unbinds only in that case.
        serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        // The scan runs alongside the binding, and whichever finishes second triggers the
        // connection.
        startScan();
    }

    private void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter or Bluetooth turned off there is no scanner, and the user gets the
        // not-found screen with a retry button.
        bluetoothLeScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            showNotFound();
            return;
        }
        binding.tvTitle.setText(R.string.connection_title_text);
        binding.tvDescription.setText(R.string.connection_description_find_text);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.btRetry.setVisibility(View.GONE);
        scanning = true;
        // The timeout is posted before the scan starts. stopScan removes it.
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
        // No filters are passed, so every advertisement reaches onScanResult, which filters by
        // name and address.
        bluetoothLeScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
    }

    private void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (scanning && bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
        scanning = false;
    }

    private void showNotFound() {
        binding.tvTitle.setText(R.string.connection_title_text);
        binding.tvDescription.setText(R.string.connection_description_find_text2);
        binding.progressBar.setVisibility(View.INVISIBLE);
        binding.btRetry.setVisibility(View.VISIBLE);
    }

    private void connectWhenReady() {
        // The call acts only once both the bound service and the found device are set. If the
        // service is already connected to this address, connect discovers the services again, so
        // onConnected still runs.
        if (bluetoothLeService != null && bluetoothDevice != null) {
            globalApp.setBluetoothDevice(bluetoothDevice);
            globalApp.setDeviceAddress(bluetoothDevice.getAddress());
            bluetoothLeService.connect(bluetoothDevice.getAddress());
        }
    }

    /** Shares the stick's characteristics, then starts the work of the selected mode. */
    private void onConnected() {
        List<BluetoothGattService> services = bluetoothLeService.GetSupportedGattServices();
        if (services == null) return;
        // Characteristics are matched by UUID string. One the stick does not offer is not set
        // here, so GlobalApp keeps whatever it held before.
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                String uuid = characteristic.getUuid().toString();
                if (uuid.equals(SampleGattAttributes.STICK_COLOR)) {
                    globalApp.setBluetoothGattCharacteristic(characteristic);
                } else if (uuid.equals(SampleGattAttributes.BATTERY_LEVEL)) {
                    globalApp.setBluetoothGattCharacteristicBattery(characteristic);
                } else if (uuid.equals(SampleGattAttributes.FIRMWARE_REVISION)) {
                    globalApp.setBluetoothGattCharacteristicFirmware(characteristic);
                } else if (uuid.equals(SampleGattAttributes.STICK_SEAT)) {
                    globalApp.setBluetoothGattCharacteristicLightStick(characteristic);
                } else if (uuid.equals(SampleGattAttributes.STICK_UPDATE)) {
                    updateCharacteristic = characteristic;
                }
            }
        }
        globalApp.setBleBoundState(1);
        // Hands the connected device's address back to the screen that started this one.
        setResult(RESULT_OK, new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, bluetoothDevice.getAddress()));

        binding.tvTitle.setText(R.string.connection_title_text2);
        binding.progressBar.setVisibility(View.INVISIBLE);
        int mode = globalApp.getSelectedMode();
        if (mode == globalApp.CONCERT_MODE) {
            binding.tvDescription.setText(R.string.connection_description_main_text);
            AppNetwork39SeatDataModel seat = globalData.getAppNetwork39SeatDataModel();
            BluetoothGattCharacteristic characteristic = globalApp.getBluetoothGattCharacteristicLightStick();
            // seatRecord builds the bytes from the seat's id and basic data. WriteCharacteristic
            // queues a copy of them, and the read on the next line is queued after the write.
            characteristic.setValue(SampleGattAttributes.seatRecord(seat.getId(), seat.getBasicData()));
            bluetoothLeService.WriteCharacteristic(characteristic);
            // Read back, so the ticket is saved only once the stick holds it.
            bluetoothLeService.readCharacteristic(characteristic);
        } else if (mode == globalApp.TICKET_CHECK_MODE) {
            binding.tvDescription.setText(R.string.connection_description_color_text2);
            // Reads the seat record, which onData compares with the saved pv39_id.
            bluetoothLeService.readCharacteristic(globalApp.getBluetoothGattCharacteristicLightStick());
        } else if (mode == globalApp.REGISTER_MODE || mode == globalApp.FIRMWARE_CHECK_MODE) {
            binding.tvDescription.setText(R.string.connection_description_color_text2);
            // Both modes read the firmware revision, and onData picks the follow-up by mode.
            bluetoothLeService.readCharacteristic(globalApp.getBluetoothGattCharacteristicFirmware());
        } else if (mode == globalApp.SELF_MODE) {
            binding.tvDescription.setText(R.string.connection_description_color_text);
            Intent intent = new Intent(this, ColorWheelActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Self mode needs no read and goes straight to the color wheel.
            startActivity(intent);
            finish();
        }
    }

    private void onData(String uuid, byte[] value) {
        int mode = globalApp.getSelectedMode();
        if (uuid.equals(SampleGattAttributes.STICK_SEAT) && mode == globalApp.CONCERT_MODE) {
            AppNetwork39SeatDataModel seat = globalData.getAppNetwork39SeatDataModel();
            // The ticket is saved only when the read-back seat id equals the one written.
            // Otherwise the screen stays as it is.
            if (SampleGattAttributes.seatIdOf(value).equals(seat.getId())) {
                PreferenceManager.setString(context, "pv39_id", seat.getId());
                PreferenceManager.setString(context, "pv39_desc", seat.getDesc());
                PreferenceManager.setBoolean(context, "ticketPref", true);
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        } else if (uuid.equals(SampleGattAttributes.STICK_SEAT) && mode == globalApp.TICKET_CHECK_MODE) {
            boolean same = SampleGattAttributes.seatIdOf(value).equals(PreferenceManager.getString(context, "pv39_id"));
            // The dialog layout depends on whether the stick's seat id matches the saved pv39_id.
            // Its confirm button closes both the dialog and the screen.
            showAlertDialog_Connection(same ? R.layout.dialog_same_seat_data : R.layout.dialog_different_seat_data).setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
        } else if (uuid.equals(SampleGattAttributes.FIRMWARE_REVISION) && mode == globalApp.REGISTER_MODE) {
            // The saved address limits later scans to this stick in every mode except register
            // mode.
            PreferenceManager.setString(context, "macAddress", bluetoothDevice.getAddress());
            // The firmware revision bytes are decoded as UTF-8 text.
            PreferenceManager.setString(context, "firmware_current_version", new String(value, StandardCharsets.UTF_8));
            showAlertDialog_Connection(R.layout.dialog_register_complete).setOnClickListener(v -> {
                dialog.dismiss();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            });
        } else if (uuid.equals(SampleGattAttributes.FIRMWARE_REVISION) && mode == globalApp.FIRMWARE_CHECK_MODE) {
            onFirmwareVersion(new String(value, StandardCharsets.UTF_8));
        }
    }

    private void onFirmwareVersion(String version) {
        PreferenceManager.setString(context, "firmware_current_version", version);
        // A non-null firmwareTarget means this read comes after a transfer. A null one means it is
        // the first check.
        if (firmwareTarget != null) {
            // Read after the transfer: the stick now runs what it was sent, or the update failed.
            boolean updated = version.equals(firmwareTarget);
            if (updated) {
                PreferenceManager.setString(context, "firmware_new_version", version);
            }
            firmwareTarget = null;
            endFirmwareUpdate(updated ? R.string.firmware_update_complete_text : R.string.firmware_update_description2_text);
        } else if (version.equals(globalApp.getFirmwareVersion())) {
            PreferenceManager.setString(context, "firmware_new_version", version);
            finish();
        } else {
            // For example, a stick reporting "1.0.2" against an available "1.0.3" sets the target
            // to "1.0.3". The read after the transfer then counts as complete only if it returns
            // "1.0.3".
            firmwareTarget = globalApp.getFirmwareVersion();
            showAlertDialog_Connection(R.layout.dialog_ota);
            downloadFirmware(globalApp.getFirmware());
        }
    }

    /** Downloads the firmware into Downloads/evvavel_ive, then sends it to the stick. */
    private void downloadFirmware(String firmwareUrl) {
        // The download runs off the main thread because of network and file I/O. Its success and
        // failure are both posted back through handler.
        new Thread(() -> {
            try {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "evvavel_ive");
                dir.mkdirs();
                // The local file is named after the last path segment of the URL.
                File file = new File(dir, Uri.parse(firmwareUrl).getLastPathSegment());
                HttpURLConnection connection = (HttpURLConnection) new URL(firmwareUrl).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // The whole image is read back into memory before sending.
                byte[] image = Files.readAllBytes(file.toPath());
                handler.post(() -> sendFirmware(image));
            } catch (IOException e) {
                Log.e("BleSeatConnection", "firmware download failed: " + e);
                handler.post(() -> {
                    // Clearing the target lets a later firmware read be treated as a first check
                    // again.
                    firmwareTarget = null;
                    endFirmwareUpdate(R.string.firmware_update_description2_text);
                });
            }
        }).start();
    }

    private void sendFirmware(byte[] image) {
        // Without the service or the update characteristic, the update ends as failed before any
        // packet is sent.
        if (bluetoothLeService == null || updateCharacteristic == null) {
            firmwareTarget = null;
            endFirmwareUpdate(R.string.firmware_update_description2_text);
            return;
        }
        // WriteCharacteristic queues a copy of each value, so setting the next packet on the same
        // characteristic leaves the earlier queued writes unchanged.
        for (byte[] packet : SampleGattAttributes.firmwarePackets(image, firmwareTarget)) {
            updateCharacteristic.setValue(packet);
            bluetoothLeService.WriteCharacteristic(updateCharacteristic);
        }
        // The version read is queued behind every packet. Its result returns through onData to
        // onFirmwareVersion.
        bluetoothLeService.readCharacteristic(globalApp.getBluetoothGattCharacteristicFirmware());
    }

    private void endFirmwareUpdate(int message) {
        // Nothing is updated when there is no dialog or the screen is already closing.
        if (dialog == null || isFinishing()) return;
        ((TextView) dialog.findViewById(R.id.tvDescription)).setText(message);
        dialog.findViewById(R.id.progressBar).setVisibility(View.GONE);
        Button btConfirm = dialog.findViewById(R.id.btConfirm);
        btConfirm.setVisibility(View.VISIBLE);
        btConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    /** Shows a full-screen dialog with the layout and returns its confirm button. */
    private Button showAlertDialog_Connection(int layoutId) {
        dialog = new Dialog(this, R.style.transparent_status_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so the user leaves only through its confirm button.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Each layout passed here needs a btConfirm view. For dialog_ota the button gets its
        // listener later, in endFirmwareUpdate.
        return dialog.findViewById(R.id.btConfirm);
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan also removes a pending timeout, so no callback touches this screen
        // after it is destroyed.
        stopScan();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gattReceiver);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
