/*
 * An abstract base for single-argument lambdas that take and return any nullable value.
 */
package app.coroutine

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

abstract class UnaryLambda protected constructor() : Lambda<Any?>(1), Function1<Any?, Any?>
