/*
 * Banner view inflated from banner_view inside a themed context. It owns a BannerPresenter and
 * implements BannerViewApi for it. The text is set when the view attaches to a window. The dismiss
 * button goes through the presenter back to dismiss, which calls the caller's dismissCallback.
 */
package ui.banner

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Button
import android.widget.TextView
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.result.ResultBase.TokenResult
import resources.LayoutIds
import resources.ResourceIds
import app.superapp.ui.ThemeContextHelper

@SuppressLint("ViewConstructor")
class BannerView(context: Context, model: TokenResult, val dismissCallback: () -> Unit) : ConstraintLayout(ThemeContextHelper.createThemedContext(context)), BannerViewApi {
    /**
     * The presenter is initialized before the init block runs, so it already exists when the click
     * listener is set. It reads the views only in onAttached, after they have been found.
     */
    private val presenter = BannerPresenter(this, model)

    private val titleView: TextView
    private val subtitleView: TextView
    private val dismissButton: Button

    init {
        // The layout is inflated with this.context, the themed context, because the bare name
        // context here would refer to the constructor argument and skip the theme.
        LayoutInflater.from(this.context).inflate(LayoutIds.banner_view, this)

        titleView = findViewById(ResourceIds.banner_title)
        subtitleView = findViewById(ResourceIds.banner_subtitle)
        dismissButton = findViewById(ResourceIds.banner_dismiss)

        dismissButton.setOnClickListener { presenter.onDismiss() }
    }

    fun close() {
        dismissCallback.invoke()
    }

    override fun setTitle(text: String) {
        titleView.text = text
    }

    override fun setSubtitle(text: String) {
        subtitleView.text = text
    }

    override fun dismiss() {
        close()
    }

    /**
     * Title and subtitle are filled on every attach, so re-attaching rewrites them from the same
     * model.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onAttached()
    }

}
