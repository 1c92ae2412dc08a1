package androidx.lifecycle

class f_2 {
    companion object {
        @JvmStatic
        fun a(holder: f_2): c_2 {
            throw NullPointerException()
        }

        @JvmStatic
        fun b(holder: f_2): Lifecycle.State {
            throw NullPointerException()
        }
    }
}
