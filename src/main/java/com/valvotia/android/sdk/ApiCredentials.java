package com.valvotia.android.sdk;

/**
 * <h2>ApiCredentials interface</h2>
 * APIの認証のためのインターフェースです。
 *
 */
public interface ApiCredentials {
    /**
     * APIのKeyを返します。
     * @return APIのKey
     */
    String getApiKey();

    /**
     * APIのSecretを返します。
     * @return APIのSecret
     */
    String getApiSecret();
}
