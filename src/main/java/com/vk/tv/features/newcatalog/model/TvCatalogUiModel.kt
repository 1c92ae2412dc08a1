package com.vk.tv.features.newcatalog.model

import android.os.Parcelable
import catalogheader.TvCatalogHeaderModel
import com.vk.tv.domain.model.media.content.videomusicstreammix.TvVideoMusicStreamMixTopshelf
import com.vk.tv.presentation.common.compose.components.TvTabsModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import collections.StableList

// Only the content is written to the parcel; the other fields come back as null.
@Parcelize
data class TvCatalogUiModel(
    @IgnoredOnParcel val header: TvCatalogHeaderModel? = null,
    @IgnoredOnParcel val topshelf: StableList<*>? = null,
    @IgnoredOnParcel val videoMusicStreamMix: TvVideoMusicStreamMixTopshelf? = null,
    @IgnoredOnParcel val tabs: TvTabsModel? = null,
    val content: TvCatalogContentUiModel,
) : Parcelable
