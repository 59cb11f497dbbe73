/*
 * Orders Request values by updatedAt with the newest first, and null dates sort last.
 */
package app.zendesk.form

import zendesk.support.Request

class UpdatedAtComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues((o2 as Request).updatedAt, (o1 as Request).updatedAt)
}
