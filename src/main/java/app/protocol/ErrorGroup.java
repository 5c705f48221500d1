package app.protocol;

import java.util.List;

/**
 * The reports filed under one key.
 */
public class ErrorGroup {
	public String key;
	public List<ErrorReport> errors;
}
