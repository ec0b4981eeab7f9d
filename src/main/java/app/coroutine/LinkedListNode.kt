package app.coroutine

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Doubly linked node whose next may hold the CLOSED marker. remove() links the nearest live
 * neighbours around removed nodes.
 */
abstract class LinkedListNode(prev: ListHead?) {

    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    abstract val isRemoved: Boolean

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    fun getNext(): LinkedListNode? {
        val next = nextUpdater.get(this)
        // CLOSED means no successor and is reported as null.
        return if (next === ListMarkers.CLOSED) null else next as LinkedListNode?
    }

    fun remove() {
        // A node with no successor, whether last or closed, is never unlinked.
        if (getNext() == null) return
        while (true) {
            // Closest node on the left that is not removed.
            var prev = prevUpdater.get(this) as LinkedListNode?
            while (prev != null && prev.isRemoved) {
                prev = prevUpdater.get(prev) as LinkedListNode?
            }
            // Closest node on the right that is not removed, or the last node.
            var next: LinkedListNode = getNext()!!
            while (next.isRemoved) {
                next = next.getNext() ?: break
            }
            // Link the right node back to the left one, unless its prev was already cleared.
            while (true) {
                val current = prevUpdater.get(next)
                if (prevUpdater.compareAndSet(next, current, if (current == null) null else prev)) break
            }
            if (prev != null) nextUpdater.set(prev, next)
            // Retries while a neighbour chosen as live has since been removed, so live nodes end
            // up linked to each other.
            if (next.isRemoved && next.getNext() != null) continue
            if (prev != null && prev.isRemoved) continue
            return
        }
    }

    companion object {

        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedListNode::class.java, Any::class.java, "_next\$volatile",
        )

        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedListNode::class.java, Any::class.java, "_prev\$volatile",
        )
    }
}
