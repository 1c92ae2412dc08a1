/*
 * Builds an ad overlay by inflating a layout into itself and offers setters that show or hide the
 * skip, close, link, play, loading and tune controls and fill the title and countdown text. Taps
 * on child views go to the listener given to setActionListener, and taps before that call are
 * dropped. When skip, close or link becomes available, focus moves to a matching view. All three
 * share one focus job, so only one focus request can start in any five-second window. The tune
 * menu dialog exists only between setTuneMenu(true) and setTuneMenu(false).
 */
package ru.valvoro.ctc_android_adsdk.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdActionListener
import ru.valvoro.ctc_android_adsdk.adSettings.AdOverlayView
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext

internal class AdSDKVastViewOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdOverlayView, CoroutineScope {

    /**
     * Returns the overlay itself as the interface's view.
     */
    override val view = this

    /**
     * The SupervisorJob keeps a failure in one launched coroutine from cancelling the other
     * coroutines in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    private var actionListener: AdActionListener? = null

    /**
     * Property initializers run in declaration order, so the layout must be inflated before the
     * lookups below. Otherwise the non-null fields would receive null and fail.
     */
    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.adOverlay,
                this, true
            )
    }

    /**
     * The non-null fields must exist in the layout. The link, tune, counter and fullscreen views
     * may be missing, and every use of them goes through a safe call.
     */
    private val skipView: TextView =
        findViewById(R.id.skip)
    private val closeButton: ImageView =
        findViewById(R.id.close)
    private val linkView: TextView? =
        findViewById(R.id.link)
    private val tuneButton: ImageView? =
        findViewById(R.id.tune)
    private val counterText: TextView? =
        findViewById(R.id.counter)
    private val titleText: TextView =
        findViewById(R.id.title)
    private val advertiserText: TextView =
        findViewById(R.id.advertiser)
    private val tuneTokenText: TextView =
        findViewById(R.id.tuneToken)
    private val playButton: ImageView =
        findViewById(R.id.play)
    private val loadingIndicator: ProgressBar =
        findViewById(R.id.loading)
    private val fullscreenButton: View? =
        findViewById(R.id.fullscreen)

    /**
     * Stays null until setTuneMenu(true) is called, so tune taps before that do nothing.
     */
    private var tuneMenuDialog: Dialog? = null

    private var focusJob: Job? = null

    init {
        skipView.setOnClickListener { actionListener?.onSkip() }
        closeButton.setOnClickListener { actionListener?.onClose() }
        linkView?.setOnClickListener { actionListener?.onGoto(VastViewGoToContext.Label) }
        tuneButton?.setOnClickListener {
            // Dismisses before showing, so show is called on a closed instance.
            tuneMenuDialog?.dismiss()
            tuneMenuDialog?.show()
        }
        playButton.setOnClickListener { actionListener?.onPlay() }
    }

    override fun setActionListener(listener: AdActionListener) {
        actionListener = listener
    }

    override fun adLinkText(linkText: String) {
        linkView?.text = linkText
    }

    override fun adTitleText(titleText: String) {
        this.titleText.text = titleText
    }

    override fun canClose(canClose: Boolean) {
        closeButton.setVisible(canClose)
        // Focus moves only when close becomes available; hiding it leaves focus unchanged.
        if (canClose) debounceFocus(closeButton)
    }

    override fun canGoto(canGoto: Boolean) {
        linkView?.setVisible(canGoto)
        if (canGoto) {
            // Focus goes to the fullscreen view, not the link. Its click listener is set again on
            // each true call and stays set after canGoto(false).
            debounceFocus(fullscreenButton)
            fullscreenButton?.setOnClickListener {
                actionListener?.onGoto(VastViewGoToContext.Fullscreen)
            }
        }
    }

    override fun canSkip(canSkip: Boolean) {
        skipView.setVisible(canSkip)
        if (canSkip) debounceFocus(skipView)
    }

    override fun isInteractive(isInteractive: Boolean) = run {
        // While clickable, the overlay consumes taps that reach it.
        this@AdSDKVastViewOverlay.isClickable = isInteractive
    }

    override fun isLoading(isLoading: Boolean) {
        loadingIndicator.setVisible(isLoading)
    }

    override fun isPlaying(isPlaying: Boolean) {
        playButton.setVisible(!isPlaying)
    }

    /**
     * Запрашивает фокус для view не чаще одного раза в 5 секунд
     * */
    private fun debounceFocus(view: View?) {
        // A second request within five seconds is dropped, not queued, even for a different view.
        // For example, canSkip(true) at 0 s focuses skip, canClose(true) at 3 s is ignored, and
        // the same call at 6 s would focus close.
        if (focusJob == null && view != null) {
            focusJob = launch(Dispatchers.Main) {
                view.requestFocus()
                delay(5000)
                focusJob = null
            }
        }
    }

    override fun setTuneMenu(show: Boolean, token: String, advertiserInfo: String) {
        // Both texts are updated even when the menu is being hidden.
        tuneTokenText.text = token
        advertiserText.text = advertiserInfo
        if (show) {
            tuneButton?.visibility = View.VISIBLE
            tuneTokenText.visibility = View.VISIBLE
            advertiserText.visibility = View.VISIBLE
            tuneMenuDialog = TuneMenuDialog(context, token, advertiserInfo).build()
        } else {
            tuneButton?.visibility = View.GONE
            tuneMenuDialog?.dismiss()
            tuneMenuDialog = null
            tuneTokenText.visibility = View.GONE
            advertiserText.visibility = View.GONE
        }
    }

    override fun updateCounter(current: Double, total: Double) {
        // toInt truncates toward zero. For example, current 12.7 and total 30 give 17.3, which
        // becomes 17. The value turns negative once current passes total.
        val leftSeconds = (total - current).toInt()
        // Stops here when the layout has no counter view.
        val counter = counterText ?: return
        // leftSeconds selects the plural form and also fills the format argument.
        counter.text = resources.getQuantityString(
            R.plurals.counter,
            leftSeconds,
            leftSeconds
        )
    }

}
