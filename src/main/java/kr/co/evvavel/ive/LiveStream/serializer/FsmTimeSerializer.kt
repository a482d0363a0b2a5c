/*
 * Decodes one JSON primitive's text into a Long through the toMilliSec extension property;
 * encoding writes nothing.
 */
package kr.co.evvavel.ive.LiveStream.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import kr.co.evvavel.ive.LiveStream.extensions.toMilliSec

internal object FsmTimeSerializer : KSerializer<Long> {
  
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("FsmTimeSerializer")
  
  override fun deserialize(decoder: Decoder): Long {
    // The cast limits this to JSON formats, and content returns the text of both quoted strings
    // and bare numbers.
    val time = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive.content
    // No trimming or checking happens here, so the result depends entirely on how toMilliSec reads
    // the raw text.
    return time.toMilliSec
  }
  
  // Encoding is not supported; this serializer only decodes.
  override fun serialize(encoder: Encoder, value: Long) {}
}
