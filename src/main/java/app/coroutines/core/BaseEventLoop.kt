/*
 * Counts users of an event loop in one Long and keeps a queue of unconfined tasks as a ring
 * buffer. Unconfined users add 2^32 and others add 1. When a decrement leaves the count at zero or
 * below, shutdown runs if a non-unconfined user ever registered. dispatchUnconfined appends at
 * tail, and processUnconfinedEvent takes and runs the task at head.
 */
package app.coroutines.core

import app.coroutines.core.internal.ArrayQueue

public abstract class EventLoop : EventLoopBase() {
    var useCount = 0L
    var shared = false
    var unconfinedQueue: ArrayQueue<DispatchedTask<*>>? = null

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (!unconfined) shared = true
    }

    /**
     * True only while an unconfined user is counted, since each one adds 2^32 to the count.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= delta(true)

    // runs one task from the unconfined queue, if there is one
    fun processUnconfinedEvent(): Boolean {
        val queue = unconfinedQueue
        if (queue != null) {
            val head = queue.head
            var task: DispatchedTask<*>? = null
            if (head != queue.tail) {
                val elements = queue.elements
                val element = elements[head]
                // Clearing the slot drops the queue's reference to the task; the mask below wraps
                // the index correctly only for power-of-two array lengths.
                elements[head] = null
                queue.head = (head + 1) and (elements.size - 1)
                task = element as DispatchedTask<*>
            }
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        if (shared) shutdown()
    }

    fun dispatchUnconfined(task: DispatchedTask<*>) {
        var queue = unconfinedQueue
        if (queue == null) {
            queue = ArrayQueue()
            unconfinedQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // the ring buffer is full: copy it into one twice as large, starting at index 0
        if (queue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any?>(size shl 1)
            // Example: with length 4 and head 2, old slots 2–3 go to new 0–1 and old slots 0–1 go
            // to new 2–3; then head is 0 and tail is 4.
            elements.copyInto(newElements, startIndex = head)
            val oldElements = queue.elements
            val oldHead = queue.head
            oldElements.copyInto(newElements, destinationOffset = oldElements.size - oldHead, endIndex = oldHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    open fun shutdown() {}

    // unconfined users are counted in the upper 32 bits
    fun delta(unconfined: Boolean): Long = if (unconfined) 4294967296L else 1L
}
