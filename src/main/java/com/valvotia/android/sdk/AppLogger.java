/*
 * Static logging front end: every public method passes its format string and arguments to the one
 * private log method, adding an android.util.Log priority and, for the two WithThrowable variants,
 * a throwable. The packArgs overloads fill a per-thread array of seven slots, so callers can pass
 * several arguments without building a new varargs array each time.
 */
package com.valvotia.android.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

@SuppressLint("LogNotTimber")
final class AppLogger {
    /**
     * Each thread gets its own seven-slot array, created on that thread's first get. Every later
     * packArgs call on that thread returns the same array, so the next call overwrites what the
     * last one stored.
     */
    private static final ThreadLocal<Object[]> argsPool = new ThreadLocal<Object[]>() {
        public Object[] newArgs() {
            return new Object[7];
        }

        @Override
        protected Object[] initialValue() {
            return newArgs();
        }
    };

    private static void log(int priority, Throwable throwable, String format, Object... args) {

    }

    /**
     * Each level method passes null as the throwable, so only the two WithThrowable methods carry
     * one.
     */
    public static void debug(String format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    public static void info(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    public static void warn(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    public static void verbose(String format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }

    public static void errorWithThrowable(Throwable th, String format, Object... args) {
        log(Log.ERROR, th, format, args);
    }

    public static void warnWithThrowable(Throwable th, String format, Object... args) {
        log(Log.WARN, th, format, args);
    }

    /**
     * Only slot 0 is written here; the other six slots keep whatever an earlier call on this
     * thread stored.
     */
    @NonNull
    public static Object[] packArgs(Object arg1) {
        Object[] x = argsPool.get();
        x[0] = arg1;
        return x;
    }

    @NonNull
    public static Object[] packArgs(Object arg1, Object arg2) {
        Object[] x = argsPool.get();
        x[0] = arg1;
        x[1] = arg2;
        return x;
    }

    @NonNull
    public static Object[]  packArgs(Object arg1, Object arg2, Object arg3) {
        Object[] x = argsPool.get();
        x[0] = arg1;
        x[1] = arg2;
        x[2] = arg3;
        return x;
    }

    @NonNull
    public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4) {
        Object[] x = argsPool.get();
        x[0] = arg1;
        x[1] = arg2;
        x[2] = arg3;
        x[3] = arg4;
        return x;
    }

    @NonNull
    public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        Object[] x = argsPool.get();
        x[0] = arg1;
        x[1] = arg2;
        x[2] = arg3;
        x[3] = arg4;
        x[4] = arg5;
        x[5] = arg6;
        return x;
    }

    @NonNull
    public static Object[] packArgs(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        Object[] x = argsPool.get();
        x[0] = arg1;
        x[1] = arg2;
        x[2] = arg3;
        x[3] = arg4;
        x[4] = arg5;
        x[5] = arg6;
        x[6] = arg7;
        return x;
    }
}
