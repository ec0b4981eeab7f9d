/*
 * Click handler that passes the tapped view to one of three methods on the d9 it holds, chosen by
 * the stored index.
 */
package app.events.dispatch;

import android.view.View;

import com.my.target.d9;

public final class ViewClickListener implements View.OnClickListener {
    public final d9 kind;

    public final int index;

    public ViewClickListener(d9 kind, int index) {
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 calls b, index 1 calls c, and any other value, negative ones included, calls a.
        switch (this.index) {
            default:
                this.kind.a(view);
                break;
            case 1:
                this.kind.c(view);
                break;
            case 0:
                this.kind.b(view);
                break;
        }
    }
}
