package app.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Field-tagged reader and writer for Config: string (1), ConfigValue map (2), long (3), int (4),
 * required ts (5).
 */
final class ConfigStandardScheme extends StandardScheme {
	private ConfigStandardScheme() {
	}

	ConfigStandardScheme(byte marker) {
		this();
	}

	@Override
	public final void read(Protocol protocol, InstallReportThread struct) throws SerializationException {
		Config config = (Config) struct;
		protocol.readStructBegin();
		while (true) {
			FieldHeader field = protocol.readFieldBegin();
			// Field type 0 marks the end of the struct.
			if (field.type == (byte) 0) {
				break;
			}
			int i;
			MapHeader map;
			switch (field.id) {
				case (short) 1:
					if (field.type != (byte) 11) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					config.stringValue = protocol.readString();
					break;
				case (short) 2:
					if (field.type != (byte) 13) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					map = protocol.readMapBegin();
					// Capacity is twice the entry count, e.g. 6 entries give 12, which keeps the
					// map under the default 0.75 load factor.
					config.valueMap = new HashMap(map.size * 2);
					for (i = 0; i < map.size; i++) {
						String key = protocol.readString();
						ConfigValue value = new ConfigValue();
						value.read(protocol);
						// A repeated key keeps the last value read.
						config.valueMap.put(key, value);
					}
					break;
				case (short) 3:
					if (field.type != (byte) 10) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					config.longValue = protocol.readI64();
					config.markLongValueSet();
					break;
				case (short) 4:
					if (field.type != (byte) 8) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					config.intValue = protocol.readI32();
					config.markIntValueSet();
					break;
				case 5:
					if (field.type != (byte) 10) {
						UiHandler.skip(protocol, field.type);
						break;
					}
					config.ts = protocol.readI64();
					config.markTsSet();
					break;
				default:
					UiHandler.skip(protocol, field.type);
					break;
			}
		}
		protocol.readStructEnd();
		// Ts is the only required field, and a missing ts throws after the struct is fully
		// consumed.
		if (config.isSetTs()) {
			config.validate();
			return;
		}
		throw new InvalidDataException("Required field 'ts' was not found in serialized data! Struct: " + toString());
	}

	@Override
	public final void write(Protocol protocol, InstallReportThread struct) throws SerializationException {
		Config config = (Config) struct;
		config.validate();
		StructHeader structDesc = Config.STRUCT_DESC;
		protocol.writeStructBegin();
		// Null string and map fields are omitted, and long and int are written only when flagged
		// as set.
		if (config.stringValue != null) {
			protocol.writeFieldBegin(Config.STRING_VALUE_FIELD_DESC);
			protocol.writeString(config.stringValue);
		}
		if (config.valueMap != null) {
			protocol.writeFieldBegin(Config.VALUE_MAP_FIELD_DESC);
			// String keys (11) mapped to struct values (12).
			protocol.writeMapBegin(new MapHeader((byte) 11, (byte) 12, config.valueMap.size()));
			// Entries follow HashMap iteration order, so the byte order may vary while reading
			// back to the same map.
			for (Map.Entry entry : config.valueMap.entrySet()) {
				protocol.writeString((String) entry.getKey());
				((ConfigValue) entry.getValue()).write(protocol);
			}
		}
		if (config.isSetLongValue()) {
			protocol.writeFieldBegin(Config.LONG_VALUE_FIELD_DESC);
			protocol.writeI64(config.longValue);
		}
		if (config.isSetIntValue()) {
			protocol.writeFieldBegin(Config.INT_VALUE_FIELD_DESC);
			protocol.writeI32(config.intValue);
		}
		// Ts is written last and unconditionally, matching the required check on read.
		protocol.writeFieldBegin(Config.TS_FIELD_DESC);
		protocol.writeI64(config.ts);
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}
}
