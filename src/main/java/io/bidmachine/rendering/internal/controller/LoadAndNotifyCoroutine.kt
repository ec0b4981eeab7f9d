package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal object LoadAndNotifyCoroutine {

    // Looks up the target by id and hands it the value on the UI thread if it has the expected type
    internal inline fun AdController2.LoadAndNotifyCoroutine(
        id: String,
        method: String,
        clazz: Class<*>,
        error: String,
        value: String
    ): suspend CoroutineScope.() -> Unit = {
        val loadedValue: Any? = loadValue(id)
        when {
            // A missing id is reported and nothing is posted to the UI thread.
            loadedValue == null                 -> onTargetMissing(method, id)
            // The cast inside LoadedValueCallbackRunnable relies on clazz being compatible with
            // LoadCallback.
            clazz.isInstance(loadedValue)       -> {
                if (clazz.isInstance(loadedValue)) {
                    // Delivery is posted, so the callback runs later on the UI thread, not inside
                    // this coroutine.
                    UiUtils.onUiThread(LoadedValueCallbackRunnable(loadedValue, value))
                }
            }
            else                                -> {
                // A value of the wrong type is reported with the caller's error text instead of
                // being cast.
                onTargetTypeMismatch(method, id, error)
            }
        }
    }

}
