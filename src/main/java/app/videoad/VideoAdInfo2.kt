/*
 * Describes a video ad in two forms behind one sealed interface: an immutable old form built
 * through its constructor, and a mutable new form whose fields start at defaults or are lateinit.
 * Both expose id, duration, size, an ad-choice flag and redirect button text, and AdBannerUiState
 * pairs each form with the matching progress type. Equality and hashing are by value; the new
 * form's versions read its lateinit fields and so need them set.
 */
package app.videoad

import android.util.Size
import android.view.View

public sealed interface VideoAdInfo2 {
    /**
     * Nullable here, but both forms override it as a non-null String.
     */
    public val id: String?
    public val duration: Float
    /**
     * Both forms expose width and height, but only the old form compares and hashes them.
     */
    public val width: Int
    public val height: Int

    /**
     * The old form returns its constructor flag; the new form returns a field that starts false.
     */
    public fun hasAdChoice(): Boolean

    /**
     * May be null in both forms.
     */
    public fun getRedirectButtonText(): String?

    public class OldVideoAdInfo public constructor(
        public override val id: String,
        public val hasShoppable: Boolean,
        public override val width: Int,
        override val height: Int,
        override val duration: Float,
        private val redirectButtonText: String?,
        private val hasAdChoice: Boolean, public val allowClose: Boolean,
        public val allowCloseDelay: Int,
        public val products: List<AdProduct>,
    ) : VideoAdInfo2 {
        // Return the private constructor values, which keeps them read-only from outside.
        override fun hasAdChoice(): Boolean = hasAdChoice
        override fun getRedirectButtonText(): String? = redirectButtonText

        // Compares all ten constructor fields; duration uses compareTo, and products is compared
        // element by element, in order, through AdProduct equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OldVideoAdInfo) return false

            if (id != other.id) return false
            if (hasShoppable != other.hasShoppable) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (duration.compareTo(other.duration) != 0) return false
            if (redirectButtonText != other.redirectButtonText) return false
            if (hasAdChoice != other.hasAdChoice) return false
            if (allowClose != other.allowClose) return false
            if (allowCloseDelay != other.allowCloseDelay) return false
            return products == other.products
        }

