/*
 * Parcelable arguments for opening the catalog. Only isShowCompactGrid and section have to be
 * given; the other fields default to null or false.
 */
package com.vk.tv.features.newcatalog.model

import android.os.Parcelable
import com.vk.tv.domain.model.section.TvDefaultSection
import kotlinx.parcelize.Parcelize

@Parcelize
data class TvCatalogArgsModel(
    val preloadedCatalog: TvCatalogUiModel? = null,
    val isShowCompactGrid: Boolean,
    val needScrollToEnd: Boolean = false,
    val backButtonPlacement: BackButtonPlacement? = null,
    val section: TvDefaultSection,
    val isCatalogInFullscreen: Boolean = false,
) : Parcelable
