/*
 * Splits timestamps on ':' and ',' into four trimmed fields and totals them in milliseconds.
 */
package kr.co.evvavel.ive.LiveStream.extensions

// Parses "hh:mm:ss,mmm" into milliseconds; returns -1 when the text cannot be parsed
internal val String.toMilliSec: Long
    get() {
        try {
            val list = splitOrNull(4, ":", ",") ?: return -1
            // For "01:02:03,004", the result is 3600000 + 120000 + 3000 + 4 = 3723004.
            return (list[0].toInt() * 3600 * 1000L + list[1].toInt() * 60 * 1000L + list[2].toInt() * 1000L + list[3].toInt())
        } catch (e: Exception) {
        }
        return -1
    }

internal fun String.splitOrNull(size: Int, vararg delimiters: String) : List<String>?{
    val list = split(*delimiters)
    // Any other field count, such as a missing comma, gives null.
    if (list.size != size) return null
    return list.map { it.trim() }
}
