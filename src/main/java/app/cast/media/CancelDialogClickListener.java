/*
 * Dialog button listener that cancels the owner's current dialog, if one is open, and then clears
 * the owner's reference to it.
 */
package app.cast.media;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final TrackSelectionDialog owner;

    public CancelDialogClickListener(TrackSelectionDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (TrackSelectionDialog.getCurrentDialog(owner) != null) {
            TrackSelectionDialog.getCurrentDialog(owner).cancel();
            // Clearing the reference after cancelling means a second click finds null and does
            // nothing.
            TrackSelectionDialog.setCurrentDialog(owner, null);
        }
    }
}
