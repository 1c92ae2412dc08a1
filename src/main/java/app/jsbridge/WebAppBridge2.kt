/*
 * Declares the contract for an object that a WebView exposes to page JavaScript. It joins
 * WebAppBridge and k_2, and its companion factory builds instances by returning a new JsBridgeStub
 * for a given f_2. Page script enters through the RenteLix-prefixed methods. Each carries
 * @JavascriptInterface so WebView will publish it, and each passes its json string unchanged to
 * the inherited implementation of the same name. The handle-prefixed overrides take a j_2 typed by
 * the matching event's Parameters class and by default do nothing, so an implementation overrides
 * only the ones it reacts to. setVisibility, respond and release have no body here, so every
 * concrete implementation must supply them.
 */
package app.jsbridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.f_2
import com.vk.superapp.base.js.bridge.j_2
import com.vk.superapp.base.js.bridge.k_2
import com.vk.superapp.common.js.bridge.api.events.ActionDone
import com.vk.superapp.common.js.bridge.api.events.AddToCommunity
import com.vk.superapp.common.js.bridge.api.events.AddToFavorites
import com.vk.superapp.common.js.bridge.api.events.AddToHomeScreen
import com.vk.superapp.common.js.bridge.api.events.AddToHomeScreenInfo
import com.vk.superapp.common.js.bridge.api.events.AddToMenu
import com.vk.superapp.common.js.bridge.api.events.AllowATT
import com.vk.superapp.common.js.bridge.api.events.AllowCamera
import com.vk.superapp.common.js.bridge.api.events.AllowNotifications
import com.vk.superapp.common.js.bridge.api.events.AudioPaused
import com.vk.superapp.common.js.bridge.api.events.AudioStopped
import com.vk.superapp.common.js.bridge.api.events.AudioTrackChanged
import com.vk.superapp.common.js.bridge.api.events.AudioUnpaused
import com.vk.superapp.common.js.bridge.api.events.CheckATT
import com.vk.superapp.common.js.bridge.api.events.CheckAllowedScopes
import com.vk.superapp.common.js.bridge.api.events.CopyText
import com.vk.superapp.common.js.bridge.api.events.CreateHash
import com.vk.superapp.common.js.bridge.api.events.DenyNotifications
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
import com.vk.superapp.common.js.bridge.api.events.GroupCreated
import com.vk.superapp.common.js.bridge.api.events.InstallBundle
import com.vk.superapp.common.js.bridge.api.events.KeepScreenOn
import com.vk.superapp.common.js.bridge.api.events.KeyboardLock
import com.vk.superapp.common.js.bridge.api.events.LeaveGroup
import com.vk.superapp.common.js.bridge.api.events.LoadAds
import com.vk.superapp.common.js.bridge.api.events.LocationChanged
import com.vk.superapp.common.js.bridge.api.events.Logout
import com.vk.superapp.common.js.bridge.api.events.MakeInAppPurchase
import com.vk.superapp.common.js.bridge.api.events.OpenContacts
import com.vk.superapp.common.js.bridge.api.events.OpenDebugSettings
import com.vk.superapp.common.js.bridge.api.events.OpenExternalLink
import com.vk.superapp.common.js.bridge.api.events.OpenP2P
import com.vk.superapp.common.js.bridge.api.events.OpenPayForm
import com.vk.superapp.common.js.bridge.api.events.OpenWallPost
import com.vk.superapp.common.js.bridge.api.events.Recommend
import com.vk.superapp.common.js.bridge.api.events.ResizeWindow
import com.vk.superapp.common.js.bridge.api.events.RestoreInAppPurchases
import com.vk.superapp.common.js.bridge.api.events.ScrollTop
import com.vk.superapp.common.js.bridge.api.events.SelectSbpBank
import com.vk.superapp.common.js.bridge.api.events.SendPayload
import com.vk.superapp.common.js.bridge.api.events.SendToClient
import com.vk.superapp.common.js.bridge.api.events.SetCookie
import com.vk.superapp.common.js.bridge.api.events.SetPaymentToken
import com.vk.superapp.common.js.bridge.api.events.SetSwipeSettings
import com.vk.superapp.common.js.bridge.api.events.ShowActionMenu
import com.vk.superapp.common.js.bridge.api.events.ShowArticleBox
import com.vk.superapp.common.js.bridge.api.events.ShowCommunityWidgetPreviewBox
import com.vk.superapp.common.js.bridge.api.events.ShowImages
import com.vk.superapp.common.js.bridge.api.events.ShowInviteBox
import com.vk.superapp.common.js.bridge.api.events.ShowLeaderBoardBox
import com.vk.superapp.common.js.bridge.api.events.ShowOrderBox
import com.vk.superapp.common.js.bridge.api.events.ShowRequestBox
import com.vk.superapp.common.js.bridge.api.events.ShowSubscriptionBox
import com.vk.superapp.common.js.bridge.api.events.SubscribeStoryApp
import com.vk.superapp.common.js.bridge.api.events.Translate
import com.vk.superapp.common.js.bridge.api.events.UpdateCommunityPage
import com.vk.superapp.common.js.bridge.api.events.UsersSearch

