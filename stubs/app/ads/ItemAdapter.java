package app.ads;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ad SDK's carousel card adapter (an outside SDK that no registry serves): the
 * RecyclerView adapter a carousel shows.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
