/*
 * Carries one movie record from the API: Gson fills the fields by their wire names, and the
 * Parcelable half lets the object be flattened into an Android Parcel and rebuilt from it.
 * writeToParcel and CREATOR.createFromParcel form a matched pair that must visit the same fields
 * in the same order with the same encodings, since the Parcel holds no field names. Nullable
 * numbers, nested objects and lists are each preceded by an int marker, 0 for null and 1 for
 * present. Strings and the string list rely on Parcel's own null handling. Nested DTOs are written
 * and read through their own writeToParcel and CREATOR.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is optional and defaults to null, so any key missing from the API response stays
 * null. SerializedName gives the wire name of each field.
 */
public data class VideoKinoMailMovieDto(
    @field:SerializedName("id")
    private val id: Long? = null,
    @field:SerializedName("kinopoisk_id")
    private val kinopoiskId: Long? = null,
    @field:SerializedName("age_restrict")
    private val ageRestrict: String? = null,
    @field:SerializedName("countries")
    private val countries: List<VideoKinoMailCountryDto>? = null,
    @field:SerializedName("duration")
    private val duration: Int? = null,
    @field:SerializedName("genres")
    private val genres: List<VideoKinoMailGenreDto>? = null,
    @field:SerializedName("imdb_id")
    private val imdbId: Long? = null,
    @field:SerializedName("imdb_rating")
    private val imdbRating: Float? = null,
    @field:SerializedName("kino_rating")
    private val kinoRating: Float? = null,
    @field:SerializedName("main_rubric")
    private val mainRubric: String? = null,
    @field:SerializedName("name")
    private val name: String? = null,
    @field:SerializedName("name_eng")
    private val nameEng: String? = null,
    @field:SerializedName("persons")
    private val persons: List<VideoKinoMailPersonDto>? = null,
    @field:SerializedName("picture")
    private val picture: VideoKinoMailPictureDto? = null,
    @field:SerializedName("poster_picture")
    private val posterPicture: VideoKinoMailPictureDto? = null,
    @field:SerializedName("premiere_ru")
    private val premiereRu: String? = null,
    @field:SerializedName("premiere_world")
    private val premiereWorld: String? = null,
    @field:SerializedName("seasons")
    private val seasons: List<VideoKinoMailSeasonDto>? = null,
    @field:SerializedName("series_stop_year")
    private val seriesStopYear: Int? = null,
    @field:SerializedName("similar_events")
    private val similarEvents: List<Long>? = null,
    @field:SerializedName("slides_orig_url")
    private val slidesOrigUrl: List<String>? = null,
    @field:SerializedName("studios")
    private val studios: List<VideoKinoMailStudioDto>? = null,
    @field:SerializedName("text")
    private val text: String? = null,
    @field:SerializedName("trailers")
    private val trailers: List<VideoKinoMailTrailerDto>? = null,
    @field:SerializedName("year")
    private val year: Int? = null,
) : Parcelable {
    // Returning 0 reports that the flattened form holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int = 0

    // Writes every field in declaration order; any change here must be mirrored in
    // createFromParcel, or every later read will be misaligned.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For id = 42 the Parcel gets int 1 then long 42, while a null id writes only int 0, so
        // the reader sees the marker before deciding whether a long follows.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (kinopoiskId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(kinopoiskId)
        }
        // No marker is needed here because Parcel.writeString encodes null itself, and readString
        // on the other side returns it as null.
        dest.writeString(ageRestrict)
        // Lists write the marker, then the element count, then each element; an empty list writes
        // 1 and 0, so it comes back as an empty list rather than null.
        if (countries == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(countries.size)
            countries.forEach { it.writeToParcel(dest, flags) }
        }
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (genres == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(genres.size)
            genres.forEach { it.writeToParcel(dest, flags) }
        }
        if (imdbId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(imdbId)
        }
        if (imdbRating == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(imdbRating)
        }
        if (kinoRating == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(kinoRating)
        }
        dest.writeString(mainRubric)
        dest.writeString(name)
        dest.writeString(nameEng)
        if (persons == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(persons.size)
            persons.forEach { it.writeToParcel(dest, flags) }
        }
        // A present picture writes marker 1 and then its own fields inline, so this object's
        // layout depends on VideoKinoMailPictureDto writing and reading symmetrically.
        if (picture == null) dest.writeInt(0) else {
            dest.writeInt(1)
            picture.writeToParcel(dest, flags)
        }
        if (posterPicture == null) dest.writeInt(0) else {
            dest.writeInt(1)
            posterPicture.writeToParcel(dest, flags)
        }
        dest.writeString(premiereRu)
        dest.writeString(premiereWorld)
        if (seasons == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(seasons.size)
            seasons.forEach { it.writeToParcel(dest, flags) }
        }
        if (seriesStopYear == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(seriesStopYear)
        }
        // Elements are raw longs with no per-item marker, which the list type List<Long> allows
        // since items cannot be null.
        if (similarEvents == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(similarEvents.size)
            similarEvents.forEach { dest.writeLong(it) }
        }
        // writeStringList handles a null list itself, so this field has no separate marker; it
        // pairs with createStringArrayList in the reader.
        dest.writeStringList(slidesOrigUrl)
        if (studios == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(studios.size)
            studios.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(text)
        if (trailers == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(trailers.size)
            trailers.forEach { it.writeToParcel(dest, flags) }
        }
        // Last field written; createFromParcel must also read year last.
        if (year == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where Android's Parcel machinery looks
    // for it.
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoKinoMailMovieDto> = object :
            Parcelable.Creator<VideoKinoMailMovieDto> {
            // The named arguments are evaluated top to bottom, so the reads happen in exactly the
            // order writeToParcel wrote. Each readInt() == 0 check consumes the presence marker
            // before the value that may follow it.
            override fun createFromParcel(source: Parcel): VideoKinoMailMovieDto = VideoKinoMailMovieDto(
                id = if (source.readInt() == 0) null else source.readLong(),
                kinopoiskId = if (source.readInt() == 0) null else source.readLong(),
                ageRestrict = source.readString(),
                countries = if (source.readInt() == 0) null else buildList {
                    // The inner readInt is the count written after marker 1; repeat then calls the
                    // element CREATOR exactly that many times, each consuming one element's bytes.
                    repeat(source.readInt()) {
                        add(VideoKinoMailCountryDto.CREATOR.createFromParcel(source))
                    }
                },
                duration = if (source.readInt() == 0) null else source.readInt(),
                genres = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        add(VideoKinoMailGenreDto.CREATOR.createFromParcel(source))
                    }
                },
                imdbId = if (source.readInt() == 0) null else source.readLong(),
                imdbRating = if (source.readInt() == 0) null else source.readFloat(),
                kinoRating = if (source.readInt() == 0) null else source.readFloat(),
                mainRubric = source.readString(),
                name = source.readString(),
                nameEng = source.readString(),
                persons = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        add(VideoKinoMailPersonDto.CREATOR.createFromParcel(source))
                    }
                },
                picture = if (source.readInt() == 0) null else VideoKinoMailPictureDto.CREATOR.createFromParcel(source),
                posterPicture = if (source.readInt() == 0) null else VideoKinoMailPictureDto.CREATOR.createFromParcel(source),
                premiereRu = source.readString(),
                premiereWorld = source.readString(),
                seasons = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        add(VideoKinoMailSeasonDto.CREATOR.createFromParcel(source))
                    }
                },
                seriesStopYear = if (source.readInt() == 0) null else source.readInt(),
                similarEvents = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        // Reads back the raw longs written for similarEvents, one per counted
                        // entry.
                        add(source.readLong())
                    }
                },
                slidesOrigUrl = source.createStringArrayList(),
                studios = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        add(VideoKinoMailStudioDto.CREATOR.createFromParcel(source))
                    }
                },
                text = source.readString(),
                trailers = if (source.readInt() == 0) null else buildList {
                    repeat(source.readInt()) {
                        add(VideoKinoMailTrailerDto.CREATOR.createFromParcel(source))
                    }
                },
                year = if (source.readInt() == 0) null else source.readInt(),
            )

            // Creates an array of the requested size with every slot null, for Parcel code that
            // reads arrays of this type.
            override fun newArray(size: Int): Array<VideoKinoMailMovieDto?> = arrayOfNulls(size)
        }
    }
}
