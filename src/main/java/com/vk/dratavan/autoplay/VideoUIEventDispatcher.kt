package com.vk.dratavan.autoplay

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Набор слушателей AutoPlayListener, который сам является AutoPlayListener.
 */
class VideoUIEventDispatcher : CopyOnWriteArraySet<AutoPlayListener>(), AutoPlayListener
