package app.protocol;

/**
 * Thrown when the data read breaks the struct's contract, such as a missing required field.
 */
public class InvalidDataException extends SerializationException {
	public InvalidDataException(String message) {
		super(message);
	}
}