        // Combines the same ten fields with multiplier 31; Int fields hash to themselves and
        // Booleans to 1231 or 1237, so with hasShoppable true the value after two steps is 31 ×
        // the id's hash + 1231.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + hasShoppable.hashCode()
            result = 31 * result + width.hashCode()
            result = 31 * result + height.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + (redirectButtonText?.hashCode() ?: 0)
            result = 31 * result + hasAdChoice.hashCode()
            result = 31 * result + allowClose.hashCode()
            result = 31 * result + allowCloseDelay.hashCode()
            result = 31 * result + products.hashCode()
            return result
        }

        // Lists every field, including the products' own string forms.
        public override fun toString(): String =
            "Old(id=$id, hasShoppable=$hasShoppable, width=$width, height=$height, duration=$duration, " +
                "redirectButtonText=$redirectButtonText, hasAdChoice=$hasAdChoice, allowClose=$allowClose, allowCloseDelay=$allowCloseDelay, " +
                "products=$products)"
    }

    /**
     * Mutable form with no constructor arguments, so its fields are set after creation. id,
     * videoSize and shoppableProducts are lateinit, and equals, hashCode and toString read all
     * three, so calling them before the three are set throws UninitializedPropertyAccessException.
     */
    public class NewVideoAdInfo : VideoAdInfo2 {
        override lateinit var id: String
        /**
         * Starts false; hasShoppable() below returns the same value.
         */
        public var hasShoppable: Boolean = false
        /**
         * Starts null, so getRedirectButtonText returns null until it is set.
         */
        private var redirectButtonText: String? = null

        override fun hasAdChoice(): Boolean = hasAdChoice
        override fun getRedirectButtonText(): String? = redirectButtonText

        private var hasAdChoice: Boolean = false

        /**
         * Compared and hashed in place of width and height, which equals ignores.
         */
        private lateinit var videoSize: Size
        /**
         * Starts at 0; it is kept apart from duration, and this class does not derive either one
         * from the other.
         */
        private var durationMs: Int = 0

        // ======================== Shoppable fields  ========================
        private var shoppableView: View? = null
        /**
         * Lateinit even when hasShoppable is false, so getShoppableProducts throws until the list
         * is set.
         */
        private lateinit var shoppableProducts: List<ShoppableAdItem>

        /**
         * Plain defaults of 0; equals, hashCode and toString leave these three out, so infos that
         * differ only here are equal.
         */
        override var duration: Float = 0f
        override var width: Int = 0
        override var height: Int = 0

        @JvmName("getDurationMs")
        public fun getDurationMs(): Int = durationMs

        @JvmName("hasShoppable")
        public fun hasShoppable(): Boolean = hasShoppable

        @JvmName("getShoppableProducts")
        public fun getShoppableProducts(): List<ShoppableAdItem> = shoppableProducts

        @JvmName("getShoppableView")
        public fun getShoppableView(): View? = shoppableView

        /**
         * Compares eight fields, including the view by its own equals; duration, width and height
         * take no part.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NewVideoAdInfo) return false

            if (id != other.id) return false
            if (hasShoppable != other.hasShoppable) return false
            if (redirectButtonText != other.redirectButtonText) return false
            if (hasAdChoice != other.hasAdChoice) return false
            if (videoSize != other.videoSize) return false
            if (durationMs != other.durationMs) return false
            if (shoppableView != other.shoppableView) return false
            if (shoppableProducts != other.shoppableProducts) return false

            return true
        }

        /**
         * Follows the same eight fields as equals; a null redirect text or view adds 0.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + hasShoppable.hashCode()
            result = 31 * result + (redirectButtonText?.hashCode() ?: 0)
            result = 31 * result + hasAdChoice.hashCode()
            result = 31 * result + videoSize.hashCode()
            result = 31 * result + durationMs.hashCode()
            result = 31 * result + (shoppableView?.hashCode() ?: 0)
            result = 31 * result + shoppableProducts.hashCode()
            return result
        }

        /**
         * Reads the lateinit fields, so like equals it throws when they are unset.
         */
        public override fun toString(): String =
            "New(id=$id, hasShoppable=$hasShoppable, redirectButtonText=$redirectButtonText, hasAdChoice=$hasAdChoice, videoSize=$videoSize, durationMs=$durationMs, shoppableView=$shoppableView, shoppableProducts=$shoppableProducts)"

        /**
         * A product in the new form: id, url, picture and text are lateinit and throw when read
         * unset, while deeplink and both prices start null.
         */
        public class ShoppableAdItem {
            private lateinit var id: String

            private lateinit var url: String

            private lateinit var picture: String

            private lateinit var text: String

            private var deeplink: String? = null

            private var oldPrice: String? = null

            private var price: String? = null

            @JvmName("getId")
            public fun getId(): String = id

            @JvmName("getUrl")
            public fun getUrl(): String = url

            @JvmName("getPicture")
            public fun getPicture(): String = picture

            @JvmName("getText")
            public fun getText(): String = text

            @JvmName("getDeeplink")
            public fun getDeeplink(): String? = deeplink

            @JvmName("getOldPrice")
            public fun getOldPrice(): String? = oldPrice

            @JvmName("getPrice")
            public fun getPrice(): String? = price

            /**
             * Compares all seven fields; the nullable ones match when both are null.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShoppableAdItem) return false

                if (id != other.id) return false
                if (url != other.url) return false
                if (picture != other.picture) return false
                if (text != other.text) return false
                if (deeplink != other.deeplink) return false
                if (oldPrice != other.oldPrice) return false
                if (price != other.price) return false

                return true
            }

            /**
             * Uses the same seven fields with multiplier 31, each null adding 0.
             */
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + url.hashCode()
                result = 31 * result + picture.hashCode()
                result = 31 * result + text.hashCode()
                result = 31 * result + (deeplink?.hashCode() ?: 0)
                result = 31 * result + (oldPrice?.hashCode() ?: 0)
                result = 31 * result + (price?.hashCode() ?: 0)
                return result
            }

            /**
             * Prints all seven fields, so it also throws while a lateinit one is unset.
             */
            public override fun toString(): String = "ShoppableAdItem(id=$id, url=$url, picture=$picture, text=$text, deeplink=$deeplink, oldPrice=$oldPrice, price=$price)"
        }
    }
}