interface WebAppBridge2 : WebAppBridge, k_2 {

    /**
     * Nothing in this interface calls setVisibility, respond or release. When and in what order
     * they run is up to the code that holds the bridge, and each implementing class decides what
     * they do.
     */
    fun setVisibility(visibility: Int)
    /**
     * data is a non-null String, so Kotlin's parameter check throws on a null from Java callers
     * instead of passing it on. A caller with no payload must send some string.
     */
    fun respond(code: Int, data: String)
    fun release()

    /**
     * The companion is named, so WebAppBridge2.create(bridge) and
     * WebAppBridge2.Factory.create(bridge) are the same call.
     */
    companion object Factory {

        // Builds a fresh JsBridgeStub on every call and caches nothing, so two calls with the same
        // f_2 give two distinct bridges. The declared return type lets callers see only this
        // interface, not JsBridgeStub.
        fun create(bridge: f_2): WebAppBridge2 {
            return JsBridgeStub(bridge)
        }
    }

    @JavascriptInterface override fun RenteLixAccelerometerChanged(json: String)                   { super.RenteLixAccelerometerChanged(json) }
    /**
     * Start, stop and changed are three separate entry points, and each forwards only its own
     * string. Nothing in this interface links a start to a later stop or counts repeated starts; a
     * duplicate call simply forwards twice.
     */
    @JavascriptInterface override fun RenteLixAccelerometerStart(json: String)                     { super.RenteLixAccelerometerStart(json) }
    @JavascriptInterface override fun RenteLixAccelerometerStop(json: String)                      { super.RenteLixAccelerometerStop(json) }
    /**
     * Worked example: page script calls RenteLixActionDone('{"request_id":"7"}'), and that same
     * 18-character String reaches super.RenteLixActionDone. No parsing, trimming or validation
     * happens here, so an empty string or malformed JSON goes on exactly as received.
     */
    @JavascriptInterface override fun RenteLixActionDone(json: String)                             { super.RenteLixActionDone(json) }
    @JavascriptInterface override fun RenteLixAddToCommunity(json: String)                         { super.RenteLixAddToCommunity(json) }
    @JavascriptInterface override fun RenteLixAddToFavorites(json: String)                         { super.RenteLixAddToFavorites(json) }
    @JavascriptInterface override fun RenteLixAddToHomeScreen(json: String)                        { super.RenteLixAddToHomeScreen(json) }
    @JavascriptInterface override fun RenteLixAddToHomeScreenInfo(json: String)                    { super.RenteLixAddToHomeScreenInfo(json) }
    @JavascriptInterface override fun RenteLixAddToMenu(json: String)                              { super.RenteLixAddToMenu(json) }
    /**
     * json is non-null in Kotlin. If WebView hands in a null from script, the generated parameter
     * check throws before super is reached, and the call has no effect on the inherited code.
     */
    @JavascriptInterface override fun RenteLixAlert(json: String)                                  { super.RenteLixAlert(json) }
    @JavascriptInterface override fun RenteLixAllowATT(json: String)                               { super.RenteLixAllowATT(json) }
    @JavascriptInterface override fun RenteLixAllowCamera(json: String)                            { super.RenteLixAllowCamera(json) }
    @JavascriptInterface override fun RenteLixAllowMessagesFromGroup(json: String)                 { super.RenteLixAllowMessagesFromGroup(json) }
    @JavascriptInterface override fun RenteLixAllowNotifications(json: String)                     { super.RenteLixAllowNotifications(json) }
    @JavascriptInterface override fun RenteLixAudioPaused(json: String)                            { super.RenteLixAudioPaused(json) }
    @JavascriptInterface override fun RenteLixAudioStopped(json: String)                           { super.RenteLixAudioStopped(json) }
    @JavascriptInterface override fun RenteLixAudioTrackChanged(json: String)                      { super.RenteLixAudioTrackChanged(json) }
    @JavascriptInterface override fun RenteLixAudioUnpaused(json: String)                          { super.RenteLixAudioUnpaused(json) }
    @JavascriptInterface override fun RenteLixCheckATT(json: String)                               { super.RenteLixCheckATT(json) }
    @JavascriptInterface override fun RenteLixCheckAllowedScopes(json: String)                     { super.RenteLixCheckAllowedScopes(json) }
    @JavascriptInterface override fun RenteLixConversionHit(json: String)                          { super.RenteLixConversionHit(json) }
    @JavascriptInterface override fun RenteLixCopyText(json: String)                               { super.RenteLixCopyText(json) }
    @JavascriptInterface override fun RenteLixCreateHash(json: String)                             { super.RenteLixCreateHash(json) }
    @JavascriptInterface override fun RenteLixCustomMessage(json: String)                          { super.RenteLixCustomMessage(json) }
    @JavascriptInterface override fun RenteLixDenyNotifications(json: String)                      { super.RenteLixDenyNotifications(json) }
    /**
     * Same start, stop and changed triple as the accelerometer group above, with the same rules:
     * each forwards its string and keeps no state of its own.
     */
    @JavascriptInterface override fun RenteLixDeviceMotionChanged(json: String)                    { super.RenteLixDeviceMotionChanged(json) }
    @JavascriptInterface override fun RenteLixDeviceMotionStart(json: String)                      { super.RenteLixDeviceMotionStart(json) }
    @JavascriptInterface override fun RenteLixDeviceMotionStop(json: String)                       { super.RenteLixDeviceMotionStop(json) }
    @JavascriptInterface override fun RenteLixDisableSwipeBack(json: String)                       { super.RenteLixDisableSwipeBack(json) }
    @JavascriptInterface override fun RenteLixDonutSubscriptionPaid(json: String)                  { super.RenteLixDonutSubscriptionPaid(json) }
    @JavascriptInterface override fun RenteLixDownloadFile(json: String)                           { super.RenteLixDownloadFile(json) }
    @JavascriptInterface override fun RenteLixEnableSwipeBack(json: String)                        { super.RenteLixEnableSwipeBack(json) }
    @JavascriptInterface override fun RenteLixFlashGetInfo(json: String)                           { super.RenteLixFlashGetInfo(json) }
    @JavascriptInterface override fun RenteLixFlashSetLevel(json: String)                          { super.RenteLixFlashSetLevel(json) }
    /**
     * The method name is what script calls. Renaming an entry point here, or in the supertype,
     * removes the old name from the page's object, and page code that still calls it fails there
     * with a TypeError instead of reaching Kotlin.
     */
    @JavascriptInterface override fun RenteLixForceLogout(json: String)                            { super.RenteLixForceLogout(json) }
    @JavascriptInterface override fun RenteLixFriendsSearch(json: String)                          { super.RenteLixFriendsSearch(json) }
    @JavascriptInterface override fun RenteLixGameInstallShowed(json: String)                      { super.RenteLixGameInstallShowed(json) }
    @JavascriptInterface override fun RenteLixGameInstalled(json: String)                          { super.RenteLixGameInstalled(json) }
    /**
     * WebView matches a script call by method name and argument count. Each entry point takes
     * exactly one String, so a call from the page with zero or two arguments does not land here.
     */
    @JavascriptInterface override fun RenteLixGetClientLogs(json: String)                          { super.RenteLixGetClientLogs(json) }
    @JavascriptInterface override fun RenteLixGetClientLogsAvailability(json: String)              { super.RenteLixGetClientLogsAvailability(json) }
    @JavascriptInterface override fun RenteLixGetCommunityToken(json: String)                      { super.RenteLixGetCommunityToken(json) }
    @JavascriptInterface override fun RenteLixGetCookies(json: String)                             { super.RenteLixGetCookies(json) }
    @JavascriptInterface override fun RenteLixGetCustomConfig(json: String)                        { super.RenteLixGetCustomConfig(json) }
    @JavascriptInterface override fun RenteLixGetEmail(json: String)                               { super.RenteLixGetEmail(json) }
    @JavascriptInterface override fun RenteLixGetFriends(json: String)                             { super.RenteLixGetFriends(json) }
    @JavascriptInterface override fun RenteLixGetGroupInfo(json: String)                           { super.RenteLixGetGroupInfo(json) }
    @JavascriptInterface override fun RenteLixGetPersonalCard(json: String)                        { super.RenteLixGetPersonalCard(json) }
    @JavascriptInterface override fun RenteLixGetPhoneNumber(json: String)                         { super.RenteLixGetPhoneNumber(json) }
    @JavascriptInterface override fun RenteLixGetPurchaseBundles(json: String)                     { super.RenteLixGetPurchaseBundles(json) }
    /**
     * Every entry point has the identical shape, one String in and Unit out, so nothing is
     * returned to script synchronously. Any answer to the page has to come back by another route.
     */
    @JavascriptInterface override fun RenteLixGetUserInfo(json: String)                            { super.RenteLixGetUserInfo(json) }
    @JavascriptInterface override fun RenteLixGroupCreated(json: String)                           { super.RenteLixGroupCreated(json) }
    /**
     * The third sensor triple, with the same forwarding and the same lack of pairing between start
     * and stop as the accelerometer and device-motion groups.
     */
    @JavascriptInterface override fun RenteLixGyroscopeChanged(json: String)                       { super.RenteLixGyroscopeChanged(json) }
    @JavascriptInterface override fun RenteLixGyroscopeStart(json: String)                         { super.RenteLixGyroscopeStart(json) }
    @JavascriptInterface override fun RenteLixGyroscopeStop(json: String)                          { super.RenteLixGyroscopeStop(json) }
    @JavascriptInterface override fun RenteLixInstallBundle(json: String)                          { super.RenteLixInstallBundle(json) }
    @JavascriptInterface override fun RenteLixIsPasskeyAvailable(json: String)                     { super.RenteLixIsPasskeyAvailable(json) }
    @JavascriptInterface override fun RenteLixJoinGroup(json: String)                              { super.RenteLixJoinGroup(json) }
    @JavascriptInterface override fun RenteLixKeepScreenOn(json: String)                           { super.RenteLixKeepScreenOn(json) }
    @JavascriptInterface override fun RenteLixKeyboardLock(json: String)                           { super.RenteLixKeyboardLock(json) }
    @JavascriptInterface override fun RenteLixLeaveGroup(json: String)                             { super.RenteLixLeaveGroup(json) }
    @JavascriptInterface override fun RenteLixLoadAds(json: String)                                { super.RenteLixLoadAds(json) }
    @JavascriptInterface override fun RenteLixLocationChanged(json: String)                        { super.RenteLixLocationChanged(json) }
    @JavascriptInterface override fun RenteLixLogout(json: String)                                 { super.RenteLixLogout(json) }
    /**
     * Like every entry point, this passes only the raw string. Any check on its contents, such as
     * amounts or identifiers, can happen only in the inherited implementation or later, never in
     * this interface.
     */
    @JavascriptInterface override fun RenteLixMakeInAppPurchase(json: String)                      { super.RenteLixMakeInAppPurchase(json) }
    @JavascriptInterface override fun RenteLixOpenApp(json: String)                                { super.RenteLixOpenApp(json) }
    @JavascriptInterface override fun RenteLixOpenCodeReader(json: String)                         { super.RenteLixOpenCodeReader(json) }
    @JavascriptInterface override fun RenteLixOpenContacts(json: String)                           { super.RenteLixOpenContacts(json) }
    @JavascriptInterface override fun RenteLixOpenDebugSettings(json: String)                      { super.RenteLixOpenDebugSettings(json) }
    @JavascriptInterface override fun RenteLixOpenExternalLink(json: String)                       { super.RenteLixOpenExternalLink(json) }
    @JavascriptInterface override fun RenteLixOpenP2P(json: String)                                { super.RenteLixOpenP2P(json) }
    @JavascriptInterface override fun RenteLixOpenPayForm(json: String)                            { super.RenteLixOpenPayForm(json) }
    /**
     * Entry points are sorted by character code (for example AllowATT before AllowCamera,
     * GameInstallShowed before GameInstalled). Keeping that order makes it easy to compare this
     * list with the supertype's declarations when one is added.
     */
    @JavascriptInterface override fun RenteLixOpenReportForm(json: String)                         { super.RenteLixOpenReportForm(json) }
    @JavascriptInterface override fun RenteLixOpenWallPost(json: String)                           { super.RenteLixOpenWallPost(json) }
    @JavascriptInterface override fun RenteLixPermissionsChanged(json: String)                     { super.RenteLixPermissionsChanged(json) }
    @JavascriptInterface override fun RenteLixRecommend(json: String)                              { super.RenteLixRecommend(json) }
    @JavascriptInterface override fun RenteLixResizeWindow(json: String)                           { super.RenteLixResizeWindow(json) }
    @JavascriptInterface override fun RenteLixRestoreInAppPurchases(json: String)                  { super.RenteLixRestoreInAppPurchases(json) }
    @JavascriptInterface override fun RenteLixRetargetingPixel(json: String)                       { super.RenteLixRetargetingPixel(json) }
    @JavascriptInterface override fun RenteLixScroll(json: String)                                 { super.RenteLixScroll(json) }
    @JavascriptInterface override fun RenteLixScrollTop(json: String)                              { super.RenteLixScrollTop(json) }
    @JavascriptInterface override fun RenteLixSelectSbpBank(json: String)                          { super.RenteLixSelectSbpBank(json) }
    @JavascriptInterface override fun RenteLixSendPayload(json: String)                            { super.RenteLixSendPayload(json) }
    @JavascriptInterface override fun RenteLixSendToClient(json: String)                           { super.RenteLixSendToClient(json) }
    @JavascriptInterface override fun RenteLixSetCookie(json: String)                              { super.RenteLixSetCookie(json) }
    /**
     * Because the body is just a super call, overriding this in this interface changes nothing at
     * runtime except making the method visible to WebView.
     */
    @JavascriptInterface override fun RenteLixSetLocation(json: String)                            { super.RenteLixSetLocation(json) }
    @JavascriptInterface override fun RenteLixSetPaymentToken(json: String)                        { super.RenteLixSetPaymentToken(json) }
    @JavascriptInterface override fun RenteLixSetSwipeSettings(json: String)                       { super.RenteLixSetSwipeSettings(json) }
    @JavascriptInterface override fun RenteLixShare(json: String)                                  { super.RenteLixShare(json) }
    @JavascriptInterface override fun RenteLixShowActionMenu(json: String)                         { super.RenteLixShowActionMenu(json) }
    @JavascriptInterface override fun RenteLixShowArticleBox(json: String)                         { super.RenteLixShowArticleBox(json) }
    @JavascriptInterface override fun RenteLixShowCommunityWidgetPreviewBox(json: String)          { super.RenteLixShowCommunityWidgetPreviewBox(json) }
    @JavascriptInterface override fun RenteLixShowImages(json: String)                             { super.RenteLixShowImages(json) }
    @JavascriptInterface override fun RenteLixShowInviteBox(json: String)                          { super.RenteLixShowInviteBox(json) }
    @JavascriptInterface override fun RenteLixShowLeaderBoardBox(json: String)                     { super.RenteLixShowLeaderBoardBox(json) }
    @JavascriptInterface override fun RenteLixShowOrderBox(json: String)                           { super.RenteLixShowOrderBox(json) }
    @JavascriptInterface override fun RenteLixShowRequestBox(json: String)                         { super.RenteLixShowRequestBox(json) }
    @JavascriptInterface override fun RenteLixShowSlidesSheet(json: String)                        { super.RenteLixShowSlidesSheet(json) }
    @JavascriptInterface override fun RenteLixShowStoryBox(json: String)                           { super.RenteLixShowStoryBox(json) }
    @JavascriptInterface override fun RenteLixShowStoryBoxLoadFinish(json: String)                 { super.RenteLixShowStoryBoxLoadFinish(json) }
    @JavascriptInterface override fun RenteLixShowSubscriptionBox(json: String)                    { super.RenteLixShowSubscriptionBox(json) }
    /**
     * Several entry points, such as this one, RenteLixShare and the sensor groups, have no handle
     * override in this interface. The two lists are not one-to-one, so do not assume an entry
     * point has a handle default here.
     */
    @JavascriptInterface override fun RenteLixStorageGetKeys(json: String)                         { super.RenteLixStorageGetKeys(json) }
    @JavascriptInterface override fun RenteLixSubscribeStoryApp(json: String)                      { super.RenteLixSubscribeStoryApp(json) }
    @JavascriptInterface override fun RenteLixSwipeToClose(json: String)                           { super.RenteLixSwipeToClose(json) }
    @JavascriptInterface override fun RenteLixTranslate(json: String)                              { super.RenteLixTranslate(json) }
    @JavascriptInterface override fun RenteLixUpdateCommunityPage(json: String)                    { super.RenteLixUpdateCommunityPage(json) }
    @JavascriptInterface override fun RenteLixUsersSearch(json: String)                            { super.RenteLixUsersSearch(json) }

