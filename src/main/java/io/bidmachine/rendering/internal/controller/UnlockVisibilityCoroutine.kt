package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal object UnlockVisibilityCoroutine {
    // Looks up the target by id and unlocks its visibility on the UI thread if it has the expected type
    internal inline fun AdController2.UnlockVisibilityCoroutine(
        id: String,
        method: String,
        clazz: Class<*>,
        error: String
    ): suspend CoroutineScope.() -> Unit = {
        val loadedValue: Any? = loadValue(id)
        when {
            // A missing id is reported and nothing is posted to the UI thread.
            loadedValue == null                  -> onTargetMissing(method, id)
            // The cast inside UnlockVisibilityRunnable relies on clazz being compatible with
            // VisibilityChanger.
            clazz.isInstance(loadedValue)        -> {
                if (clazz.isInstance(loadedValue)) {
                    // Unlocking is posted, so it happens later on the UI thread, not inside this
                    // coroutine.
                    UiUtils.onUiThread(UnlockVisibilityRunnable(loadedValue))
                }
            }
            else                                 -> {
                // A value of the wrong type is reported with the caller's error text instead of
                // being cast.
                onTargetTypeMismatch(method, id, error)
            }
        }
    }

}
