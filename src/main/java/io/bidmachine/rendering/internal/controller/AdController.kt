/*
 * Defines the contract for driving an ad's view: wiring a listener, attaching the view to a
 * container, and lifecycle signals from readiness through release.
 */
package io.bidmachine.rendering.internal.controller

import android.view.ViewGroup
import io.bidmachine.rendering.internal.AdView

internal interface AdController {

    val view: AdView

    fun setListener(listener: AdControllerListener?)

    fun onFinishing(isFinishing: Boolean)

    fun attachTo(container: ViewGroup): Boolean

    fun onShown()

    fun release()

    fun isReady(): Boolean

    fun start()

    fun close()

}
