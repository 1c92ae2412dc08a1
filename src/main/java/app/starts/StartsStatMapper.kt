/*
 * Fills the app start timing fields of a TypeAppStarts stat event from AppStartData, converting
 * each value to a string. A null timing gives a null field, and copy keeps every other field of
 * the incoming event unchanged.
 */
package app.starts

import app.performance.AppStartData
import com.vk.stat.scheme.SchemeStat.TypeAppStarts
import stat.events.EventTransformer

class StartsStatMapper(
    val source: AppStartData
) : EventTransformer<TypeAppStarts> {

    override fun transform(starts: TypeAppStarts): TypeAppStarts = starts.copy(
        firstScreenTime = source.appFirstScreenTime?.toString(),
        firstScreenLoadedDataTime = source.appFirstScreenDataLoadedTime?.toString(),
        firstScreenLoadedDataFromCacheTime = source.appFirstScreenDataLoadedFromCacheTime?.toString(),
        firstLongpollTime = source.appFirstLongpollConnection?.toString(),
        startedFirstScreenDataLoadingTime = source.appFirstScreenDataLoadingStartTime?.toString(),
        firstScreenContentAppearedTime = source.appFirstScreenContentAppearedTime?.toString()
    )
}
