/*
 * Connects page script running in an Android WebView to a native implementation for many bridge
 * events. Each RenteLix* method marked @JavascriptInterface takes a JSON string from the page and
 * turns it into that event's Parameters with fromJson. It then hands the outcome to the matching
 * reply* method: a success result holds the parsed parameters and the raw json, and an error
 * result holds the caught exception and the raw json. The implementing class supplies only the
 * abstract reply* handlers. A few entry points have empty bodies and reach no handler. Nothing is
 * stored between calls, and no call order is checked.
 */
package app.jsbridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.BridgeResult
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStart
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStop
import com.vk.superapp.common.js.bridge.api.events.ActionDone
import com.vk.superapp.common.js.bridge.api.events.AddToCommunity
import com.vk.superapp.common.js.bridge.api.events.AddToFavorites
import com.vk.superapp.common.js.bridge.api.events.AddToHomeScreen
import com.vk.superapp.common.js.bridge.api.events.AddToHomeScreenInfo
import com.vk.superapp.common.js.bridge.api.events.AddToMenu
import com.vk.superapp.common.js.bridge.api.events.Alert
import com.vk.superapp.common.js.bridge.api.events.AllowATT
import com.vk.superapp.common.js.bridge.api.events.AllowCamera
import com.vk.superapp.common.js.bridge.api.events.AllowMessagesFromGroup
import com.vk.superapp.common.js.bridge.api.events.AllowNotifications
import com.vk.superapp.common.js.bridge.api.events.AudioPaused
import com.vk.superapp.common.js.bridge.api.events.AudioStopped
import com.vk.superapp.common.js.bridge.api.events.AudioTrackChanged
import com.vk.superapp.common.js.bridge.api.events.AudioUnpaused
import com.vk.superapp.common.js.bridge.api.events.CheckATT
import com.vk.superapp.common.js.bridge.api.events.CheckAllowedScopes
import com.vk.superapp.common.js.bridge.api.events.ConversionHit
import com.vk.superapp.common.js.bridge.api.events.CopyText
import com.vk.superapp.common.js.bridge.api.events.CreateHash
import com.vk.superapp.common.js.bridge.api.events.CustomMessage
import com.vk.superapp.common.js.bridge.api.events.DenyNotifications
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStart
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStop
import com.vk.superapp.common.js.bridge.api.events.DisableSwipeBack
import com.vk.superapp.common.js.bridge.api.events.DonutSubscriptionPaid
import com.vk.superapp.common.js.bridge.api.events.DownloadFile
import com.vk.superapp.common.js.bridge.api.events.EnableSwipeBack
import com.vk.superapp.common.js.bridge.api.events.FlashGetInfo
import com.vk.superapp.common.js.bridge.api.events.FlashSetLevel
import com.vk.superapp.common.js.bridge.api.events.ForceLogout
import com.vk.superapp.common.js.bridge.api.events.FriendsSearch
import com.vk.superapp.common.js.bridge.api.events.GameInstallShowed
import com.vk.superapp.common.js.bridge.api.events.GameInstalled
import com.vk.superapp.common.js.bridge.api.events.GetClientLogs
import com.vk.superapp.common.js.bridge.api.events.GetClientLogsAvailability
import com.vk.superapp.common.js.bridge.api.events.GetCommunityToken
import com.vk.superapp.common.js.bridge.api.events.GetCookies
import com.vk.superapp.common.js.bridge.api.events.GetCustomConfig
import com.vk.superapp.common.js.bridge.api.events.GetEmail
import com.vk.superapp.common.js.bridge.api.events.GetFriends
import com.vk.superapp.common.js.bridge.api.events.GetGroupInfo
import com.vk.superapp.common.js.bridge.api.events.GetPersonalCard
import com.vk.superapp.common.js.bridge.api.events.GetPhoneNumber
import com.vk.superapp.common.js.bridge.api.events.GetPurchaseBundles
import com.vk.superapp.common.js.bridge.api.events.GetUserInfo
import com.vk.superapp.common.js.bridge.api.events.GroupCreated
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStart
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStop
import com.vk.superapp.common.js.bridge.api.events.InstallBundle
import com.vk.superapp.common.js.bridge.api.events.IsPasskeyAvailable
import com.vk.superapp.common.js.bridge.api.events.JoinGroup
import com.vk.superapp.common.js.bridge.api.events.KeepScreenOn
import com.vk.superapp.common.js.bridge.api.events.KeyboardLock
import com.vk.superapp.common.js.bridge.api.events.LeaveGroup
import com.vk.superapp.common.js.bridge.api.events.LoadAds
import com.vk.superapp.common.js.bridge.api.events.LocationChanged
import com.vk.superapp.common.js.bridge.api.events.Logout
import com.vk.superapp.common.js.bridge.api.events.MakeInAppPurchase
import com.vk.superapp.common.js.bridge.api.events.OpenApp
import com.vk.superapp.common.js.bridge.api.events.OpenCodeReader
import com.vk.superapp.common.js.bridge.api.events.OpenContacts
import com.vk.superapp.common.js.bridge.api.events.OpenDebugSettings
import com.vk.superapp.common.js.bridge.api.events.OpenExternalLink
import com.vk.superapp.common.js.bridge.api.events.OpenP2P
import com.vk.superapp.common.js.bridge.api.events.OpenPayForm
import com.vk.superapp.common.js.bridge.api.events.OpenReportForm
import com.vk.superapp.common.js.bridge.api.events.OpenWallPost
import com.vk.superapp.common.js.bridge.api.events.Recommend
import com.vk.superapp.common.js.bridge.api.events.ResizeWindow
import com.vk.superapp.common.js.bridge.api.events.RestoreInAppPurchases
import com.vk.superapp.common.js.bridge.api.events.RetargetingPixel
import com.vk.superapp.common.js.bridge.api.events.Scroll
import com.vk.superapp.common.js.bridge.api.events.ScrollTop
import com.vk.superapp.common.js.bridge.api.events.SelectSbpBank
import com.vk.superapp.common.js.bridge.api.events.SendPayload
import com.vk.superapp.common.js.bridge.api.events.SendToClient
import com.vk.superapp.common.js.bridge.api.events.SetCookie
import com.vk.superapp.common.js.bridge.api.events.SetLocation
import com.vk.superapp.common.js.bridge.api.events.SetPaymentToken
import com.vk.superapp.common.js.bridge.api.events.SetSwipeSettings
import com.vk.superapp.common.js.bridge.api.events.Share
import com.vk.superapp.common.js.bridge.api.events.ShowActionMenu
import com.vk.superapp.common.js.bridge.api.events.ShowArticleBox
import com.vk.superapp.common.js.bridge.api.events.ShowCommunityWidgetPreviewBox
import com.vk.superapp.common.js.bridge.api.events.ShowImages
import com.vk.superapp.common.js.bridge.api.events.ShowInviteBox
import com.vk.superapp.common.js.bridge.api.events.ShowLeaderBoardBox
import com.vk.superapp.common.js.bridge.api.events.ShowOrderBox
import com.vk.superapp.common.js.bridge.api.events.ShowRequestBox
import com.vk.superapp.common.js.bridge.api.events.ShowSlidesSheet
import com.vk.superapp.common.js.bridge.api.events.ShowStoryBox
import com.vk.superapp.common.js.bridge.api.events.ShowSubscriptionBox
import com.vk.superapp.common.js.bridge.api.events.StorageGetKeys
import com.vk.superapp.common.js.bridge.api.events.SubscribeStoryApp
import com.vk.superapp.common.js.bridge.api.events.SwipeToClose
import com.vk.superapp.common.js.bridge.api.events.Translate
import com.vk.superapp.common.js.bridge.api.events.UpdateCommunityPage
import com.vk.superapp.common.js.bridge.api.events.UsersSearch

