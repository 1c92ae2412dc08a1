/*
 * Closed set of left-side snackbar content: image and placeholder holders with mutable image
 * sources, plus two stateless icon singletons.
 */
package com.vk.core.view.components.snackbar

import image.ImageSource

public sealed interface LeftContent {

    public class ImageContent : LeftContent {
        public var description: ImageSource? = null
    }

    public class PlaceholderContent : LeftContent {
        public var image: ImageSource? = null

        /**
         * Has no backing field and always returns null.
         */
        public val info: PlaceholderIcon? get() = null

        public sealed class PlaceholderIcon : IconDescriptor
    }

    public object SecondaryIcon : LeftContent
    public object PrimaryIcon : LeftContent
}
