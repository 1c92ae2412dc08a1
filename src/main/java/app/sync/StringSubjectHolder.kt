/*
 * Holds one lazily built PublishSubject of strings that emit pushes values into.
 */
package app.sync

import io.reactivex.rxjava3.subjects.PublishSubject

class StringSubjectHolder {

    /**
     * Kotlin lazy defaults to synchronized mode, so concurrent first reads share one subject.
     */
    private val subjectLazy = lazy(SubjectFactory)

    val subject: PublishSubject<String>
        get() = subjectLazy.value

    fun emit(string: String) { subject.onNext(string) }

    private object SubjectFactory : () -> PublishSubject<String> {
        override fun invoke(): PublishSubject<String> = PublishSubject.create()
    }
}
