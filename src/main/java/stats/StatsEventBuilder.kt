package stats

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * Builds one stats event and hands it to EventTracking on commit.
 */
class StatsEventBuilder {

    private val event = Event.builder()

    /**
     * How many keys of a cache source were loaded once, twice, ... seven times, and more often.
     */
    fun setImageLoadCounts(
        source: String,
        size1: Int,
        size2: Int,
        size3: Int,
        size4: Int,
        size5: Int,
        size6: Int,
        size7: Int,
        sizeN: Int,
    ): StatsEventBuilder = apply {
        event.setName("image_load_counts")
            .addParam("source", source)
            .addParam("size_1", size1)
            .addParam("size_2", size2)
            .addParam("size_3", size3)
            .addParam("size_4", size4)
            .addParam("size_5", size5)
            .addParam("size_6", size6)
            .addParam("size_7", size7)
            .addParam("size_n", sizeN)
    }

    fun commit() {
        EventTracking.track(event.build())
    }
}
