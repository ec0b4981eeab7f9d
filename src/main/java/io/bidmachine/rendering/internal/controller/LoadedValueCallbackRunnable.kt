/*
 * Posted to the UI thread by LoadAndNotifyCoroutine, it casts the callback to LoadCallback and
 * passes it the String.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.LoadCallback
import io.bidmachine.rendering.internal.RunnableAction

internal class LoadedValueCallbackRunnable(
    private val callback: Any,
    private val arg0: String
) : RunnableAction {
    override fun onRun() {
        (callback as LoadCallback).onValue(arg0)
    }
}
