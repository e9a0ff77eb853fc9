/*
 * Works out the URL scheme and host for the lyrics API and returns them through the ApiCredentials
 * getters: getApiKey gives the scheme and getApiSecret gives the host. When the local server
 * property is set, both come from that URI. Otherwise the scheme is the given http or https,
 * falling back to https, and the host is qualified from a prefix built out of env and category.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URI;

class ApiEndpoint implements ApiCredentials {
  static final String LOCAL_SERVER_PROPERTY = "zenraren.lyrics.server";
  @NonNull
  private final String scheme;
  @NonNull
  private final String host;

  public ApiEndpoint(@Nullable final String scheme, @Nullable final String env, @Nullable final String category) {
    // The setting LOCAL_SERVER_PROPERTY ("http://127.0.0.1:8080") points the lyrics API at a server
    // on this machine, for runs and tests; unset, the service's own host is used.
    final String localServer = System.getProperty(LOCAL_SERVER_PROPERTY);
    if (localServer != null) {
      this.scheme = URI.create(localServer).getScheme();
    } else if ("http".equals(scheme) || "https".equals(scheme)) {
      this.scheme = scheme;
    } else {
      this.scheme = "https";
    }
    final String version = LyricsUtils2.extractPayload(env);
    String prefix;
    // Only the first two characters are kept, trimmed, and a non-empty category follows after a
    // dot, so "eu1" with "beta" gives "eu.beta". A null or one-character value leaves the prefix
    // empty.
    if (version != null && version.length() > 1) {
      prefix = version.substring(0, 2).trim();
    } else {
      prefix = null;
    }
    if (prefix == null || prefix.length() == 0) {
      prefix = "";
    }

    if (category != null) {
      if (category.length() > 0) {
        prefix = prefix + "." + category;
      }
    }

    host = localServer != null ? URI.create(localServer).getRawAuthority() : Hostnames.Domains.qualify(prefix, ".service.example");
  }

  @Override
  public String getApiKey() {
    return scheme;
  }

  @Override
  public String getApiSecret() {
    return host;
  }
}
