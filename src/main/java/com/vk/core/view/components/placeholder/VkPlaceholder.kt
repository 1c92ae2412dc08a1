/*
 * Hosts a Compose placeholder inside an Android View, so view-based screens can set its top,
 * middle and bottom slot parameters as plain properties. Each property is backed by Compose
 * snapshot state, so assigning a new value makes ThemedContent run again. ThemedContent turns each
 * parameter object into a slot object through buildTop, buildMiddle and buildBottom. It passes all
 * three slots, plus a modifier that carries the view's semantics, to the composable of the same
 * name. A null parameter yields a null slot. The nested parameter classes implement field-by-field
 * equals and hashCode, and these decide whether an assignment counts as a change.
 */
package com.vk.core.view.components.placeholder

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.placeholder.PlaceholderBottomSlot
import com.vk.core.compose.placeholder.PlaceholderMiddleSlot
import com.vk.core.compose.placeholder.PlaceholderTopSlot
import com.vk.core.compose.semantics.applyConfiguration
import com.vk.core.view.ThemedAbstractComposeView
import com.vk.core.view.interop.components.avatar.InteropAvatar
import product.ProductImageSource
import resources.resolveColor
import resources.resolveSize
import resources.resolveText
import app.semantics2.SemanticsConfigurationHolder
import app.source.ComposeColorSource
import app.source.DrawableSource
import app.source.ImageSource
import text.TextSource

/**
 * View для составного плейсхолдера.
 * Содержит опциональные слоты [Top], [Middle] и [Bottom] с настраиваемостью по параметрам.
 */
