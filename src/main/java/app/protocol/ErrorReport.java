package app.protocol;

/**
 * Error report struct: ts (1, i64, required), context (2, string), source (3, ErrorType as i32,
 * optional).
 */
public class ErrorReport extends InstallReportThread {
	public static final StructHeader STRUCT_DESC = new StructHeader("ErrorReport");
	public static final FieldHeader TS_FIELD_DESC = new FieldHeader("ts", (byte) 10, (short) 1);
	public static final FieldHeader CONTEXT_FIELD_DESC = new FieldHeader("context", (byte) 11, (short) 2);
	public static final FieldHeader SOURCE_FIELD_DESC = new FieldHeader("source", (byte) 8, (short) 3);

	public long ts;
	public String context;
	public ErrorType source;
	private boolean tsSet;

	@Override
	SchemeFactory schemeFactory(Class kind) {
		return kind == TupleScheme.class ? new TupleSchemeFactory((byte) 0) : new StandardSchemeFactory((byte) 0);
	}

	public void markTsSet() {
		tsSet = true;
	}

	public boolean isSetTs() {
		return tsSet;
	}

	public boolean isSetSource() {
		return source != null;
	}
}
