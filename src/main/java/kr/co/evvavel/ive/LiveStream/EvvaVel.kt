/*
 * Keeps a Bluetooth LE light stick in step with a media player. start records the target model and
 * context, then scans; the device callbacks connect, check the GATT services and build a BleStick,
 * and onDeviceEvent reports progress to the listener and builds a fresh SyncManager on each
 * connection. The setPlayer methods pass the position, in whole seconds, and a playback state into
 * the inner player. The player's state setter starts or stops a loop that polls SyncManager for
 * the current color and writes it to the stick. Scanning does nothing until start has set
 * isActive.
 */
package kr.co.evvavel.ive.LiveStream

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.content.Context

import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.evvavel.ive.LiveStream.api.ApiErrorLog
import kr.co.evvavel.ive.LiveStream.api.ApiManager
import kr.co.evvavel.ive.LiveStream.api.sendError
import kr.co.evvavel.ive.LiveStream.ble.base.BaseBleDevice
import kr.co.evvavel.ive.LiveStream.ble.base.BaseBleDeviceCallBack
import kr.co.evvavel.ive.LiveStream.ble.base.BleDeviceEvent
import kr.co.evvavel.ive.LiveStream.ble.services.BleStick
import kr.co.evvavel.ive.LiveStream.fsm.FsmColor
import kr.co.evvavel.ive.LiveStream.live.SyncManager

@Suppress("unused")
class EvvaVel : BaseBleDevice(), BaseBleDeviceCallBack {

    companion object {
        /**
         * Each setter also copies its value into Log, so the two flags and Log stay equal.
         */
        var logEnabled = false
            set(value) {
                field = value
                Log.enabled = value
            }

        var verboseLogEnabled = false
            set(value) {
                field = value
                Log.verbose = value
            }
    }

    private var deviceNameToConnect: String? = null
    private var listener: EvvaVelListener? = null
    private var bleStick: BleStick? = null
    private var syncManager: SyncManager? = null

    private val player = EvvaVelPlayer()
    private var isActive = false
    private var isLive = false
    private var syncKey = ""
    private var time = 0L
    private var lastDeviceEvent: BleDeviceEvent? = null

    private fun setSyncKey(value: String) {
        // An unchanged key keeps playback running. A new key stops the player, and a connected
        // device gets a SyncManager for the new key, built as on CONNECTED.
        if (syncKey == value) return
        syncKey = value
        player.state = EvvaVelState.STOP
        if (isDeviceConnected) syncManager = SyncManager(syncKey, deviceName, deviceAddress, isLive, listener)
    }

    private fun setTime(value: Long) {
        if (time == value) return
        time = value
        syncManager?.syncTime = time
    }

    init {
        callBack = this
    }


    /**
     * These three models are also matched under the name "MultiM", so a device advertising that
     * name is found as well.
     */
    private fun deviceNamesToScan(deviceName: String) = when (deviceName) {
          "TVXQ!_OFL_V1"
        , "SHINee_OFL_V1"
        , "LDH-PY2020LIGHT" -> listOf("MultiM", deviceName)
        else -> listOf(deviceName)
    }

    // 스캔
    private fun scan() {
        // Scanning is gated on start having run; stop clears this flag, which also ends reconnect
        // attempts from the event handler.
        if (!isActive) return
        if (isDeviceScanning || isDeviceConnected || isDeviceConnecting) return
        // With no model recorded the method returns without scanning.
        scanDevice(deviceNamesToScan(deviceNameToConnect ?: return))
    }


    /// Init Methods ///

    var scanTime: Long = 3000L

    fun start(context: Context, isLive: Boolean, model: String, syncKey: String): Boolean {
        deviceNameToConnect = model
        // Moving to a new context first unregisters the Bluetooth state receiver from the old one.
        if (this.context != context) {
            if (this.context != null) registerBluetoothStateChange(false)
            this.context = context
        }

        isActive = true
        this.isLive = isLive
        setSyncKey(syncKey)

        registerBluetoothStateChange(true)

        // 디바이스 스캔
        if (!isDeviceConnected && !isDeviceConnecting)
            scan()

        // Every path returns true.
        return true
    }

    fun stop() {
        player.state = EvvaVelState.STOP
        isActive = false
        cancel()
    }

    /**
     * The player is stopped before disconnecting, then the receiver is dropped while context is
     * still set, and only after that are listener and context cleared.
     */
    fun destroy() {
        stop()
        disconnect()
        registerBluetoothStateChange(false)
        listener = null
        context = null
    }

    val isConnected : Boolean
        get() = isDeviceConnected



