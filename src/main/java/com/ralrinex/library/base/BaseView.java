/*
 * Contract for views built by a BaseHolder: set up once, then bind a holder's data.
 */
package com.ralrinex.library.base;

public interface BaseView {

    void init();

    void bind(BaseHolder holder);

}
