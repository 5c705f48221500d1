package app.protocol;

/**
 * Reads and writes one kind of struct in one form (field-tagged or tuple).
 */
public interface Scheme {
	void read(Protocol protocol, InstallReportThread struct) throws SerializationException;

	void write(Protocol protocol, InstallReportThread struct) throws SerializationException;
}
