/*
 * Subclass of CriticalException with no members; only its type tells it apart.
 */
package com.vk.im.ui.components.dialogs_list.vc_impl.channels.adapter

import com.vk.metrics.trackers.CriticalException

class ChannelsCarouselAdapterInconsistentDelegateException : CriticalException()
