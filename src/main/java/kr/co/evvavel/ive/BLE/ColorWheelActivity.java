/*
 * Lets the user pick a colour and brightness on a donut picker and sends each change as a 9-byte
 * frame to a BLE device through a bound BluetoothLeService, and shows the device's battery level
 * on request. onCreate checks for an adapter, binds the service and registers broadcastReceiver,
 * then either leaves an existing link recorded in globalApp alone or sends the user to
 * BleSeatConnectionActivity to choose a device. GATT events arrive as broadcasts: service
 * discovery stores the colour characteristic in globalApp, and data on the battery characteristic
 * opens a dialog after a battery button press. The current colour lives in hexRed, hexGreen and
 * hexBlue, while oldHexRed, oldHexGreen and oldHexBlue hold a saved copy whenever the flicker or
 * battery button forces black. Writes go out only once the service is connected and the colour
 * characteristic has been found, and onDestroy unbinds, stops the service and resets the shared
 * globalApp state.
 */
package kr.co.evvavel.ive.BLE;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kr.co.evvavel.ive.BaseActivity;
import kr.co.evvavel.ive.Global.GlobalApp;
import kr.co.evvavel.ive.MainActivity;
import kr.co.evvavel.ive.R;
import kr.co.evvavel.ive.SideViews.CustomBrightnessBar;
import kr.co.evvavel.ive.SideViews.DonutColorPicker;
import kr.co.evvavel.ive.Utils.ColorPref;
import kr.co.evvavel.ive.Utils.ObjectUtils;
import kr.co.evvavel.ive.Utils.PreferenceManager;
import kr.co.evvavel.ive.databinding.ActivityColorWheelBinding;

public class ColorWheelActivity extends BaseActivity {
    /**
     * Single worker thread that runs the delayed connect task in activityResultLauncher, so that
     * connect call runs off the main thread 500 ms after a device is chosen.
     */
    final ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Request codes are kept in static fields instead of being passed to the launchers; the result
     * callbacks switch on requestCode or request_code to tell which request finished.
     */
    static final int REQUEST_SELECT_DEVICE = 1;
    static final int REQUEST_ENABLE_BT = 2;
    static final int REQUEST_PARSING_SEAT_DATA = 3;
    /**
     * Set to REQUEST_ENABLE_BT by pairing2 just before enableBluetoothLauncher starts, and read by
     * that launcher's callback to pick its branch. Being static, the value is shared by every
     * instance of this activity.
     */
    static int requestCode;
    /**
     * Read by activityResultLauncher's callback to choose its branch; at 0 it takes the
     * scan-result case.
     */
    static int request_code;

    /**
     * Finishes the activity when the device has no Bluetooth adapter, before any service is bound.
     * Otherwise it binds the service, registers the local receiver, and then checks globalApp's
     * bound state: a positive value means a link is already in place and only a log line is
     * written, while 0 or less (onDestroy sets -1) sends the user through pairing2 to enable
     * Bluetooth or pick a device.
     */
    private void enableBle() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Unable to connect to BLE", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Binding happens in both branches below, so setFirstColor runs once the service connects.
        service_init();

