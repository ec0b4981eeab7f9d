/*
 * Holds one actor's parent, sound clip, sensor, two countdowns and a link to the next ActorBase in
 * a chain.
 */
package app.game2;

import app.audio.SoundClip;
import app.sensors.Sensor;
import app.timing.Countdown;
import app.ui.ActorBaseParent;

public final class ActorBase extends ActorBaseParent {
    public ActorBaseParent parent;
    public SoundClip sound;
    public ActorBase next;
    public Sensor sensor;
    public Countdown timer;
    public Countdown secondTimer;
}
