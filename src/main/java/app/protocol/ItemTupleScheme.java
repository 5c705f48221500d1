package app.protocol;

/**
 * Tuple form of ConfigValue: with no known fields, nothing is written or read.
 */
final class ItemTupleScheme extends TupleScheme {
	ItemTupleScheme(byte marker) {
	}

	@Override
	public void read(Protocol protocol, InstallReportThread struct) {
	}

	@Override
	public void write(Protocol protocol, InstallReportThread struct) {
	}
}
