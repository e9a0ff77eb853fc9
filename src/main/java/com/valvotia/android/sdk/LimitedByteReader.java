/*
 * Reads a whole response body into a byte array while enforcing a size cap. The declared content
 * length is checked first, then the running total after each read, so an oversized body fails with
 * an IOException as soon as the total passes the cap. The no-argument constructor uses an 8 KiB
 * buffer and a 10 MiB cap.
 */
package com.valvotia.android.sdk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedByteReader implements ResponseParser<byte[]> {
  private final int maxSize;
  private final int bufSize;

  public LimitedByteReader() {
    this(8 * 1024,10 * 1024 * 1024);
  }

  private void checkLimit(String key, int val) throws IOException {
    if(val > this.maxSize)
      throw new IOException(String.format("%s %d bytes exceeded limit %d bytes",key,val, this.maxSize));
  }

  @Override
  public byte[] read(InputStream inputStream, MediaType contentType, int contentLength) throws IOException {
    return readAll(inputStream, contentType, contentLength);
  }

  public LimitedByteReader(int bufSize,int maxSize) {
    this.bufSize = Preconditions.checkNonNegative(bufSize);
    this.maxSize = Preconditions.checkNonNegative(maxSize);
  }
  public byte[] readAll(InputStream inputStream, MediaType contentType, int contentLength) throws IOException {
    int byteLen;
    int totalLen;
    byte[] buff;
    byte[] bytes;
    // A declared length equal to the cap passes. Negative lengths, such as -1 for an unknown size,
    // always pass this check.
    checkLimit("Content-length", contentLength);
    final BufferedInputStream in = new BufferedInputStream(inputStream,this.bufSize);
    final ByteArrayOutputStream out = new ByteArrayOutputStream(this.bufSize);
    buff = new byte[128];
    totalLen = 0;

    try {
      // Reads in chunks of up to 128 bytes; with a cap of 100, the first full 128-byte chunk
      // already fails the check.
      while((byteLen = in.read(buff)) != -1) {
        totalLen += byteLen;
        this.checkLimit("Downloaded",totalLen);
        out.write(buff,0,byteLen);
      }
      bytes = out.toByteArray();
    } finally {
      IoUtils.closeQuietly(in);
      IoUtils.closeQuietly(out);
    }

    return bytes;
  }
}
