/*
 * Keeps a light timeline aligned with a playback or live clock and works out which FsmColor
 * applies at the current moment. In non-live mode, start loads the FsmData of scene 0 once. In
 * live mode, start runs a coroutine that calls checkSceneInfo every 3 to 5 seconds; it fetches
 * FsmData per scene into fsmDataListMap and swaps fsmDataList when the server reports a new scene.
 * The host calls getFsmColor repeatedly, and it derives the elapsed time from syncTime, syncUtc,
 * sceneUtc and sceneOffset. States and errors reach the listener on the main dispatcher; stop
 * clears every cached value.
 */
package kr.co.evvavel.ive.LiveStream.live

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.evvavel.ive.LiveStream.EvvaVelDeviceError
import kr.co.evvavel.ive.LiveStream.EvvaVelDeviceState
import kr.co.evvavel.ive.LiveStream.EvvaVelListener
import kr.co.evvavel.ive.LiveStream.Log
import kr.co.evvavel.ive.LiveStream.api.ApiManager
import kr.co.evvavel.ive.LiveStream.api.SceneInfo
import kr.co.evvavel.ive.LiveStream.api.getCurrentScene
import kr.co.evvavel.ive.LiveStream.api.getFsmInfo
import kr.co.evvavel.ive.LiveStream.api.getFsm as getFsmFromUrl
import kr.co.evvavel.ive.LiveStream.api.getScenes
import kr.co.evvavel.ive.LiveStream.fsm.FsmColor
import kr.co.evvavel.ive.LiveStream.fsm.FsmData
import kr.co.evvavel.ive.LiveStream.fsm.find

