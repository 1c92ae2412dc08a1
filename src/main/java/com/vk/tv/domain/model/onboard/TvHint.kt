package com.vk.tv.domain.model.onboard

import android.os.Parcelable

/**
 * An onboarding hint attached to a catalog slider; it is parcelled with the slider.
 */
interface TvHint : Parcelable
