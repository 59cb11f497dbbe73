package app.kyc.document;

/**
 * Holds no state, so one shared INSTANCE serves every caller.
 */
public final class EmptyCallback implements q.t.b.a {
	public static final EmptyCallback INSTANCE = new EmptyCallback();

	@Override
	public final Object invoke() {
		return q.n_2.a;
	}
}
