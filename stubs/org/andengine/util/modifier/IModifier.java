// Stand-in for AndEngine (util.modifier.IModifier): something that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
    void reset();

    boolean isFinished();

    boolean isAutoUnregisterWhenFinished();

    void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

    float getSecondsElapsed();

    float getDuration();

    /** Returns the seconds it used of pSecondsElapsed. */
    float onUpdate(float pSecondsElapsed, T pItem);

    void addModifierListener(IModifierListener<T> pModifierListener);

    boolean removeModifierListener(IModifierListener<T> pModifierListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
