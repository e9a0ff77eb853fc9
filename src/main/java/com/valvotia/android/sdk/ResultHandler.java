/*
 * Base for parser callbacks that build a typed result. It claims only status text and returns
 * false for everything else so subclasses handle it, with true meaning the element was consumed.
 */
package com.valvotia.android.sdk;

import androidx.annotation.Nullable;

import org.json.JSONException;

class ResultHandler<T> extends LyricsXmlParser {
    @Nullable
    String status = null;
    @Nullable
    T result;

    public ResultHandler() {

    }

    @Override
    public boolean onStartElement(String localName) {
        return false;
    }

    @Override
    public boolean onEndElement(String localName) throws LyricsException, JSONException {
        return false;
    }

    @Override
    public boolean onText(String localName, String text) {
        if ("status".equals(localName)) {
            // An 8-character status keeps only its last three characters after five zeros, e.g.
            // "12345678" becomes "00000678".
            if (text != null && text.length() == 8) {
                status = "00000" + text.substring(5, 8);
            } else {
                status = text;
            }
            return true;
        }
        return false;
    }
}
