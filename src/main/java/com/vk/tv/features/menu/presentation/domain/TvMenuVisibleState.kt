/*
 * Lists the two states the TV menu can be shown in.
 */
package com.vk.tv.features.menu.presentation.domain

enum class TvMenuVisibleState {
    COLLAPSED,

    EXPANDED;
}
