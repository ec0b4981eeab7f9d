/*
 * Forwards each pixel copy result code, with the stored target and callback, to one static
 * handler.
 */
package app.dispatch

import android.view.PixelCopy

import com.inmobi.media.Qa

import kotlin.jvm.internal.A_2

class PixelCopyListener(
    val target: A_2,
    val callback: Qa,
) : PixelCopy.OnPixelCopyFinishedListener {

    override fun onPixelCopyFinished(result: Int) {
        Qa.a(target, callback, result)
    }
}
