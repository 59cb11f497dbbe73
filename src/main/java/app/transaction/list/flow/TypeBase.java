package app.transaction.list.flow;

public class TypeBase {
	/**
	 * Stays 1002, so select returns a, until reassigned.
	 */
	public int type = 1002;

	// Picks the first value for type 1002, the second for any other type.
	public final int select(int a, int b) {
		return type == 1002 ? a : b;
	}
}
