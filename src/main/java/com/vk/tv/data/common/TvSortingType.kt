/*
 * Sort orders a video search can request; loadSearchPage maps each to a request code.
 */
package com.vk.tv.data.common

enum class TvSortingType {
    Duration,
    Relevance,
    AddedDate;
}
