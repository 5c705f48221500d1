package app.protocol;

/**
 * Header of one field on the wire: its type code (0 ends the struct) and its id. The name is
 * not written.
 */
public final class FieldHeader {
	public final byte type;
	public final short id;

	public FieldHeader(String name, byte type, short id) {
		this.type = type;
		this.id = id;
	}
}
