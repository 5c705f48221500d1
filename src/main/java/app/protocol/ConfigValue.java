package app.protocol;

/**
 * A value in Config's map. No field of it is known, so it is written as an empty struct, and
 * the fields of one that is read are skipped.
 */
public class ConfigValue extends InstallReportThread {
	@Override
	SchemeFactory schemeFactory(Class kind) {
		if (kind == TupleScheme.class) {
			return new ItemTupleSchemeFactory((byte) 0);
		}
		return () -> new StandardScheme() {
			@Override
			public void read(Protocol protocol, InstallReportThread struct) throws SerializationException {
				UiHandler.skip(protocol, (byte) 12);
			}

			@Override
			public void write(Protocol protocol, InstallReportThread struct) throws SerializationException {
				protocol.writeStructBegin();
				protocol.writeFieldStop();
				protocol.writeStructEnd();
			}
		};
	}
}
