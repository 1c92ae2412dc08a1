package com.vk.tv.features.newcatalog.model

import android.os.Parcelable

/**
 * Where the catalog screen puts its back button; null in the args leaves the screen without one.
 */
interface BackButtonPlacement : Parcelable
