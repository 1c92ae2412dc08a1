/*
 * Android view that draws a medium horizontal list item with a bordered picture, a title with an
 * optional icon, and a subtitle, using Compose inside a themed view. The picture and text come
 * from two Compose state holders, and ThemedContent reads both, so each setter's write makes
 * Compose redraw the item with the new data. Callers may set the image and text in any order,
 * since until then the defaults show an empty color drawable and an empty TextContent.
 */
package com.vk.catalog2.core.authors

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.ListItem
import com.vk.core.compose.component.Picture
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.horizontal.HorizontalListItem
import com.vk.core.view.ThemedAbstractComposeView

import compat.DrawableLoader

import g1.k_2

import icons.rememberDrawableIcon

import images.DrawableImageSource
import images.ImageSource

import masks.BorderMask

import pictures.PictureSource

import res.Drawables

import style.ListItemStyle

import text.ListItemText
import text.TextContent

import theme.AppTheme

class AuthorVideoHorizontalListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Starts as a blank ColorDrawable so the picture slot has something to draw before setImage is
     * called.
     */
    val imageState = mutableStateOf<ImageSource>(DrawableImageSource(ColorDrawable()))
    val textContentState = mutableStateOf<TextContent>(TextContent())

    @Composable
    override fun ThemedContent() {
        // The title icon drawable is loaded each time this composable runs, but is only wrapped as
        // an icon when showIcon is set.
        val contentImage = DrawableLoader.getDrawable(LocalContext.current, Drawables.titleIcon)
        ListItem(
            size = HorizontalListItem.Size.WithPicture.Medium,
            picture = object : HorizontalListItem.Content {
                @Composable
                override fun Draw(color: k_2) {
                    Picture(
                        picture = PictureSource.fromImage(
                            imageState.value.resolve(),
                            contentScale = androidx.compose.ui.layout.k_2.a.a()
                        ),
                        backgroundColor = color,
                        pictureSize = PictureRadius.Large,
                        mask = BorderMask(
                            BorderStroke(0.5.dp, AppTheme.colors.outline.primary)
                        )
                    )
                }
            },
            text = ListItemText(
                textContentState.value.title,
                // The icon next to the title is shown only when the content asks for it
                contentImage.takeIf { textContentState.value.showIcon }?.let { rememberDrawableIcon(it) },
                textContentState.value.subtitle
            ),
            style = ListItemStyle(
                padding = PaddingValues(
                    top = 4.dp,
                    bottom = 8.dp
                )
            )
        )
    }

    fun setImage(image: ImageSource) {
        imageState.value = image
    }

    fun setTitle(title: String?) {
        // Copies the current content so the subtitle and showIcon survive a title change;
        // assigning a fresh TextContent here would drop them.
        textContentState.value = textContentState.value.copy(title = title)
    }

    fun setSubtitle(subtitle: String?) {
        textContentState.value = textContentState.value.copy(subtitle = subtitle)
    }

    /**
     * Replaces the whole text content, title, subtitle and icon flag included, in one state write.
     */
    fun setTextContent(textContent: TextContent) {
        textContentState.value = textContent
    }

    fun getDrawable(context: Context, drawableId: Int): Drawable? {
        return DrawableLoader.getDrawable(context, drawableId)
    }
}
