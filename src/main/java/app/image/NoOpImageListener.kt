package app.image

/**
 * Every callback ignores its arguments, so subclasses override only the ones they need.
 */
@Suppress("PublicApiImplicitType")
open class NoOpImageListener : i7.c_2<n8.g_2> {
    override fun e(id: String?, callerContext: Any?) = Unit
    override fun b(id: String?, throwable: Throwable?) = Unit
    override fun c(id: String?) = Unit
    override fun a(id: String?, imageInfo: n8.g_2?) = Unit
    override fun f(id: String?, throwable: Throwable?) = Unit
}
