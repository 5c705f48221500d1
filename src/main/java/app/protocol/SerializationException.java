package app.protocol;

/**
 * Thrown when a struct cannot be read from or written to a protocol.
 */
public class SerializationException extends Exception {
	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(Throwable cause) {
		super(cause);
	}
}