        if (globalApp.getBleBoundState() > 0) {
            Log.d("ETHAN_TEST","BLE STATUS : "+ globalApp.getBleBoundState());
        } else {
            pairing2();
            Log.d("ETHAN_TEST","BLE STATUS : "+ globalApp.getBleBoundState());
        }
    }

    /**
     * Wires the back button, the colour picker and the brightness bar. Each picker change replaces
     * the current colour and sends it at once through setColor, which writes nothing until the
     * service and colour characteristic exist.
     */
    private void wheelFunction() {
        binding.btnBack.setOnClickListener(view -> finish());

        binding.donutColorPicker.setOnColorSelectedListener(new DonutColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // Alpha is dropped; only the 0..255 red, green and blue channels go into the
                // frame. For example 0xFF3080C0 gives red 48, green 128, blue 192.
                int red = Color.red(selectedColor);
                int green = Color.green(selectedColor);
                int blue = Color.blue(selectedColor);

                hexRed = red;
                hexGreen = green;
                hexBlue = blue;

                setColor();
            }
        });

        binding.brightnessBar.setOnBrightnessChangedListener(new CustomBrightnessBar.OnBrightnessChangedListener() {
            @Override
            public void onBrightnessChanged(float brightness) {
                // setBrightness runs first so that updateColorWithBrightness reads the picker's
                // adjusted colour after the change rather than before it.
                binding.donutColorPicker.setBrightness(brightness);
                updateColorWithBrightness();
            }
        });
    }

    /**
     * Sets up the two buttons that temporarily force the device to black while the chosen colour
     * waits in oldHexRed, oldHexGreen and oldHexBlue.
     */
    private void btnFunction() {
        binding.btFlicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-and-hold: ACTION_DOWN saves the colour and sends black (0, 0, 0), and
                // ACTION_UP restores the saved colour and sends it again, so the light is dark
                // only while the finger is down. Other actions leave the colour untouched.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldHexRed = hexRed;
                        oldHexGreen = hexGreen;
                        oldHexBlue = hexBlue;

                        hexRed = 0;
                        hexGreen = 0;
                        hexBlue = 0 ;

                        // The check skips the write before service discovery has found the colour
                        // characteristic; the colour fields still change, so the restore on
                        // release stays consistent.
                        if(globalApp.getBluetoothGattCharacteristic() != null) {
                            setColor();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        hexRed = oldHexRed;
                        hexGreen = oldHexGreen;
                        hexBlue = oldHexBlue;

                        if(globalApp.getBluetoothGattCharacteristic() != null) {
                            setColor();
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // (pressed state, clicks) still runs.
                return false;
            }
        });

        // Saves the current colour, sends black and locks the picker and brightness bar while the
        // level is read. Only the battery button unlocks itself, after 3000 ms. The other two are
        // re-enabled from the battery dialog.
        binding.btBattery.setOnClickListener(view -> {
            binding.btBattery.setEnabled(false);
            binding.donutColorPicker.setEnabled(false);
            binding.brightnessBar.setEnabled(false);
            binding.btBattery.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.btBattery.setEnabled(true);
                }
            }, 3000);
            oldHexRed = hexRed;
            oldHexGreen = hexGreen;
            oldHexBlue = hexBlue;

            hexRed = 0;
            hexGreen = 0;
            hexBlue = 0 ;

            if(globalApp.getBluetoothGattCharacteristic() != null) {
                setColor();
            }

            // bleStatus keeps its last value when no device is known; its initial 0 equals
            // BluetoothProfile.STATE_DISCONNECTED, so a first press with no device goes straight
            // to pairing2.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothDevice == null) {
                bluetoothDevice = globalApp.getBluetoothDevice();
            }
            if (bluetoothDevice != null) {
                bleStatus = bluetoothManager.getConnectionState(bluetoothDevice,BluetoothProfile.GATT);
            }
            // A dropped or dropping link restarts device selection instead of reading the battery.
            if (bleStatus == BluetoothProfile.STATE_DISCONNECTED || bleStatus == BluetoothProfile.STATE_DISCONNECTING) {
                pairing2();
            } else {
                // 배터리 잔량 요청
                batteryReadPending = 1;
                // The read is posted 500 ms later on the current looper, and the battery
                // characteristic is fetched from globalApp inside the task so the latest one is
                // used. Notifications are enabled before the read; the reply comes back as an
                // ACTION_DATA_AVAILABLE broadcast in broadcastReceiver, where batteryReadPending
                // decides whether the dialog opens.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothGattCharacteristicBattery = globalApp.getBluetoothGattCharacteristicBattery();

                        bluetoothLeService.SetCharacteristicNotification(bluetoothGattCharacteristicBattery, true);
                        bluetoothLeService.readCharacteristic(bluetoothGattCharacteristicBattery);
                    }
                }, 500);
            }
        });
    }

    // BLE 관련 ----------------------------------------------------------------------------------------------------------------------------
    String deviceAddress;

    /**
     * View binding inflated in onCreate; every listener reaches its views through it, so it must
     * be set before wheelFunction and btnFunction run.
     */
    ActivityColorWheelBinding binding;

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, and serviceConnection receives
     * the instance. The same broadcastReceiver is also registered with LocalBroadcastManager here,
     * separately from the system registration in onResume, and onDestroy removes both.
     */
    private void service_init() {
        Intent bindIntent = new Intent(this, BluetoothLeService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, getIntentFilter());
    }
    /**
     * Last GATT connection state read in the battery handler, as a BluetoothProfile state constant
     * starting at 0.
     */
    int bleStatus;
    /**
     * Application-wide holder shared with other screens: the service, chosen device and address,
     * colour and battery characteristics and the bound state are all read and written through it.
     */
    GlobalApp globalApp = GlobalApp.getInstance();
    BluetoothGatt bluetoothGatt;
    BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter = null;
    BluetoothDevice bluetoothDevice = null;

    String TAG = "ColorWheelActivity";

    Context context;
    BluetoothLeService bluetoothLeService;
    BluetoothGattCharacteristic bluetoothGattCharacteristic;
    BluetoothGattCharacteristic bluetoothGattCharacteristicBattery;

    /**
     * Rebuilt on each service discovery as one list of characteristics per recognised service, in
     * discovery order.
     */
    ArrayList<ArrayList<BluetoothGattCharacteristic>> bluetoothGattCharacteristicArrayList = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
    /**
     * Current colour channels sent by setColor, each 0..255; the old copies hold the colour to
     * restore after the flicker or battery button forces black.
     */
    int hexRed, hexGreen, hexBlue, oldHexRed, oldHexGreen, oldHexBlue;

    /**
     * Keys for the per-service and per-characteristic maps built in displayGattServices.
     */
    static final String LIST_NAME = "NAME";
    static final String LIST_UUID = "UUID";
    static final String LIST_PROPERTY_READ = "PROPERTY_READ";
    static final String LIST_PROPERTY_WRITE_NO_RESPONSE = "PROPERTY_WRITE_NO_RESPONSE";
    static final String LIST_PROPERTY_WRITE = "PROPERTY_WRITE";
    static final String LIST_PROPERTY_NOTIFY = "PROPERTY_NOTIFY";
    static final String LIST_READ_CONTENT_VISIBILITY = "READ_CONTENT_VISIBILITY";
    static final String LIST_READ_CONTENT_VALUE = "READ_CONTENT_VALUE";

    /**
     * The disconnect dialog opens on ACTION_GATT_DISCONNECTED unless this is 1.
     */
    int disconnectStatus = 0;
    /**
     * batteryReadPending is 1 between a battery button press and the dialog that shows the reply;
     * batteryLevel is the first reply byte read as an unsigned value 0..255.
     */
    int batteryReadPending = 0, batteryLevel;

    // Code to manage Service lifecycle.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is the service's LocalBinder, so getService returns the running instance,
            // which is also published to globalApp for other screens. setFirstColor is called from
            // here because setColor writes nothing while bluetoothLeService is null.
            bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            globalApp.setBluetoothLeService(bluetoothLeService);

            if (!bluetoothLeService.Initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }

            setFirstColor();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so setColor and the connect tasks see the service as gone.
            bluetoothLeService = null;
        }
    };

    /**
     * Resets both the current and the saved colour to white (255, 255, 255), so a restore before
     * any pick also returns white. It is sent only when the colour characteristic is already
     * known, for example on a rebind after discovery has run.
     */
    public void setFirstColor() {
        hexRed = 255;
        hexGreen = 255;
        hexBlue = 255;
        oldHexRed = 255;
        oldHexGreen = 255;
        oldHexBlue = 255;

        if(globalApp.getBluetoothGattCharacteristic() != null) {
            setColor();
        }
    }

    /**
     * Stores the list as one JSON string under the key "ColorPref"; readColorPrefData parses the
     * same key back with a TypeToken so Gson keeps the ColorPref element type.
     */
    private void saveColorPrefData(ArrayList<ColorPref> list)  {
        String value = new Gson().toJson(list) ;
        PreferenceManager.setString(this,"ColorPref", value) ;
    }

    private ArrayList<ColorPref> readColorPrefData()  {
        String value = PreferenceManager.getString(this,"ColorPref") ;
        return new Gson().fromJson(value, new TypeToken<ArrayList<ColorPref>>(){}.getType());
    }

    /**
     * Result handler that switches on the static request_code. For a chosen device it resolves the
     * address to a BluetoothDevice and schedules the connect on scheduledExecutorService after 500
     * ms; the task returns without connecting if the service is not bound by then, and otherwise
     * records the address in globalApp before connecting.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            int resultCode = result.getResultCode() ;

            switch (request_code) {
                case 0:
                    if (resultCode == RESULT_OK && intent != null) {
                        intent.getStringExtra("SCAN_RESULT");
                    }
                    break;
                case REQUEST_SELECT_DEVICE:
                    if(resultCode == RESULT_OK && intent != null) {
                        // The address arrives as a string in the extra named
                        // "android.bluetooth.device.extra.DEVICE"; getRemoteDevice throws
                        // IllegalArgumentException for a string that is not a valid address.
                        device_address = intent.getStringExtra("android.bluetooth.device.extra.DEVICE");
                        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device_address);

                        Runnable connectTask = new Runnable() {
                            @Override
                            public void run() {
                                if (ObjectUtils.isEmpty(bluetoothLeService)) {
                                    Log.d("Error", "BluetoothLeService object is null");
                                    return;
                                }
                                globalApp.setDeviceAddress(device_address);
                                bluetoothLeService.connect(device_address);
                            }
                        } ;

                        scheduledExecutorService.schedule(connectTask, 500, TimeUnit.MILLISECONDS) ;
                    }

                    break;
                // When Bluetooth is refused the screen closes, since nothing here can run without
                // it.
                case REQUEST_ENABLE_BT:
                    if(resultCode == RESULT_OK)
                        Toast.makeText(ColorWheelActivity.this, "BLE is on", Toast.LENGTH_SHORT).show();
                    else {
                        Toast.makeText(ColorWheelActivity.this, "BLE connection error.", Toast.LENGTH_SHORT).show();
                        finish() ;
                    }
                    break;
            }
        }
    });

    /**
     * Checks that the device supports BLE and has an adapter, showing a toast and finishing the
     * activity when either is missing.
     */
    private void pairing() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "BLE is not supported", Toast.LENGTH_SHORT).show();
            finish();
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Handles both the enable-Bluetooth request and device selection, keyed by the static
     * requestCode rather than by which request was launched. After Bluetooth is turned on it calls
     * pairing2 again, which now finds the adapter enabled and opens the device picker.
     */
    private final ActivityResultLauncher enableBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            int resultCode = result.getResultCode();
            Runnable connectTask;

            switch(requestCode) {
                case 0:
                    if (resultCode == RESULT_OK && intent != null) {
                        intent.getStringExtra("SCAN_RESULT");
                    }
                    break;
                // Three outcomes for selection: a picked address is stored in globalApp and
                // connected 500 ms later on the main looper; a cancel that carries data returns to
                // MainActivity; any other result reconnects to the device and address last saved
                // in globalApp.
                case REQUEST_SELECT_DEVICE:
                    if (resultCode == RESULT_OK && intent != null) {
                        deviceAddress = intent.getStringExtra("android.bluetooth.device.extra.DEVICE");
                        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
                        globalApp.setBluetoothDevice(bluetoothDevice);

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        connectTask = new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "try connect:" + bluetoothDevice + " /BluetoothLeServiceValue:" + bluetoothLeService);
                                bluetoothLeService.connect(deviceAddress);
                            }
                        };
                        mainHandler.postDelayed(connectTask, 500);

                    } else if (resultCode == RESULT_CANCELED && intent != null) {
                        // CLEAR_TOP brings an existing MainActivity to the top and closes the
                        // screens above it, and NO_ANIMATION suppresses the transition.
                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(mainIntent);
                    } else {
                        // Falls back to the device and address saved in globalApp by an earlier
                        // selection.
                        bluetoothDevice = globalApp.getBluetoothDevice();
                        deviceAddress = globalApp.getDeviceAddress();

                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        connectTask = new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "try connect:" + bluetoothDevice + " /BluetoothLeServiceValue:" + bluetoothLeService);
                                bluetoothLeService.connect(deviceAddress);
                            }
                        };
                        mainHandler.postDelayed(connectTask, 500);
                    }
                    break;
                case REQUEST_ENABLE_BT:
                    if(resultCode == RESULT_OK) {
                        Toast.makeText(ColorWheelActivity.this, "BLE is on", Toast.LENGTH_SHORT).show();
                        pairing2();
                    } else {
                        Toast.makeText(ColorWheelActivity.this, "BLE connection error.", Toast.LENGTH_SHORT).show();
                        finish() ;
                    }
                    break;
            }
        }
    });

    /**
     * Address used by activityResultLauncher's connect task; separate from deviceAddress, which
     * the other launchers and onResume use.
     */
    String device_address = "";

    /**
     * Entry point for (re)connecting. With Bluetooth off it asks the user to enable it and the
     * answer comes back in enableBluetoothLauncher; with it on it opens BleSeatConnectionActivity
     * through selectDeviceLauncher and closes this screen.
     */
    public void pairing2() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

            // Must be set before launch, because enableBluetoothLauncher's callback reads this
            // static to take the REQUEST_ENABLE_BT branch.
            requestCode = REQUEST_ENABLE_BT;
            enableBluetoothLauncher.launch(intent);
        } else {
            Intent intent = new Intent(this, BleSeatConnectionActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the picker to the front instead of
            // creating another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            selectDeviceLauncher.launch(intent);

            finish();
        }
    }

    /**
     * The action strings must match exactly what the broadcasts carry; ACTION_STATE_CHANGED adds
     * adapter on and off events so the receiver can react to Bluetooth being switched off.
     */
    private static IntentFilter getIntentFilter() {
        final IntentFilter fil = new IntentFilter();
        fil.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        fil.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        fil.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        fil.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        fil.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        return fil;
    }

    String version;

    /**
     * Receives the device picked in BleSeatConnectionActivity. A picked address is resolved and,
     * 500 ms later on the main looper, saved in globalApp and passed to connect unless the service
     * is still unbound. A cancel that carries data returns to MainActivity; other results do
     * nothing.
     */
    private final ActivityResultLauncher selectDeviceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            int resultCode = result.getResultCode();
            Runnable connectTask;

            if (resultCode == RESULT_OK && intent != null) {
                deviceAddress = intent.getStringExtra("android.bluetooth.device.extra.DEVICE");
                bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);

                Handler mainHandler = new Handler(Looper.getMainLooper());
                connectTask = new Runnable() {
                    @Override
                    public void run() {
                        if (ObjectUtils.isEmpty(bluetoothLeService)) {
                            Log.d("Error", "BluetoothLeService object is null");
                            return;
                        }
                        globalApp.setDeviceAddress(deviceAddress);
                        bluetoothLeService.connect(deviceAddress);
                    }
                };

                mainHandler.postDelayed(connectTask, 500);
            } else if (resultCode == RESULT_CANCELED && intent != null) {
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
            }
        }
    });


    /**
     * Handles GATT events and adapter state. Each broadcast first refreshes the cached colour and
     * battery characteristics from globalApp, since discovery may have replaced them since the
     * last event.
     */
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        UUID uuid;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            bluetoothGattCharacteristic = globalApp.getBluetoothGattCharacteristic();
            bluetoothGattCharacteristicBattery = globalApp.getBluetoothGattCharacteristicBattery();

            if (action.equals("com.example.bluetooth.le.ACTION_GATT_CONNECTED")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DateFormat df = DateFormat.getTimeInstance();
                        df.format(new Date());
                    }
                });
            }
            if (action.equals("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")) {
                if (disconnectStatus != 1) {
                    // Offers to reconnect through pairing2 (Yes) or to return to MainActivity
                    // (No); both close this screen.
                    showAlertDialog_BleDisconnect(R.layout.dialog_disconnect_ble);
                }
            }

            if (action.equals("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")) {
                // displayGattServices stores the colour characteristic in globalApp, after which
                // setColor can write.
                displayGattServices(bluetoothLeService.GetSupportedGattServices());
            }
            if (action.equals("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")) {
                // Only data for the colour or battery characteristic goes further; the UUID
                // travels in the "CharacteristicUUID" extra and the payload in "BYTE".
                uuid = (UUID) intent.getSerializableExtra("CharacteristicUUID");
                if (bluetoothGattCharacteristic.getUuid().equals(uuid) || bluetoothGattCharacteristicBattery.getUuid().equals(uuid)) {
                    byte[] arr = intent.getByteArrayExtra("BYTE");

                    if (arr != null && arr.length > 0) {
                        // The & 0xff mask reads the signed byte as unsigned, so a byte of -56
                        // becomes 200.
                        batteryLevel = arr[0] & 0xff;

                        // batteryReadPending is 1 only after a battery button press, so other data
                        // on these characteristics does not open the dialog. It is cleared once the
                        // dialog is shown.
                        if (batteryReadPending == 1) {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    androidVersion();

                                    // 다이얼로그
                                    showAlertDialog_BatteryCheck(R.layout.dialog_battery_layout);

                                    TextView tvBattery = dialogBatteryCheck.findViewById(R.id.tvBattery);
                                    TextView tvDesc = dialogBatteryCheck.findViewById(R.id.tvDescription);
                                    ImageView ivBattery = dialogBatteryCheck.findViewById(R.id.ivBattery);

                                    String batteryStr = StringReplace(Arrays.toString(arr));

                                    batteryReadPending = 0;

                                    // Maps the raw level to five display steps: 66..100 shows
                                    // 100%, 51..65 shows 80%, 31..50 shows 60%, 11..30 shows 40%,
                                    // and everything else, including 0..10 and any value above
                                    // 100, shows 20%. For example a level of 58 shows 80% with the
                                    // 80% icon and description.
                                    if (batteryLevel <= 100 && batteryLevel > 65) {
                                        tvBattery.setText("100%");
                                        tvBattery.setTextColor(Color.parseColor("#699CE4"));
                                        tvDesc.setText(R.string.battery_description_100_text);
                                        ivBattery.setImageResource(R.drawable.ic_battery_100);
                                    } else if (batteryLevel <= 65 && batteryLevel > 50) {
                                        tvBattery.setText("80%");
                                        tvBattery.setTextColor(Color.parseColor("#83DC72"));
                                        tvDesc.setText(R.string.battery_description_80_text);
                                        ivBattery.setImageResource(R.drawable.ic_battery_80);
                                    } else if (batteryLevel <= 50 && batteryLevel > 30) {
                                        tvBattery.setText("60%");
                                        tvBattery.setTextColor(Color.parseColor("#F0D821"));
                                        tvDesc.setText(R.string.battery_description_60_text);
                                        ivBattery.setImageResource(R.drawable.ic_battery_60);
                                    } else if (batteryLevel <= 30 && batteryLevel > 10) {
                                        tvBattery.setText("40%");
                                        tvBattery.setTextColor(Color.parseColor("#F79953"));
                                        tvDesc.setText(R.string.battery_description_40_text);
                                        ivBattery.setImageResource(R.drawable.ic_battery_40);
                                    } else {
                                        tvBattery.setText("20%");
                                        tvBattery.setTextColor(Color.parseColor("#F24648"));
                                        tvDesc.setText(R.string.battery_description_20_text);
                                        ivBattery.setImageResource(R.drawable.ic_battery_20);
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            }
            // The adapter's new state comes in EXTRA_STATE; -1 is the fallback when the extra is
            // missing and, like every state except STATE_OFF, is ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // Reuses the disconnect dialog as a single-button notice: Yes and No are
                        // hidden, so the reconnect path is not offered, and Confirm returns to
                        // MainActivity and closes this screen.
                        showAlertDialog_BleDisconnect(R.layout.dialog_disconnect_ble);

                        TextView tvTitle = dialogBleDisconnect.findViewById(R.id.tvTitle);
                        TextView tvDescription = dialogBleDisconnect.findViewById(R.id.tvDescription);
                        Button btNo = dialogBleDisconnect.findViewById(R.id.btNo);
                        Button btYes = dialogBleDisconnect.findViewById(R.id.btYes);
                        Button btConfirm = dialogBleDisconnect.findViewById(R.id.btConfirm);

                        tvTitle.setText(R.string.connection_ble_disconnect_dialog_title_text);
                        tvDescription.setText(R.string.connection_ble_disconnect_dialog_description_text2);
                        btNo.setVisibility(View.INVISIBLE);
                        btYes.setVisibility(View.INVISIBLE);
                        btConfirm.setVisibility(View.VISIBLE);

                        btConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                dialogBleDisconnect.dismiss();

                                finish();
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 지원되는 서비스와 특성을 목록으로 정리하고 색상 제어용 특성을 저장
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // A null list is ignored, leaving the previous characteristic list and globalApp's colour
        // characteristic in place.
        if (gattServices == null) return;

        String unknownServiceString = "Unknown service";
        String unknownCharaString = "Unknown characteristic";
        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<>();
        bluetoothGattCharacteristicArrayList = new ArrayList<>();

        for (BluetoothGattService gattService : gattServices) {
            HashMap<String, String> currentServiceData = new HashMap<>();
            String serviceUuid = gattService.getUuid().toString();
            // Services the lookup cannot name are skipped entirely, so their characteristics are
            // neither listed nor checked for the colour UUID.
            String serviceName = SampleGattAttributes.lookup(serviceUuid, unknownServiceString);

            if (serviceName.equals(unknownServiceString)) {
                continue;
            }

            currentServiceData.put(LIST_NAME, serviceName);
            currentServiceData.put(LIST_UUID, serviceUuid);
            gattServiceData.add(currentServiceData);

            ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<>();
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<>();

            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                charas.add(gattCharacteristic);
                HashMap<String, String> currentCharaData = new HashMap<>();
                String charaUuid = gattCharacteristic.getUuid().toString();

                // The characteristic with this fixed UUID becomes the shared colour characteristic
                // used by setColor; if more than one service carried it, the last one found wins.
                if (charaUuid.equals("00010203-0405-0607-0809-0a0b0c0d2b19")) {
                    globalApp.setBluetoothGattCharacteristic(gattCharacteristic);
                }

                // Each flag is tested by masking the properties bitmask; for example properties
                // 0x0A (PROPERTY_READ 0x02 with PROPERTY_WRITE 0x08) marks Read and Write and
                // leaves Write no Response and Notify empty.
                int properties = gattCharacteristic.getProperties();
                currentCharaData.put(LIST_NAME, SampleGattAttributes.lookup(charaUuid, unknownCharaString));
                currentCharaData.put(LIST_UUID, charaUuid);

                if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    currentCharaData.put(LIST_PROPERTY_READ, "Read");
                } else {
                    currentCharaData.put(LIST_PROPERTY_READ, "");
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    currentCharaData.put(LIST_PROPERTY_WRITE_NO_RESPONSE, "Write no Response");
                } else {
                    currentCharaData.put(LIST_PROPERTY_WRITE_NO_RESPONSE, "");
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    currentCharaData.put(LIST_PROPERTY_WRITE, "Write");
                } else {
                    currentCharaData.put(LIST_PROPERTY_WRITE, "");
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    currentCharaData.put(LIST_PROPERTY_NOTIFY, "Notify");
                } else {
                    currentCharaData.put(LIST_PROPERTY_NOTIFY, "");
                }

                currentCharaData.put(LIST_READ_CONTENT_VISIBILITY, "FALSE");
                currentCharaData.put(LIST_READ_CONTENT_VALUE, "");
                gattCharacteristicGroupData.add(currentCharaData);
            }

            // One inner list per kept service, so its index follows the order of gattServiceData.
            bluetoothGattCharacteristicArrayList.add(charas);
            gattCharacteristicData.add(gattCharacteristicGroupData);
        }
    }

    Dialog dialogBatteryCheck ;
    /**
     * Reads this app's own package info and keeps its versionName in version;
     * NameNotFoundException is only logged, leaving version unchanged.
     */
    public void androidVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
            version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, transparent dialog that ignores touches outside and the normal cancel
     * on back; it closes through the key listener or btnClose below.
     */
    private void showAlertDialog_BatteryCheck(int layout) {
        dialogBatteryCheck = new Dialog(this, R.style.transparent_status_dialog);
        dialogBatteryCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBatteryCheck.setContentView(layout);
        dialogBatteryCheck.setCanceledOnTouchOutside(false);
        dialogBatteryCheck.setCancelable(false);
        dialogBatteryCheck.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogBatteryCheck.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogBatteryCheck.getWindow().setGravity(Gravity.CENTER);
        dialogBatteryCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBatteryCheck.show();

        int screenWidth = getScreenWidth();
        ImageView ivOLS = dialogBatteryCheck.findViewById(R.id.ivOLS);

        // When getScreenWidth reports 1536 or more, the image is scaled to fit inside its bounds.
        if (screenWidth >= 1536) {
            ivOLS.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Returns true for every key, so all key presses are consumed while the dialog is open.
        // Back unlocks the picker and brightness bar and closes the dialog but sends no colour, so
        // the device stays black until the next pick.
        dialogBatteryCheck.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    binding.donutColorPicker.setEnabled(true);
                    binding.brightnessBar.setEnabled(true);
                    dialogBatteryCheck.dismiss();
                }

                return true;
            }
        });

        ImageButton btnClose = dialogBatteryCheck.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores oldHex*, which hold the colour saved by the battery press.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                hexRed = oldHexRed;
                hexGreen = oldHexGreen;
                hexBlue = oldHexBlue;

                setColor();
                binding.donutColorPicker.setEnabled(true);
                binding.brightnessBar.setEnabled(true);
                dialogBatteryCheck.dismiss();
            }
        });
    }

    /**
     * Builds and writes the 9-byte colour frame. Bytes 0 and 1 are fixed, bytes 3 to 5 carry red,
     * green and blue, and byte 8 is the checksum. Nothing is sent while the service is unbound or
     * the colour characteristic held in globalApp is not yet set.
     */
    private void setColor() {
        byte[] arrayData = new byte[9];
        byte sum = 0;

        arrayData[0] = (byte) 0x01;
        arrayData[1] = (byte) 0xFF;
        arrayData[2] = (byte) 0x00;
        arrayData[3] = (byte) 0x00;
        arrayData[4] = (byte) 0x00;
        arrayData[5] = (byte) 0x00;
        arrayData[6] = (byte) 0x00;
        arrayData[7] = (byte) 0x00;
        arrayData[8] = (byte) 0x00;

        if(bluetoothLeService != null && globalApp.getBluetoothGattCharacteristic() != null) {
            // The int-to-byte casts keep the low 8 bits, so 200 is stored as -56 with the same bit
            // pattern 0xC8.
            arrayData[3] = (byte) hexRed;
            arrayData[4] = (byte) hexGreen;
            arrayData[5] = (byte) hexBlue;

            arrayData[6] = (byte) 0;
            arrayData[7] = (byte) 0;
            arrayData[8] = (byte) 0;

            // The checksum is the low byte of the sum of bytes 2..8; bytes 2 and 6..8 are zero at
            // this point, so it equals (red + green + blue) mod 256. Example: 255, 128, 0 sums to
            // 383 and is stored as 127 (0x7F); white sums to 765 and is stored as 253 (0xFD).
            for (int i = 2; i < arrayData.length; i++) {
                sum += arrayData[i];
            }
            arrayData[8] = (byte) sum;
            bluetoothGattCharacteristic = globalApp.getBluetoothGattCharacteristic();
            // Notifications on the colour characteristic are switched on before each write; the
            // frame is set on the shared characteristic object and WriteCharacteristic sends it.
            bluetoothLeService.SetCharacteristicNotification(bluetoothGattCharacteristic,true);
            bluetoothGattCharacteristic.setValue(arrayData);
            bluetoothLeService.WriteCharacteristic(bluetoothGattCharacteristic);
        }
    }

    /**
     * Used for brightness changes: reads the picker's brightness-adjusted colour instead of the
     * raw selection and sends it the same way a picker selection is sent.
     */
    private void updateColorWithBrightness() {
        int adjustedColor = binding.donutColorPicker.getAdjustedColor();

        int red = Color.red(adjustedColor);
        int green = Color.green(adjustedColor);
        int blue = Color.blue(adjustedColor);

        hexRed = red;
        hexGreen = green;
        hexBlue = blue;

        setColor();
    }

    Dialog dialogBleDisconnect;
    /**
     * Full-screen disconnect dialog that cannot be cancelled. Yes restarts device selection
     * through pairing2 and closes this screen; No returns to MainActivity with CLEAR_TOP and
     * closes this screen. The ACTION_STATE_CHANGED branch relabels this same dialog after it is
     * shown.
     */
    private void showAlertDialog_BleDisconnect(int layout) {
        dialogBleDisconnect = new Dialog(this, R.style.transparent_status_dialog);
        dialogBleDisconnect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBleDisconnect.setContentView(layout);
        dialogBleDisconnect.setCanceledOnTouchOutside(false);
        dialogBleDisconnect.setCancelable(false);
        dialogBleDisconnect.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogBleDisconnect.getWindow().setGravity(Gravity.CENTER);
        dialogBleDisconnect.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBleDisconnect.show();

        Button btYes = dialogBleDisconnect.findViewById(R.id.btYes);
        Button btNo = dialogBleDisconnect.findViewById(R.id.btNo);

        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pairing2();
                dialogBleDisconnect.dismiss();

                finish();
            }
        });

        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ColorWheelActivity.this.getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                dialogBleDisconnect.dismiss();

                finish();
            }
        });
    }

    /**
     * Removes every '[' and ']', turning Arrays.toString output such as "[58, 0]" into "58, 0";
     * the brackets are escaped because replaceAll takes a regular expression.
     */
    public static String StringReplace(String str){
        str = str.replaceAll("\\[", "").replaceAll("\\]", "");
        return str;
    }

    /**
     * Registers broadcastReceiver with the system as not exported, so other apps cannot send to it
     * while system adapter broadcasts still arrive; onPause removes this registration. If the
     * service is already bound it reconnects to deviceAddress, and if Bluetooth is off it asks the
     * user to turn it on through startActivityForResult with REQUEST_ENABLE_BT.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        ContextCompat.registerReceiver(this, broadcastReceiver, getIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);

        if (bluetoothLeService != null) {
            bluetoothLeService.connect(deviceAddress);
        }

        if (!bluetoothAdapter.isEnabled()) {
            Log.i(TAG, "Ethan_onResume - BT not enabled yet");
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding must exist before wheelFunction and btnFunction attach listeners,
        // and enableBle may finish the activity when there is no adapter.
        binding = ActivityColorWheelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyInsetsToView(findViewById(R.id.colorWheel));

        context = getApplicationContext();

        enableBle();
        wheelFunction();
        btnFunction();
    }

    /**
     * Wraps Context.unregisterReceiver for the system registration; that call throws
     * IllegalArgumentException when the receiver is not registered, so callers wrap it in a catch.
     */
    public void unregisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the receiver again.
        try { unregisterReceiver(); } catch (Exception e) { Log.e(TAG, e.toString()); }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both registrations are undone: the system one, which onPause may already have removed
        // (hence the catch), and the LocalBroadcastManager one from service_init.
        try { unregisterReceiver(); } catch (Exception e) { Log.e(TAG, e.toString()); }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        unbindService(serviceConnection);
        // Clearing the shared characteristic and setting the bound state to -1 makes the next
        // enableBle take the pairing2 path and stops setColor writes until discovery runs again.
        globalApp.setBluetoothGattCharacteristic(null);
        globalApp.setBleBoundState(-1);


        if (ObjectUtils.isEmpty(bluetoothLeService)) {
            Log.d("Error", "BluetoothLeService object is null 2");
        } else {
            // stopSelf asks the service to stop, and the field is then cleared.
            bluetoothLeService.stopSelf();
            bluetoothLeService = null;
        }

        // The GATT handle, if set, is closed and dropped.
        if (bluetoothGatt != null)  {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }

        if (bluetoothLeService != null) {
            bluetoothLeService.close();
        }

    }
}
