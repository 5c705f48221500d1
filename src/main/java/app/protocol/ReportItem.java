package app.protocol;

/**
 * A report that can be filed under a key in a {@link ReportBody}.
 */
public interface ReportItem {
	void appendTo(ReportBody body, String key);
}
