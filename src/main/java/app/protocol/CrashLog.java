package app.protocol;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Error report stamped with its creation time, with source LEGIT.
 */
public final class CrashLog extends ErrorReport implements ReportItem {
	public CrashLog() {
		this.ts = System.currentTimeMillis();
		markTsSet();
		this.source = ErrorType.LEGIT;
	}

	public CrashLog(Throwable th) {
		this();
		// A null throwable leaves context null.
		this.context = th == null ? null : stackTraceToString(th);
	}

	// Collects the stack traces of the throwable and all of its causes.
	private static String stackTraceToString(Throwable th) {
		String str = null;
		if (th != null) {
			PrintWriter printWriter;
			try {
				Writer stringWriter = new StringWriter();
				printWriter = new PrintWriter(stringWriter);
				// Prints each throwable in the cause chain in turn into one string.
				do {
					th.printStackTrace(printWriter);
					th = th.getCause();
				} while (th != null);
				str = stringWriter.toString();
				printWriter.close();
				stringWriter.close();
			} catch (Exception e) {
				// If writing fails before the string is taken, null is returned.
				e.printStackTrace();
			}
		}
		return str;
	}

	// Adds this report to the group with the given key, creating the group if needed.
	@Override
	public final void appendTo(ReportBody body, String key) {
		ErrorGroup group = null;
		// Groups are matched by key equality, and the first match wins.
		if ((body.errorGroups == null ? 0 : body.errorGroups.size()) > 0) {
			Iterator it = body.errorGroups.iterator();
			while (it.hasNext()) {
				ErrorGroup candidate = (ErrorGroup) it.next();
				if (key.equals(candidate.key)) {
					group = candidate;
					break;
				}
			}
		}
		// The list and the group are created when missing.
		if (group == null) {
			group = new ErrorGroup();
			group.key = key;
			if (body.errorGroups == null) {
				body.errorGroups = new ArrayList();
			}
			body.errorGroups.add(group);
		}
		if (group.errors == null) {
			group.errors = new ArrayList();
		}
		// No duplicate check, so appending the same report twice adds it twice.
		group.errors.add(this);
	}
}
