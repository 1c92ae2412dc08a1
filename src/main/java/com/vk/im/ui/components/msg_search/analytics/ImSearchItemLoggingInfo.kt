/*
 * Abstract Parcelable base for logging details attached to search items.
 */
package com.vk.im.ui.components.msg_search.analytics

import android.os.Parcelable

abstract class ImSearchItemLoggingInfo : Parcelable