class SyncManager(private val syncKey: String,
                  private val deviceName: String = "",
                  private val deviceAddress: String = "",
                  private val isLive: Boolean = false,
                  var listener: EvvaVelListener?=null) {

    /**
     * Setting syncTime also records the wall-clock moment in syncUtc, so getFsmColor can move the
     * position forward by real elapsed time between updates.
     */
    var syncTime: Long = 0
        set (value) {
            field = value
            syncUtc = System.currentTimeMillis()
        }

    private var syncUtc = 0L
    /**
     * sceneUtc and sceneOffset come from the server's current-scene reply and shift the position
     * into scene-relative time.
     */
    private var sceneUtc = 0L
    private var sceneOffset = 0

    var sceneId: String? = null

    private var scenes: List<SceneInfo>? = null

    private var fsmDataList: List<FsmData>? = null

    /**
     * Stops a second start call from launching a duplicate load while the first load of scene 0 is
     * still running.
     */
    private var fsmLoading = false

    private var isSyncRunning: Boolean = false
    private var liveJob: Job? = null

    /**
     * -1 means no scene yet, so the first server reply always counts as a different scene and
     * triggers a load.
     */
    var sceneNo = -1

    private val fsmDataListMap = mutableMapOf<Int, List<FsmData>>()

    /**
     * Runs in two steps: it fetches the info holding the URL, then downloads the data from that
     * URL. If either step fails it reports ERROR_SYNC_DATA_LOAD_FAILED and returns null; LOADED is
     * sent only on success.
     */
    private suspend fun getFsm(context: Context?, sceneNo: Int) : List<FsmData>? {
        sendState(EvvaVelDeviceState.STATE_SYNC_DATA_LOADING)

        val fsmInfo = ApiManager.getFsmInfo(context, deviceName, deviceAddress, syncKey, sceneNo)
            .getOrNull()

        fsmInfo?.let {
            val fsmData = ApiManager.getFsmFromUrl(it.url).getOrNull()

            if(fsmData == null) {
                sendError(EvvaVelDeviceError.ERROR_SYNC_DATA_LOAD_FAILED)
                return null
            }

            sendState(EvvaVelDeviceState.STATE_SYNC_DATA_LOADED)

            return fsmData
        } ?: run {
            sendError(EvvaVelDeviceError.ERROR_SYNC_DATA_LOAD_FAILED)
        }

        return null
    }

    private suspend fun checkSceneInfo(context: Context?) {
        // The scene list is fetched once and kept until stop sets it back to null. If the fetch
        // fails, it stays null, the error below is sent, and the next poll tries again.
        if(scenes == null) {
            Log.i("checkSceneInfo scenes is null")

            sendState(EvvaVelDeviceState.STATE_LIVE_DATA_LOADING)

            ApiManager.getScenes(syncKey).apply {
                if(isSuccess) {
                    this@SyncManager.scenes = getOrNull()
                    sendState(EvvaVelDeviceState.STATE_LIVE_DATA_LOADED)
                }
            }
        }

        scenes?.let { scenes ->
            ApiManager.getCurrentScene(syncKey, syncTime.toString()).apply {
                // If the request fails, the previous scene and its timing stay in effect.
                if(!isSuccess) return

                this.getOrThrow().let { currentSceneInfo ->
                    if(sceneNo != currentSceneInfo.sceneNo) {
                        Log.i("getCurrentScene different scene- sceneNo: ${currentSceneInfo.sceneNo}")
                        // If this load fails, the method returns before sceneNo changes, so the
                        // next poll retries the switch.
                        if(!fsmDataListMap.containsKey(currentSceneInfo.sceneNo)) {
                            Log.i("getCurrentScene different scene get FSM - sceneNo: ${currentSceneInfo.sceneNo}")
                            val fsmData = getFsm(context, currentSceneInfo.sceneNo)
                            if(fsmData == null) {
                                return
                            }
                            fsmDataListMap[currentSceneInfo.sceneNo] = fsmData
                        }
                    } else {
                        Log.i("getCurrentScene same - sceneNo: ${currentSceneInfo.sceneNo}")
                        // With 3 scenes and sceneNo 2, 3 >= 3, so nothing is preloaded past the
                        // last scene.
                        if((sceneNo+1) >= scenes.size) {
                            Log.i("end of scenes- sceneNo: ${currentSceneInfo.sceneNo}")
                        } else {
                            Log.i("getCurrentScene next scene- sceneNo: ${currentSceneInfo.sceneNo}")
                            // Preload the next scene's FSM data ahead of the switch
                            if(!fsmDataListMap.containsKey(sceneNo+1)) {
                                Log.i("loading next scene ${sceneNo+1}")
                                getFsm(context, sceneNo+1)?.let { fsmDataList ->
                                    fsmDataListMap[sceneNo+1] = fsmDataList
                                }
                            }
                        }
                        // The scene stays the same, but the timing values are still refreshed so
                        // getFsmColor follows the server's latest offset.
                        sceneUtc = currentSceneInfo.sceneTime
                        sceneOffset = currentSceneInfo.offset
                        return
                    }

                    sceneNo = currentSceneInfo.sceneNo
                    // sceneId becomes null when sceneNo falls outside the fetched list.
                    sceneId = scenes.getOrNull(sceneNo)?.sceneId
                    sceneUtc = currentSceneInfo.sceneTime
                    sceneOffset = currentSceneInfo.offset

                    // The entry is present here, because the different-scene branch either found
                    // it cached or stored it before reaching this line.
                    fsmDataList = fsmDataListMap[sceneNo]

                    // Drop cached data of scenes that are already past
                    repeat(sceneNo) { index ->
                        fsmDataListMap.remove(index)
                    }

                    Log.i("scene changed to $sceneNo ${sceneUtc} $sceneOffset")
                }
            }
        } ?: run {
            Log.i("checkSceneInfo ERROR_LIVE_DATA_LOAD_FAILED")
            sendError(EvvaVelDeviceError.ERROR_LIVE_DATA_LOAD_FAILED)
        }
    }

    /**
     * Holds the last matched index and is passed to find on each call; stop resets it to -1.
     */
    private var fsmIndex = -1

    /**
     * Returns a color only when the matched index changes. It returns null both when there is no
     * data and when the index is unchanged.
     */
    fun getFsmColor() : FsmColor? {
        fsmDataList?.let { fsmDataList ->
            var lastColor: FsmColor? = null

            // Elapsed sync time relative to the start of the current scene
            var currentTime =
                (syncTime + System.currentTimeMillis() - syncUtc) - sceneUtc + sceneOffset
            // Example: syncTime 10000 set 500 ms ago, sceneUtc 8000 and offset 200 give 10500 -
            // 8000 + 200 = 2700. In live mode the first entry's from value is then added.
            if (isLive) {
                currentTime += fsmDataList[0].from
            }

            // The index is read with getOrNull, so an index outside the list changes fsmIndex but
            // yields no color.
            fsmDataList.find(currentTime, fsmIndex).let {
                if(fsmIndex != it) {
                    fsmIndex = it
                    fsmDataList.getOrNull(fsmIndex)?.let { fsmData ->
                        lastColor = fsmData.color
                    }
                }
            }

            return lastColor
        }
        return null
    }

    private suspend fun sendState(state: EvvaVelDeviceState) {
        // Callbacks always run on the main dispatcher, and the calling coroutine suspends until
        // delivery.
        withContext(Dispatchers.Main) {
            listener?.onStateChanged(state)
        }
    }

    private suspend fun sendError(error: EvvaVelDeviceError) {
        withContext(Dispatchers.Main) {
            listener?.onError(error, 0)
        }
    }

    /**
     * The live loop exits after its current delay. Cached scenes and FsmData are kept, so a later
     * start goes on without reloading them.
     */
    fun pause() {
        isSyncRunning = false
    }

    /**
     * Resets all scene and timing state, so the next start fetches everything again. syncTime
     * itself is left as it is.
     */
    fun stop() {
        isSyncRunning = false
        liveJob?.cancel()
        fsmIndex = -1
        fsmDataList = null
        sceneNo = -1
        sceneId = null
        scenes = null
        fsmDataListMap.clear()
        sceneUtc = 0L
        sceneOffset = 0
        syncUtc = 0L
    }

    fun start(context: Context?, scope: CoroutineScope) {
        isSyncRunning = true

        if(isLive) {
            // Cancels any earlier poller so that only one loop drives checkSceneInfo.
            liveJob?.cancel()
            liveJob = scope.launch {
                if(!isSyncRunning) {
                    return@launch
                }

                checkSceneInfo(context)

                // Poll the current scene every 3 to 5 seconds
                while (true) {
                    // Waits 3000 ms plus a random 0 to 2000 ms, so for example between 3000 and
                    // 5000 ms.
                    delay(3000 + (0L..2000L).random())
                    if(!isSyncRunning) {
                        break
                    }
                    checkSceneInfo(context)
                }
            }
        } else {
            // If the earlier load failed, fsmDataList is still null, so calling start again
            // retries the load.
            if(fsmDataList == null) {
                if(!fsmLoading) {
                    scope.launch {
                        fsmLoading = true

                        fsmDataList = getFsm(context, 0)

                        if(fsmDataList == null) {
                            Log.e("loading FSM $syncKey Failed")
                        }

                        fsmLoading = false
                    }
                }
            }
        }
    }
}
