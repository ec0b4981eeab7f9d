/*
 * Click handler that passes the tapped view, with the d8 it holds, to one of two static d8 methods
 * picked by the stored id.
 */
package app.events.dispatch;

import android.view.View;

import com.my.target.d8;

public final class ButtonClickListener implements View.OnClickListener {
    public final int id;
    public final d8 context;

    public ButtonClickListener(d8 context, int id) {
        this.id = id;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Only id 0 reaches d8.a; every other value, negative ones included, goes to d8.b.
        switch (this.id) {
            default:
                d8.b(this.context, view);
                break;
            case 0:
                d8.a(this.context, view);
                break;
        }
    }
}
