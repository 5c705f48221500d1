package app.protocol;

/**
 * Supplies a new CrashLogTupleScheme on each getScheme call.
 */
final class TupleSchemeFactory implements SchemeFactory {
	private TupleSchemeFactory() {
	}

	TupleSchemeFactory(byte marker) {
		this();
	}

	@Override
	public final Scheme getScheme() {
		return new CrashLogTupleScheme((byte) 0);
	}
}