/**
 * Implementers must override every reply* method because none has a body, and normally keep the
 * RenteLix* entry points as inherited. If a class overrides an entry point, that replaces its
 * parse-and-route step, and the paired handler then runs only if the override calls it.
 */
public interface WebAppBridge {

    /**
     * Within this interface, each reply* method is called only from the RenteLix* entry point of
     * the same event. It gets the success result, or the error result when something inside that
     * entry point's try throws an Exception.
     */
    public fun replyActionDone(result: BridgeResult<ActionDone.Parameters>)

    public fun replyAddToCommunity(result: BridgeResult<AddToCommunity.Parameters>)

    public fun replyAddToFavorites(result: BridgeResult<AddToFavorites.Parameters>)

    /**
     * The generic argument ties each handler to one event's Parameters type. The entry point
     * builds its BridgeResult from that same type, so changing the event class in one place but
     * not the other fails to compile instead of routing to the wrong handler.
     */
    public fun replyAddToHomeScreen(result: BridgeResult<AddToHomeScreen.Parameters>)

    public fun replyAddToHomeScreenInfo(result: BridgeResult<AddToHomeScreenInfo.Parameters>)

    public fun replyAddToMenu(result: BridgeResult<AddToMenu.Parameters>)

    /**
     * Both outcomes carry the page's raw json, so replyAlert still has the original text when
     * fromJson failed and there are no parameters.
     */
    public fun replyAlert(result: BridgeResult<Alert.Parameters>)

    public fun replyAllowATT(result: BridgeResult<AllowATT.Parameters>)

    public fun replyAllowCamera(result: BridgeResult<AllowCamera.Parameters>)

    public fun replyAllowMessagesFromGroup(result: BridgeResult<AllowMessagesFromGroup.Parameters>)

    public fun replyAllowNotifications(result: BridgeResult<AllowNotifications.Parameters>)

    public fun replyAudioPaused(result: BridgeResult<AudioPaused.Parameters>)

    public fun replyAudioStopped(result: BridgeResult<AudioStopped.Parameters>)

    /**
     * This interface keeps no state between calls. Anything replyAudioTrackChanged compares
     * against across calls has to be kept by the implementing class.
     */
    public fun replyAudioTrackChanged(result: BridgeResult<AudioTrackChanged.Parameters>)

    public fun replyAudioUnpaused(result: BridgeResult<AudioUnpaused.Parameters>)

    public fun replyCheckATT(result: BridgeResult<CheckATT.Parameters>)

    public fun replyCheckAllowedScopes(result: BridgeResult<CheckAllowedScopes.Parameters>)

    public fun replyConversionHit(result: BridgeResult<ConversionHit.Parameters>)

    public fun replyCopyText(result: BridgeResult<CopyText.Parameters>)

    public fun replyCreateHash(result: BridgeResult<CreateHash.Parameters>)

    /**
     * replyCustomMessage runs for every page call to RenteLixCustomMessage, including text that
     * fromJson rejects. In that case it receives an error result rather than no call at all.
     */
    public fun replyCustomMessage(result: BridgeResult<CustomMessage.Parameters>)

    public fun replyDenyNotifications(result: BridgeResult<DenyNotifications.Parameters>)

    public fun replyDisableSwipeBack(result: BridgeResult<DisableSwipeBack.Parameters>)

    public fun replyDonutSubscriptionPaid(result: BridgeResult<DonutSubscriptionPaid.Parameters>)

    /**
     * The page's script stays blocked until replyDownloadFile returns, because the bridge call is
     * synchronous. Lengthy work started here should run off the calling thread.
     */
    public fun replyDownloadFile(result: BridgeResult<DownloadFile.Parameters>)

    public fun replyEnableSwipeBack(result: BridgeResult<EnableSwipeBack.Parameters>)

    public fun replyFlashGetInfo(result: BridgeResult<FlashGetInfo.Parameters>)

    public fun replyFlashSetLevel(result: BridgeResult<FlashSetLevel.Parameters>)

    public fun replyForceLogout(result: BridgeResult<ForceLogout.Parameters>)

    /**
     * Handlers must not assume one call per page request. An Exception thrown while handling a
     * success result makes the entry point call the same handler again with an error result.
     */
    public fun replyFriendsSearch(result: BridgeResult<FriendsSearch.Parameters>)

