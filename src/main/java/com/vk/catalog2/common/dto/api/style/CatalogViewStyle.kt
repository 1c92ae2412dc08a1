/*
 * Parcelable marker type for view styles that UIBlock serializes.
 */
package com.vk.catalog2.common.dto.api.style

import android.os.Parcelable

interface CatalogViewStyle : Parcelable
