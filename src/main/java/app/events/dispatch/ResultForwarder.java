/*
 * Load callback that forwards an incoming result and its info to a loader held in port, together
 * with the subject and float captured at construction. Kind 0 targets c3_2 with w3_2 and h3_2
 * casts; any other kind targets l3_2 with v5_2 and p3_2.
 */
package app.events.dispatch;

import com.my.target.c3_2;
import com.my.target.h3_2;
import com.my.target.l3_2;
import com.my.target.l_2;
import com.my.target.p3_2;
import com.my.target.v5_2;
import com.my.target.w3_2;

public final class ResultForwarder implements l_2.b_2 {
    public final com.my.target.t_2 subject;
    public final int kind;
    public final float id;
    public final Object port;

    public ResultForwarder(Object port, com.my.target.t_2 subject, float id, int kind) {
        this.kind = kind;
        this.port = port;
        this.subject = subject;
        this.id = id;
    }

    @Override
    public final void a(com.my.target.t_2 port, com.my.target.m_2 id) {
        switch (this.kind) {
            default:
                ((l3_2) this.port).a((v5_2) subject, this.id, (p3_2) port, id);
                break;
            case 0:
                ((c3_2) this.port).a((w3_2) subject, this.id, (h3_2) port, id);
                break;
        }
    }
}