    public fun replyGameInstallShowed(result: BridgeResult<GameInstallShowed.Parameters>)

    public fun replyGameInstalled(result: BridgeResult<GameInstalled.Parameters>)

    public fun replyGetClientLogs(result: BridgeResult<GetClientLogs.Parameters>)

    public fun replyGetClientLogsAvailability(result: BridgeResult<GetClientLogsAvailability.Parameters>)

    public fun replyGetCommunityToken(result: BridgeResult<GetCommunityToken.Parameters>)

    public fun replyGetCookies(result: BridgeResult<GetCookies.Parameters>)

    public fun replyGetCustomConfig(result: BridgeResult<GetCustomConfig.Parameters>)

    public fun replyGetEmail(result: BridgeResult<GetEmail.Parameters>)

    public fun replyGetFriends(result: BridgeResult<GetFriends.Parameters>)

    public fun replyGetGroupInfo(result: BridgeResult<GetGroupInfo.Parameters>)

    public fun replyGetPersonalCard(result: BridgeResult<GetPersonalCard.Parameters>)

    public fun replyGetPhoneNumber(result: BridgeResult<GetPhoneNumber.Parameters>)

    public fun replyGetPurchaseBundles(result: BridgeResult<GetPurchaseBundles.Parameters>)

    public fun replyGetUserInfo(result: BridgeResult<GetUserInfo.Parameters>)

    public fun replyGroupCreated(result: BridgeResult<GroupCreated.Parameters>)

    public fun replyInstallBundle(result: BridgeResult<InstallBundle.Parameters>)

    public fun replyIsPasskeyAvailable(result: BridgeResult<IsPasskeyAvailable.Parameters>)

    public fun replyJoinGroup(result: BridgeResult<JoinGroup.Parameters>)

    public fun replyKeepScreenOn(result: BridgeResult<KeepScreenOn.Parameters>)

    public fun replyKeyboardLock(result: BridgeResult<KeyboardLock.Parameters>)

    public fun replyLeaveGroup(result: BridgeResult<LeaveGroup.Parameters>)

    public fun replyLoadAds(result: BridgeResult<LoadAds.Parameters>)

    /**
     * replyLogout has no default body, like every other reply method. A class that does not care
     * about this event must still implement it, even as an empty override.
     */
    public fun replyLogout(result: BridgeResult<Logout.Parameters>)

    public fun replyMakeInAppPurchase(result: BridgeResult<MakeInAppPurchase.Parameters>)

    public fun replyOpenApp(result: BridgeResult<OpenApp.Parameters>)

    public fun replyOpenCodeReader(result: BridgeResult<OpenCodeReader.Parameters>)

    public fun replyOpenContacts(result: BridgeResult<OpenContacts.Parameters>)

    public fun replyOpenDebugSettings(result: BridgeResult<OpenDebugSettings.Parameters>)

    /**
     * replyOpenExternalLink gets exactly what fromJson produced. This interface checks none of the
     * parsed values, so any limit on them has to be enforced by the handler.
     */
    public fun replyOpenExternalLink(result: BridgeResult<OpenExternalLink.Parameters>)

    public fun replyOpenP2P(result: BridgeResult<OpenP2P.Parameters>)

    public fun replyOpenPayForm(result: BridgeResult<OpenPayForm.Parameters>)

    public fun replyOpenReportForm(result: BridgeResult<OpenReportForm.Parameters>)

    public fun replyOpenWallPost(result: BridgeResult<OpenWallPost.Parameters>)

    public fun replyRecommend(result: BridgeResult<Recommend.Parameters>)

    public fun replyResizeWindow(result: BridgeResult<ResizeWindow.Parameters>)

    public fun replyRestoreInAppPurchases(result: BridgeResult<RestoreInAppPurchases.Parameters>)

    public fun replyRetargetingPixel(result: BridgeResult<RetargetingPixel.Parameters>)

    public fun replyScroll(result: BridgeResult<Scroll.Parameters>)

    public fun replyScrollTop(result: BridgeResult<ScrollTop.Parameters>)

    public fun replySelectSbpBank(result: BridgeResult<SelectSbpBank.Parameters>)

    public fun replySendPayload(result: BridgeResult<SendPayload.Parameters>)

    public fun replySendToClient(result: BridgeResult<SendToClient.Parameters>)

    public fun replySetCookie(result: BridgeResult<SetCookie.Parameters>)

    public fun replySetLocation(result: BridgeResult<SetLocation.Parameters>)

    public fun replySetPaymentToken(result: BridgeResult<SetPaymentToken.Parameters>)

    public fun replySetSwipeSettings(result: BridgeResult<SetSwipeSettings.Parameters>)

    public fun replyShare(result: BridgeResult<Share.Parameters>)

    public fun replyShowActionMenu(result: BridgeResult<ShowActionMenu.Parameters>)

    public fun replyShowArticleBox(result: BridgeResult<ShowArticleBox.Parameters>)

    public fun replyShowCommunityWidgetPreviewBox(result: BridgeResult<ShowCommunityWidgetPreviewBox.Parameters>)

    public fun replyShowImages(result: BridgeResult<ShowImages.Parameters>)

    public fun replyShowInviteBox(result: BridgeResult<ShowInviteBox.Parameters>)

    public fun replyShowLeaderBoardBox(result: BridgeResult<ShowLeaderBoardBox.Parameters>)

    public fun replyShowOrderBox(result: BridgeResult<ShowOrderBox.Parameters>)

    public fun replyShowRequestBox(result: BridgeResult<ShowRequestBox.Parameters>)

    public fun replyShowSlidesSheet(result: BridgeResult<ShowSlidesSheet.Parameters>)

    public fun replyShowStoryBox(result: BridgeResult<ShowStoryBox.Parameters>)

    public fun replyShowSubscriptionBox(result: BridgeResult<ShowSubscriptionBox.Parameters>)

    /**
     * Declaration order has no effect on behaviour. Pages reach each handler through its entry
     * point's name, and each entry point calls its handler directly.
     */
    public fun replyStorageGetKeys(result: BridgeResult<StorageGetKeys.Parameters>)

