package app.protocol;

/**
 * Supplies a new CrashLogStandardScheme on each getScheme call.
 */
final class StandardSchemeFactory implements SchemeFactory {
	private StandardSchemeFactory() {
	}

	StandardSchemeFactory(byte marker) {
		this();
	}

	@Override
	public final Scheme getScheme() {
		return new CrashLogStandardScheme((byte) 0);
	}
}
