/*
 * Stores the pending content's id on the feature, then dispatches a Reset search action.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvPlayableContent

internal fun TvSearchFeature.playAfterSubscribe(pending: PendingPlayback) {
    // The cast throws if the pending content is not TvPlayableContent.
    setPendingContentId((pending.content as TvPlayableContent).id)
    handleActions(SearchAction.Reset)
}
