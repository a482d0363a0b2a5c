package kr.co.evvavel.ive.stubs.stick;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kr.co.evvavel.ive.BLE.BluetoothLeService;

/**
 * STAND-IN for the BLE light stick (a device; not part of the app), on Robolectric's Bluetooth
 * shadows. {@link #switchOn()} turns Bluetooth on, grants the app its Bluetooth and location
 * permissions, lets BluetoothLeService be bound as Android would, and makes the stick answer a
 * scan under its name and address. It accepts GATT connections (from the app's service and from
 * the LiveStream library alike) and offers: the stick service 00010203-…-1911 with the colour
 * characteristic …2b19 (the one BleStick also uses), the seat characteristic …2b1a and the
 * firmware update characteristic …2b1b; the battery service with its level; the device
 * information service with the firmware revision. It keeps what it is written (colour frames,
 * seat record, a firmware image sent in the app's packets, which becomes its version when size and
 * sum match), answers reads from its state, and {@link #drop()} ends its connections.
 */
public class LightStick {
    static final UUID STICK_SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1911");
    static final UUID COLOR = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b19");
    static final UUID SEAT = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b1a");
    static final UUID UPDATE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b1b");
    static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    static final UUID INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public int batteryLevel;
    public String firmwareVersion;
    public byte[] firmwareImage;
    public byte[] seatRecord = new byte[0];
    public final List<byte[]> colourFrames = Collections.synchronizedList(new ArrayList<>());   // written from the app's IO threads too

    private final List<BluetoothGattService> services = new ArrayList<>();
    private final List<BluetoothGatt> connections = new ArrayList<>();
    private BluetoothDevice device;
    private ByteArrayOutputStream incoming;
    private int incomingSize;
    private String incomingVersion;

    public LightStick(String name, String address, String firmwareVersion, int batteryLevel) {
        this.name = name;
        this.address = address;
        this.firmwareVersion = firmwareVersion;
        this.batteryLevel = batteryLevel;

        BluetoothGattService stick = new BluetoothGattService(STICK_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        stick.addCharacteristic(characteristic(COLOR, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        stick.addCharacteristic(characteristic(SEAT, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE));
        stick.addCharacteristic(characteristic(UPDATE, BluetoothGattCharacteristic.PROPERTY_WRITE));
        BluetoothGattService battery = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = characteristic(BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        level.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        battery.addCharacteristic(level);
        BluetoothGattService info = new BluetoothGattService(INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(characteristic(FIRMWARE_REVISION, BluetoothGattCharacteristic.PROPERTY_READ));
        services.add(stick);
        services.add(battery);
        services.add(info);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Robolectric answers no read of a characteristic without a value; the Relay fills in the real one.
        characteristic.setValue(new byte[0]);
        return characteristic;
    }

    /** Turns Bluetooth on for the app and makes the stick answer scans and connections. */
    public LightStick switchOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        // The host side: binding BluetoothLeService hands back the binder of one running instance.
        Intent serviceIntent = new Intent(app, BluetoothLeService.class);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
                new ComponentName(app, BluetoothLeService.class), service.onBind(serviceIntent));

        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));
        return this;
    }

    /** Ends every open connection, as when the stick is switched off or out of reach. */
    public void drop() {
        for (BluetoothGatt gatt : new ArrayList<>(connections)) {
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            shadow.notifyDisconnection(address);
        }
        connections.clear();
        ShadowBluetoothManager.reset();
    }

    /** The last colour frame the stick was sent, or null. */
    public byte[] lastFrame() {
        return colourFrames.isEmpty() ? null : colourFrames.get(colourFrames.size() - 1);
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
        }
        shadow.setGattCallback(new Relay(shadow.getGattCallback()));
        connections.add(gatt);
        // Like a real link, the connection comes up after connectGatt has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!shadow.isClosed()) {
                BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
                shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
                shadow.notifyConnection(address);
            }
        });
    }

    private byte[] valueOf(UUID uuid) {
        if (uuid.equals(BATTERY_LEVEL)) return new byte[]{(byte) batteryLevel};
        if (uuid.equals(FIRMWARE_REVISION)) return firmwareVersion.getBytes(StandardCharsets.UTF_8);
        if (uuid.equals(SEAT)) return seatRecord.clone();
        return new byte[0];
    }

    private void receive(UUID uuid, byte[] value) {
        if (uuid.equals(COLOR)) {
            colourFrames.add(value);
        } else if (uuid.equals(SEAT)) {
            seatRecord = value;
        } else if (uuid.equals(UPDATE) && value.length > 0) {
            if (value[0] == 0x01 && value.length >= 5) {
                incomingSize = ((value[1] & 0xff) << 24) | ((value[2] & 0xff) << 16) | ((value[3] & 0xff) << 8) | (value[4] & 0xff);
                incomingVersion = new String(value, 5, value.length - 5, StandardCharsets.UTF_8);
                incoming = new ByteArrayOutputStream();
            } else if (value[0] == 0x02 && incoming != null) {
                incoming.write(value, 1, value.length - 1);
            } else if (value[0] == 0x03 && incoming != null && value.length == 2) {
                byte[] image = incoming.toByteArray();
                byte sum = 0;
                for (byte b : image) sum += b;
                if (image.length == incomingSize && sum == value[1]) {
                    firmwareImage = image;
                    firmwareVersion = incomingVersion;
                }
                incoming = null;
            }
        }
    }

    /** Sits between the GATT and the app's callback: takes writes in, answers reads from the stick. */
    @SuppressWarnings("deprecation")
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            receive(characteristic.getUuid(), characteristic.getValue().clone());
            app.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            characteristic.setValue(valueOf(characteristic.getUuid()));
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }
    }
}
