/*
 * Joins RxJava's Cancellable with a subscribe hook that takes a Fresco DataSource of closeable
 * image references.
 */
package app.image

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import io.reactivex.rxjava3.functions.Cancellable

interface DataSourceProvider : Cancellable {
    fun subscribe(subscriber: DataSource<CloseableReference<CloseableImage>>)
}
