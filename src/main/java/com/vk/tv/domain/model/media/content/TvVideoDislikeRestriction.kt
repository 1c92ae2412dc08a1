/*
 * Lists the reasons a video dislike can give as a closed set of Parcelable singletons, each fixing
 * a title resource and an icon resource.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import qz.DrawableResIds
import sz.IconResIds
import z81.StringResIds

sealed class TvVideoDislikeRestriction(
    val titleRes: Int,
    val iconRes: Int,
) : Parcelable {
    @Parcelize
    data object NotInteresting : TvVideoDislikeRestriction(
        titleRes = StringResIds.notInterestingTitle,
        iconRes = IconResIds.notInterestingIcon,
    )

    @Parcelize
    data object NotRecommendOwner : TvVideoDislikeRestriction(
        titleRes = StringResIds.notRecommendOwnerTitle,
        iconRes = DrawableResIds.notRecommendOwnerIcon,
    )
}
