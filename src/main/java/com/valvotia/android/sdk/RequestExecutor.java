/*
 * Shared fixed-size thread pool with one thread per processor available at class load.
 */
package com.valvotia.android.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class RequestExecutor {

    static final Executor EXECUTOR = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

}
