/*
 * Runs one of two unrelated jobs chosen by kind. Kind 0 shows a toast on the activity. Any other
 * kind records an access in a BoundedCache: it adds duration to the cache size, moves the node to
 * the tail of the doubly linked access list so the most recently used entry sits last, then calls
 * trim. Target, payload and duration change meaning with kind, so callers must pass matching types
 * or the casts fail.
 */
package app.ui2;

import android.widget.Toast;

import com.priveno.jungleboyadventure.GameActivity;

import app.cache.BoundedCache;
import app.cache.CacheNode;
import app.cache.LinkedStore;
import app.cache.StoreNode;

import java.io.Serializable;

public final class DispatchTask implements Runnable {
    public DispatchTask(Object target, Serializable payload, int duration, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.duration = duration;
    }

    public void run() {
        switch (this.kind) {
            case 0:
                Toast.makeText((GameActivity)this.target, (String)this.payload, this.duration).show();
                return;
            default:
                BoundedCache cache = (BoundedCache) this.target;
                // In the cache case, duration is a size delta added to the running total; for
                // example, 10 plus 3 gives 13.
                cache.size.lazySet(cache.size.get() + (long)this.duration);
                CacheNode node = (CacheNode)this.payload;
                LinkedStore list = cache.store;
                // move the node to the tail of the access list
                if (list.contains(node) && node != list.tail) {
                    CacheNode prev = node.prev;
                    CacheNode next = node.next;
                    StoreNode previous;
                    // A node with no predecessor is the head, so the head moves on to its
                    // successor.
                    if (prev == null) {
                        list.head = next;
                    } else {
                        prev.next = next;
                        node.prev = null;
                    }

                    // Unlinking at the tail end mirrors the head case, and the node's own links
                    // are cleared as they are bypassed.
                    if (next == null) {
                        list.tail = prev;
                    } else {
                        next.prev = prev;
                        node.next = null;
                    }

                    // The detached node is then appended; if the list is empty, it becomes both
                    // head and tail.
                    previous = list.tail;
                    list.tail = node;
                    if (previous == null) {
                        list.head = node;
                    } else {
                        ((CacheNode)previous).next = node;
                        node.prev = (CacheNode)previous;
                    }
                }

                // Trimming runs after every access, whether or not the node moved.
                cache.trim();
        }
    }

    public final int kind;
    public final Object target;
    public final Serializable payload;
    public final int duration;
}
