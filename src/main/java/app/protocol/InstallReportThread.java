package app.protocol;

/**
 * Base of the structs: each reads and writes itself with the scheme that fits the protocol's
 * form (field-tagged for {@link Protocol}, tuple for {@link AppListLoader}).
 */
public abstract class InstallReportThread {
	/** The factory of this struct's scheme of the given kind, or null when it has none. */
	abstract SchemeFactory schemeFactory(Class kind);

	public void read(Protocol protocol) throws SerializationException {
		scheme(protocol).read(protocol, this);
	}

	public void write(Protocol protocol) throws SerializationException {
		scheme(protocol).write(protocol, this);
	}

	private Scheme scheme(Protocol protocol) throws SerializationException {
		SchemeFactory factory = schemeFactory(protocol.getScheme());
		if (factory == null) {
			throw new SerializationException(getClass().getSimpleName() + " has no " + protocol.getScheme().getSimpleName());
		}
		return factory.getScheme();
	}

	/**
	 * Checks the required fields that hold objects; the structs have none (their required
	 * numbers are checked as they are read).
	 */
	public void validate() throws SerializationException {
	}
}
