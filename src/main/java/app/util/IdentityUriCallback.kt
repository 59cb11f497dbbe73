package app.util

class IdentityUriCallback(private val callback: q.t.b.l_2) : w.n_2<String>() {

    override fun d(uri: String) {
        y.a.a.c.a("identity uri: $uri")
        callback.c(uri)
    }

    /**
     * Errors are logged by message only; callback never receives them.
     */
    override fun a(e: Throwable) {
        y.a.a.a(e.message)
    }

    override fun b() {}
}
