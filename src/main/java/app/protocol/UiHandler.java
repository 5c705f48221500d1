package app.protocol;

/**
 * Skips a value the reader does not want, such as a field with an unknown id.
 */
final class UiHandler {
	private UiHandler() {
	}

	/** Reads past one value of the given wire type, nested structs and maps included. */
	static void skip(Protocol protocol, byte type) throws SerializationException {
		switch (type) {
			case 8:
				protocol.readI32();
				break;
			case 10:
				protocol.readI64();
				break;
			case 11:
				protocol.readString();
				break;
			case 12:
				protocol.readStructBegin();
				for (FieldHeader field = protocol.readFieldBegin(); field.type != 0; field = protocol.readFieldBegin()) {
					skip(protocol, field.type);
				}
				protocol.readStructEnd();
				break;
			case 13:
				MapHeader map = protocol.readMapBegin();
				for (int i = 0; i < map.size; i++) {
					skip(protocol, map.keyType);
					skip(protocol, map.valueType);
				}
				break;
			default:
				throw new InvalidDataException("Cannot skip a value of unknown type " + type);
		}
	}
}