    public fun replySubscribeStoryApp(result: BridgeResult<SubscribeStoryApp.Parameters>)

    public fun replySwipeToClose(result: BridgeResult<SwipeToClose.Parameters>)

    public fun replyTranslate(result: BridgeResult<Translate.Parameters>)

    public fun replyUpdateCommunityPage(result: BridgeResult<UpdateCommunityPage.Parameters>)

    /**
     * The declarations after replyUsersSearch break alphabetical order, but nothing depends on
     * that order. Each of them still pairs one-to-one with a RenteLix* entry point.
     */
    public fun replyUsersSearch(result: BridgeResult<UsersSearch.Parameters>)

    /**
     * The accelerometer, device motion and gyroscope events have handlers only for start and stop.
     * Their *Changed entry points have empty bodies, so whatever a page passes to those never
     * reaches the implementation.
     */
    public fun replyAccelerometerStart(result: BridgeResult<AccelerometerStart.Parameters>)

    public fun replyAccelerometerStop(result: BridgeResult<AccelerometerStop.Parameters>)

    public fun replyDeviceMotionStart(result: BridgeResult<DeviceMotionStart.Parameters>)

    /**
     * replyDeviceMotionStop is fed only by RenteLixDeviceMotionStop. It is called whether or not a
     * start was ever reported, since start and stop share no state here.
     */
    public fun replyDeviceMotionStop(result: BridgeResult<DeviceMotionStop.Parameters>)

    public fun replyGyroscopeStart(result: BridgeResult<GyroscopeStart.Parameters>)

    public fun replyGyroscopeStop(result: BridgeResult<GyroscopeStop.Parameters>)

    /**
     * RenteLixLocationChanged parses its json and reports here, unlike the accelerometer, device
     * motion, gyroscope and permissions *Changed entry points, which ignore their argument.
     */
    public fun replyLocationChanged(result: BridgeResult<LocationChanged.Parameters>)

    // Each bridge call parses its JSON and passes either the parameters or the failure to its handler.

    @JavascriptInterface
    public fun RenteLixAccelerometerChanged(json: String) = Unit

