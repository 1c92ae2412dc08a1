package app.video.ui

/** Marker interface with no members */
interface VideoFeedHook
