/*
 * Click handler that sends the tapped view to one of two methods on the c1 it holds, chosen by the
 * stored kind.
 */
package app.events.dispatch;

import android.view.View;

import com.my.target.c1;

public final class ClickRouter implements View.OnClickListener {
    public final c1 holder;
    public final int kind;

    public ClickRouter(c1 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls a; every other kind, negative ones included, calls b.
        switch (this.kind) {
            default:
                this.holder.b(view);
                break;
            case 0:
                this.holder.a(view);
                break;
        }
    }
}