    /**
     * This is the shape every parsing entry point follows: parse the json, then call the paired
     * reply method exactly once with success or error. The method returns Unit, so page script
     * gets no value back from the call itself. Any answer has to travel through the handler. The
     * RenteLixAccelerometerChanged call just above never parses its json, so malformed input there
     * produces no error and no handler call.
     */
    @JavascriptInterface
    public fun RenteLixAccelerometerStart(json: String) {
        // Only Exception is caught. An Error such as OutOfMemoryError, thrown during parsing or
        // inside the handler, leaves this method and goes back to the WebView call.
        try {
            // The parameters value exists only inside the try block. The catch branch therefore
            // cannot pass on partial parse output, and an error result carries only the exception
            // and the raw text.
            val parameters = AccelerometerStart.Parameters.fromJson(json)
            // This call sits inside the try. If replyAccelerometerStart throws an Exception while
            // handling the success result, the catch below calls it a second time with an error
            // result wrapping that exception.
            replyAccelerometerStart(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            // This call is outside any try. An exception thrown by the handler while it processes
            // the error result propagates out of RenteLixAccelerometerStart to the WebView caller.
            replyAccelerometerStart(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Stop is parsed without reference to start. Nothing checks that RenteLixAccelerometerStart
     * ran first, so a stop with no earlier start still reaches replyAccelerometerStop.
     */
    @JavascriptInterface
    public fun RenteLixAccelerometerStop(json: String) {
        try {
            val parameters = AccelerometerStop.Parameters.fromJson(json)
            replyAccelerometerStop(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAccelerometerStop(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The name page script uses for each entry point is the Kotlin method name itself. Renaming
     * any RenteLix* method changes what pages must call, and a page still using the old name
     * reaches nothing.
     */
    @JavascriptInterface
    public fun RenteLixActionDone(json: String) {
        try {
            // Example: the page passes a truncated object such as {"a": and fromJson throws on it.
            // replyActionDone then receives BridgeResult.error built from that exception and the
            // same truncated text.
            val parameters = ActionDone.Parameters.fromJson(json)
            replyActionDone(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyActionDone(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixAddToCommunity(json: String) {
        try {
            val parameters = AddToCommunity.Parameters.fromJson(json)
            // If BridgeResult.Companion.success itself throws an Exception, control also lands in
            // the catch. The handler then sees an error result even though fromJson succeeded.
            replyAddToCommunity(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAddToCommunity(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Two quick calls from the page give two independent parses and two handler calls. Nothing in
     * this interface deduplicates or tracks calls already in progress.
     */
    @JavascriptInterface
    public fun RenteLixAddToFavorites(json: String) {
        try {
            val parameters = AddToFavorites.Parameters.fromJson(json)
            replyAddToFavorites(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAddToFavorites(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixAddToHomeScreen(json: String) {
        try {
            val parameters = AddToHomeScreen.Parameters.fromJson(json)
            replyAddToHomeScreen(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAddToHomeScreen(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * This entry point shares a prefix with RenteLixAddToHomeScreen, but it has its own Parameters
     * type and handler. A page calling one never triggers the other.
     */
    @JavascriptInterface
    public fun RenteLixAddToHomeScreenInfo(json: String) {
        try {
            val parameters = AddToHomeScreenInfo.Parameters.fromJson(json)
            replyAddToHomeScreenInfo(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAddToHomeScreenInfo(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * fromJson and the handler run back to back on the same call stack, with nothing queued or
     * posted. The handler has already returned by the time the page's call returns.
     */
    @JavascriptInterface
    public fun RenteLixAddToMenu(json: String) {
        try {
            val parameters = AddToMenu.Parameters.fromJson(json)
            replyAddToMenu(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAddToMenu(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Every subclass of Exception from fromJson becomes the same kind of error result. The handler
     * has to inspect the exception to tell one cause from another.
     */
    @JavascriptInterface
    public fun RenteLixAlert(json: String) {
        try {
            val parameters = Alert.Parameters.fromJson(json)
            replyAlert(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAlert(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The parse step holds no permission logic. Whatever AllowATT.Parameters.fromJson accepts
     * becomes a success result, and any decision is left to replyAllowATT.
     */
    @JavascriptInterface
    public fun RenteLixAllowATT(json: String) {
        try {
            val parameters = AllowATT.Parameters.fromJson(json)
            replyAllowATT(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAllowATT(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * A success result only means the json parsed into AllowCamera.Parameters. Any further
     * decision about the request rests with replyAllowCamera.
     */
    @JavascriptInterface
    public fun RenteLixAllowCamera(json: String) {
        try {
            val parameters = AllowCamera.Parameters.fromJson(json)
            replyAllowCamera(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAllowCamera(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixAllowMessagesFromGroup(json: String) {
        try {
            // fromJson is the only place the incoming text is interpreted. When it succeeds, the
            // handler gets the parsed parameters paired with the unchanged json string.
            val parameters = AllowMessagesFromGroup.Parameters.fromJson(json)
            replyAllowMessagesFromGroup(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAllowMessagesFromGroup(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * RenteLixAllowNotifications and RenteLixDenyNotifications are separate entry points with
     * separate handlers. Nothing links them, so if a page calls both, both handlers run.
     */
    @JavascriptInterface
    public fun RenteLixAllowNotifications(json: String) {
        try {
            val parameters = AllowNotifications.Parameters.fromJson(json)
            replyAllowNotifications(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAllowNotifications(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The four audio entry points parse and reply independently and keep no playback state. An
     * unpause with no earlier pause still reaches replyAudioUnpaused.
     */
    @JavascriptInterface
    public fun RenteLixAudioPaused(json: String) {
        try {
            val parameters = AudioPaused.Parameters.fromJson(json)
            replyAudioPaused(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAudioPaused(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixAudioStopped(json: String) {
        try {
            val parameters = AudioStopped.Parameters.fromJson(json)
            replyAudioStopped(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAudioStopped(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * This entry point parses and reports to replyAudioTrackChanged despite its Changed suffix.
     * The accelerometer, device motion and gyroscope Changed entry points do nothing instead.
     */
    @JavascriptInterface
    public fun RenteLixAudioTrackChanged(json: String) {
        try {
            val parameters = AudioTrackChanged.Parameters.fromJson(json)
            replyAudioTrackChanged(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAudioTrackChanged(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixAudioUnpaused(json: String) {
        try {
            val parameters = AudioUnpaused.Parameters.fromJson(json)
            replyAudioUnpaused(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyAudioUnpaused(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * CheckATT and AllowATT are linked only by name. They share no state and parse different
     * Parameters types.
     */
    @JavascriptInterface
    public fun RenteLixCheckATT(json: String) {
        try {
            val parameters = CheckATT.Parameters.fromJson(json)
            replyCheckATT(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyCheckATT(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * This method only converts the text and routes it. Any checking happens, if at all, inside
     * replyCheckAllowedScopes.
     */
    @JavascriptInterface
    public fun RenteLixCheckAllowedScopes(json: String) {
        try {
            val parameters = CheckAllowedScopes.Parameters.fromJson(json)
            replyCheckAllowedScopes(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyCheckAllowedScopes(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixConversionHit(json: String) {
        try {
            val parameters = ConversionHit.Parameters.fromJson(json)
            replyConversionHit(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyConversionHit(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixCopyText(json: String) {
        try {
            val parameters = CopyText.Parameters.fromJson(json)
            replyCopyText(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyCopyText(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * replyCreateHash receives CreateHash.Parameters exactly as fromJson built them, together with
     * the raw json. This method does no hashing or other transformation itself.
     */
    @JavascriptInterface
    public fun RenteLixCreateHash(json: String) {
        try {
            val parameters = CreateHash.Parameters.fromJson(json)
            replyCreateHash(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyCreateHash(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixCustomMessage(json: String) {
        try {
            // The whole json string goes straight to fromJson with no size limit or preprocessing.
            // A large payload is parsed in full on the bridge thread while the page waits.
            val parameters = CustomMessage.Parameters.fromJson(json)
            replyCustomMessage(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyCustomMessage(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixDenyNotifications(json: String) {
        try {
            val parameters = DenyNotifications.Parameters.fromJson(json)
            replyDenyNotifications(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyDenyNotifications(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The expression body returns Unit and ignores its argument. Nothing is parsed and device
     * motion changes have no handler, so a page calling this gets neither an effect nor an error.
     */
    @JavascriptInterface
    public fun RenteLixDeviceMotionChanged(json: String) = Unit

    /**
     * Device motion start and stop reach handlers, while changes are discarded above. The
     * implementation learns of start and stop but never of anything passed to
     * RenteLixDeviceMotionChanged.
     */
    @JavascriptInterface
    public fun RenteLixDeviceMotionStart(json: String) {
        try {
            val parameters = DeviceMotionStart.Parameters.fromJson(json)
            replyDeviceMotionStart(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyDeviceMotionStart(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixDeviceMotionStop(json: String) {
        try {
            val parameters = DeviceMotionStop.Parameters.fromJson(json)
            replyDeviceMotionStop(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyDeviceMotionStop(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Disable and enable swipe back are separate calls, and nothing here tracks which came last.
     * Repeated disables each reach replyDisableSwipeBack.
     */
    @JavascriptInterface
    public fun RenteLixDisableSwipeBack(json: String) {
        try {
            val parameters = DisableSwipeBack.Parameters.fromJson(json)
            replyDisableSwipeBack(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyDisableSwipeBack(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * An exception from fromJson never reaches the page. It is wrapped in the error result and
     * given to replyDonutSubscriptionPaid.
     */
    @JavascriptInterface
    public fun RenteLixDonutSubscriptionPaid(json: String) {
        try {
            val parameters = DonutSubscriptionPaid.Parameters.fromJson(json)
            replyDonutSubscriptionPaid(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyDonutSubscriptionPaid(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixDownloadFile(json: String) {
        try {
            val parameters = DownloadFile.Parameters.fromJson(json)
            replyDownloadFile(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyDownloadFile(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixEnableSwipeBack(json: String) {
        try {
            val parameters = EnableSwipeBack.Parameters.fromJson(json)
            replyEnableSwipeBack(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyEnableSwipeBack(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixFlashGetInfo(json: String) {
        try {
            val parameters = FlashGetInfo.Parameters.fromJson(json)
            replyFlashGetInfo(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyFlashGetInfo(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * No range check happens in this method. Any values that FlashSetLevel.Parameters.fromJson
     * accepts reach replyFlashSetLevel unchanged.
     */
    @JavascriptInterface
    public fun RenteLixFlashSetLevel(json: String) {
        try {
            val parameters = FlashSetLevel.Parameters.fromJson(json)
            replyFlashSetLevel(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyFlashSetLevel(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * RenteLixForceLogout and RenteLixLogout parse different Parameters types and feed different
     * handlers. A page calling one does not trigger the other.
     */
    @JavascriptInterface
    public fun RenteLixForceLogout(json: String) {
        try {
            val parameters = ForceLogout.Parameters.fromJson(json)
            replyForceLogout(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyForceLogout(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixFriendsSearch(json: String) {
        try {
            val parameters = FriendsSearch.Parameters.fromJson(json)
            replyFriendsSearch(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            // The error path reuses the original json rather than a re-serialized form, so the
            // handler sees exactly the text the page sent.
            replyFriendsSearch(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * GameInstallShowed and GameInstalled are independent entry points. No order between them is
     * checked, and either can arrive without the other.
     */
    @JavascriptInterface
    public fun RenteLixGameInstallShowed(json: String) {
        try {
            val parameters = GameInstallShowed.Parameters.fromJson(json)
            replyGameInstallShowed(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGameInstallShowed(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGameInstalled(json: String) {
        try {
            val parameters = GameInstalled.Parameters.fromJson(json)
            replyGameInstalled(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGameInstalled(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * A page can call RenteLixGetClientLogs without first calling
     * RenteLixGetClientLogsAvailability. Nothing in this interface ties the two together.
     */
    @JavascriptInterface
    public fun RenteLixGetClientLogs(json: String) {
        try {
            val parameters = GetClientLogs.Parameters.fromJson(json)
            replyGetClientLogs(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetClientLogs(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetClientLogsAvailability(json: String) {
        try {
            val parameters = GetClientLogsAvailability.Parameters.fromJson(json)
            replyGetClientLogsAvailability(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetClientLogsAvailability(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetCommunityToken(json: String) {
        try {
            val parameters = GetCommunityToken.Parameters.fromJson(json)
            replyGetCommunityToken(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetCommunityToken(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * RenteLixGetCookies and RenteLixSetCookie share no storage in this interface. Whatever
     * relation exists between them is kept by the implementation of their handlers.
     */
    @JavascriptInterface
    public fun RenteLixGetCookies(json: String) {
        try {
            val parameters = GetCookies.Parameters.fromJson(json)
            replyGetCookies(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetCookies(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetCustomConfig(json: String) {
        try {
            // Parsing finishes before any handler code runs. replyGetCustomConfig therefore never
            // sees text that failed to parse as a success.
            val parameters = GetCustomConfig.Parameters.fromJson(json)
            replyGetCustomConfig(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetCustomConfig(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetEmail(json: String) {
        try {
            val parameters = GetEmail.Parameters.fromJson(json)
            replyGetEmail(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetEmail(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Page calls are not merged: each call to RenteLixGetFriends produces its own call to
     * replyGetFriends.
     */
    @JavascriptInterface
    public fun RenteLixGetFriends(json: String) {
        try {
            val parameters = GetFriends.Parameters.fromJson(json)
            replyGetFriends(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetFriends(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetGroupInfo(json: String) {
        try {
            val parameters = GetGroupInfo.Parameters.fromJson(json)
            replyGetGroupInfo(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetGroupInfo(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetPersonalCard(json: String) {
        try {
            val parameters = GetPersonalCard.Parameters.fromJson(json)
            replyGetPersonalCard(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetPersonalCard(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetPhoneNumber(json: String) {
        try {
            val parameters = GetPhoneNumber.Parameters.fromJson(json)
            replyGetPhoneNumber(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetPhoneNumber(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Page script is blocked while this method runs. A slow handler for purchase bundles holds up
     * that script until it returns.
     */
    @JavascriptInterface
    public fun RenteLixGetPurchaseBundles(json: String) {
        try {
            val parameters = GetPurchaseBundles.Parameters.fromJson(json)
            replyGetPurchaseBundles(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetPurchaseBundles(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGetUserInfo(json: String) {
        try {
            val parameters = GetUserInfo.Parameters.fromJson(json)
            replyGetUserInfo(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGetUserInfo(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGroupCreated(json: String) {
        try {
            val parameters = GroupCreated.Parameters.fromJson(json)
            replyGroupCreated(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGroupCreated(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * This body never calls fromJson, so even a malformed argument causes no exception and no call
     * to any handler.
     */
    @JavascriptInterface
    public fun RenteLixGyroscopeChanged(json: String) = Unit

    /**
     * Gyroscope start and stop follow the shared parse-then-reply pattern. Readings reported
     * through RenteLixGyroscopeChanged are dropped.
     */
    @JavascriptInterface
    public fun RenteLixGyroscopeStart(json: String) {
        try {
            // Gyroscope start is parsed with its own Parameters type. A page cannot reuse the
            // start text for stop unless GyroscopeStop.Parameters.fromJson also accepts it.
            val parameters = GyroscopeStart.Parameters.fromJson(json)
            replyGyroscopeStart(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGyroscopeStart(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixGyroscopeStop(json: String) {
        try {
            val parameters = GyroscopeStop.Parameters.fromJson(json)
            replyGyroscopeStop(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyGyroscopeStop(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixInstallBundle(json: String) {
        try {
            val parameters = InstallBundle.Parameters.fromJson(json)
            replyInstallBundle(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyInstallBundle(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The availability named here is not computed in this method. It only parses the request and
     * hands it to replyIsPasskeyAvailable.
     */
    @JavascriptInterface
    public fun RenteLixIsPasskeyAvailable(json: String) {
        try {
            val parameters = IsPasskeyAvailable.Parameters.fromJson(json)
            replyIsPasskeyAvailable(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyIsPasskeyAvailable(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * RenteLixJoinGroup and RenteLixLeaveGroup are independent. A leave for a group never joined
     * through this bridge still reaches replyLeaveGroup.
     */
    @JavascriptInterface
    public fun RenteLixJoinGroup(json: String) {
        try {
            val parameters = JoinGroup.Parameters.fromJson(json)
            replyJoinGroup(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyJoinGroup(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Any view or window work done in replyKeepScreenOn has to be moved to the main thread,
     * because this method runs on WebView's bridge thread.
     */
    @JavascriptInterface
    public fun RenteLixKeepScreenOn(json: String) {
        try {
            val parameters = KeepScreenOn.Parameters.fromJson(json)
            replyKeepScreenOn(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyKeepScreenOn(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixKeyboardLock(json: String) {
        try {
            val parameters = KeyboardLock.Parameters.fromJson(json)
            replyKeyboardLock(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyKeyboardLock(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixLeaveGroup(json: String) {
        try {
            val parameters = LeaveGroup.Parameters.fromJson(json)
            replyLeaveGroup(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyLeaveGroup(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixLoadAds(json: String) {
        try {
            val parameters = LoadAds.Parameters.fromJson(json)
            replyLoadAds(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyLoadAds(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixLocationChanged(json: String) {
        try {
            // LocationChanged.Parameters.fromJson is the only check applied to the page's text.
            // Whatever it accepts goes to replyLocationChanged as a success.
            val parameters = LocationChanged.Parameters.fromJson(json)
            replyLocationChanged(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyLocationChanged(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixLogout(json: String) {
        try {
            val parameters = Logout.Parameters.fromJson(json)
            replyLogout(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyLogout(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * A success result here only means the request parsed. Everything else about the purchase
     * happens in replyMakeInAppPurchase.
     */
    @JavascriptInterface
    public fun RenteLixMakeInAppPurchase(json: String) {
        try {
            val parameters = MakeInAppPurchase.Parameters.fromJson(json)
            replyMakeInAppPurchase(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyMakeInAppPurchase(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The Open* entry points only parse and route. Opening anything is the handler's work, which
     * has to move to the main thread if it starts UI.
     */
    @JavascriptInterface
    public fun RenteLixOpenApp(json: String) {
        try {
            val parameters = OpenApp.Parameters.fromJson(json)
            replyOpenApp(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenApp(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenCodeReader(json: String) {
        try {
            val parameters = OpenCodeReader.Parameters.fromJson(json)
            replyOpenCodeReader(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenCodeReader(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenContacts(json: String) {
        try {
            val parameters = OpenContacts.Parameters.fromJson(json)
            replyOpenContacts(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenContacts(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenDebugSettings(json: String) {
        try {
            val parameters = OpenDebugSettings.Parameters.fromJson(json)
            replyOpenDebugSettings(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenDebugSettings(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenExternalLink(json: String) {
        try {
            val parameters = OpenExternalLink.Parameters.fromJson(json)
            replyOpenExternalLink(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenExternalLink(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenP2P(json: String) {
        try {
            val parameters = OpenP2P.Parameters.fromJson(json)
            replyOpenP2P(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenP2P(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenPayForm(json: String) {
        try {
            val parameters = OpenPayForm.Parameters.fromJson(json)
            replyOpenPayForm(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenPayForm(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenReportForm(json: String) {
        try {
            val parameters = OpenReportForm.Parameters.fromJson(json)
            replyOpenReportForm(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenReportForm(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixOpenWallPost(json: String) {
        try {
            val parameters = OpenWallPost.Parameters.fromJson(json)
            replyOpenWallPost(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyOpenWallPost(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Permission changes have no reply method, and this body ignores its argument, so nothing a
     * page passes here reaches the implementation.
     */
    @JavascriptInterface
    public fun RenteLixPermissionsChanged(json: String) = Unit

    @JavascriptInterface
    public fun RenteLixRecommend(json: String) {
        try {
            val parameters = Recommend.Parameters.fromJson(json)
            replyRecommend(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyRecommend(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixResizeWindow(json: String) {
        try {
            // Values are not clamped before they reach replyResizeWindow. The handler receives
            // them exactly as ResizeWindow.Parameters.fromJson produced them.
            val parameters = ResizeWindow.Parameters.fromJson(json)
            replyResizeWindow(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyResizeWindow(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixRestoreInAppPurchases(json: String) {
        try {
            val parameters = RestoreInAppPurchases.Parameters.fromJson(json)
            replyRestoreInAppPurchases(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyRestoreInAppPurchases(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixRetargetingPixel(json: String) {
        try {
            val parameters = RetargetingPixel.Parameters.fromJson(json)
            replyRetargetingPixel(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyRetargetingPixel(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * RenteLixScroll and RenteLixScrollTop are distinct entry points. A page must use the exact
     * name it means, since WebView matches interface methods by exact name.
     */
    @JavascriptInterface
    public fun RenteLixScroll(json: String) {
        try {
            val parameters = Scroll.Parameters.fromJson(json)
            replyScroll(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyScroll(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixScrollTop(json: String) {
        try {
            val parameters = ScrollTop.Parameters.fromJson(json)
            replyScrollTop(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyScrollTop(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixSelectSbpBank(json: String) {
        try {
            val parameters = SelectSbpBank.Parameters.fromJson(json)
            replySelectSbpBank(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySelectSbpBank(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * SendPayload and SendToClient parse into different Parameters types. Text valid for one can
     * fail in the other, and then surfaces as an error result.
     */
    @JavascriptInterface
    public fun RenteLixSendPayload(json: String) {
        try {
            val parameters = SendPayload.Parameters.fromJson(json)
            replySendPayload(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySendPayload(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixSendToClient(json: String) {
        try {
            val parameters = SendToClient.Parameters.fromJson(json)
            replySendToClient(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySendToClient(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixSetCookie(json: String) {
        try {
            val parameters = SetCookie.Parameters.fromJson(json)
            replySetCookie(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySetCookie(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * RenteLixSetLocation and RenteLixLocationChanged feed different handlers. A call to one is
     * never reported through the other.
     */
    @JavascriptInterface
    public fun RenteLixSetLocation(json: String) {
        try {
            val parameters = SetLocation.Parameters.fromJson(json)
            replySetLocation(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySetLocation(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixSetPaymentToken(json: String) {
        try {
            val parameters = SetPaymentToken.Parameters.fromJson(json)
            replySetPaymentToken(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            // Both result kinds carry the raw json. Any handler that logs its BridgeResult
            // therefore records the page's full text, even after a parse failure.
            replySetPaymentToken(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Swipe settings come through a third entry point, besides enable and disable swipe back. The
     * three handlers are called independently and nothing here reconciles them.
     */
    @JavascriptInterface
    public fun RenteLixSetSwipeSettings(json: String) {
        try {
            val parameters = SetSwipeSettings.Parameters.fromJson(json)
            replySetSwipeSettings(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySetSwipeSettings(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShare(json: String) {
        try {
            val parameters = Share.Parameters.fromJson(json)
            replyShare(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShare(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * The Show* entry points only parse and hand off. Showing anything is the handler's job, and
     * it has to post to the main thread to touch views.
     */
    @JavascriptInterface
    public fun RenteLixShowActionMenu(json: String) {
        try {
            val parameters = ShowActionMenu.Parameters.fromJson(json)
            replyShowActionMenu(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowActionMenu(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowArticleBox(json: String) {
        try {
            val parameters = ShowArticleBox.Parameters.fromJson(json)
            replyShowArticleBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowArticleBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowCommunityWidgetPreviewBox(json: String) {
        try {
            val parameters = ShowCommunityWidgetPreviewBox.Parameters.fromJson(json)
            replyShowCommunityWidgetPreviewBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowCommunityWidgetPreviewBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowImages(json: String) {
        try {
            val parameters = ShowImages.Parameters.fromJson(json)
            replyShowImages(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowImages(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowInviteBox(json: String) {
        try {
            val parameters = ShowInviteBox.Parameters.fromJson(json)
            replyShowInviteBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowInviteBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowLeaderBoardBox(json: String) {
        try {
            val parameters = ShowLeaderBoardBox.Parameters.fromJson(json)
            replyShowLeaderBoardBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowLeaderBoardBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowOrderBox(json: String) {
        try {
            val parameters = ShowOrderBox.Parameters.fromJson(json)
            replyShowOrderBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowOrderBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowRequestBox(json: String) {
        try {
            val parameters = ShowRequestBox.Parameters.fromJson(json)
            replyShowRequestBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowRequestBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowSlidesSheet(json: String) {
        try {
            val parameters = ShowSlidesSheet.Parameters.fromJson(json)
            replyShowSlidesSheet(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowSlidesSheet(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixShowStoryBox(json: String) {
        try {
            // Only this entry point delivers story box requests to replyShowStoryBox. Calls to
            // RenteLixShowStoryBoxLoadFinish below never reach it.
            val parameters = ShowStoryBox.Parameters.fromJson(json)
            replyShowStoryBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowStoryBox(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * This is a no-op like the *Changed calls: the json is not parsed and no handler runs. Story
     * box results reach the implementation only through RenteLixShowStoryBox and
     * replyShowStoryBox.
     */
    @JavascriptInterface
    public fun RenteLixShowStoryBoxLoadFinish(json: String) = Unit

    @JavascriptInterface
    public fun RenteLixShowSubscriptionBox(json: String) {
        try {
            val parameters = ShowSubscriptionBox.Parameters.fromJson(json)
            replyShowSubscriptionBox(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyShowSubscriptionBox(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixStorageGetKeys(json: String) {
        try {
            // The parsed StorageGetKeys.Parameters and the raw json travel together into
            // replyStorageGetKeys. Nothing is read or written by this method itself.
            val parameters = StorageGetKeys.Parameters.fromJson(json)
            replyStorageGetKeys(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyStorageGetKeys(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixSubscribeStoryApp(json: String) {
        try {
            val parameters = SubscribeStoryApp.Parameters.fromJson(json)
            replySubscribeStoryApp(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySubscribeStoryApp(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * A page can send swipe-to-close any number of times, and each call produces its own parse and
     * handler call.
     */
    @JavascriptInterface
    public fun RenteLixSwipeToClose(json: String) {
        try {
            val parameters = SwipeToClose.Parameters.fromJson(json)
            replySwipeToClose(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replySwipeToClose(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixTranslate(json: String) {
        try {
            val parameters = Translate.Parameters.fromJson(json)
            replyTranslate(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            // If replyTranslate throws while handling an error result, that exception leaves this
            // method, because the catch branch has no try of its own.
            replyTranslate(BridgeResult.Companion.error(e, json))
        }
    }

    @JavascriptInterface
    public fun RenteLixUpdateCommunityPage(json: String) {
        try {
            val parameters = UpdateCommunityPage.Parameters.fromJson(json)
            replyUpdateCommunityPage(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyUpdateCommunityPage(BridgeResult.Companion.error(e, json))
        }
    }

    /**
     * Like every parsing entry point, this one keeps no state. Implementations can receive these
     * calls in any order and any number of times.
     */
    @JavascriptInterface
    public fun RenteLixUsersSearch(json: String) {
        try {
            val parameters = UsersSearch.Parameters.fromJson(json)
            replyUsersSearch(BridgeResult.Companion.success(parameters, json))
        } catch (e: Exception) {
            replyUsersSearch(BridgeResult.Companion.error(e, json))
        }
    }
}
