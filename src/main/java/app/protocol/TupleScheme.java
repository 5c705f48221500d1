package app.protocol;

/**
 * Base of the tuple schemes, used with {@link AppListLoader}.
 */
public abstract class TupleScheme implements Scheme {
}