    /// EVENT
    fun setEventHandler(listener: EvvaVelListener) {
        this.listener = listener
        // The existing SyncManager is updated too, so it reports to the new listener without being
        // rebuilt.
        syncManager?.listener = listener
    }
    fun setPlayerPosition(position: Long) {
        // Positions are divided by 1000, so 65432 becomes 65, and calls within the same second
        // leave syncTime unchanged.
        setTime(position / 1000)
    }
    fun setPlayerBuffering() {
        player.state = EvvaVelState.BUFFERING
    }
    fun setPlayerPlaying(position: Long) {
        setTime(position / 1000)
        player.state = EvvaVelState.PLAY
    }
    fun setPlayerPaused(position: Long) {
        setTime(position / 1000)
        player.state = EvvaVelState.PAUSE
    }
    fun setPlayerSeekTo(position: Long) {
        setTime(position / 1000)
    }
    fun setPlayerStopped() {
        player.state = EvvaVelState.STOP
    }

    private fun sendError(errorLog: ApiErrorLog) {
        // Errors are sent only while a listener is set. The name sent is the requested model, or
        // the connected device's name when none was requested.
        if (listener != null) {
            scopeIO.launch {
                ApiManager.sendError(context, deviceNameToConnect ?: deviceName, deviceAddress, syncKey, syncManager?.sceneId, errorLog)
            }
        }
    }

    /// Player 역할
    private inner class EvvaVelPlayer {
        private var job: Job? = null
        private var jobStrobe: Job? = null
        private var strobeColor: FsmColor? = null
        private val syncDelay = 40L
        private var lastColor = FsmColor.undefined
        // The last write launched by setColorUnconditionally; the next one and the sync loop wait for it.
        private var jobWrite: Job? = null

        /**
         * An unchanged value is ignored, so repeated setPlayerPlaying calls do not restart the
         * loop.
         */
        var state = EvvaVelState.STOP
            set(value) {
                if (field == value) return
                field = value
                when(value) {
                    EvvaVelState.BUFFERING -> buffering()
                    EvvaVelState.PLAY -> play()
                    EvvaVelState.PAUSE -> pause()
                    EvvaVelState.STOP -> stop()
                }
            }

        private fun syncPlay() {
            job?.cancel()
            // The pending write is captured before launch so the loop waits for the writes issued
            // by start, such as the restore of lastColor.
            val written = jobWrite
            job = scopeIO.launch {
                // The restore and off writes launched before the loop land before its first color.
                written?.join()
                // The loop polls every syncDelay (40 ms) and ends once state leaves PLAY or the
                // job is cancelled.
                while (state == EvvaVelState.PLAY) {
                    if (isDeviceConnected) {
                        syncManager?.getFsmColor()?.also { fsmColor ->
                            // A running strobe of the same color keeps going, so its off phase is
                            // reached even when the index moves on every poll.
                            if (fsmColor == strobeColor && jobStrobe?.isActive == true) return@also
                            jobStrobe?.cancel()
                            if (fsmColor.s != 0) {
                                // Strobe: alternate between the color and off while the device is active
                                strobeColor = fsmColor
                                jobStrobe = scopeIO.launch {
                                    // Higher s gives a faster strobe: s = 255 gives 40 ms per
                                    // phase, s = 155 gives 540 ms, and s = 1 gives 1310 ms.
                                    val delayTime = ((255 - fsmColor.s) * 5).toLong() + 40
                                    // Here isActive is the EvvaVel flag, so stop ends the strobe;
                                    // cancelling jobStrobe ends it at the next delay.
                                    while (isActive) {
                                        setColor(fsmColor)
                                        if (!isActive) break
                                        delay(delayTime)
                                        setColor(FsmColor.off)
                                        if (!isActive) break
                                        delay(delayTime)
                                    }
                                }
                            } else {
                                setColor(fsmColor)
                            }
                        }
                    }
                    delay(syncDelay)
                }
            }
        }
        private fun start() {
            // When connected, the current color is resumed on the stick. Otherwise a scan is
            // attempted, and playback starts once CONNECTED arrives.
            if (isDeviceConnected) {
                syncManager?.start(context, scopeIO)
                // lastColor survives pause, because the unconditional off write does not change
                // it, so resuming restores the color shown before the pause.
                if (!lastColor.undefined)
                    setColorUnconditionally(lastColor)
            } else {
                scan()
            }
        }

        fun buffering() {
            start()
        }
        fun play() {
            start()
            syncPlay()
        }
        fun pause() {
            syncStop()
        }
        fun stop() {
            syncStop()
            syncManager?.stop()
            // Clearing lastColor means the next start restores nothing, and setTime(0) resets the
            // SyncManager's syncTime if the time was not already 0.
            lastColor = FsmColor.undefined
            setTime(0)
        }

        fun syncStop() {
            syncManager?.pause()
            job?.cancel()
            job = null
            jobStrobe?.cancel()
            jobStrobe = null
            // Launched without waiting, so the off write may land after this returns, but before
            // any write launched after it.
            setColorUnconditionally(FsmColor.off)
        }

        suspend fun setColor(color : FsmColor) {
            // Repeated colors are skipped. This is what lets the 40 ms poll write only on a
            // change.
            if (color == lastColor) return
            // NonCancellable keeps the write and the lastColor update together, so a cancelled
            // strobe or sync job cannot leave lastColor disagreeing with what was sent.
            withContext(NonCancellable) {
                bleStick?.setColor(color)
                lastColor = color
            }
        }

        /**
         * Each write joins the one before it, so unconditional writes reach the stick in call
         * order. lastColor is left as it was.
         */
        private fun setColorUnconditionally(color: FsmColor): Job {
            val previous = jobWrite
            return scopeIO.launch {
                previous?.join()
                bleStick?.setColor(color)
            }.also { jobWrite = it }
        }
    }



