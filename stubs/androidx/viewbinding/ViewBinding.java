// Stand-in for androidx.viewbinding (view binding interface).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
