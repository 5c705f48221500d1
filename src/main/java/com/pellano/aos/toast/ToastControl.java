/*
 * Lifecycle contract for a toast: show, hide, update and release it.
 */
package com.pellano.aos.toast;

public interface ToastControl {

    void show();

    @SuppressWarnings("unused")
    void hide();

    void update();

    @SuppressWarnings("unused")
    void release();

}
