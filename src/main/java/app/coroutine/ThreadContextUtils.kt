/*
 * Installs and later undoes per-thread state for the ThreadContextElement entries of a coroutine
 * context. updateThreadContext counts those elements unless given a count or element. Zero yields
 * a marker, one element updates itself, and more fold into a ThreadState. restoreThreadContext
 * must receive that same result and undoes it, in reverse order for a ThreadState.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

import app.async.ThreadContextElement

object ThreadContextUtils {

    val noThreadElements = ThreadSymbol("NO_THREAD_ELEMENTS")

    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        val state = oldState ?: countThreadElements(context)
        if (state == 0) return noThreadElements
        if (state is Int) {
            return context.fold(ThreadState(state, context), ThreadStateAccumulator)
        }
        return (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === noThreadElements) return
        if (oldState is ThreadState) {
            for (i in oldState.elements.indices.reversed()) {
                val element = oldState.elements[i]!!
                val oldValue = oldState.values[i]
                (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldValue)
            }
            return
        }
        (context.fold(null, ThreadElementFinder) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }

    fun countThreadElements(context: CoroutineContext): Any {
        return context.fold<Any?>(0, ElementCounter)!!
    }
}
