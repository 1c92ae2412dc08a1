package com.vk.core.compose.banner

import androidx.compose.foundation.layout.i0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.d_2
import com.vk.core.compose.ext.rememberAnnotatedString
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

/**
 * Средняя часть баннера.
 *
 * Создаётся через функции компаньона.
 */
abstract class BannerMiddle {

    /**
     * This has the same render signature as ComposableSlot but is a separate type. A
     * ComposableSlot cannot be passed where a Slot is expected.
     */
    interface Slot {
        @Composable
        fun render(modifier: Modifier)
    }

    /**
     * Snapshot state, so composables that read backgroundMode recompose when it is set. It is null
     * until someone assigns it.
     */
    private val backgroundModeState = mutableStateOf<Banner.BackgroundMode?>(null)
    var backgroundMode: Banner.BackgroundMode?
        get() = backgroundModeState.value
        set(value) {
            backgroundModeState.value = value
        }

    /**
     * Needs the parent layout scope, so this can only be called from inside that scope's content
     * lambda.
     */
    @Composable
    abstract fun render(scope: i0_2, modifier: Modifier)

    /**
     * Создание средней части баннера.
     */
    companion object {
        /**
         * Создание средней части баннера.
         *
         * @param text Первое поле.
         * @param text2 Второе поле.
         * @param left Текстовый слот.
         * @param start Первый слот.
         * @param end Второй слот.
         * @param configuration Пользовательская конфигурация SemanticsNode.
         */
        @Composable
        fun middle(
            text: d_2? = null,
            text2: d_2? = null,
            left: Text? = null,
            start: Slot? = null,
            end: Slot? = null,
            configuration: SemanticsConfiguration? = null
        ): BannerMiddle {
            // Every argument may be null, so a middle part with no text and no slots can still be
            // built. The companion is handed over as this.
            return rememberMiddleBanner(
                companion = this,
                text = text,
                text2 = text2,
                left = left,
                start = start,
                end = end,
                configuration = configuration
            )
        }

        /**
         * Создание средней части баннера из строк.
         *
         * @param text Первое поле.
         * @param text2 Второе поле.
         * @param left Текстовый слот.
         * @param start Первый слот.
         * @param end Второй слот.
         * @param configuration Пользовательская конфигурация SemanticsNode.
         */
        @Composable
        fun middleWithText(
            text: String? = null,
            text2: String? = null,
            left: Text? = null,
            start: Slot? = null,
            end: Slot? = null,
            configuration: SemanticsConfiguration? = null
        ): BannerMiddle {
            // A null string stays null instead of becoming an empty annotated string. Each
            // non-null string is converted once here, and then both overloads share the middle()
            // path.
            return middle(
                text = text?.let { rememberAnnotatedString(it) },
                text2 = text2?.let { rememberAnnotatedString(it) },
                left = left,
                start = start,
                end = end,
                configuration = configuration
            )
        }
    }

    /**
     * Текстовый слот.
     */
    abstract class Text {
        /**
         * Backed by snapshot state like BannerMiddle.backgroundMode, so reads inside render are
         * observed by Compose. Outside code can only read it.
         */
        private val backgroundModeState = mutableStateOf<Banner.BackgroundMode?>(null)
        val backgroundMode: Banner.BackgroundMode?
            get() = backgroundModeState.value

        /**
         * Unlike BannerMiddle.render, this takes no layout scope, so a text slot can be drawn in
         * any layout.
         */
        @Composable
        abstract fun render(modifier: Modifier)

        /**
         * Текст.
         */
        abstract class Plain : Text() {
            companion object {
                /**
                 * Создание текста.
                 *
                 * @param text Текст.
                 * @param configuration Пользовательская конфигурация SemanticsNode.
                 */
                @Composable
                fun create(
                    text: d_2,
                    configuration: SemanticsConfiguration? = null
                ): Text {
                    return rememberPlainText(
                        companion = this,
                        text = text,
                        configuration = configuration
                    )
                }

                /**
                 * Создание текста из строки.
                 *
                 * @param text Текст.
                 * @param configuration Пользовательская конфигурация SemanticsNode.
                 */
                @Composable
                fun createFromText(
                    text: String,
                    configuration: SemanticsConfiguration? = null
                ): Text {
                    // Only wraps the string and delegates, so both factories end up in the same
                    // rememberPlainText call.
                    return create(text = rememberAnnotatedString(text), configuration = configuration)
                }
            }
        }

        /**
         * Сворачиваемый текст.
         */
        abstract class Expandable : Text() {
            companion object {
                /**
                 * Создание сворачиваемого текста.
                 *
                 * @param text Текст.
                 * @param expandable Признак возможности раскрытия.
                 * @param onExpand Действие при раскрытии.
                 * @param expandText Текст кнопки раскрытия.
                 * @param maxLines Максимальное количество строк.
                 * @param collapseText Текст кнопки сворачивания.
                 * @param collapsed Признак сворачивания.
                 * @param onCollapse Действие при сворачивании.
                 * @param textColor Цвет текста.
                 * @param linkColor Цвет ссылки.
                 * @param onLinkClick Действие по клику на ссылку.
                 * @param configuration Пользовательская конфигурация SemanticsNode.
                 */
                @Composable
                fun create(
                    text: d_2,
                    expandable: Boolean,
                    onExpand: () -> Unit,
                    expandText: String,
                    maxLines: Int = 2,
                    collapseText: String? = null,
                    collapsed: Boolean = false,
                    onCollapse: () -> Unit = {},
                    textColor: Color = VkTheme.colors.text.primary,
                    linkColor: Color = VkTheme.colors.text.primary,
                    onLinkClick: (String) -> Unit = {},
                    configuration: SemanticsConfiguration? = null
                ): Expandable {
                    // Both textColor and linkColor default to the primary text colour. A link
                    // therefore looks like the body text unless linkColor is set. The default
                    // maxLines is 2. collapsed starts false and onCollapse defaults to a no-op.
                    return rememberExpandableText(
                        companion = this,
                        text = text,
                        expandable = expandable,
                        onExpand = onExpand,
                        expandText = expandText,
                        maxLines = maxLines,
                        collapseText = collapseText,
                        collapsed = collapsed,
                        onCollapse = onCollapse,
                        textColor = textColor,
                        linkColor = linkColor,
                        onLinkClick = onLinkClick,
                        configuration = configuration
                    )
                }
            }
        }
    }

}