    override fun handleActionDone(result: j_2<ActionDone.Parameters>) {}
    override fun handleAddToCommunity(result: j_2<AddToCommunity.Parameters>) {}
    override fun handleAddToFavorites(result: j_2<AddToFavorites.Parameters>) {}
    override fun handleAddToHomeScreen(result: j_2<AddToHomeScreen.Parameters>) {}
    override fun handleAddToHomeScreenInfo(result: j_2<AddToHomeScreenInfo.Parameters>) {}
    override fun handleAddToMenu(result: j_2<AddToMenu.Parameters>) {}
    override fun handleAllowATT(result: j_2<AllowATT.Parameters>) {}
    override fun handleAllowCamera(result: j_2<AllowCamera.Parameters>) {}
    override fun handleAllowNotifications(result: j_2<AllowNotifications.Parameters>) {}
    override fun handleAudioPaused(result: j_2<AudioPaused.Parameters>) {}
    override fun handleAudioStopped(result: j_2<AudioStopped.Parameters>) {}
    override fun handleAudioTrackChanged(result: j_2<AudioTrackChanged.Parameters>) {}
    override fun handleAudioUnpaused(result: j_2<AudioUnpaused.Parameters>) {}
    override fun handleCheckATT(result: j_2<CheckATT.Parameters>) {}
    override fun handleCheckAllowedScopes(result: j_2<CheckAllowedScopes.Parameters>) {}
    override fun handleCopyText(result: j_2<CopyText.Parameters>) {}
    override fun handleCreateHash(result: j_2<CreateHash.Parameters>) {}
    override fun handleDenyNotifications(result: j_2<DenyNotifications.Parameters>) {}
    override fun handleDisableSwipeBack(result: j_2<DisableSwipeBack.Parameters>) {}
    override fun handleDonutSubscriptionPaid(result: j_2<DonutSubscriptionPaid.Parameters>) {}
    /**
     * The generic argument ties each handler to one event's Parameters type. Java erases these
     * generics, but the handlers still differ by name, so their JVM signatures do not clash.
     */
    override fun handleDownloadFile(result: j_2<DownloadFile.Parameters>) {}
    override fun handleEnableSwipeBack(result: j_2<EnableSwipeBack.Parameters>) {}
    override fun handleFlashGetInfo(result: j_2<FlashGetInfo.Parameters>) {}
    override fun handleFlashSetLevel(result: j_2<FlashSetLevel.Parameters>) {}
    override fun handleForceLogout(result: j_2<ForceLogout.Parameters>) {}
    override fun handleFriendsSearch(result: j_2<FriendsSearch.Parameters>) {}
    override fun handleGameInstallShowed(result: j_2<GameInstallShowed.Parameters>) {}
    override fun handleGameInstalled(result: j_2<GameInstalled.Parameters>) {}
    /**
     * Order in this list does not affect dispatch, since Kotlin binds each override by name and
     * signature. Here GetClientLogsAvailability sits before GetClientLogs, unlike the alphabetical
     * order of the entry points.
     */
    override fun handleGetClientLogsAvailability(result: j_2<GetClientLogsAvailability.Parameters>) {}
    override fun handleGetClientLogs(result: j_2<GetClientLogs.Parameters>) {}
    override fun handleGetCommunityToken(result: j_2<GetCommunityToken.Parameters>) {}
    override fun handleGetCookies(result: j_2<GetCookies.Parameters>) {}
    override fun handleGetCustomConfig(result: j_2<GetCustomConfig.Parameters>) {}
    override fun handleGetEmail(result: j_2<GetEmail.Parameters>) {}
    override fun handleGetFriends(result: j_2<GetFriends.Parameters>) {}
    override fun handleGetGroupInfo(result: j_2<GetGroupInfo.Parameters>) {}
    override fun handleGetPersonalCard(result: j_2<GetPersonalCard.Parameters>) {}
    override fun handleGetPhoneNumber(result: j_2<GetPhoneNumber.Parameters>) {}
    override fun handleGetPurchaseBundles(result: j_2<GetPurchaseBundles.Parameters>) {}
    override fun handleGroupCreated(result: j_2<GroupCreated.Parameters>) {}
    override fun handleInstallBundle(result: j_2<InstallBundle.Parameters>) {}
    override fun handleKeepScreenOn(result: j_2<KeepScreenOn.Parameters>) {}
    override fun handleKeyboardLock(result: j_2<KeyboardLock.Parameters>) {}
    override fun handleLeaveGroup(result: j_2<LeaveGroup.Parameters>) {}
    override fun handleLoadAds(result: j_2<LoadAds.Parameters>) {}
    override fun handleLocationChanged(result: j_2<LocationChanged.Parameters>) {}
    override fun handleLogout(result: j_2<Logout.Parameters>) {}
    /**
     * If an implementation keeps this default, the purchase result it receives is ignored, just
     * like any other unoverridden event in this list.
     */
    override fun handleMakeInAppPurchase(result: j_2<MakeInAppPurchase.Parameters>) {}
    override fun handleOpenContacts(result: j_2<OpenContacts.Parameters>) {}
    override fun handleOpenDebugSettings(result: j_2<OpenDebugSettings.Parameters>) {}
    override fun handleOpenExternalLink(result: j_2<OpenExternalLink.Parameters>) {}
    override fun handleOpenP2P(result: j_2<OpenP2P.Parameters>) {}
    override fun handleOpenPayForm(result: j_2<OpenPayForm.Parameters>) {}
    override fun handleOpenWallPost(result: j_2<OpenWallPost.Parameters>) {}
    override fun handleRecommend(result: j_2<Recommend.Parameters>) {}
    override fun handleResizeWindow(result: j_2<ResizeWindow.Parameters>) {}
    override fun handleRestoreInAppPurchases(result: j_2<RestoreInAppPurchases.Parameters>) {}
    override fun handleScrollTop(result: j_2<ScrollTop.Parameters>) {}
    override fun handleSelectSbpBank(result: j_2<SelectSbpBank.Parameters>) {}
    override fun handleSendPayload(result: j_2<SendPayload.Parameters>) {}
    override fun handleSendToClient(result: j_2<SendToClient.Parameters>) {}
    override fun handleSetCookie(result: j_2<SetCookie.Parameters>) {}
    override fun handleSetPaymentToken(result: j_2<SetPaymentToken.Parameters>) {}
    override fun handleSetSwipeSettings(result: j_2<SetSwipeSettings.Parameters>) {}
    /**
     * Handlers receive j_2 values, not the raw json strings of the entry points. Any conversion
     * between the two happens outside this interface.
     */
    override fun handleShowActionMenu(result: j_2<ShowActionMenu.Parameters>) {}
    override fun handleShowArticleBox(result: j_2<ShowArticleBox.Parameters>) {}
    override fun handleShowCommunityWidgetPreviewBox(result: j_2<ShowCommunityWidgetPreviewBox.Parameters>) {}
    override fun handleShowImages(result: j_2<ShowImages.Parameters>) {}
    override fun handleShowInviteBox(result: j_2<ShowInviteBox.Parameters>) {}
    override fun handleShowLeaderBoardBox(result: j_2<ShowLeaderBoardBox.Parameters>) {}
    override fun handleShowOrderBox(result: j_2<ShowOrderBox.Parameters>) {}
    override fun handleShowRequestBox(result: j_2<ShowRequestBox.Parameters>) {}
    override fun handleShowSubscriptionBox(result: j_2<ShowSubscriptionBox.Parameters>) {}
    override fun handleSubscribeStoryApp(result: j_2<SubscribeStoryApp.Parameters>) {}
    override fun handleTranslate(result: j_2<Translate.Parameters>) {}
    override fun handleUpdateCommunityPage(result: j_2<UpdateCommunityPage.Parameters>) {}
    /**
     * Last default. A new event in this file's pattern needs its Parameters class imported at the
     * top and an empty handle override added here. A matching RenteLix entry point is needed only
     * if page script should call it.
     */
    override fun handleUsersSearch(result: j_2<UsersSearch.Parameters>) {}
}
