/*
 * Relays each frame of a ValueAnimator. Modes 0 and 1 pass the i8 target, the view and the
 * animator to b1_2.a or b1_2.b. Any other mode ignores the view and the animator and calls a() on
 * the target as a ViewPropertyAnimatorUpdateListener.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.inmobi.media.b1_2;
import com.inmobi.media.i8;

public final class SwitchAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final View view;

    public SwitchAnimatorListener(View view, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0 -> b1_2.a((i8) this.target, this.view, animator);
            case 1 -> b1_2.b((i8) this.target, this.view, animator);
            default -> ((ViewPropertyAnimatorUpdateListener) this.target).a();
        }
    }
}
