package app.actors;

import app.game2.PulsingHazard;

/**
 * Timer callback that sets the falling flag of a {@link PulsingHazard}.
 */
public final class FlagSetter implements c4.a_2 {
    /**
     * Sets a flag on a PulsingHazard when a c4.b_2 timer fires.
     */
    public final PulsingHazard flag;

    public FlagSetter(PulsingHazard flag) {
        this.flag = flag;
    }

    @Override
    public void j(c4.b_2 action) {
        flag.falling = true;
    }
}
