/*
 * Marker type letting container links of any implementation be parcelled.
 */
package com.vk.tv.domain.model.media.container

import android.os.Parcelable

interface TvMediaContainerLink : Parcelable
