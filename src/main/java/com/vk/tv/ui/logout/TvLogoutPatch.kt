/*
 * The only state change the logout reducer accepts: it sets the shown user name and avatar URL.
 */
package com.vk.tv.ui.logout

import holder.MviPatch

sealed class TvLogoutPatch : MviPatch {

    data class SetUserData(val name: String, val avatarUrl: String?) : TvLogoutPatch()
}