    /// Device callbacks ///

    override suspend fun onDeviceFound(device: BluetoothDevice) {
        connect(device)
    }

    override suspend fun onConnected() {}

    override suspend fun onDisconnected() {
        // The stick is dropped first, so the off write in syncStop finds no stick to write to.
        bleStick = null
        player.syncStop()
    }


    /// connect
    override suspend fun checkServices(services: List<BluetoothGattService>): Boolean {
        val gatt = bluetoothGatt ?: return false
        val ble = BleStick(gatt)
        // A failed write drops the connection, which leads to DISCONNECTED and a new scan.
        ble.onWriteError = {
            disconnect()
        }
        bleStick = ble
        val result = ble.checkService(services)
        // On failure the services are discovered again after 500 ms, and false is still returned
        // for this attempt.
        if (!result) {
            delay(500)
            gatt.discoverServices()
        }
        return result
    }

    override fun onDeviceEvent(event: BleDeviceEvent) {
        // An event equal to the previous one is ignored, so a condition reported twice in a row
        // reaches the listener once.
        if (lastDeviceEvent != event) {
            lastDeviceEvent = event
            when(event) {
                BleDeviceEvent.BLUETOOTH_ON -> {
                    scan()
                }
                BleDeviceEvent.BLUETOOTH_CHECKING -> {
                    listener?.onStateChanged(EvvaVelDeviceState.STATE_BLUETOOTH_CHECK)
                }
                BleDeviceEvent.LOCATION_ON -> { }
                BleDeviceEvent.LOCATION_OFF -> {
                    listener?.onError(EvvaVelDeviceError.ERROR_LOCATION_DISABLED, event.ordinal)
                    sendError(ApiErrorLog.LocationDisabled)
                }
                BleDeviceEvent.BLUETOOTH_OFF -> {
                    listener?.onError(EvvaVelDeviceError.ERROR_BLUETOOTH_DISABLED, event.ordinal)
                    sendError(ApiErrorLog.BluetoothDisabled)
                }
                BleDeviceEvent.SCAN_STARTED -> {
                    listener?.onStateChanged(EvvaVelDeviceState.STATE_BLUETOOTH_DISCOVERY)
                }
                BleDeviceEvent.SCAN_STOPPED -> { }
                BleDeviceEvent.SCAN_TIMEOUT -> {
                    listener?.onError(EvvaVelDeviceError.ERROR_DEVICE_NOT_FOUND, event.ordinal)
                    sendError(ApiErrorLog.ScanFailed)
                    scan()
                }
                BleDeviceEvent.CONNECTING -> {
                    listener?.onStateChanged(EvvaVelDeviceState.STATE_DEVICE_CONNECTING)
                }
                BleDeviceEvent.CONNECTED -> {
                    listener?.onStateChanged(EvvaVelDeviceState.STATE_DEVICE_CONNECTED)
                    // Each connection gets a new SyncManager for the current key, device and
                    // listener, and the old one is stopped first.
                    syncManager?.stop()
                    syncManager = SyncManager(syncKey, deviceName, deviceAddress, isLive, listener)
                    if (player.state == EvvaVelState.PLAY)
                        // play is called directly because the state setter ignores an unchanged
                        // PLAY.
                        player.play()
                }
                BleDeviceEvent.CONNECT_TIMEOUT, BleDeviceEvent.DISCONNECTED -> {
                    listener?.onError(EvvaVelDeviceError.ERROR_DEVICE_DISCONNECTED, event.ordinal)
                    sendError(ApiErrorLog.Disconnected)
                    // After reporting the loss, a new scan is started; it does nothing if stop has
                    // cleared isActive.
                    scan()
                }
                else -> {
                    // Other events are reported as internal errors, with the event's ordinal as
                    // the code.
                    listener?.onError(EvvaVelDeviceError.ERROR_INTERNAL, event.ordinal)
                }
            }
        }
    }
}
