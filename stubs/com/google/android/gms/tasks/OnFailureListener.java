// Stand-in for Google Play services Tasks (failure listener).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
