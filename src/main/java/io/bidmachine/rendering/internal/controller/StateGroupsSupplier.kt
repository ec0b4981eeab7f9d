/*
 * A Function0 that builds a new StateGroups from the params' stateGroups on every invoke, so no
 * instance is kept between calls.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.groups.StateGroups
import io.bidmachine.rendering.model.AdPhaseParams
import kotlin.jvm.functions.Function0

internal class StateGroupsSupplier(private val params: AdPhaseParams) : Function0<StateGroups> {
    override fun invoke(): StateGroups {
        return StateGroups(params.stateGroups)
    }
}
