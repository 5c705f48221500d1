package app.protocol;

/**
 * Field-tagged reader and writer for ErrorReport: ts (1, i64), context (2, string), source (3,
 * i32).
 */
final class CrashLogStandardScheme extends StandardScheme {
	private CrashLogStandardScheme() {
	}

	CrashLogStandardScheme(byte marker) {
		this();
	}

	@Override
	public final void read(Protocol protocol, InstallReportThread struct) throws SerializationException {
		ErrorReport report = (ErrorReport) struct;
		protocol.readStructBegin();
		while (true) {
			FieldHeader field = protocol.readFieldBegin();
			// Field type 0 marks the end of the struct.
			if (field.type == (byte) 0) {
				break;
			}
			switch (field.id) {
				case (short) 1:
					// A known id with an unexpected type is skipped rather than rejected.
					if (field.type != (byte) 10) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					report.ts = protocol.readI64();
					report.markTsSet();
					break;
				case (short) 2:
					if (field.type != (byte) 11) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					report.context = protocol.readString();
					break;
				case (short) 3:
					if (field.type != (byte) 8) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					// An unrecognised source value becomes null through findByValue.
					report.source = ErrorType.findByValue(protocol.readI32());
					break;
				default:
					// Unknown field ids are skipped.
					UiHandler.skip(protocol, field.type);
					break;
			}
		}
		protocol.readStructEnd();
		// Only ts is required, and a missing ts throws only after the whole struct is read.
		if (report.isSetTs()) {
			report.validate();
			return;
		}
		throw new InvalidDataException("Required field 'ts' was not found in serialized data! Struct: " + toString());
	}

	@Override
	public final void write(Protocol protocol, InstallReportThread struct) throws SerializationException {
		ErrorReport report = (ErrorReport) struct;
		report.validate();
		StructHeader structDesc = ErrorReport.STRUCT_DESC;
		protocol.writeStructBegin();
		protocol.writeFieldBegin(ErrorReport.TS_FIELD_DESC);
		protocol.writeI64(report.ts);
		// A null context is omitted, while ts is always written.
		if (report.context != null) {
			protocol.writeFieldBegin(ErrorReport.CONTEXT_FIELD_DESC);
			protocol.writeString(report.context);
		}
		// Source is written only when it is non-null and its set flag is on.
		if (report.source != null && report.isSetSource()) {
			protocol.writeFieldBegin(ErrorReport.SOURCE_FIELD_DESC);
			protocol.writeI32(report.source.getValue());
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}
}
