package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal object IntegerCallbackCoroutine {

    // Looks up the target by id and hands it the integer on the UI thread if it has the expected type
    internal inline fun AdController2.IntegerCallbackCoroutine(
        id: String,
        method: String,
        clazz: Class<*>,
        error: String,
        value: Int?,
    ): suspend CoroutineScope.() -> Unit = {
        val loadedValue: Any? = loadValue(id)
        when {
            // A missing id is reported and nothing is posted to the UI thread.
            loadedValue == null                 -> onTargetMissing(method, id)
            // The cast inside IntegerCallbackRunnable relies on clazz being compatible with
            // IntegerCallback.
            clazz.isInstance(loadedValue)       -> {
                if (clazz.isInstance(loadedValue)) {
                    // A null value is passed through unchanged; the callback must accept null.
                    UiUtils.onUiThread(IntegerCallbackRunnable(loadedValue, value))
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
