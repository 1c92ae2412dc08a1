/*
 * Keeps the TV menu in step with link redirects and with a profile's subscription changes.
 * subscribeToRedirects holds one Rx subscription to the redirect source. Each redirect first
 * dismisses the menu through the event channel and the router, then opens a video or a URL; a
 * video redirect may also send a UDP datagram. updateSections rebuilds the subscriptions section
 * of a Main menu state by adding or removing the profile's item and adjusting the counter at index
 * 0, then hands the new menu to onEvent. clearDisposable ends the redirect subscription.
 */
package com.vk.tv.features.menu.presentation.delegates

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.core.util.DisposableHolder
import com.vk.mvi.core.EventChannel
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSubscribeAllSection
import com.vk.tv.domain.model.section.TvSubscribeItemSection
import com.vk.tv.features.menu.presentation.MenuState
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.features.menu.presentation.TvMenuIntent
import com.vk.tv.features.menu.presentation.TvMenuViewEvent
import com.vk.tv.presentation.base.links.TvLinkRedirectModel
import com.vk.tv.presentation.util.getDisplayName
import com.vk.tv.presentation.util.image
import com.vk.tv.presentation.util.isVerified
import io.reactivex.rxjava3.disposables.Disposable
import navigation.TvMenuRouter
import app.tv.content.getProfileId
import redirects.TvLinkRedirectSource
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException

