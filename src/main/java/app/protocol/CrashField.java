package app.protocol;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Field ids and names for ErrorReport; the ids must match the numbers the schemes read and write.
 */
public enum CrashField implements FieldId {
	TS((short) 1, "ts"),
	CONTEXT((short) 2, "context"),
	SOURCE((short) 3, "source");

	private static final Map<String, CrashField> byName;
	private final String fieldName;
	private final short thriftId;

	static {
		// Name lookup table, built once; the names are distinct, so no entry is overwritten.
		byName = new HashMap();
		Iterator it = EnumSet.allOf(CrashField.class).iterator();
		while (it.hasNext()) {
			CrashField crashField = (CrashField) it.next();
			byName.put(crashField.fieldName, crashField);
		}
	}

	private CrashField(short id, String name) {
		this.thriftId = id;
		this.fieldName = name;
	}

	@Override
	public final short getId() {
		return this.thriftId;
	}
}
