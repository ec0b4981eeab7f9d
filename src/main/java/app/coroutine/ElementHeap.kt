/*
 * Keeps HeapNode items in an array-backed binary min-heap ordered by node comparison, and each
 * node stores its slot and owning heap. push appends at the end and sifts up, and removeAt moves
 * the last item into the gap and sifts it up or down. Both rely on swap to keep each node's index
 * equal to its slot. The size counter is volatile and is also exposed through a companion atomic
 * updater.
 */
package app.coroutine

import app.async.HeapIndexed
import app.async.HeapNode

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ElementHeap {

    @Volatile
    private var `_size$volatile` = 0

    var items: Array<HeapNode?>? = null

    fun push(node: HeapNode) {
        // Casting this to HeapIndexed means only subclasses that implement it can push without a
        // ClassCastException.
        node.setHeap(this as HeapIndexed)
        var array = items
        if (array == null) {
            array = arrayOfNulls(4)
            items = array
        } else if (`_size$volatile` >= array.size) {
            // Capacity doubles when full, so 4 slots become 8 when the fifth node arrives.
            array = array.copyOf(`_size$volatile` * 2)
            items = array
        }
        val i = `_size$volatile`++
        array[i] = node
        node.index = i
        siftUp(i)
    }

    fun removeAt(i: Int): HeapNode {
        val array = items!!
        `_size$volatile`--
        var index = i
        if (index < `_size$volatile`) {
            swap(index, `_size$volatile`)
            val parent = (index - 1) / 2
            // The moved last item rises if it is smaller than its parent; otherwise it sinks
            // toward the smaller of its children.
            if (index > 0 && array[index]!! < array[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else while (true) {
                var child = 2 * index + 1
                if (child >= `_size$volatile`) break
                val right = child + 1
                if (right < `_size$volatile` && array[right]!! < array[child]!!) {
                    child = right
                }
                if (array[index]!! <= array[child]!!) break
                swap(index, child)
                index = child
            }
        }
        // After the swap the removed node sits in the old last slot, which is cleared and
        // detached.
        val dequeued = array[`_size$volatile`]!!
        dequeued.setHeap(null)
        dequeued.index = -1
        array[`_size$volatile`] = null
        return dequeued
    }

    fun siftUp(j: Int) {
        var i = j
        while (i > 0) {
            val array = items!!
            val parent = (i - 1) / 2
            if (array[parent]!! <= array[i]!!) break
            swap(i, parent)
            i = parent
        }
    }

    fun swap(first: Int, second: Int) {
        val array = items!!
        val secondNode = array[second]!!
        val firstNode = array[first]!!
        array[first] = secondNode
        array[second] = firstNode
        secondNode.index = first
        firstNode.index = second
    }

    companion object {

        val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(
            ElementHeap::class.java, "_size\$volatile",
        )
    }
}
