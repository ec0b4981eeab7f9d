/*
 * Posted to the UI thread by IntegerCallbackCoroutine, it casts the callback to IntegerCallback
 * and passes it the nullable Int.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.IntegerCallback
import io.bidmachine.rendering.internal.RunnableAction

internal class IntegerCallbackRunnable(
    private val callback: Any,
    private val arg0: Int?
) : RunnableAction {
    override fun onRun() {
        (callback as IntegerCallback).onValue(arg0)
    }
}
