/*
 * Result helpers that give null on failure or run an action only on success, returning the same
 * Result.
 */
package kr.co.evvavel.ive.LiveStream.extensions

internal fun <T> Result<T>.getOrNull() = if (isFailure) null else getOrThrow()

internal infix fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (isSuccess) action(getOrNull()!!)
    return this
}
