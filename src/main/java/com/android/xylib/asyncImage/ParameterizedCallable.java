package com.android.xylib.asyncImage;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that carries its arguments.
 */
abstract class ParameterizedCallable implements Callable {
    /**
     * Arguments set by the creator before call runs; the array may be null.
     */
    Object[] params;
}
