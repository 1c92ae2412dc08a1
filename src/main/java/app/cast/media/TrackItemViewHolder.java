/*
 * Holds a track row's label and radio button so TrackListAdapter can reuse an inflated row without
 * looking its views up again.
 */
package app.cast.media;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TrackItemViewHolder {
    public final TextView label;
    public final RadioButton radioButton;

    public TrackItemViewHolder(TrackListAdapter adapter, TextView label, RadioButton radioButton, EmptyHolder emptyHolder) {
        this.label = label;
        this.radioButton = radioButton;
    }
}
