/*
 * Click listener that sends each click to one of five handlers chosen by kind, passing the clicked
 * view along with two stored objects. The objects are held as Object and cast only inside onClick,
 * so a kind paired with the wrong argument types fails with ClassCastException on click, not when
 * the listener is built.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.D8;
import com.inmobi.media.d8;
import com.my.target.common.menu.MenuAction;
import com.my.target.g_2;
import com.my.target.m8;
import com.my.target.p8;
import com.my.target.pb;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

public final class ClickListener implements View.OnClickListener {
    /** Selects which action {@link #onClick(View)} performs. */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                D8.a((D8) this.first, (d8) this.second, view);
                return;
            case 1:
                ((g_2) this.first).a((MenuAction) this.second, view);
                return;
            case 2:
                ((p8) this.first).a((m8) this.second, view);
                return;
            case 3:
                ((pb) this.first).a((m8) this.second, view);
                return;
            // Kind 4 and any unlisted kind reach DivActionBinder.a, with first as the Expression
            // and second as the BindingContext.
            default:
                DivActionBinder.a((Expression) this.first, (BindingContext) this.second, view);
                return;
        }
    }
}
