/*
 * Finds a BLE peripheral by its advertised name, connects to it over GATT and lets a subclass
 * accept or reject its services, reporting each step as a BleDeviceEvent through callBack. Control
 * runs from scanDevice to onDeviceFound, and from connect through service discovery and
 * checkServices to onConnected or disconnect. Drops reach onDisconnected. Scan and connect run as
 * one bluetoothJob on the main scope, and runBluetooth cancels the previous job before it starts a
 * new one. The broadcast receiver cancels that job when the adapter or all location providers turn
 * off. callBack must be assigned before any flag changes or property reads, since these emit
 * events.
 */
package kr.co.evvavel.ive.LiveStream.ble.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kr.co.evvavel.ive.LiveStream.Log

abstract class BaseBleDevice {

    /**
     * Adapter STATE_OFF cancels the running job and reports BLUETOOTH_OFF. Transitional states
     * such as turning on or off, and a missing extra (defaulted to ERROR), match no branch and are
     * ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED ->
                    when (intent!!.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        BluetoothAdapter.STATE_OFF -> {
                            cancel()
                            callBack.onDeviceEvent(BleDeviceEvent.BLUETOOTH_OFF)
                        }
                        BluetoothAdapter.STATE_ON -> callBack.onDeviceEvent(BleDeviceEvent.BLUETOOTH_ON)
                    }

                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    // Reading this property emits LOCATION_ON or LOCATION_OFF as a side effect, so
                    // every provider change produces an event.
                    val locationOn = isLocationOn
                    Log.i("location is $locationOn")

                    if (!locationOn) {
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * lateinit: any setter or property below that emits an event throws
     * UninitializedPropertyAccessException until this is set.
     */
    protected lateinit var callBack: BaseBleDeviceCallBack
    protected var bluetoothJob: Job? = null
    protected var bluetoothGatt: BluetoothGatt? = null
    /**
     * Blocks and subclass hooks run on the main thread, and GATT and scan callbacks hop here
     * through scope.launch.
     */
    protected val scope = CoroutineScope(Dispatchers.Main)
    val scopeIO = CoroutineScope(Dispatchers.IO)
    private var receiverRegistered = false
    /**
     * Unlike the two flags below, this emits an event on every assignment, even when the value is
     * unchanged.
     */
    var isDeviceScanning = false
        private set(value) {
            field = value
            callBack.onDeviceEvent(if (value) BleDeviceEvent.SCAN_STARTED else BleDeviceEvent.SCAN_STOPPED)
        }

    /**
     * Only real changes emit events. Clearing also forgets bluetoothGatt without closing it, which
     * is why disconnect keeps a local copy.
     */
    var isDeviceConnected = false
        set(value) {
            if (field != value) {
                field = value
                callBack.onDeviceEvent(if (value) BleDeviceEvent.CONNECTED else BleDeviceEvent.DISCONNECTED)
                if (!value) {
                    bluetoothGatt = null
                }
            }
        }

