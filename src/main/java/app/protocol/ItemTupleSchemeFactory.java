package app.protocol;

/**
 * Supplies a new ItemTupleScheme on each getScheme call.
 */
final class ItemTupleSchemeFactory implements SchemeFactory {
	private ItemTupleSchemeFactory() {
	}

	ItemTupleSchemeFactory(byte marker) {
		this();
	}

	@Override
	public final Scheme getScheme() {
		return new ItemTupleScheme((byte) 0);
	}
}
