/*
 * Checked exception carrying a message and cause for a failed password-based encryption.
 */
package com.valvotia.android.sdk;

final class EncryptionException extends Exception {
    public EncryptionException(String message, Throwable cause) {
         super(message, cause);
    }
}
