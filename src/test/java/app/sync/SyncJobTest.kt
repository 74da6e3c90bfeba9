/*
 * Tests SyncJob under Robolectric against one Config and its current session, built fresh for each
 * test because JUnit makes a new instance per test. The run helper starts the job as a coroutine
 * with an empty context, so it runs on the calling thread up to its first suspension. It then
 * completes the items, one successfully and one with an exception. The tests check config.state,
 * the session's lastSync and open count, and the "CXCP" log tag.
 */
package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SyncJobTest {
  private val config = Config()
  private val session = config.sessions.current()

  // Starts the job in a coroutine, completes its items afterwards and returns how it ended.
  private fun run(logging: Boolean, remote: Boolean, force: Boolean, level: Int): Result<Unit>? {
    val items = listOf(CompletableDeferred<Int>(), CompletableDeferred<Int>())
    var outcome: Result<Unit>? = null
    suspend { SyncJob(items, logging, config, remote, force, level).run() }
        .startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
    items[0].complete(1)
    // The job must still be suspended after one item, so it waits for both.
    assertNull(outcome)
    // Most callers still expect success after this failure, so the job must not rethrow an item's
    // exception.
    items[1].completeExceptionally(IllegalStateException())
    return outcome
  }

  @Test
  fun localJobUpdatesStateWhenLoggingAndOpensNoSession() {
    assertTrue(run(logging = true, remote = false, force = false, level = 0)!!.isSuccess)
    assertEquals(0, config.state.get())
    assertNull(session.lastSync.get())
    assertTrue(ShadowLog.getLogsForTag("CXCP").isNotEmpty())
  }

  @Test
  fun forcedLocalJobAtLevel0WaitsForConfig() {
    var outcome: Result<Unit>? = null
    val job = Thread { outcome = run(logging = false, remote = false, force = true, level = 0) }
    job.start()
    // Spins until the job thread blocks in a timed wait; isAlive stops the loop failing silently
    // if the thread ends first.
    while (job.state != Thread.State.TIMED_WAITING) {
      assertTrue(job.isAlive)
      Thread.yield()
    }
    ConfigActions.update(config.state, 0, 6)
    job.join()
    assertTrue(outcome!!.isSuccess)
  }

  @Test
  fun remoteJobSyncsAndClosesItsHandleEvenWhenSyncThrows() {
    assertTrue(run(logging = false, remote = true, force = false, level = 0)!!.isSuccess)
    assertEquals(true, session.lastSync.get())
    // Level 2 is expected to record a failed sync; the outcome itself is not checked.
    run(logging = false, remote = true, force = false, level = 2)
    assertEquals(false, session.lastSync.get())
    session.closed = true
    assertTrue(run(logging = false, remote = true, force = false, level = 0)!!.exceptionOrNull() is IllegalStateException)
    // The handle count returns to 0 even though the closed session made the job throw.
    assertEquals(0, session.open.get())
  }
}
