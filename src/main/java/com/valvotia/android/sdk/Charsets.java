package com.valvotia.android.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charsets the SDK reads and writes with: UTF-8, which is also its default. */
final class Charsets {
    static final Charset UTF_8 = StandardCharsets.UTF_8;
    static final Charset DEFAULT = UTF_8;

    private Charsets() {
    }
}
