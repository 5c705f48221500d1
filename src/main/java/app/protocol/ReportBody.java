package app.protocol;

import java.util.List;

/**
 * Reports grouped by key; the list is created by the first report added.
 */
public class ReportBody {
	public List<ErrorGroup> errorGroups;
}
