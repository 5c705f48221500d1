package app.protocol;

/**
 * Base of the field-tagged schemes, used with {@link Protocol}.
 */
public abstract class StandardScheme implements Scheme {
}
