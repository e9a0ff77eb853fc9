package com.valvotia.android.sdk;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public interface ResponseParser<T> {
  T read(InputStream bodyStream, MediaType contentType, int contentLength)
      throws IOException, JSONException;
}
