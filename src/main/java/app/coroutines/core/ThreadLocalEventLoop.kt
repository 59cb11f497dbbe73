/*
 * Keeps one EventLoop per thread, creating a ThreadEventLoop for the calling thread on first use
 * and caching it.
 */
package app.coroutines.core

public object ThreadLocalEventLoop {
    @JvmField
    val eventLoop: ThreadLocal<EventLoop> = ThreadLocal()

    public fun getEventLoop(): EventLoop {
        val eventLoop = ThreadLocalEventLoop.eventLoop.get()
        if (eventLoop != null) return eventLoop
        val new = ThreadEventLoop(Thread.currentThread())
        ThreadLocalEventLoop.eventLoop.set(new)
        return new
    }
}
