/*
 * When run, it casts the held target to PausableView and calls pause on it.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.PausableView
import io.bidmachine.rendering.internal.RunnableAction

internal class PauseRunnableA(private val target: Any) : RunnableAction {
    override fun onRun() {
        (target as PausableView).pause()
    }
}
