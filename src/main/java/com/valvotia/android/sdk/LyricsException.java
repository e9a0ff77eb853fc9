/*
 * IOException subtype that the lyrics parsers throw for invalid input and for wrapped parse
 * failures.
 */
package com.valvotia.android.sdk;

import java.io.IOException;

public class LyricsException extends IOException {
  public LyricsException() {
  }

  public LyricsException(final String message) {
    super(message);
  }

  public LyricsException(Throwable cause) {
    super(cause);
  }
}