public open class VkPlaceholder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Параметры верхней части слота [PlaceholderTopSlot].
     */
    public var top: Top? by mutableStateOf(null)

    /**
     * Параметры средней части слота [PlaceholderMiddleSlot].
     */
    public var middle: Middle? by mutableStateOf(null)

    /**
     * Параметры нижней части слота [PlaceholderBottomSlot].
     */
    public var bottom: Bottom? by mutableStateOf(null)

    /**
     * Конфигурация доступности.
     */
    public var semanticsConfiguration: SemanticsConfigurationHolder? by mutableStateOf(null)

    /**
     * The state-backed properties are read here and in the build methods during composition, which
     * subscribes this content to them. mutableStateOf compares with structural equality by
     * default, so assigning a parameter object that equals the current one does not trigger
     * recomposition. Changing a var inside the Middle or Top instance already held is not observed
     * at all; assign a new instance for the change to show.
     */
    @Composable
    override fun ThemedContent() {
        // semanticsConfiguration is read inside composition, so replacing it rebuilds this
        // modifier on the next recomposition.
        val srcMod = Modifier.applyConfiguration(semanticsConfiguration)
        // The fully qualified name is needed because this class is also called VkPlaceholder; an
        // unqualified call would resolve to this view's own constructor rather than the
        // composable.
        com.vk.core.compose.placeholder.VkPlaceholder(
            modifier = srcMod,
            topSlot = buildTop(),
            middleSlot = buildMiddle(),
            bottomSlot = buildBottom(),
        )
    }

    @Composable
    public fun buildBottom(): PlaceholderBottomSlot? {
        // The delegated property is copied into a local because Kotlin cannot smart-cast a
        // delegated property after a null check; the null check and the use below then work on the
        // same value.
        val bottom = this.bottom
        return if (bottom != null) {
            PlaceholderBottomSlot.create(
                buildButton(bottom.firstButton),
                bottom.secondButton?.let { buildButton(it) },
            )
        } else {
            null
        }
    }

    @Composable
    public fun buildButton(button: Bottom.Button?): PlaceholderBottomSlot.Button {
        // У кнопки нет содержимого, из которого можно собрать слот.
        throw NullPointerException()
    }

    @Composable
    public fun buildMiddle(): PlaceholderMiddleSlot? {
        // Same local-copy pattern as buildBottom. Middle keeps title and description as
        // TextSource, and they are turned into text only here, at composition time; both are
        // nullable and go to resolveText as they are.
        val middle = this.middle
        return if (middle != null) {
            PlaceholderMiddleSlot.create(
                resolveText(middle.title),
                resolveText(middle.description),
                middle.semanticsConfiguration,
            )
        } else {
            null
        }
    }

    @Composable
    public fun buildTop(): PlaceholderTopSlot? {
        // Top is sealed, so its four subclasses plus null make this when exhaustive without an
        // else; adding a new Top subclass stops this from compiling until a branch is added here.
        return when (val top = this.top) {
            // Аватар всегда null, собрать слот не из чего.
            is Top.Avatar -> throw NullPointerException()
            // Изображение всегда null, собрать слот не из чего.
            is Top.ProductImage -> throw NullPointerException()
            is Top.Icon -> PlaceholderTopSlot.Icon.create(
                top.icon.painter(),
                resolveColor(top.iconTint),
                resolveSize(top.iconSize),
                resolveText(top.iconDescription),
                top.semanticsConfiguration,
            )
            is Top.Image -> PlaceholderTopSlot.Image.create(
                top.image.toPainter(),
                resolveSize(top.imageSize),
                resolveText(top.imageDescription),
                top.semanticsConfiguration,
            )
            // No top parameter means no top slot is passed to the composable.
            null -> null
        }
    }

    /**
     * Параметры верхней части слота [PlaceholderTopSlot].
     */
    public sealed interface Top {

        /**
         * Параметры для изображения товара.
         *
         * @param contentSize размер содержимого.
         * @param semanticsConfiguration конфигуратор доступности.
         */
        public class ProductImage(
            public var contentSize: Int,
            public var semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top {

            /**
             * Изображение.
             */
            public val image: ProductImageSource?
                get() = null

            /**
             * Compares field by field. The type check means a ProductImage never equals an Avatar,
             * even with the same contentSize and semantics.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ProductImage) return false

                if (contentSize != other.contentSize) return false
                if (image != other.image) return false
                // Comparing SemanticsConfigurationHolder values delegates to equals of the wrapped
                // SemanticsConfiguration, since a value class compares by its underlying value.
                if (semanticsConfiguration != other.semanticsConfiguration) return false

                return true
            }

            /**
             * Int.hashCode() is the value itself; with contentSize 48 and image and
             * semanticsConfiguration null, the result is 48 * 31 * 31 = 46128.
             */
            override fun hashCode(): Int {
                var result = contentSize.hashCode()
                result = 31 * result + (image?.hashCode() ?: 0)
                result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "ProductImage(" +
                    "contentSize=$contentSize, " +
                    "image=$image, " +
                    "semanticsConfiguration=$semanticsConfiguration" +
                    ")"
            }
        }

        /**
         * Параметры для аватара.
         *
         * @param contentSize размер аватара участника.
         * @param semanticsConfiguration конфигуратор доступности.
         */
        public class Avatar(
            public var contentSize: Int,
            public var semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top {

            /**
             * Аватар.
             */
            public val avatar: InteropAvatar?
                get() = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Avatar) return false

                if (contentSize != other.contentSize) return false
                if (avatar != other.avatar) return false
                if (semanticsConfiguration != other.semanticsConfiguration) return false

                return true
            }

            /**
             * Uses the same formula as ProductImage.hashCode, so an Avatar and a ProductImage with
             * equal fields hash alike; equals still keeps them apart through its type check.
             */
            override fun hashCode(): Int {
                var result = contentSize.hashCode()
                result = 31 * result + (avatar?.hashCode() ?: 0)
                result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Avatar(" +
                    "contentSize=$contentSize, " +
                    "avatar=$avatar, " +
                    "semanticsConfiguration=$semanticsConfiguration" +
                    ")"
            }
        }

        /**
         * Параметры для изображения.
         *
         * @param image изображение слота.
         * @param imageSize размер изображения слота.
         * @param imageDescription описание изображения для поддержки доступности.
         * @param semanticsConfiguration конфигуратор доступности.
         */
        public class Image(
            public var image: ImageSource,
            public var imageSize: Size? = null,
            public var imageDescription: TextSource? = null,
            public var semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top {

            /**
             * android.util.Size compares by width and height, so two Image parameters built with
             * separately created but equal sizes are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Image) return false

                if (image != other.image) return false
                if (imageSize != other.imageSize) return false
                if (imageDescription != other.imageDescription) return false
                if (semanticsConfiguration != other.semanticsConfiguration) return false

                return true
            }

            override fun hashCode(): Int {
                var result = image.hashCode()
                result = 31 * result + (imageSize?.hashCode() ?: 0)
                result = 31 * result + (imageDescription?.hashCode() ?: 0)
                result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Image(" +
                    "image=$image, " +
                    "imageSize=$imageSize, " +
                    "imageDescription=$imageDescription, " +
                    "semanticsConfiguration=$semanticsConfiguration" +
                    ")"
            }
        }

        /**
         * Параметры для иконки.
         *
         * @param icon иконка слота.
         * @param iconTint тинт иконки.
         * @param iconSize размер иконки слота.
         * @param iconDescription описание иконки для поддержки доступности.
         * @param semanticsConfiguration конфигуратор доступности.
         */
        public class Icon(
            public var icon: DrawableSource,
            public var iconTint: ComposeColorSource? = null,
            public var iconSize: Size? = null,
            public var iconDescription: TextSource? = null,
            public var semanticsConfiguration: SemanticsConfigurationHolder? = null,
        ) : Top {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Icon) return false

                if (icon != other.icon) return false
                if (iconTint != other.iconTint) return false
                if (iconSize != other.iconSize) return false
                if (iconDescription != other.iconDescription) return false
                if (semanticsConfiguration != other.semanticsConfiguration) return false

                return true
            }

            /**
             * Combines the fields in declaration order with multiplier 31, and null fields add 0;
             * if only icon is set and its hash is 1, the result is 31^4 = 923521. Int overflow
             * wraps silently, which keeps the hash consistent with equals.
             */
            override fun hashCode(): Int {
                var result = icon.hashCode()
                result = 31 * result + (iconTint?.hashCode() ?: 0)
                result = 31 * result + (iconSize?.hashCode() ?: 0)
                result = 31 * result + (iconDescription?.hashCode() ?: 0)
                result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Icon(" +
                    "icon=$icon, " +
                    "iconTint=$iconTint, " +
                    "iconSize=$iconSize, " +
                    "iconDescription=$iconDescription, " +
                    "semanticsConfiguration=$semanticsConfiguration" +
                    ")"
            }
        }
    }

    /**
     * Параметры средней части слота [PlaceholderMiddleSlot].
     */
    public class Middle {

        /**
         * Заголовок средней части слота.
         */
        public var title: TextSource? = null

        /**
         * Описание средней части слота.
         */
        public var description: TextSource? = null

        /**
         * Конфигуратор доступности.
         */
        public var semanticsConfiguration: SemanticsConfigurationHolder? = null

        /**
         * Middle has a no-arg constructor and mutable fields, so an instance can be filled in
         * after creation. Equality covers all three fields, so a freshly built Middle with the
         * same values as the current one counts as no change when assigned to middle.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Middle) return false

            if (title != other.title) return false
            if (description != other.description) return false
            if (semanticsConfiguration != other.semanticsConfiguration) return false

            return true
        }

        /**
         * With title hashing to 2 and the other fields null, the result is 2 * 31 * 31 = 1922;
         * with all three null it is 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (semanticsConfiguration?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Middle(" +
                "title=$title, " +
                "description=$description, " +
                "semanticsConfiguration=$semanticsConfiguration" +
                ")"
        }
    }

    /**
     * Параметры нижней части слота [PlaceholderBottomSlot].
     */
    public class Bottom {

        /**
         * Первая кнопка.
         */
        public val firstButton: Button?
            get() = null

        /**
         * Вторая кнопка.
         */
        public val secondButton: Button?
            get() = null

        /**
         * Bottom stores no fields; equality and hashing go through the firstButton and
         * secondButton getters.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bottom) return false

            if (firstButton != other.firstButton) return false
            if (secondButton != other.secondButton) return false

            return true
        }

        override fun hashCode(): Int {
            var result = firstButton?.hashCode() ?: 0
            result = 31 * result + (secondButton?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Bottom(firstButton=$firstButton, secondButton=$secondButton)"
        }

        /**
         * Описание кнопки.
         */
        public class Button
    }
}
