/*
 * Defines a closed set of full-screen error states, each giving a UI an icon drawable id, a title
 * and a subtitle as resource-backed strings. Most cases are parcelable singletons whose display
 * values are built into the object, so restoring one from a Parcel yields the same object with the
 * same values. CreateMomentError differs: its values are mutable fields a caller fills in before
 * reading title or subtitle. The TV and record cases sit under their own sealed subtypes, so a
 * single when branch can match each group.
 */
package live.sollevel.commonui.error

import android.os.Parcelable

import androidx.compose.runtime.Stable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import resources.R

import ru.galvivex.core.strings.ResourceString

@Parcelize
@Stable
sealed class FullScreenError : Parcelable {

    @Parcelize
    data object NotFoundError : FullScreenError() {
        /**
         * Nothing here is written to the Parcel, since the values are fixed per object and come
         * back with the restored singleton.
         */
        @IgnoredOnParcel
        override val iconRes = R.drawable.ic_error

        @IgnoredOnParcel
        override val title = ResourceString.Res(R.string.error_title)

        @IgnoredOnParcel
        override val subtitle = ResourceString.Res(R.string.error_subtitle)
    }

    @Parcelize
    data object UndefinedError : FullScreenError() {
        @IgnoredOnParcel
        override val iconRes = R.drawable.ic_error

        /**
         * Narrowing the declared type to ResourceString.Res is a legal covariant override of the
         * abstract ResourceString title.
         */
        @IgnoredOnParcel
        override val title: ResourceString.Res = ResourceString.Res(R.string.error_title)

        @IgnoredOnParcel
        override val subtitle = ResourceString.Res(R.string.error_subtitle)
    }

    @Parcelize
    data object RetryError : FullScreenError() {
        @IgnoredOnParcel
        override val iconRes = R.drawable.ic_error

        @IgnoredOnParcel
        override val title: ResourceString.Res = ResourceString.Res(R.string.error_title)

        @IgnoredOnParcel
        override val subtitle: ResourceString.Res = ResourceString.Res(R.string.retry_error_subtitle)
    }

    @Parcelize
    data object NoInternet : FullScreenError() {
        @IgnoredOnParcel
        override val iconRes = R.drawable.ic_no_internet

        @IgnoredOnParcel
        override val title: ResourceString.Res = ResourceString.Res(R.string.no_internet_title)

        @IgnoredOnParcel
        override val subtitle: ResourceString.Res = ResourceString.Res(R.string.no_internet_subtitle)
    }

    /**
     * Parcelize writes only primary-constructor properties, so none of the body fields below are
     * written to the Parcel.
     */
    @Parcelize
    sealed class CreateMomentError : FullScreenError() {
        /**
         * Reading title before this is assigned throws UninitializedPropertyAccessException;
         * subtitleRes and text behave the same way.
         */
        lateinit var titleRes: ResourceString.Res
        lateinit var subtitleRes: ResourceString.Res
        /**
         * Stays 0 until assigned, and 0 is Android's null resource id, so no valid drawable is
         * named by default.
         */
        override var iconRes: Int = 0
        /**
         * No getter here reads text, unlike titleRes and subtitleRes.
         */
        lateinit var text: ResourceString

        override val title: ResourceString.Res
            @Stable
            get() = titleRes

        override val subtitle: ResourceString.Res
            @Stable
            get() = subtitleRes
    }

    @Parcelize
    sealed class RecordError : FullScreenError() {
        @Parcelize
        data object NotFoundRecord : RecordError() {
            @IgnoredOnParcel
            override val iconRes = R.drawable.ic_record_not_found

            @IgnoredOnParcel
            override val title: ResourceString.Res = ResourceString.Res(R.string.record_not_found_title)

            @IgnoredOnParcel
            override val subtitle: ResourceString.Res = ResourceString.Res(R.string.record_not_found_subtitle)
        }
    }

    @Parcelize
    sealed class TvFullscreenError : FullScreenError() {
        @Parcelize
        data object TvNoInternet : TvFullscreenError() {
            @IgnoredOnParcel
            override val iconRes = R.drawable.ic_tv_no_internet

            @IgnoredOnParcel
            override val title: ResourceString.Res = ResourceString.Res(R.string.tv_no_internet_title)

            @IgnoredOnParcel
            override val subtitle: ResourceString.Res = ResourceString.Res(R.string.tv_no_internet_subtitle)
        }

        @Parcelize
        data object TvStreamNoInternet : TvFullscreenError() {
            @IgnoredOnParcel
            override val iconRes = R.drawable.ic_tv_no_internet

            @IgnoredOnParcel
            override val title: ResourceString.Res = ResourceString.Res(R.string.tv_stream_no_internet_title)

            @IgnoredOnParcel
            override val subtitle: ResourceString.Res = ResourceString.Res(R.string.tv_stream_no_internet_subtitle)
        }

        /**
         * Same strings as RetryError, but with the TV error icon.
         */
        @Parcelize
        data object TvRetryError : TvFullscreenError() {
            @IgnoredOnParcel
            override val iconRes = R.drawable.ic_tv_error

            @IgnoredOnParcel
            override val title: ResourceString.Res = ResourceString.Res(R.string.error_title)

            @IgnoredOnParcel
            override val subtitle: ResourceString.Res = ResourceString.Res(R.string.retry_error_subtitle)
        }
    }

    /**
     * Typed as the general ResourceString, which lets each case declare the narrower
     * ResourceString.Res.
     */
    abstract val title: ResourceString
    abstract val subtitle: ResourceString
    /**
     * Drawable resource id, as every case assigns an R.drawable value or the default 0.
     */
    abstract val iconRes: Int
}
