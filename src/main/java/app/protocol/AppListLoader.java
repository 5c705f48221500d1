package app.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * The tuple form of {@link Protocol}: the same values, written by the tuple schemes in a fixed
 * order without field headers, with bit sets that tell which optional fields follow.
 */
public class AppListLoader extends Protocol {
	public AppListLoader(InputStream in) {
		super(in);
	}

	public AppListLoader(OutputStream out) {
		super(out);
	}

	@Override
	public Class getScheme() {
		return TupleScheme.class;
	}

	/** Reads a set of {@code size} bits, eight to a byte, bit 0 in the lowest bit of the first byte. */
	public BitSet readBitSet(int size) throws SerializationException {
		BitSet bits = new BitSet(size);
		byte current = 0;
		for (int i = 0; i < size; i++) {
			if (i % 8 == 0) {
				current = readByte();
			}
			if ((current & (1 << (i % 8))) != 0) {
				bits.set(i);
			}
		}
		return bits;
	}

	/** Writes the first {@code size} bits of the set in the form {@link #readBitSet} reads. */
	public void writeBitSet(BitSet bits, int size) throws SerializationException {
		for (int start = 0; start < size; start += 8) {
			int current = 0;
			for (int i = start; i < size && i < start + 8; i++) {
				if (bits.get(i)) {
					current |= 1 << (i - start);
				}
			}
			writeByte((byte) current);
		}
	}
}
