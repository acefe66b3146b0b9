package com.cloud.calendar.util.http;

import android.util.Log;

/**
 * Writes at one fixed tag and level. print does not check isEnabled, so callers check first, as
 * HttpRequestLogInterceptor does.
 */
class TagLogger {
	
        private String tag;

        /** Logging level: one of {@link Log#VERBOSE} {@link Log#DEBUG}, etc. */
        private int level;

        /** Logs the given message */
        final void print(String message) {
            Log.println(level, tag, message);
        }

        /** Returns true if messages at the set level are loggable for the tag. */
        final boolean isEnabled() {
            return Log.isLoggable(tag, level);
        }
    }
