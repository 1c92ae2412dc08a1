/*
 * Vertical placeholder for a web application. It shows a 72dp icon centred at the top, then a
 * medium 20sp title and a regular 14sp message, both centred horizontally. All three child views
 * are created and added once in init. bind loads the icon and fills the title from a
 * WebApiApplication, and setMessage fills the message from a string resource. The two calls touch
 * separate views, so they can run in any order and be repeated to rebind.
 */
package app.ui.view2

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.connect.SuperappBridgeRegistry
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.typography.FontFamily
import com.vk.typography.applyFont
import res.AttrRes
import res.DrawableRes
import res.StringRes
import app.ui.theme.ThemeResolver

internal class AppPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The !! makes construction throw if promoBridge is not registered. The controller loads the
     * icon, and its view becomes the top child.
     */
    private val imageController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(context)
    private val imageView = imageController.view
    private val titleView = TextView(context)
    private val messageView = TextView(context)

    init {
        with(this) {
            // Sides and bottom get 18dp of padding, and the top gets 28dp, leaving more room above
            // the icon.
            val padding = Screen.dp(18)
            setPadding(padding, Screen.dp(28), padding, padding)
            setOrientation(LinearLayout.VERTICAL)

            // The icon is a fixed square with CENTER gravity, so it sits in the middle of the
            // column.
            addView(imageView, LayoutParams(ICON_SIZE, ICON_SIZE).apply {
                gravity = Gravity.CENTER
            })

            with(titleView) {
                // Text colour comes from the theme attribute rather than a fixed colour, so it
                // follows the current theme.
                ThemeResolver.setTextThemeColor(this, AttrRes.titleTextColor)

                setGravity(Gravity.CENTER_HORIZONTAL)
                this.applyFont(FontFamily.MEDIUM, 20f)
                setPadding(0, Screen.dp(16), 0, 0)
            }

            // Children stack in addView order: icon, title, message. Title and message fill the
            // width, so their horizontal centring applies across the full row.
            addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

            with(messageView) {
                setGravity(Gravity.CENTER_HORIZONTAL)
                this.applyFont(FontFamily.REGULAR, 14f)
                ThemeResolver.setTextThemeColor(this, AttrRes.messageTextColor)
                setPadding(0, Screen.dp(8), 0, 0)
            }

            addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun bind(application: WebApiApplication) {
        // Requests the icon URL from the application with the argument 150. It draws with a 14f
        // corner radius and shows the icon placeholder drawable while loading or on failure.
        imageController.load(
            url = application.getIconUrl(150),
            params = VKImageController.ImageParams(
                cornerRadiusF = 14f,
                placeholderRes = DrawableRes.appIconPlaceholder
            )
        )

        // The title is a formatted string resource that takes the application's title as its
        // argument.
        titleView.text = context.getString(StringRes.appPlaceholderTitle, application.title)
    }

    /**
     * Takes a string resource id. The message stays empty until this is called.
     */
    fun setMessage(resId: Int) {
        messageView.text = context.getString(resId)
    }

    companion object {
        /**
         * One size is used for both the width and the height of the icon.
         */
        private val ICON_SIZE = Screen.dp(72)
    }
}
