package com.vk.tv.presentation.model

import android.os.Parcelable

/**
 * A media item as a catalog row shows it; rows hold these and parcel them with their slider.
 */
interface TvMediaUiModel : Parcelable
