/*
 * Awaits a Deferred and turns any exception other than cancellation into a value from the given
 * lambda.
 */
package jp.fendario.tigerstv.helpers

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<T>.await(exception: (Exception) -> T): T {
  return try {
    await()
  } catch (e: CancellationException) {
    // Rethrown so that cancellation still reaches the caller.
    throw e
  } catch (e: Exception) {
    exception(e)
  }
}
