/*
 * A BaseToast subclass that only forwards the context and a fixed string to its parent
 * constructor.
 */
package com.pellano.aos.toast;

import android.content.Context;

import com.pellano.aos.core.common.window.BaseToast;

public final class DefaultToast extends BaseToast {
    public DefaultToast(final Context pContext) {
        super(pContext, "");
    }
}
