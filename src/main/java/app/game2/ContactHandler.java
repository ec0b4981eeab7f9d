/*
 * A contact callback whose effect depends on the type fixed at construction. On begin contact,
 * type 0 moves the level's floor to (-1000, -1000) with zero rotation. Type 1 scales scoreLabel to
 * 0.7, and any other type scales coinLabel the same way.
 */
package app.game2;

import entity.Collidable;
import events.ActionListener;
import render.Batch;

public final class ContactHandler implements ActionListener {
    public final int type;
    public final LevelScreen world;

    public ContactHandler(LevelScreen world, int type) {
        this.type = type;
        this.world = world;
    }

    @Override
    public final void onBeginContact(Batch batch, Object collidable) {
        // Each branch first casts the argument to Collidable, so a non-Collidable argument throws
        // ClassCastException before any change is made.
        switch (this.type) {
            case 0:
                Collidable other = (Collidable) collidable;
                world.floor.setPosition(-1000.0F, -1000.0F);
                world.floor.setRotation(0.0F);
                break;
            case 1:
                Collidable touched = (Collidable) collidable;
                world.scoreLabel.setScale(0.7F, 0.7F);
                break;
            default:
                Collidable c2 = (Collidable) collidable;
                world.coinLabel.setScale(0.7F, 0.7F);
        }
    }

    @Override
    public final void onEndContact(Object contact) {
        // End of contact changes no state; only the Collidable casts run, with the same exception
        // for other types.
        switch (type) {
            case 0:
                Collidable other = (Collidable) contact;
                break;
            case 1:
                Collidable touched = (Collidable) contact;
                break;
            default:
                Collidable c2 = (Collidable) contact;
        }
    }
}
