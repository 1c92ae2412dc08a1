package app.video.ui

/** Extra options accepted by VideoOpener.openVideo */
interface VideoLaunchOptions
