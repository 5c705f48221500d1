package app.protocol;

import java.util.Map;

/**
 * Config struct: stringValue (1), valueMap (2, string to ConfigValue), longValue (3),
 * intValue (4) and the required ts (5). It has only the field-tagged form.
 */
public class Config extends InstallReportThread {
	public static final StructHeader STRUCT_DESC = new StructHeader("Config");
	public static final FieldHeader STRING_VALUE_FIELD_DESC = new FieldHeader("stringValue", (byte) 11, (short) 1);
	public static final FieldHeader VALUE_MAP_FIELD_DESC = new FieldHeader("valueMap", (byte) 13, (short) 2);
	public static final FieldHeader LONG_VALUE_FIELD_DESC = new FieldHeader("longValue", (byte) 10, (short) 3);
	public static final FieldHeader INT_VALUE_FIELD_DESC = new FieldHeader("intValue", (byte) 8, (short) 4);
	public static final FieldHeader TS_FIELD_DESC = new FieldHeader("ts", (byte) 10, (short) 5);

	public String stringValue;
	public Map<String, ConfigValue> valueMap;
	public long longValue;
	public int intValue;
	public long ts;
	private boolean longValueSet;
	private boolean intValueSet;
	private boolean tsSet;

	@Override
	SchemeFactory schemeFactory(Class kind) {
		return kind == StandardScheme.class ? () -> new ConfigStandardScheme((byte) 0) : null;
	}

	public void markLongValueSet() {
		longValueSet = true;
	}

	public boolean isSetLongValue() {
		return longValueSet;
	}

	public void markIntValueSet() {
		intValueSet = true;
	}

	public boolean isSetIntValue() {
		return intValueSet;
	}

	public void markTsSet() {
		tsSet = true;
	}

	public boolean isSetTs() {
		return tsSet;
	}
}
