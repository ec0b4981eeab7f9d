/*
 * Wraps one ad element's execution in a cancelable task.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.ErrorLogger
import io.bidmachine.rendering.utils.taskmanager.CancelableTask

internal class AdElementTask(private val adElement: AdElement) : CancelableTask() {

    override fun runTask() {
        try {
            adElement.execute()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }

}
