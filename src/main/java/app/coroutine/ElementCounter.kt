package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import app.async.ThreadContextElement

/** Counts thread context elements; a lone element is returned in place of the count. */
object ElementCounter : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        return if (element is ThreadContextElement<*>) {
            // A non-Int count means one element was stored, so it counts as 1.
            val i = count as? Int ?: 1
            // The first element found is returned itself. Example: 0 gives the element, the
            // element gives 2, then 2 gives 3.
            if (i == 0) element else i + 1
        } else {
            count
        }
    }
}
