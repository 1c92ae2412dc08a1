/*
 * Declares ad data as a type that must also be Parcelable.
 */
package com.vk.dratavan.api.ad

import android.os.Parcelable

interface AdsDataProvider : Parcelable
