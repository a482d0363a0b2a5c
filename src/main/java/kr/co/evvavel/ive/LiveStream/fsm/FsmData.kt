package kr.co.evvavel.ive.LiveStream.fsm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kr.co.evvavel.ive.LiveStream.serializer.FsmColorSerializer
import kr.co.evvavel.ive.LiveStream.serializer.FsmTimeSerializer

/**
 * FSM 에서 사용하는 데이터 클래스
 */
@Serializable
data class FsmData(
    @SerialName("s") @Serializable(FsmTimeSerializer::class)
    val from: Long,
    @SerialName("c")
    @Serializable(FsmColorSerializer::class)
    val color: FsmColor,
    @Transient
    var to: Long = 0L
)

/**
 * 특정 시간대가 범위 안에 포함되는지 여부
 * @see FsmData
 */
fun Long.isIn(fsmData: FsmData) = this in (fsmData.from until fsmData.to)

/**
 * Fsm 에서 데이터가 적용되었으면 하는 위치를 반환
 *
 * @param time fsm 을 받아서 current time 을 기준으로 찾아야 하는 경우 사용
 * @param curIndex 현재 찾고 있는 인덱스
 */
fun List<FsmData>.find(time: Float, curIndex: Int) = find((time * 1000).toLong(), curIndex)

/**
 * Fsm 에서 데이터가 적용되었으면 하는 위치를 반환
 *
 * @param time time
 * @param curIndex 현재 찾고 있는 인덱스
 */
fun List<FsmData>.find(time: Long, curIndex: Int): Int {

    // Clamps curIndex into range; on an empty list this yields 0, both loops are skipped and -1 is
    // returned.
    val guessed = curIndex.coerceAtMost(lastIndex).coerceAtLeast(0)

    for (i in guessed until this.size) {
        if (time.isIn(this[i])) {
            return i
        }
    }

    // Wraps around to the entries before the guess, since `to` is exclusive.
    for (i in 0 until guessed) {
        if (time.isIn(this[i])) {
            return i
        }
    }

    return -1
}
