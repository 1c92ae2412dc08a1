package app.video.ui

/** Abstract base for VideoCallback implementations */
abstract class AbstractVideoCallback : VideoCallback
