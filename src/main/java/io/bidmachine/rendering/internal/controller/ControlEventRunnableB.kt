/*
 * When run, it casts the stored target to EventTarget and calls its handleEvent method once.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.EventTarget
import io.bidmachine.rendering.internal.RunnableAction

internal class ControlEventRunnableB(private val target: Any) : RunnableAction {
    override fun onRun() {
        (target as EventTarget).handleEvent()
    }
}
