/*
 * Posted to the UI thread by UnlockVisibilityCoroutine, it casts the target to VisibilityChanger
 * and unlocks its visibility.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RunnableAction
import io.bidmachine.rendering.utils.VisibilityChanger

internal class UnlockVisibilityRunnable(private val target: Any) : RunnableAction {
    override fun onRun() {
        (target as VisibilityChanger).unlockVisibility()
    }
}