internal class MenuSubscriptionsDelegate(
    private val linkRedirectSource: TvLinkRedirectSource,
    private val eventChannel: EventChannel<TvMenuViewEvent>,
    private val router: TvMenuRouter,
    private val onEvent: (TvMenuIntent) -> Unit,
    private val onAction: (TvMenuAction) -> Unit,
) {

    /**
     * Holds the single active redirect subscription; because it is cleared before each
     * reassignment, at most one stays alive.
     */
    private var disposable: Disposable? by DisposableHolder()

    fun clearDisposable() {
        disposable?.dispose()
        disposable = null
    }

    fun subscribeToRedirects() {
        // Disposes any earlier subscription first, so calling this twice does not deliver each
        // redirect twice.
        clearDisposable()
        disposable = linkRedirectSource
            .observe()
            .doOnNext {
                // Runs before the subscriber, so Dismissed is sent ahead of the router dismissal
                // and navigation for every emitted model.
                eventChannel.send(TvMenuViewEvent.Dismissed)
            }
            .subscribe { model ->
                dismissRouter()
                // Only video and search redirects act; any other model is ignored after the menu
                // has already been dismissed.
                when (model) {
                    is TvLinkRedirectModel.OpenVideo -> {
                        // A null referer is passed on as an empty string.
                        eventChannel.send(TvMenuViewEvent.TvMenuNavigation.PlayFromPosition(model.videoId, model.ownerId.value, model.referer.orEmpty()))
                        sendOpenVideoDatagram(model)
                    }

                    is TvLinkRedirectModel.OpenSearch -> {
                        onAction.invoke(TvMenuAction.Logout)
                        eventChannel.send(TvMenuViewEvent.TvMenuNavigation.OpenUrl(model.query))
                    }

                    else -> Unit
                }
            }
    }

    /**
     * Does nothing unless the state is Main and the left column has a SUBSCRIBES section, and the
     * cast below requires that section to be a TvDefaultSection. A verified profile gets its item
     * inserted; any other profile has its item removed.
     */
    fun updateSections(state: MenuState, profile: TvProfile) {
        if (state !is MenuState.Main) return
        val menu = state.menu
        var selectedSectionLeft = menu.sectionsLeft.focusedSection
        var sectionsRight = menu.sectionsRight.sections
        var selectedSectionRight = menu.sectionsRight.selectedSection
        val subscribeSection = menu.sectionsLeft.sections.firstOrNull { it.type == TvSection.Type.SUBSCRIBES } ?: return
        val section = subscribeSection as TvDefaultSection
        val sectionContents = if (profile.isVerified) {
            val newSubscribeItem = insertSubscribeItem(section.contents, profile)
            val currentSelectedSection = menu.sectionsLeft.selectedSection

            // The right column shows the subscriptions only when that section is selected, so only
            // then are its list and selection replaced. Index 1 is the item just inserted, because
            // the entry at index 0 keeps its place.
            if (currentSelectedSection?.type == TvSection.Type.SUBSCRIBES) {
                selectedSectionLeft = section.copy(contents = newSubscribeItem)
                selectedSectionRight = newSubscribeItem[1]
                sectionsRight = newSubscribeItem
            }

            newSubscribeItem
        } else {
            val newSubscribeItem = removeSubscribeItem(section.contents, profile.getProfileId())
            if (menu.sectionsLeft.selectedSection?.type == TvSection.Type.SUBSCRIBES) {
                // The removed item may have been the selected one, so the right selection is
                // cleared rather than kept.
                selectedSectionRight = null
                sectionsRight = newSubscribeItem
            }

            newSubscribeItem
        }

        val sectionsLeft = replaceSection(menu.sectionsLeft.sections, sectionContents, section)

        val newMenu = menu.copy(
            sectionsLeft = menu.sectionsLeft.copy(
                sections = sectionsLeft,
                focusedSection = selectedSectionLeft,
            ),
            sectionsRight = menu.sectionsRight.copy(
                sections = sectionsRight,
                selectedSection = selectedSectionRight,
            ),
        )

        // The result is a new copy of the menu; the passed state is left unchanged.
        onEvent(TvMenuIntent.ItemOpened(newMenu))
    }

    private fun replaceSection(
        sections: List<TvSection>,
        newSections: List<TvSection>,
        section: TvDefaultSection,
    ): List<TvSection> {
        // Rebuilds the list in order, swapping in new contents only for the entry whose id
        // matches; all other sections are kept as they are.
        return sections.fold(mutableListOf<TvSection>()) { acc, item ->
            acc.apply {
                if (item.id == section.id)
                    add((item as TvDefaultSection).copy(contents = newSections))
                else
                    add(item)
            }
        }.toList()
    }

    private fun dismissRouter() {
        router.dismiss()
    }

    private fun removeSubscribeItem(
        profiles: List<TvSection>,
        profileId: Long?,
    ): List<TvSection> {
        // Drops every subscribe item whose profile id equals the given id, so duplicates all go; a
        // null id matches only items whose profile id is also null.
        val list = profiles
            .filter {
                !(it is TvSubscribeItemSection && it.profile.getProfileId() == profileId)
            }
            .toMutableList()

        // If index 0 is a subscribe-all entry, its count drops by one (for example 5 becomes 4),
        // whether or not an item was removed.
        val updatedItem = list[0]
        if (updatedItem is TvSubscribeAllSection) list[0] = updatedItem.copy(count = updatedItem.count - 1)

        return list
    }

    private fun insertSubscribeItem(
        profiles: List<TvSection>,
        profile: TvProfile,
    ): List<TvSection> {
        return profiles.toMutableList().apply {
            // New items go at index 1, right after the first entry, so the newest subscription is
            // listed first; a subscribe-all count at index 0 then rises by one.
            add(1, buildSubscribeItem(profile))
            val updatedItem = this[0]
            if (updatedItem is TvSubscribeAllSection) this[0] = updatedItem.copy(count = updatedItem.count + 1)
        }
    }

    /**
     * Uses the profile id as the section id, an empty title when there is no display name, and an
     * image built from an empty URL when the profile has none.
     */
    private fun buildSubscribeItem(profile: TvProfile): TvSubscribeItemSection =
        TvSubscribeItemSection(
            id = profile.getProfileId().toString(),
            title = getDisplayName(profile).orEmpty(),
            profile = profile,
            image = profile.image ?: TvImageFactory.fromUrl(TvUrl.empty()),
        )

    // Sends "ownerId_videoId" as JSON over UDP to the address and port carried by the link
    private fun sendOpenVideoDatagram(video: TvLinkRedirectModel.OpenVideo) {
        // Nothing is sent unless the link carries both an address and a port.
        video.ipAddressAnswer?.let { ip ->
            video.ipPortAnswer?.let { port ->
                val videoLink = VideoOpenPayload("${video.ownerId}_${video.videoId}")
                val message = Gson().toJson(videoLink)
                // Exceptions are printed and swallowed, so a failed send does not reach the
                // redirect subscriber.
                try {
                    // The use block closes the socket after the send, or when an exception is
                    // thrown.
                    DatagramSocket().use { socket ->
                        val serverAddress = InetAddress.getByName(ip)
                        val buf = message.toByteArray(Charsets.UTF_8)
                        socket.send(DatagramPacket(buf, message.length, serverAddress, port.toInt()))
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The JSON key stays "a"
    private class VideoOpenPayload(
        @SerializedName("a") val url: String,
    )

}
