package app.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Binary wire format read by the field-tagged schemes. A field is its type code (one byte) and
 * id (two bytes), a single 0 byte ends a struct, numbers are big-endian, a string is its UTF-8
 * length (i32) and bytes, and a map is key type, value type and size (i32) before its entries.
 */
public class Protocol {
	private final DataInputStream in;
	private final DataOutputStream out;

	/** A protocol that reads from the stream. */
	public Protocol(InputStream in) {
		this.in = new DataInputStream(in);
		this.out = null;
	}

	/** A protocol that writes to the stream. */
	public Protocol(OutputStream out) {
		this.in = null;
		this.out = new DataOutputStream(out);
	}

	/** The kind of scheme that structs use with this protocol. */
	public Class getScheme() {
		return StandardScheme.class;
	}

	public void readStructBegin() {
	}

	public void readStructEnd() {
	}

	public FieldHeader readFieldBegin() throws SerializationException {
		byte type = readByte();
		return new FieldHeader("", type, type == 0 ? 0 : readI16());
	}

	public MapHeader readMapBegin() throws SerializationException {
		return new MapHeader(readByte(), readByte(), readI32());
	}

	public String readString() throws SerializationException {
		byte[] bytes = new byte[readI32()];
		try {
			in.readFully(bytes);
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	byte readByte() throws SerializationException {
		try {
			return in.readByte();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	private short readI16() throws SerializationException {
		try {
			return in.readShort();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public int readI32() throws SerializationException {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public long readI64() throws SerializationException {
		try {
			return in.readLong();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public void writeStructBegin() {
	}

	public void writeStructEnd() {
	}

	public void writeFieldBegin(FieldHeader field) throws SerializationException {
		writeByte(field.type);
		try {
			out.writeShort(field.id);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public void writeFieldStop() throws SerializationException {
		writeByte((byte) 0);
	}

	public void writeMapBegin(MapHeader map) throws SerializationException {
		writeByte(map.keyType);
		writeByte(map.valueType);
		writeI32(map.size);
	}

	public void writeString(String value) throws SerializationException {
		try {
			byte[] bytes = value.getBytes("UTF-8");
			out.writeInt(bytes.length);
			out.write(bytes);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	void writeByte(byte value) throws SerializationException {
		try {
			out.writeByte(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public void writeI32(int value) throws SerializationException {
		try {
			out.writeInt(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public void writeI64(long value) throws SerializationException {
		try {
			out.writeLong(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
}
