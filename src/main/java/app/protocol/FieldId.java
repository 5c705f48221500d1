package app.protocol;

/**
 * A struct's field, known by the id it has on the wire.
 */
public interface FieldId {
	short getId();
}
