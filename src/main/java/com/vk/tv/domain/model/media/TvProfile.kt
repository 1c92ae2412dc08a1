package com.vk.tv.domain.model.media

import android.os.Parcelable

/**
 * Basic model of user profile
 */
interface TvProfile : TvMedia, Parcelable
