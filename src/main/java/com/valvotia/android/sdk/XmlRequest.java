/*
 * Base class for POST requests whose responses are XML. It adds clientAppId, userId and a fixed
 * terminalType of "10" to the query. Its response parser checks the content type, picks a charset,
 * and feeds the stream to the ResultHandler a subclass returns from createParser, wrapping that
 * handler in an ApiResult.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

abstract class XmlRequest<T> extends PostRequest<ApiResult<T>> {
  private static final MediaType XML_TYPE = MediaType.of("*", "xml");
  @Nullable
  private final String clientAppId;
  @Nullable
  private final String userId;
  private final ResponseParser<ApiResult<T>> parser = new ResponseParser<ApiResult<T>>() {
    @Override
    public ApiResult<T> read(final InputStream stream, final MediaType contentType,
        final int contentLength) throws IOException, JSONException {
      // The response must declare a type compatible with XML_TYPE; a missing or different type
      // fails with IOException before the body is read.
      if (contentType == null) {
        throw new IOException("empty content-type");
      }
      if (!contentType.isCompatibleWith(XmlRequest.getXmlContentType())) {
        throw new IOException("unsupported content-type: " + contentType);
      }
      String enc;
      // A missing or empty charset parameter falls back to Charsets.DEFAULT.
      if ((enc = contentType.getCharset()) == null || enc.length() == 0) {
        enc = Charsets.DEFAULT.name();
      }
      final ResultHandler<T> dst = createParser();
      // Each response gets a new handler. Pull-parser errors become IOException, keeping the
      // message and cause, and the stream is closed whether parsing succeeds or fails.
      try {
        dst.parse(stream, enc);
      } catch (final XmlPullParserException e) {
        throw new IOException(e.getMessage(), e);
      } finally {
        IoUtils.closeQuietly(stream);
      }
      return new ApiResult<T>(dst);
    }
  };

  public static MediaType getXmlContentType() {
    return XmlRequest.XML_TYPE;
  }

  public XmlRequest(@Nullable final String clientAppId, @Nullable final String userId) {
    this.clientAppId = clientAppId;
    this.userId = userId;
  }

  @Override
  public String buildQuery() {
    this.addParam("clientAppId", LyricsUtils2.extractPayload(this.clientAppId));
    this.addParam("userId", this.userId);
    this.addParam("terminalType", "10");
    return super.buildQuery();
  }

  @Override
  public MediaType getQueryParams() {
    return XmlRequest.XML_TYPE;
  }

  @Override
  public ResponseParser<ApiResult<T>> getResponseParser() {
    return this.parser;
  }

  @NonNull
  public abstract ResultHandler<T> createParser();
}
