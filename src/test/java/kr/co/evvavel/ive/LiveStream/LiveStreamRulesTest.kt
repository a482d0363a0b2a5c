/*
 * Checks the rules the live-stream code relies on: finding the FSM entry for a playback time,
 * decoding time and colour text from JSON, matching advertised stick names, and how API calls
 * treat server errors, malformed bodies and dropped connections. Two tests run heavier paths: a
 * connected stick receiving a new key's colour frames and reconnecting after a rejected write or a
 * lost link, and a BLE scan cancelled after one scan replaced another. The API and stick tests
 * re-register the sync routes in finally, so a changed handler does not carry into later tests.
 */
package kr.co.evvavel.ive.LiveStream

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kr.co.evvavel.ive.LiveStream.api.ApiManager
import kr.co.evvavel.ive.LiveStream.api.getCurrentScene
import kr.co.evvavel.ive.LiveStream.api.getFsm
import kr.co.evvavel.ive.LiveStream.api.getFsmInfo
import kr.co.evvavel.ive.LiveStream.api.getScenes
import kr.co.evvavel.ive.LiveStream.ble.base.BaseBleDevice
import kr.co.evvavel.ive.LiveStream.ble.base.BaseBleDeviceCallBack
import kr.co.evvavel.ive.LiveStream.ble.base.BleDeviceEvent
import kr.co.evvavel.ive.LiveStream.extensions.toMilliSec
import kr.co.evvavel.ive.LiveStream.fsm.FsmColor
import kr.co.evvavel.ive.LiveStream.fsm.FsmData
import kr.co.evvavel.ive.LiveStream.fsm.find
import kr.co.evvavel.ive.stubs.backend.AppHost
import kr.co.evvavel.ive.stubs.backend.Backend
import kr.co.evvavel.ive.stubs.backend.SyncApi
import kr.co.evvavel.ive.stubs.stick.LightStick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The rules the live stream rests on: FSM look-up, its text formats, stick names, API retries. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamRulesTest {

    @Test
    fun findReturnsTheEntryWhoseSpanHoldsTheTime() {
        // Three entries: 1000 to 2500 ms red, 2500 to 4000 ms green, and a last one starting at
        // 4000 with no end of its own.
        val fsm = listOf(FsmData(1000, FsmColor.red, 2500), FsmData(2500, FsmColor.green, 4000), FsmData(4000, FsmColor.off))
        assertEquals(0, fsm.find(1000L, -1))   // start inclusive, a negative guess starts at 0
        assertEquals(1, fsm.find(2500L, 0))    // end exclusive
        assertEquals(0, fsm.find(1500L, 1))    // before the guess: wraps round
        assertEquals(1, fsm.find(3000L, 99))   // guess past the end is clamped
        // 2.5 seconds is 2500 ms, the start of entry 1, so the Float overload reads seconds and
        // keeps the inclusive start.
        assertEquals(1, fsm.find(2.5f, 0))     // seconds
        assertEquals(-1, fsm.find(999L, 0))    // before the first entry
        // Time 4000 falls in no span: entry 1 ends there exclusively, and entry 2, having no end,
        // matches nothing.
        assertEquals(-1, fsm.find(4000L, 2))   // the last entry only ends the one before it
        assertEquals(-1, emptyList<FsmData>().find(0L, 0))
    }

    @Test
    fun timeAndColourTextDecode() {
        // 1 h, 2 min, 3 s and 4 ms: 3600000 + 120000 + 3000 + 4 = 3723004.
        assertEquals(3723004L, "01:02:03,004".toMilliSec)
        // Spaces around each field are accepted, and the millisecond field is a plain number, so
        // ",5" is 5 ms, not 500: 36000000 + 5.
        assertEquals(36000005L, " 10 : 00 : 00 , 5".toMilliSec)
        // A dot before the milliseconds, missing fields, letters and empty text all decode to -1
        // instead of throwing.
        for (bad in listOf("01:02:03.004", "1:2:3", "aa:00:00,000", "")) assertEquals(bad, -1L, bad.toMilliSec)

        val fsm = ApiManager.json.decodeFromString<List<FsmData>>(
            """[{"s":"01:02:03,004","c":"1, 2,3 ,4"}, {"s":"1:2:3","c":"1,2,3"}, {"s":5,"c":"0,0,0,0"}]""")
        assertEquals(FsmData(3723004, FsmColor(1, 2, 3, 4)), fsm[0])
        // A malformed time still yields -1, and a colour with three parts becomes
        // FsmColor.undefined rather than an error.
        assertEquals(FsmData(-1, FsmColor.undefined), fsm[1])
        assertEquals(-1L, fsm[2].from)

        for (bad in listOf("""[{"s":"00:00:00,000","c":"1,2,x,4"}]""", """[{"s":{"h":1},"c":"1,2,3,4"}]""")) {
            // A non-numeric colour part or an object as the time does fail; SerializationException
            // extends IllegalArgumentException, so this check covers either kind.
            assertTrue(bad, runCatching { ApiManager.json.decodeFromString<List<FsmData>>(bad) }.exceptionOrNull() is IllegalArgumentException)
        }
    }

    @Test
    fun sticksAreFoundByExactNameAndSomeAlsoAnswerAsMultiM() {
        // Lookup by name is exact and case-sensitive, and a name that appears only as an extra
        // alias is not found by from.
        assertEquals(EvvaVelStick.SHINEE_V1, EvvaVelStick.from("SHINee_OFL_V1"))
        assertNull(EvvaVelStick.from("shinee_ofl_v1"))
        assertNull(EvvaVelStick.from("MultiM"))
        // Any extra alias a stick answers to comes before its own name; ANY answers to every
        // constant's name in the order of values().
        assertEquals(listOf("MultiM", "TVXQ!_OFL_V1"), EvvaVelStick.TVXQ_V1.deviceNames())
        assertEquals(listOf("GOT7 EvvaVel2"), EvvaVelStick.GOT7_EVVAVEL2.deviceNames())
        assertEquals(EvvaVelStick.values().map { it.deviceName }, EvvaVelStick.ANY.deviceNames())
    }

    @Test
    fun serverErrorsAndBadBodiesFailAtOnceNetworkErrorsAreRetried() = runBlocking {
        // Registers the normal sync routes and starts the backend before any route is overridden.
        SyncApi.register()
        Backend.start()
        val fsmUrl = "https://sync.lightstick.example/fsm/live-7-1-day.json"
        // each API call with the route that answers it
        val calls = listOf<Pair<String, suspend () -> Result<*>>>(
            "/api/getSceneList" to { ApiManager.getScenes("live-7-1") },
            "/api/checkLiveSceneLocalTime" to { ApiManager.getCurrentScene("live-7-1", "0") },
            "/api/([^/]+)/(\\d+)" to { ApiManager.getFsmInfo(null, "", "", "live-7-1", 0) },
            "/fsm/([^/]+\\.json)" to { ApiManager.getFsm(fsmUrl) })
        try {
            for ((route, call) in calls) {
                var hits = 0
                val serverError = route != "/fsm/([^/]+\\.json)"   // the FSM file carries no result code
                if (serverError) {
                    // A 200 response carrying result code 4000 must surface as ApiServerError with
                    // that code after a single request, so it is not retried.
                    Backend.register(route) { hits++; Backend.json(200, """{"result":{"code":"4000","message":"no"}}""") }
                    val e = call().exceptionOrNull()
                    assertTrue(route, e is ApiManager.ApiServerError && e.code == "4000")
                    assertEquals(route, 1, hits)
                }
                hits = 0
                // A body whose result field is a string instead of an object fails to decode,
                // again after exactly one request.
                Backend.register(route) { hits++; Backend.json(200, """{"result":"error"}""") }
                assertTrue(route, call().exceptionOrNull() is SerializationException)
                assertEquals(route, 1, hits)

                // the connection drops twice, then the sync API answers
                hits = 0
                // The first two requests throw, and the second also re-registers the normal
                // routes. The third attempt therefore succeeds without passing through this
                // counter, which is why hits ends at 2 while the call succeeds.
                Backend.register(route) { if (++hits == 2) SyncApi.register(); throw IOException("dropped") }
                assertTrue(route, call().isSuccess)
                assertEquals(route, 2, hits)
            }
        } finally {
            // Restores the normal routes, because an assertion failing part way leaves an override
            // in place.
            SyncApi.register()
        }
    }

    @Test
    fun aConnectedStickTakesANewKeysBlinkingStrobeAndIsConnectedAnewAfterARejectedWriteOrADrop() {
        SyncApi.register()
        Backend.start()
        AppHost.device()
        // The stick is switched on at a fixed address, so the shadow remote device for that
        // address collects the GATT clients the app opens to it.
        val stick = LightStick("EVVAVEL_STICK", "AA:BB:CC:00:00:17", "1.0.0", 60).switchOn()
        val gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(stick.address)).bluetoothGatts
        // one slow strobe colour in 20 ms entries, so the sync index moves on every poll
        Backend.register("/fsm/([^/]+\\.json)") { Backend.json(200, (0..3000).joinToString(",", "[", "]") { """{"s":"0:0:0,${it * 20}","c":"0,0,255,1"}""" }) }
        val app = RuntimeEnvironment.getApplication()
        val evvaVel = EvvaVel()
        try {
            // connected under another key, then started with live-7-1: its strobe shows, colour then off
            evvaVel.start(app, false, stick.name, "live-0-0")
            // Waits for the first connection, so the second start acts on a stick that is already
            // connected.
            AppHost.idleUntil { evvaVel.isConnected }
            evvaVel.start(app, false, stick.name, "live-7-1")
            // Playback is set to 1000 ms, and the stick must then follow the FSM fetched for
            // live-7-1.
            evvaVel.setPlayerPlaying(1000)
            AppHost.idleUntil { stick.colourFrames.size >= 2 }
            // 255 as a Kotlin Byte is -1, so the first frame holds 0, 0, 255 from the FSM text and
            // the next holds zeros.
            assertEquals(listOf(listOf<Byte>(0, 0, -1), listOf<Byte>(0, 0, 0)), stick.colourFrames.take(2).map { it.slice(3..5) })

            shadowOf(gatts[0]).setWriteCharacteristicResult(1)   // the stack rejects the next write
            // A rejected write makes the app open a second GATT client, and the wait lasts until
            // it is connected again.
            AppHost.idleUntil { gatts.size == 2 && evvaVel.isConnected }
            stick.drop()   // the dropped link's GATT client is closed
            AppHost.idleUntil { gatts.size == 3 && evvaVel.isConnected }
            // After the drop a third client is connected, and the second client, which belonged to
            // the dropped link, has been closed.
            assertTrue(shadowOf(gatts[1]).isClosed)
        } finally {
            // Tears down the controller and resets the FSM route whatever the outcome.
            evvaVel.destroy()
            SyncApi.register()
        }
    }

    @Test
    fun cancelStopsTheJobThatReplacedARunningOne() {
        AppHost.device()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // An anonymous subclass with no-op hooks is enough to run the base class's scanning;
        // callBack and context are set in init, before any scan starts.
        val ble = object : BaseBleDevice() {
            init {
                callBack = object : BaseBleDeviceCallBack { override fun onDeviceEvent(event: BleDeviceEvent) {} }
                context = RuntimeEnvironment.getApplication()
            }
            override suspend fun checkServices(services: List<BluetoothGattService>) = false
            override suspend fun onDeviceFound(device: BluetoothDevice) {}
            override suspend fun onDisconnected() {}
            override suspend fun onConnected() {}
            // Idling lets queued main-looper work run, so the second scanDevice replaces a job
            // already running, and cancel must then stop that replacement and not only the first
            // job.
            fun scanTwiceThenCancel() {
                scanDevice(listOf("none"))
                ShadowLooper.idleMainLooper()
                scanDevice(listOf("none"))
                ShadowLooper.idleMainLooper()
                cancel()
                ShadowLooper.idleMainLooper()
            }
        }
        ble.scanTwiceThenCancel()
        assertFalse(ble.isDeviceScanning)
    }
}
