/*
 * Keeps a coroutine context as a left-leaning chain, where each node holds one element plus
 * everything added before it, and the innermost left is expected to be a single element. Lookups
 * walk from the newest element leftward. fold visits the oldest element first. minusKey rebuilds
 * only the part of the chain in front of the removed element and reuses the rest.
 */
package app.coroutines

import java.io.Serializable

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {
    /**
     * Walks the chain without recursion, so the newest element with a matching key wins, and the
     * final tail answers for itself.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Finding the key on this node means the whole remaining context is simply the left side.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // If removing the key empties the left side, the lone element serves as the context
            // instead of a one-item chain.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because this node and the tail each count one; a node whose left is another
        // node over an element yields 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail is treated as a single element, which the chain shape requires.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    // Equal when both chains have the same length and every element of this one is found in the other.
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * Summing the hashes makes the result independent of order, which matches equals, since equals
     * also ignores order.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
