/*
 * Builds the data for one "about video" item by merging three streams for a single VideoFile: a
 * subscription or notification kind, a URI for its image, and a donut action state.
 * createAboutItemStream is the entry point. It calls loadSubscriptionState, resolveVideoUri and
 * loadDonutAction and passes each combined triple to createAboutItem. loadDonutAction refetches
 * the owner's status whenever a paid-subscription broadcast arrives, and the receiver for that
 * broadcast lives exactly as long as the stream's emitter.
 */
package com.vk.dratavan.bottomsheet.about

import actionprocessing.ItemsProcessor
import actionrequests.ActionRequest
import actionstates.ActionState
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import appcomponents.AppContainer
import appcomponents.UserProvider
import appcontext.AppContextProvider
import com.vk.core.apps.BuildInfo
import com.vk.core.utils.VideoFormatter
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.common.VideoFile
import com.vk.dto.video.VideoNotificationsStatus
import com.vk.dratavan.bottomsheet.about.delegate.AboutVideoItem
import com.vk.dratavan.bottomsheet.about.delegate.NotificationsHidden
import com.vk.dratavan.bottomsheet.about.delegate.NotificationsStatusItem
import com.vk.dratavan.bottomsheet.about.delegate.NotificationsStatusItem.NotificationsStatusAction
import com.vk.toggle.Toggles
import m2.b_2
import owners.OwnerIdResolver
import pi1.l_2
import receivers.ReceiverFlags
import themes.ThemeAttrs
import userids.IdConverter
import videoactions.ActionProvider
import videoactions.MuteAction
import videoactions.ShareAction
import videorepositories.VideoOfflineImagesRepository
import videorepositories.VideoSubscriptionRepository

