// Stands in for androidx.tv:tv-foundation, which no registry serves; hands on to Compose foundation's lazy lists.
package androidx.tv.foundation

/** Marks TV foundation API that callers opt in to. */
@RequiresOptIn(message = "This TV foundation API is experimental.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvFoundationApi
