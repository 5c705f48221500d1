package app.protocol;

import java.util.BitSet;

/**
 * Compact form with fields in a fixed order and no ids, so reader and writer order must match
 * exactly.
 */
final class CrashLogTupleScheme extends TupleScheme {
	private CrashLogTupleScheme() {
	}

	CrashLogTupleScheme(byte marker) {
		this();
	}

	@Override
	public final void read(Protocol protocol, InstallReportThread struct) throws SerializationException {
		ErrorReport report = (ErrorReport) struct;
		AppListLoader appListLoader = (AppListLoader) protocol;
		// Ts and context are always present, and only source is guarded by a bit.
		report.ts = appListLoader.readI64();
		report.markTsSet();
		report.context = appListLoader.readString();
		// Bit 0 tells whether the optional source field follows.
		if (appListLoader.readBitSet(1).get(0)) {
			report.source = ErrorType.findByValue(appListLoader.readI32());
		}
	}

	@Override
	public final void write(Protocol protocol, InstallReportThread struct) throws SerializationException {
		ErrorReport report = (ErrorReport) struct;
		AppListLoader appListLoader = (AppListLoader) protocol;
		appListLoader.writeI64(report.ts);
		// Context is written even when null, unlike the standard scheme, which omits it.
		appListLoader.writeString(report.context);
		BitSet bitSet = new BitSet();
		if (report.isSetSource()) {
			bitSet.set(0);
		}
		appListLoader.writeBitSet(bitSet, 1);
		if (report.isSetSource()) {
			appListLoader.writeI32(report.source.getValue());
		}
	}
}
