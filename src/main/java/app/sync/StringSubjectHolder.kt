package app.sync

import io.reactivex.rxjava3.subjects.PublishSubject as d_2

class StringSubjectHolder {

    /**
     * Built on first access of subject; Kotlin's default lazy is synchronized, so one instance is
     * shared.
     */
    private val subjectLazy = lazy(SubjectFactory)

    val subject: d_2<String>
        get() = subjectLazy.value

    fun emit(string: String) { subject.onNext(string) }

    private object SubjectFactory : () -> d_2<String> {
        override fun invoke(): d_2<String> = d_2.create()
    }
}
