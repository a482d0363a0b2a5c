/*
 * Before connect, Initialize must succeed, because connect refuses to run without an adapter.
 * connect opens a GATT client, each connection starts service discovery, and the results go out as
 * local broadcasts. Reads, characteristic writes and descriptor writes go into one queue. enqueue
 * starts work only when nothing is running, and every completion callback calls next to start the
 * following entry. A disconnect clears the queue and closes the GATT object, so the next connect
 * builds a new one.
 */
package kr.co.evvavel.ive.BLE;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayDeque;
import java.util.List;
import java.util.UUID;

/**
 * Holds the app's one GATT connection to the light stick. Screens start and bind it; it announces
 * connection changes, discovered services and read or notified values as local broadcasts. GATT
 * reads and writes run one at a time, in the order they are asked for.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    /**
     * Receivers match these action strings, which are sent only through LocalBroadcastManager.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_UUID = "CharacteristicUUID";
    public static final String EXTRA_DATA = "BYTE";

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    private BluetoothGatt bluetoothGatt;
    private int connectionState = STATE_DISCONNECTED;

    // Pending GATT operations: a characteristic with the value to write, or with null to read,
    // or a descriptor to write.
    private final ArrayDeque<Object[]> operations = new ArrayDeque<>();
    /**
     * True from the start of an operation until its completion callback calls next. Guarded by the
     * lock on operations.
     */
    private boolean busy;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Callbacks from a GATT object that has since been closed or replaced are ignored.
            if (gatt != bluetoothGatt) return;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                // Service discovery starts on every connection, and its result is announced from
                // onServicesDiscovered.
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = STATE_DISCONNECTED;
                synchronized (operations) {
                    // Pending operations are dropped and busy is cleared, so the first operation
                    // queued on a later connection starts at once.
                    operations.clear();
                    busy = false;
                }
                // close also clears the saved address, so the next connect builds a new GATT
                // object.
                close();
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                // A failed discovery is only logged, so screens waiting for the services hear
                // nothing.
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A failed read is not broadcast, but next still runs so the queue keeps moving.
                broadcastUpdate(characteristic);
            }
            next();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are not queued operations, so they do not advance the queue.
            broadcastUpdate(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The write status is not checked, and the queue advances either way.
            next();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            next();
        }
    };

    private void broadcastUpdate(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    private void broadcastUpdate(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE);
        intent.putExtra(EXTRA_UUID, characteristic.getUuid());
        // The value is taken from the characteristic as it stands when the callback runs.
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    public boolean Initialize() {
        if (bluetoothManager == null) {
            // The manager is fetched only once, while the adapter is fetched again on every call.
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Connects to the device at the address. Asked again for the device it is connected to, it
     * discovers the services again, so the caller hears ACTION_GATT_SERVICES_DISCOVERED.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // For the current address with an existing GATT object, a live connection discovers the
        // services again. Otherwise the same object reconnects.
        if (address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            if (connectionState == STATE_CONNECTED) {
                return bluetoothGatt.discoverServices();
            }
            connectionState = STATE_CONNECTING;
            return bluetoothGatt.connect();
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // A new address closes the previous connection before opening the next.
        close();
        bluetoothDeviceAddress = address;
        connectionState = STATE_CONNECTING;
        // With autoConnect false this is a direct connection attempt. Its outcome arrives in
        // onConnectionStateChange.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        return true;
    }

    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
        bluetoothDeviceAddress = null;
        connectionState = STATE_DISCONNECTED;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        enqueue(new Object[]{characteristic, null});
    }

    /** Writes the value the characteristic holds now, even when it changes before its turn. */
    public void WriteCharacteristic(BluetoothGattCharacteristic characteristic) {
        enqueue(new Object[]{characteristic, characteristic.getValue().clone()});
    }

    public void SetCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null || characteristic == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            return;
        }
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        // Without the client configuration descriptor, only the local notification setting
        // changes.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor != null) {
            enqueue(new Object[]{descriptor, enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE});
        }
    }

    public List<BluetoothGattService> GetSupportedGattServices() {
        if (bluetoothGatt == null) return null;
        return bluetoothGatt.getServices();
    }

    private void enqueue(Object[] operation) {
        synchronized (operations) {
            operations.add(operation);
            // While busy, the completion callback of the running operation will start this one.
            if (busy) return;
        }
        // next runs outside the lock because it may call into the GATT stack.
        next();
    }

    // Starts the next pending operation; one the stack refuses is dropped.
    private void next() {
        while (true) {
            Object[] operation;
            BluetoothGatt gatt;
            synchronized (operations) {
                busy = false;
                gatt = bluetoothGatt;
                operation = operations.poll();
                // With no GATT object, the rest of the queue is dropped so it cannot run on a
                // later connection.
                if (operation == null || gatt == null) {
                    operations.clear();
                    return;
                }
                busy = true;
            }
            boolean started;
            if (operation[0] instanceof BluetoothGattDescriptor) {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) operation[0];
                // The stored value is set just before starting, so a write uses the copy taken
                // when it was queued.
                descriptor.setValue((byte[]) operation[1]);
                started = gatt.writeDescriptor(descriptor);
            } else if (operation[1] == null) {
                started = gatt.readCharacteristic((BluetoothGattCharacteristic) operation[0]);
            } else {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) operation[0];
                characteristic.setValue((byte[]) operation[1]);
                started = gatt.writeCharacteristic(characteristic);
            }
            // A started operation waits for its callback. A refused one falls through, and the
            // loop tries the next entry.
            if (started) return;
            Log.w(TAG, "GATT operation refused");
        }
    }
}
