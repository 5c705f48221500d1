package app.protocol;

/**
 * Describes a struct by name; the binary protocol writes nothing for it.
 */
public final class StructHeader {
	public StructHeader(String name) {
	}
}
