/*
 * Decodes one JSON primitive holding four comma-separated integers into an FsmColor, or a default
 * FsmColor when the text cannot be split; encoding writes nothing.
 */
package kr.co.evvavel.ive.LiveStream.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import kr.co.evvavel.ive.LiveStream.extensions.splitOrNull
import kr.co.evvavel.ive.LiveStream.fsm.FsmColor

internal object FsmColorSerializer : KSerializer<FsmColor> {
  
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("FsmColorSerializer")
  
  override fun deserialize(decoder: Decoder): FsmColor {
    // The cast limits this to JSON formats; jsonPrimitive throws on an object or array, and
    // content gives the text without surrounding quotes.
    return when (val rgba = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive.content.splitOrNull(4, ",")) {
      // A null from splitOrNull falls back to FsmColor() instead of failing; otherwise each of the
      // four parts goes through toInt, which throws NumberFormatException on text like "12a".
      null -> FsmColor()
      else -> FsmColor(rgba[0].toInt(), rgba[1].toInt(), rgba[2].toInt(), rgba[3].toInt())
    }
  }
  
  // Encoding is not supported; this serializer only decodes.
  override fun serialize(encoder: Encoder, value: FsmColor) {}
}
