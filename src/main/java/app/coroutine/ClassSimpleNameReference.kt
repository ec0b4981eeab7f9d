/*
 * A no-argument property reference whose value is the simple class name of its bound receiver,
 * which must be non-null.
 */
package app.coroutine

import kotlin.jvm.internal.PropertyReference0Impl

class ClassSimpleNameReference(
    owner: Any?,
    className: Class<*>?,
    name: String,
    signature: String,
    ref: Int,
) : PropertyReference0Impl(owner, className, name, signature, ref) {

    override fun get(): Any? {
        return receiver!!.javaClass.simpleName
    }
}
