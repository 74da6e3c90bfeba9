package i7

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object C_2 {
    // Suspends, without blocking a thread, until every item has completed in any way.
    suspend fun r(items: List<*>) {
        for (item in items) {
            suspendCoroutine { continuation ->
                (item as s).whenComplete { _, _ -> continuation.resume(Unit) }
            }
        }
    }
}
