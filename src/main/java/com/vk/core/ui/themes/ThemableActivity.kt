/*
 * Activity that supplies its own CustomLayoutInflater for the layout inflater service. When
 * useThemeWrapper is on, that inflater is built on a ContextThemeWrapper set to the current theme.
 * The current theme is applied again on create, resume and configuration change. applyTheme
 * updates both the wrapper, if one exists, and the activity itself.
 */
package com.vk.core.ui.themes

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.core.activity.BaseActivity
import com.vk.core.apps.BuildInfo
import com.vk.core.ui.CustomLayoutInflater
import com.vk.core.ui.InflaterFactory
import com.vk.core.util.MainThreadHandler

open class ThemableActivity : BaseActivity(), Themable {
    private lateinit var inflater: CustomLayoutInflater
    private var themeWrapper: ContextThemeWrapper? = null
    /**
     * True when the translucent status or navigation flag is set, or when the decor background is
     * a ColorDrawable with alpha below 255; any other background counts as opaque.
     */
    private val isTranslucent: Boolean
        get() {
            val attributes = window.attributes
            if ((attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0 ||
                (attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
            ) {
                return true
            }
            // if the background color is transparent
            (window.decorView.background as? ColorDrawable)?.let {
                return it.alpha < 255
            }
            return false
        }

    open val useThemeWrapper: Boolean
        get() = false
    val themeContext: Context = this@ThemableActivity

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            // The main-thread assertion runs only in non-release builds.
            if (!BuildInfo.isRelease()) {
                MainThreadHandler.assertMainThread()
            }
            // The inflater is created once and reused, so useThemeWrapper is only read on the
            // first request.
            if (!::inflater.isInitialized) {
                val context = if (this@ThemableActivity.useThemeWrapper) {
                    val usedThemeId = ThemeUtils.currentThemeResId()
                    ContextThemeWrapper(this, usedThemeId).also {
                        themeWrapper = it
                    }
                } else {
                    this@ThemableActivity
                }
                inflater = CustomLayoutInflater(
                    LayoutInflater.from(baseContext),
                    context
                )

            }
            return inflater
        }
        return super.getSystemService(name)
    }

    override fun onResume() {
        super.onResume()
        ThemeUtils.applyTheme(this)
    }

    /**
     * Applies the theme to the activity.
     */
    override fun applyTheme() {
        themeWrapper?.setTheme(ThemeUtils.currentThemeResId())
        themeContext.setTheme(ThemeUtils.currentThemeResId())
    }

    @SuppressLint("ServiceCast")
    override fun getLayoutInflater(): CustomLayoutInflater {
        return getSystemService(Context.LAYOUT_INFLATER_SERVICE) as CustomLayoutInflater
    }

    override fun onConfigChanged(newConfig: Configuration) {
        super.onConfigChanged(newConfig)
        ThemeUtils.applyTheme(this)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26, a translucent activity ignores orientation requests.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is installed and the theme applied before super.onCreate, so views inflated
        // from then on go through the delegate with the current theme.
        inflater.setFactory2(InflaterFactory(inflater) { parent, name, context, attrs ->
            delegate.createView(parent, name, context, attrs)
        })
        ThemeUtils.applyTheme(this)
        super.onCreate(savedInstanceState)
    }
}
