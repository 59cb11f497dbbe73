/*
 * An Incomplete state with no node list, printed as Empty{Active} or Empty{New}.
 */
package app.coroutines.core

class EmptyState(override val isActive: Boolean) : Incomplete {
    override val list: NodeList? get() = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
