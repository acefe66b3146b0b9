/*
 * Abstract Callable base that carries an argument array in params.
 */
package com.android.xylib.asyncImage;

import java.util.concurrent.Callable;

abstract class ParamsCallable implements Callable{
    Object[] params;
}
