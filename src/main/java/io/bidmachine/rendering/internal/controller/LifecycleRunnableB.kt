/*
 * A RunnableAction whose onRun casts the target to PausableView and resumes it.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.PausableView
import io.bidmachine.rendering.internal.RunnableAction

internal class LifecycleRunnableB(private val target: Any) : RunnableAction {
    override fun onRun() {
        (target as PausableView).resume()
    }
}