class AuthorVideoItemsLoader(
    private val videoSubscriptionRepository: VideoSubscriptionRepository,
    private val videoOfflineImagesRepository: VideoOfflineImagesRepository
) {
    /**
     * The three actions handed to ItemsProcessor are what turn a fetched subscription state into
     * an ActionState in loadDonutAction.
     */
    private val itemsSource = ItemsProcessor(listOf(ShareAction(), ActionProvider(), MuteAction()))

    fun loadSubscriptionState(video: VideoFile): l_2<AboutVideoItem.Item.ItemKind> {
        // The owner id is resolved once, so every later user change is compared against the same
        // id.
        val ownerId = OwnerIdResolver.resolve(video, video.rawOwnerId())
        return UserProvider.instance().currentUserChanges(true)
            .x0 { UserProvider.instance().userId() }
            .g1 { userId ->
                when {
                    // A viewer watching their own video gets Hidden, with no repository call for
                    // subscription.
                    userId == ownerId -> l_2.w0(AboutVideoItem.Item.ItemKind.Hidden)
                    else -> videoSubscriptionRepository.observeSubscription(ownerId)
                        .W0(l_2.w0(video.canSubscribe()))
                        .g1 { canSubscribe ->
                            when (canSubscribe) {
                                true -> {
                                    when (IdConverter.isGroupId(ownerId)) {
                                        // Only group owners get a notification level. A group
                                        // video with no stored status falls back to PREFERRED
                                        // before NotificationStatusMapper maps it.
                                        true -> videoSubscriptionRepository.observeNotifications(ownerId)
                                            .W0(
                                                l_2.w0(
                                                    video.notificationsStatus ?: VideoNotificationsStatus.PREFERRED
                                                )
                                            )
                                            .x0 { item ->
                                                NotificationStatusMapper.map(item)
                                            }
                                        // Non-group owners that can be subscribed to still get no
                                        // notification control.
                                        false -> l_2.w0(NotificationsHidden)
                                    }
                                }

                                false -> l_2.w0(AboutVideoItem.Item.ItemKind.Disabled)
                            }
                        }
                }
            }
    }

    fun resolveVideoUri(video: VideoFile): l_2<Uri> {
        // A video without a player URL yields Uri.EMPTY and never touches the offline repository.
        val playerUrl = video.playerUrl ?: return l_2.w0(Uri.EMPTY)
        return when {
            // With offline enabled, the repository resolves the URI from the thumbnail id.
            // Uri.parse(playerUrl) is passed to both Y0 and I0 as the alternative value.
            AppContainer.instance().settings.isOfflineEnabled() ->
                videoOfflineImagesRepository.resolveUri(video.thumbnailId, playerUrl)
                    .Q()
                    .Y0(Uri.parse(playerUrl))
                    .I0(Uri.parse(playerUrl))
            else -> l_2.w0(Uri.parse(playerUrl))
        }
    }

    /**
     * Each emission from l_2.p is a new combination of kind, uri and action, and each becomes a
     * fresh AboutVideoItem.Item.
     */
    fun createAboutItemStream(video: VideoFile): l_2<AboutVideoItem.Item> {
        val subscriptionState = loadSubscriptionState(video)
        val videoUri = resolveVideoUri(video)
        // Building the donut stream inside l_2.D runs the BuildInfo check and the receiver setup
        // in that lambda, not when this method is called.
        val itemsState = l_2.D {
            loadDonutAction(video)
        }
        return l_2.p(subscriptionState, videoUri, itemsState) { kind, uri, action ->
            createAboutItem(video = video, kind = kind, uri = uri, action = action)
        }
    }

    /**
     * Each emitter gets its own BroadcastReceiver, and every matching broadcast emits one Unit.
     */
    fun observeDonutSubscriptionPaidEvent(): l_2<Unit> = l_2.z { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // This check repeats the IntentFilter's action as a guard inside the receiver.
                if (intent.action == ACTION_DONUT_SUBSCRIPTION_PAID) {
                    emitter.d(Unit)
                }
            }
        }
        val filter = IntentFilter(ACTION_DONUT_SUBSCRIPTION_PAID)
        val context = AppContextProvider.context()
        // 4 is the RECEIVER_NOT_EXPORTED flag
        b_2.registerReceiver(context, receiver, filter, ReceiverFlags.DEFAULT, null, 4)
        // Unregistering from the emitter's callback stops the receiver from outliving the stream.
        emitter.e { context.unregisterReceiver(receiver) }
    }

    fun loadDonutAction(video: VideoFile): l_2<AboutVideoItem.Item.ActionItem> {
        // Builds without donut support return a Hidden action at once and register no receiver.
        if (!BuildInfo.isDonutAvailable()) {
            return l_2.w0(AboutVideoItem.Item.ActionItem(ActionState.Hidden))
        }

        val ownerId = OwnerIdResolver.resolve(video, video.rawOwnerId())
        // Both the paid-event Units and the Unit given to Y0 lead into fetchStatus for the same
        // owner.
        return observeDonutSubscriptionPaidEvent()
            .Y0(Unit)
            .g1 {
                videoSubscriptionRepository.fetchStatus(ownerId)
            }
            .x0 {
                val actionResult = it
                // Only an ActionRequest result produces a state, and any other result becomes
                // Hidden.
                val doSubscribe = (actionResult as? ActionRequest)
                val actionState = when {
                    doSubscribe != null -> {
                        doSubscribe.images()
                        doSubscribe.text()
                        // If isSubscribed is null, the owner viewing their own video counts as
                        // subscribed. A video that cannot be subscribed to asks the processor to
                        // hide, and a null result from the processor becomes Hidden.
                        itemsSource.process(
                            subscribed = doSubscribe.isSubscribed ?: (ownerId == video.userId),
                            images = null,
                            text = null,
                            hide = !video.canSubscribe()
                        )?: ActionState.Hidden
                    }
                    else -> ActionState.Hidden
                }
                AboutVideoItem.Item.ActionItem(actionState)
            }
            .Y0(AboutVideoItem.Item.ActionItem(ActionState.Hidden))
            .I0(AboutVideoItem.Item.ActionItem(ActionState.Hidden))
    }

    private fun createAboutItem(
        video: VideoFile,
        kind: AboutVideoItem.Item.ItemKind,
        uri: Uri,
        action: AboutVideoItem.Item.ActionItem
    ): AboutVideoItem.Item {

        // Only NotificationsStatusItem kinds map to a VideoNotificationsStatus. Hidden, Disabled
        // and NotificationsHidden give null.
        val status = when (kind) {
            is NotificationsStatusItem -> {
                when (kind) {
                    NotificationsStatusAction.All -> VideoNotificationsStatus.ALL
                    NotificationsStatusAction.None -> VideoNotificationsStatus.NONE
                    NotificationsStatusAction.Preferred -> VideoNotificationsStatus.PREFERRED
                }
            }
            else -> null
        }
        // This writes back into the passed VideoFile on every combination, so a non-notification
        // kind clears any status the video had.
        video.notificationsStatus = status

        // A subtitle appears only for a group owner, with a non-blank toggle value, that is
        // verified or whose video is promoted.
        val community = Toggles.store()?.value()
        val owner = video.owner
        val subtitle = if (owner != null && owner.isGroup && !community.isNullOrBlank() &&
            (owner.isVerifiedOwner || video.isPromoted)
        ) {
            // The toggle value is used as a format pattern. Its first argument is "club" joined to
            // the owner type value, for example "club" + 5 gives "club5", and its second is the
            // view count.
            String.format(
                community,
                "club" + IdConverter.toOwnerType(owner.ownerId).value,
                video.viewCount
            )
        } else {
            null
        }

        val isMusic = video is MusicVideoFile

        // Music videos get a title formatted with the videoTitle theme attribute, and other videos
        // use their raw title.
        val title = when (isMusic) {
            true -> VideoFormatter.format(
                AppContextProvider.context(),
                video as MusicVideoFile,
                ThemeAttrs.videoTitle
            )
            false -> video.title
        }

        val verified = video.verifyInfo?.isVerified ?: false
        val isCommunity = video.owner?.isMember ?: false
        // isAvailable is false only for a music video when the music-artists setting is on and the
        // first artist is missing or has no artistId. A plain video is always available.
        return AboutVideoItem.Item(
            title = title,
            verified = verified,
            isMusic = isMusic,
            isCommunity = isCommunity,
            kind = kind,
            uri = uri,
            count = video.owner?.memberCount ?: 0,
            subtitle = subtitle,
            action = action,
            isPinned = video.autoplay ?: false,
            isAvailable = !isMusic || !AppContainer.instance().settings.isMusicArtistsEnabled() || (video as MusicVideoFile).artists()
                ?.firstOrNull()?.artistId() != null
        )
    }

    companion object {
        /**
         * The same action string feeds both the IntentFilter and the check in onReceive.
         */
        private const val ACTION_DONUT_SUBSCRIPTION_PAID = "com.syvitix.android.DONUT_SUBSCRIPTION_PAID"
    }
}