    /**
     * Only the rise to true emits CONNECTING. The fall is reported through isDeviceConnected
     * instead.
     */
    var isDeviceConnecting = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    callBack.onDeviceEvent(BleDeviceEvent.CONNECTING)
                }
            }
        }

    protected var context: Context? = null

    val isBluetoothOn: Boolean
        get() = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false

    /**
     * True if either the GPS or the network provider is enabled. Each read emits an event, and a
     * null context gives CONTEXT_NULL and false.
     */
    private val isLocationOn: Boolean
        get() {
            return if (context != null) {
                val locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                val gpsOn = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
                val networkOn = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
                val locationOn = gpsOn || networkOn
                callBack.onDeviceEvent(if (locationOn) BleDeviceEvent.LOCATION_ON else BleDeviceEvent.LOCATION_OFF)
                locationOn
            } else {
                callBack.onDeviceEvent(BleDeviceEvent.CONTEXT_NULL)
                return false
            }
        }

    /**
     * Empty until a GATT client exists.
     */
    val deviceName: String
        get() = bluetoothGatt?.device?.name ?: ""

    val deviceAddress: String
        get() = bluetoothGatt?.device?.address ?: ""

    /**
     * The previous job is cancelled as soon as Bluetooth is on, before location is checked, so
     * with location off nothing keeps running and no new job starts. Failures other than
     * cancellation are logged and swallowed.
     */
    protected fun runBluetooth(block: suspend () -> Unit) {
        if (isBluetoothOn) {
            bluetoothJob?.cancel()
            if (isLocationOn) {
                bluetoothJob = scope.launch {
                    try {
                        block()
                    } catch (e: CancellationException) {
                    } catch (e: Exception) {
                        Log.e("BT job: ${e.message}")
                    }
                    // A cancelled job ends after its successor is set and must not drop that one.
                    if (bluetoothJob == coroutineContext[Job]) bluetoothJob = null
                }
            }
        } else {
            Log.w("BT off")
            callBack.onDeviceEvent(BleDeviceEvent.BLUETOOTH_OFF)
        }
    }

    /**
     * Runs only when the requested state differs from the recorded one. If registering or
     * unregistering throws, receiverRegistered stays unchanged, so a later call retries.
     */
    protected fun registerBluetoothStateChange(register: Boolean) {
        if (receiverRegistered != register) {
            if (context == null) {
                callBack.onDeviceEvent(BleDeviceEvent.CONTEXT_NULL)
                return
            }
            try {
                if (register) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                    intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
                    context!!.registerReceiver(receiver, intentFilter)
                } else {
                    context!!.unregisterReceiver(receiver)
                }
                receiverRegistered = register
            } catch (ignore: RuntimeException) {
            }
        }
    }

    /**
     * Cancelling makes the scan's finally block stop the scan and clear isDeviceScanning.
     */
    protected fun cancel() {
        bluetoothJob?.cancel()
        bluetoothJob = null
    }

    @SuppressLint("MissingPermission")
    protected fun scanDevice(deviceNamesToScan: List<String>, scanTimeoutInMills: Long = 30000L) {
        runBluetooth {
            val bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner
            if (bluetoothLeScanner == null) {
                Log.w("BT not available")
                callBack.onDeviceEvent(BleDeviceEvent.BLUETOOTH_OFF)
                return@runBluetooth
            }

            // Results can keep arriving until stopScan takes effect. getAndSet lets only the first
            // match launch onDeviceFound.
            val deviceFound = AtomicBoolean(false)
            isDeviceScanning = true
            val leScanCallback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    val deviceName = result.device.name
                    // Names must match exactly, and advertisements without a name are skipped.
                    if (deviceName != null && deviceNamesToScan.contains(deviceName)) {
                        if (!deviceFound.getAndSet(true)) {
                            Log.i("$deviceName device found")
                            // onDeviceFound runs in its own coroutine, not in bluetoothJob, so
                            // cancelling the scan job does not cancel it.
                            scope.launch {
                                onDeviceFound(result.device)
                            }
                            bluetoothLeScanner.stopScan(this)
                        }
                    }
                }
            }
            // A null filter list delivers every advertisement, and matching happens in the
            // callback above.
            bluetoothLeScanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leScanCallback)
            // Connecting to the match cancels this job during the wait; the scan still ends, so a
            // later disconnect can scan again.
            try {
                delay(scanTimeoutInMills)
                // For example, with no match after the full 30000 ms the timeout is reported, and
                // then finally stops the scan.
                if (!deviceFound.get()) {
                    callBack.onDeviceEvent(BleDeviceEvent.SCAN_TIMEOUT)
                }
            } finally {
                bluetoothLeScanner.stopScan(leScanCallback)
                isDeviceScanning = false
            }
        }
    }

    @SuppressLint("MissingPermission")
    protected fun connect(device: BluetoothDevice) {
        runBluetooth {
            if (isDeviceConnected) {
                Log.w("already connected")
                return@runBluetooth
            }
            Log.i("connecting ${device.name}")
            isDeviceConnecting = true
            // autoConnect is false, so this is a direct attempt. The client is stored at once, so
            // disconnect can abort an attempt in progress.
            bluetoothGatt = device.connectGatt(context, false, object : BluetoothGattCallback() {
                override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                    when (newState) {
                        // The link alone does not set isDeviceConnected. That waits until the
                        // discovered services pass checkServices.
                        BluetoothProfile.STATE_CONNECTED -> gatt.discoverServices()
                        // Covers both a failed attempt and a drop after connecting. Flags are
                        // cleared before onDisconnected runs.
                        BluetoothProfile.STATE_DISCONNECTED -> {
                            isDeviceConnecting = false
                            isDeviceConnected = false
                            // A dropped link or a failed attempt frees its GATT client; a rescan
                            // connects with a new one.
                            gatt.close()
                            bluetoothGatt = null
                            scope.launch {
                                onDisconnected()
                            }
                        }
                    }
                }

                override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                    super.onServicesDiscovered(gatt, status)
                    // Moves to the main scope because checkServices is suspend and the flag
                    // setters emit events.
                    scope.launch {
                        val services = gatt.services
                        if (checkServices(services)) {
                            // Stored again because the field may have been cleared while discovery
                            // ran.
                            bluetoothGatt = gatt
                            isDeviceConnecting = false
                            isDeviceConnected = true
                            onConnected()
                        } else {
                            disconnect()
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("MissingPermission")
    protected fun disconnect() {
        // kept locally: clearing the connected flag also clears the field
        val bluetoothGatt = this.bluetoothGatt
        // Does nothing when no client exists. The flag is cleared first, so DISCONNECTED is
        // emitted before the link is torn down.
        if (bluetoothGatt != null) {
            Log.i("disconnecting ${bluetoothGatt.device.name}")
            isDeviceConnected = false
            bluetoothGatt.disconnect()
            bluetoothGatt.close()
            this.bluetoothGatt = null
        }
    }

    /***
     * function to be overridden by the actual class
     * @param services list of services discovered
     * @return if the list of services is correct
     */
    protected abstract suspend fun checkServices(services: List<BluetoothGattService>): Boolean

    /**
     * Called once per scan with the first device whose name matched.
     */
    protected abstract suspend fun onDeviceFound(device: BluetoothDevice)
    /**
     * Called after a STATE_DISCONNECTED callback, once the client is closed and both flags are
     * false.
     */
    protected abstract suspend fun onDisconnected()
    /**
     * Called only after checkServices returned true and isDeviceConnected became true.
     */
    protected abstract suspend fun onConnected()
}
