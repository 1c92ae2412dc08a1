/*
 * Memberless class; TrackListAdapter passes null for it when it builds a TrackItemViewHolder.
 */
package app.cast.media;

public final class EmptyHolder {}
