/*
 * Routes view touch events to one of four static handlers chosen at construction, and returns
 * their result to the view system.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.v1;
import com.inmobi.media.F7;
import com.inmobi.media.Xb;

public final class TouchListener implements View.OnTouchListener {

    public final int type;

    public TouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A true result tells Android the chosen handler consumed the touch. Codes 0 to 2 pick a
        // handler directly, and any other code falls to v1.E.
        switch (this.type) {
            case 0:
                return F7.a(view, motionEvent);
            case 1:
                return Xb.a(view, motionEvent);
            case 2:
                return com.applovin.impl.adview.b_2.c(view, motionEvent);
            default:
                return v1.E(view, motionEvent);
        }
    }
}
