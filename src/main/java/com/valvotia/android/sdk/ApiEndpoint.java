package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class ApiEndpoint implements ApiCredentials {
  @NonNull
  private final String scheme;
  @NonNull
  private final String host;

  public ApiEndpoint(@Nullable final String scheme, @Nullable final String env, @Nullable final String category) {
    if ("http".equals(scheme) || "https".equals(scheme)) {
      this.scheme = scheme;
    } else {
      this.scheme = "https";
    }
    final String version = LyricsUtils2.extractPayload(env);
    String prefix;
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

    host = Hostnames.Domains.qualify(prefix, ".service.example");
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
