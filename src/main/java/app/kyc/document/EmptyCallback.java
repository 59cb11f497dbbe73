/*
 * Callback that does nothing and returns Unit. One shared static instance is used wherever a
 * callback is required but no action is wanted.
 */
package app.kyc.document;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyCallback implements Function0<Unit> {
	public static final EmptyCallback INSTANCE = new EmptyCallback();

	@Override
	public final Unit invoke() {
		return Unit.INSTANCE;
	}
}
