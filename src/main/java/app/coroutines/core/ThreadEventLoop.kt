/*
 * An EventLoopImplPlatform bound to the thread passed in at construction.
 */
package app.coroutines.core

class ThreadEventLoop(
    override val thread: Thread
) : EventLoopImplPlatform()
