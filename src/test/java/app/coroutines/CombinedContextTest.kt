/*
 * Pins down CombinedContext lookup, fold, minusKey and equality using three keys and one newer
 * element under A.
 */
package app.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
  class Named(key: CoroutineContext.Key<Named>, private val name: String) : AbstractCoroutineContextElement(key) {
    override fun toString() = name
  }

  object A : CoroutineContext.Key<Named>
  object B : CoroutineContext.Key<Named>
  object C : CoroutineContext.Key<Named>

  private val a = Named(A, "A")
  private val b = Named(B, "B")
  private val c = Named(C, "C")
  private val newerA = Named(A, "A2")
  /**
   * b comes first and is the newest; a is the older rest, so folding sees A before B.
   */
  private val chain = CombinedContext(b, a)

  @Test
  fun looksUpNewestFirstAndFoldsOldestFirst() {
    /**
     * A newer element under key A hides the older one.
     */
    assertSame(newerA, CombinedContext(newerA, chain)[A])
    assertSame(a, chain[A])
    assertNull(chain[C])
    assertEquals("AB", chain.fold("") { acc, element -> acc + element })
    assertEquals("[A, B]", chain.toString())
  }

  @Test
  fun minusKeyRemovesLeavesOrCollapses() {
    assertSame(chain, chain.minusKey(C))
    // Dropping either of two elements returns the other element itself, and a missing key returns
    // the same object.
    assertSame(b, chain.minusKey(A))
    assertSame(a, chain.minusKey(B))
    assertEquals(CombinedContext(c, a), CombinedContext(c, chain).minusKey(B))
  }

  @Test
  fun equalByContent() {
    assertEquals(chain, CombinedContext(a, b))
    // Order changes neither equality nor hash, but a different element under the same key breaks
    // equality.
    assertEquals(chain.hashCode(), CombinedContext(b, a).hashCode())
    assertNotEquals(chain, CombinedContext(c, chain))
    assertNotEquals(chain, CombinedContext(b, newerA))
  }
}
