/*
 * A fold step that returns the accumulated ThreadState unchanged, so folding yields the initial
 * state object.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object ThreadStateAccumulator : Lambda<ThreadState>(2), Function2<ThreadState, CoroutineContext.Element, ThreadState> {

    override fun invoke(acc: ThreadState, element: CoroutineContext.Element): ThreadState {
        return acc
    }
}
