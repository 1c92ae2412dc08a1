/*
 * Sealed set of placeholder media items, one per media kind, each carrying only a container link.
 * Every subtype throws IllegalStateException from both Parcelable methods, so a loader must never
 * be parcelled. The companion helpers read a loader's link, copy a loader with a new link while
 * keeping its kind, and build lists of loaders that pad a grid.
 */
package com.vk.tv.presentation.model

import android.os.Parcel
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.container.TvMediaContainerLink

sealed interface TvLoader : TvMedia {

	val link: TvMediaContainerLink

	class TvVideoLoader(override val link: TvMediaContainerLink) : TvLoader {
		override fun describeContents(): Int {
			throw IllegalStateException("Unsupported parcelable")
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			throw IllegalStateException("Unsupported parcelable")
		}
	}
	class TvShowLoader(override val link: TvMediaContainerLink) : TvLoader {
		override fun describeContents(): Int {
			throw IllegalStateException("Unsupported parcelable")
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			throw IllegalStateException("Unsupported parcelable")
		}
	}
	class TvPlaylistLoader(override val link: TvMediaContainerLink) : TvLoader {
		override fun describeContents(): Int {
			throw IllegalStateException("Unsupported parcelable")
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			throw IllegalStateException("Unsupported parcelable")
		}
	}
	class TvClipLoader(override val link: TvMediaContainerLink) : TvLoader {
		override fun describeContents(): Int {
			throw IllegalStateException("Unsupported parcelable")
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			throw IllegalStateException("Unsupported parcelable")
		}
	}
	class TvGroupLoader(override val link: TvMediaContainerLink) : TvLoader {
		override fun describeContents(): Int {
			throw IllegalStateException("Unsupported parcelable")
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			throw IllegalStateException("Unsupported parcelable")
		}
	}
	class TvSliderLoader(override val link: TvMediaContainerLink) : TvLoader {
		override fun describeContents(): Int {
			throw IllegalStateException("Unsupported parcelable")
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			throw IllegalStateException("Unsupported parcelable")
		}
	}

	companion object helper {
		/**
		 * Gives the same result as reading link directly. Because the interface is sealed, the
		 * when is exhaustive, and adding a subtype forces a new branch here.
		 */
		fun TvLoader.linkOf(): TvMediaContainerLink = when (this) {
			is TvVideoLoader -> this.link
			is TvShowLoader -> this.link
			is TvPlaylistLoader -> this.link
			is TvClipLoader -> this.link
			is TvGroupLoader -> this.link
			is TvSliderLoader -> this.link
		}

		/**
		 * Returns loaders that fill the rest of the last row of [size] items
		 * and one more full row of [column] items.
		 */
		fun padWithLoaders(column: Int, size: Int, loader: TvLoader): List<TvLoader> = buildList {
			// For column 4 and size 10, the count is 4 - 2 = 2, which differs from column, so it
			// becomes 6. That is 2 to finish the row plus 4 more. For size 8 the count stays 4,
			// one row. A column of 0 throws ArithmeticException.
			var count = column - size % column
			if (count != column) {
				count += column
			}
			// The same loader instance is repeated in every slot.
			repeat(count) { add(loader) }
		}

		/**
		 * Keeps the subtype of the receiver and swaps only the link.
		 */
		fun TvLoader.copyWithLink(newLink: TvMediaContainerLink): TvLoader {
			return when(this) {
				is TvVideoLoader -> TvVideoLoader(newLink)
				is TvShowLoader -> TvShowLoader(newLink)
				is TvPlaylistLoader -> TvPlaylistLoader(newLink)
				is TvClipLoader -> TvClipLoader(newLink)
				is TvGroupLoader -> TvGroupLoader(newLink)
				is TvSliderLoader -> TvSliderLoader(newLink)
			}
		}
	}
}
