package app.transaction.list.flow;

/**
 * Adds nothing to TypeBase, so type starts at 1002.
 */
public class ReviewStatus extends TypeBase {
}
