/*
 * Callback by which an implementer receives an HDProgressBar to bind progress to.
 */
package com.calvario.appshop.ui;

import com.calvario.common.component.HDProgressBar;

public interface ProgressBinder {
	    void bindProgress(
	            HDProgressBar proView);
}
