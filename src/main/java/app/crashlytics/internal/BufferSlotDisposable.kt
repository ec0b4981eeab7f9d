/*
 * Handle for one entry written to a SharedBuffer slot; dispose empties that slot under the buffer
 * lock and lets the buffer clean up its tail.
 */
package app.crashlytics.internal

import handles.Disposable
import handles.ResumableCall

class BufferSlotDisposable(
    @JvmField val buffer: SharedBuffer,
    @JvmField val index: Long,
    @JvmField val item: Any?,
    @JvmField val continuation: ResumableCall?
) : Disposable {

    override fun dispose() {
        synchronized(buffer) {
            // The slot is the index masked with size - 1, so index 10 in 8 slots is slot 2.
            if (index >= buffer.headIndex()) {
                val slots = buffer.slots!!
                // Only clear the slot if it still holds this entry.
                if (slots[index.toInt() and slots.size - 1] !== this) {
                    return
                }
                BufferSlots.setSlot(slots, index, BufferSlots.EMPTY)
                buffer.cleanupTail()
            }
        }
    }
}
