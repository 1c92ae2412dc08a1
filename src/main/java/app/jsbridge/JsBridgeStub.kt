/*
 * Stubs a web-app bridge whose handlers do no work of their own and hand each call to inherited
 * helpers instead. Every reply method pairs a method entry fetched from JsMethodRegistry.instance
 * with the untouched props and passes both to c2. The two result callbacks, respond and
 * setVisibility, format their arguments into a text label and pass it to b2. The lifecycle hooks
 * are empty, and no state is kept apart from the host passed in and the fixed scope.
 */
package app.jsbridge

import com.vk.superapp.base.js.bridge.ReportableStubDelegate
import com.vk.superapp.base.js.bridge.f_2
import com.vk.superapp.base.js.bridge.j_2
import com.vk.superapp.base.js.bridge.m_2
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStart
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStop
import com.vk.superapp.common.js.bridge.api.events.Alert
import com.vk.superapp.common.js.bridge.api.events.AllowMessagesFromGroup
import com.vk.superapp.common.js.bridge.api.events.ConversionHit
import com.vk.superapp.common.js.bridge.api.events.CustomMessage
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStart
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStop
import com.vk.superapp.common.js.bridge.api.events.GetUserInfo
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStart
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStop
import com.vk.superapp.common.js.bridge.api.events.IsPasskeyAvailable
import com.vk.superapp.common.js.bridge.api.events.JoinGroup
import com.vk.superapp.common.js.bridge.api.events.OpenApp
import com.vk.superapp.common.js.bridge.api.events.OpenCodeReader
import com.vk.superapp.common.js.bridge.api.events.OpenReportForm
import com.vk.superapp.common.js.bridge.api.events.RetargetingPixel
import com.vk.superapp.common.js.bridge.api.events.Scroll
import com.vk.superapp.common.js.bridge.api.events.SetLocation
import com.vk.superapp.common.js.bridge.api.events.Share
import com.vk.superapp.common.js.bridge.api.events.ShowSlidesSheet
import com.vk.superapp.common.js.bridge.api.events.ShowStoryBox
import com.vk.superapp.common.js.bridge.api.events.StorageGetKeys
import com.vk.superapp.common.js.bridge.api.events.SwipeToClose

/**
 * Both host and scope are read-only after construction, so an instance never changes between calls
 * and needs no setup order beyond being built with its host.
 */
