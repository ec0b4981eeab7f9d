/*
 * Cancels the clicked dialog and sets the shared GameAssets fixedTimeStep flag back to true.
 */
package app.ui;

import android.content.DialogInterface;
import app.assets.GameAssets;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        GameAssets.instance.fixedTimeStep = true;
    }
}
