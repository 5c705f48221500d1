/*
 * Per-thread SimpleDateFormat for yyyy-MM-dd HH:mm:ss timestamps, because SimpleDateFormat
 * instances are not thread-safe.
 */
package com.ralrinex.library.util;

import java.text.SimpleDateFormat;

final class DateTimeFormat extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected final SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    
}