class JsBridgeStub(override val host: f_2) : ReportableStubDelegate(),
    WebAppBridge2 {

    /**
     * Left empty because this class opens nothing that would need freeing, so calling it once,
     * many times or never has the same effect.
     */
    override fun release() {
    }

    /**
     * The context argument is accepted to satisfy the override and then ignored, so nothing it
     * carries reaches the reply methods.
     */
    override fun handleContext(context: m_2) { }

    /**
     * Fixed at construction to the same literal for every instance, whatever host is passed in.
     */
    override val scope: String = "common"

    /**
     * Each reply method follows this shape: it looks up its own entry by calling
     * JsMethodRegistry.instance at the moment of the call, with nothing cached in this class, and
     * forwards the props object unchanged with no checks of its own.
     */
    override fun replyAccelerometerStart(props: j_2<AccelerometerStart.Parameters>) {
        c2(JsMethodRegistry.instance.accelerometerStart(), props)
    }

    override fun replyAccelerometerStop(props: j_2<AccelerometerStop.Parameters>) {
        c2(JsMethodRegistry.instance.accelerometerStop(), props)
    }

    override fun replyAlert(props: j_2<Alert.Parameters>) {
        c2(JsMethodRegistry.instance.alert(), props)
    }

    override fun replyAllowMessagesFromGroup(props: j_2<AllowMessagesFromGroup.Parameters>) {
        c2(JsMethodRegistry.instance.allowMessagesFromGroup(), props)
    }

    override fun replyConversionHit(props: j_2<ConversionHit.Parameters>) {
        c2(JsMethodRegistry.instance.conversionHit(), props)
    }

    override fun replyCustomMessage(props: j_2<CustomMessage.Parameters>) {
        c2(JsMethodRegistry.instance.customMessage(), props)
    }

    override fun replyDeviceMotionStart(props: j_2<DeviceMotionStart.Parameters>) {
        c2(JsMethodRegistry.instance.deviceMotionStart(), props)
    }

    override fun replyDeviceMotionStop(props: j_2<DeviceMotionStop.Parameters>) {
        c2(JsMethodRegistry.instance.deviceMotionStop(), props)
    }

    override fun replyGetUserInfo(props: j_2<GetUserInfo.Parameters>) {
        c2(JsMethodRegistry.instance.getUserInfo(), props)
    }

    override fun replyGyroscopeStart(props: j_2<GyroscopeStart.Parameters>) {
        c2(JsMethodRegistry.instance.gyroscopeStart(), props)
    }

    override fun replyGyroscopeStop(props: j_2<GyroscopeStop.Parameters>) {
        c2(JsMethodRegistry.instance.gyroscopeStop(), props)
    }

    override fun replyIsPasskeyAvailable(props: j_2<IsPasskeyAvailable.Parameters>) {
        c2(JsMethodRegistry.instance.isPasskeyAvailable(), props)
    }

    override fun replyJoinGroup(props: j_2<JoinGroup.Parameters>) {
        c2(JsMethodRegistry.instance.joinGroup(), props)
    }

    override fun replyOpenApp(props: j_2<OpenApp.Parameters>) {
        c2(JsMethodRegistry.instance.openApp(), props)
    }

    override fun replyOpenCodeReader(props: j_2<OpenCodeReader.Parameters>) {
        c2(JsMethodRegistry.instance.openCodeReader(), props)
    }

    override fun replyOpenReportForm(props: j_2<OpenReportForm.Parameters>) {
        c2(JsMethodRegistry.instance.openReportForm(), props)
    }

    override fun replyRetargetingPixel(props: j_2<RetargetingPixel.Parameters>) {
        c2(JsMethodRegistry.instance.retargetingPixel(), props)
    }

    override fun replyScroll(props: j_2<Scroll.Parameters>) {
        c2(JsMethodRegistry.instance.scroll(), props)
    }

    override fun replySetLocation(props: j_2<SetLocation.Parameters>) {
        c2(JsMethodRegistry.instance.setLocation(), props)
    }

    override fun replyShare(props: j_2<Share.Parameters>) {
        c2(JsMethodRegistry.instance.share(), props)
    }

    override fun replyShowSlidesSheet(props: j_2<ShowSlidesSheet.Parameters>) {
        c2(JsMethodRegistry.instance.showSlidesSheet(), props)
    }

    override fun replyShowStoryBox(props: j_2<ShowStoryBox.Parameters>) {
        c2(JsMethodRegistry.instance.showStoryBox(), props)
    }

    override fun replyStorageGetKeys(props: j_2<StorageGetKeys.Parameters>) {
        c2(JsMethodRegistry.instance.storageGetKeys(), props)
    }

    /**
     * Like every reply method above, this one returns nothing itself, so any answer to the caller
     * can only come from c2.
     */
    override fun replySwipeToClose(props: j_2<SwipeToClose.Parameters>) {
        c2(JsMethodRegistry.instance.swipeToClose(), props)
    }

    /**
     * Both values are placed verbatim into the label with no escaping, so resultCode 0 and
     * qrString abc yield handleOpenCodeReaderResult(resultCode=0, qrString=abc), and an empty
     * qrString leaves nothing after the equals sign.
     */
    override fun respond(resultCode: Int, qrString: String) {
        b2("handleOpenCodeReaderResult(resultCode=$resultCode, qrString=$qrString)")
    }

    /**
     * Only the code is placed in the label, so resultCode -1 yields
     * handleStoryBoxResult(resultCode=-1), and no visibility is changed here.
     */
    override fun setVisibility(resultCode: Int) {
        b2("handleStoryBoxResult(resultCode=$resultCode)")
    }

}
