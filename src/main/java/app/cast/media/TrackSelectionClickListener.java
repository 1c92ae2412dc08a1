/*
 * Dialog button listener that, on click, passes its two track adapters to
 * TrackSelectionDialog.applyTrackSelection. The constructor takes the first adapter before the
 * second, and the call passes them in that same order.
 */
package app.cast.media;

import android.content.DialogInterface;

public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final TrackSelectionDialog owner;
    public final TrackListAdapter secondAdapter;
    public final TrackListAdapter firstAdapter;

    public TrackSelectionClickListener(TrackSelectionDialog owner, TrackListAdapter firstAdapter, TrackListAdapter secondAdapter)
    {
        this.owner = owner;
        this.firstAdapter = firstAdapter;
        this.secondAdapter = secondAdapter;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TrackSelectionDialog.applyTrackSelection(owner, firstAdapter, secondAdapter);
    }
}
