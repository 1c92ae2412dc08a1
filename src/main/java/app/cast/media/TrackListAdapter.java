/*
 * List adapter that shows media tracks as radio-button rows and tracks one selected position.
 * getView binds each row and tags its radio button with the row's position. A click reads that tag
 * back into selectedIndex and refreshes the list, so only that row stays checked.
 */
package app.cast.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.cast.resources.Ids;
import app.cast.resources.Layouts;
import app.cast.resources.Strings;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TrackListAdapter extends ArrayAdapter<MediaTrack> implements View.OnClickListener {
    public final Context context;
    public int selectedIndex;

    public TrackListAdapter(Context context, List<MediaTrack> tracks, int selectedIndex)
    {
        // A null track list becomes an empty one, so getCount returns 0.
        super(context, Layouts.trackRow, (List) (tracks == null ? new ArrayList<MediaTrack>() : tracks));
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public final MediaTrack getSelectedTrack() {
        // An out-of-range index, such as -1 for no selection, returns null instead of throwing.
        return selectedIndex >= 0 && selectedIndex < getCount() ? getItem(selectedIndex) : null;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TrackItemViewHolder holder;
        if (view == null) {
            view = Preconditions.checkNotNull((LayoutInflater) context.getSystemService("layout_inflater")).inflate(Layouts.trackRow, parent, false);
            holder = new TrackItemViewHolder(this, (TextView) view.findViewById(Ids.trackName), (RadioButton) view.findViewById(Ids.trackRadio), null);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder that was set when it was inflated.
            holder = Preconditions.checkNotNull((TrackItemViewHolder) view.getTag());
        }
        // The position is re-tagged on every bind because a recycled row can be shown at a new
        // position; onClick reads this tag.
        holder.radioButton.setTag(position);
        holder.radioButton.setChecked(selectedIndex == position);
        view.setOnClickListener(this);
        MediaTrack track = Preconditions.checkNotNull(getItem(position));
        String trackName = track.D();
        Locale trackLocale = track.getLanguageLocale();
        // Fall back to a generic label when the track has no name
        if (TextUtils.isEmpty(trackName)) {
            // When I() returns 2, a fixed string is used whatever the track's language.
            if (track.I() == 2) {
                trackName = context.getString(Strings.specialTrackName);
            } else if (trackLocale != null) {
                trackName = trackLocale.getDisplayLanguage();
                if (TextUtils.isEmpty(trackName)) {
                    // For example, an unnamed third row whose locale has an empty display language
                    // shows the numbered label with 3.
                    trackName = context.getString(Strings.numberedTrackName, position + 1);
                }
            } else {
                trackName = context.getString(Strings.numberedTrackName, position + 1);
            }
        }
        holder.label.setText(trackName);
        return view;
    }

    @Override
    public final void onClick(View view) {
        TrackItemViewHolder holder = Preconditions.checkNotNull((TrackItemViewHolder) view.getTag());
        // The clicked row's position comes from the radio button tag that getView set.
        selectedIndex = (Integer) Preconditions.checkNotNull(holder.radioButton.getTag());
        notifyDataSetChanged();
    }
}
