package kr.co.evvavel.ive.LiveStream.fsm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kr.co.evvavel.ive.LiveStream.serializer.FsmColorSerializer
import kr.co.evvavel.ive.LiveStream.serializer.FsmTimeSerializer

/**
 * FSM 에서 사용하는 데이터 클래스
 *
 * @see FsmDataKt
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
