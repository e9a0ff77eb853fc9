/*
 * Builds an ArtistList from parser callbacks for start tags, end tags and text. Each callback
 * first offers the element to ResultHandler, which claims status, and then matches local names
 * here. An artists tag opens the list, and each artist tag opens an Artist.Builder that collects
 * order, artistId and artistName until its end tag adds the built artist. The closing artists tag
 * stores the finished ArtistList in result, with list-level text such as counts and dates held in
 * fields until then.
 */
package com.valvotia.android.sdk;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONException;

final class ArtistListHandler extends ResultHandler<ArtistList> {
    @Nullable
    private ArrayList<Artist> artists = null;
    @Nullable
    private String name = null;
    @Nullable
    private String date = null;
    @Nullable
    private String startDate = null;
    @Nullable
    private String endDate = null;
    @Nullable
    private String keyword = null;
    /**
     * Both counts stay -1 until their element's text is parsed, with -1 also given as the parse
     * default.
     */
    private int matchedCount = -1;
    private int returnedCount = -1;
    @Nullable
    private Artist.Builder artistBuilder = null;

    public ArtistListHandler() {

    }

    @Override
    public boolean onStartElement(String localName) {
        if (super.onStartElement(localName)) {
            return true;
        }
        if ("artists".equals(localName)) {
            artists = new ArrayList<>();
            return true;
        }
        if ("artist".equals(localName)) {
            artistBuilder = new Artist.Builder();
            return true;
        }
        return false;
    }

    @Override
    public boolean onEndElement(String localName) throws LyricsException, JSONException {
        if (super.onEndElement(localName)) {
            return true;
        }
        if ("artists".equals(localName)) {
            // The list is built from whatever scalar fields were seen before this end tag; fields
            // whose elements never appeared stay null or -1.
            result = new ArtistList(artists, matchedCount, returnedCount, name, date, startDate, endDate, keyword);
            return true;
        }
        if ("artist".equals(localName)) {
            // An artist closed before any artists start tag, or without a builder, is dropped. The
            // builder is cleared either way, so artist fields that follow it are ignored.
            if (artists != null && artistBuilder != null) {
                artists.add(artistBuilder.build());
            }
            artistBuilder = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean onText(String localName, String text) {
        if (super.onText(localName, text)) {
            return true;
        }
        if ("name".equals(localName)) {
            name = text;
            return true;
        }
        if ("date".equals(localName)) {
            date = text;
            return true;
        }
        if ("matchedCount".equals(localName)) {
            matchedCount = StringUtils.parseIntOrDefault(text, -1);
            return true;
        }
        if ("returnedCount".equals(localName)) {
            returnedCount = StringUtils.parseIntOrDefault(text, -1);
            // Presizing happens only when returnedCount arrives after the artists start tag; a
            // zero or negative count skips it.
            if (artists != null && returnedCount > 0) {
                artists.ensureCapacity(returnedCount);
            }
            return true;
        }
        if ("startDate".equals(localName)) {
            startDate = text;
            return true;
        }
        if ("endDate".equals(localName)) {
            endDate = text;
            return true;
        }
        if ("countryCode".equals(localName)) {
            // countryCode text is what fills the keyword slot of ArtistList.
            keyword = text;
            return true;
        }
        if ("order".equals(localName)) {
            if (artistBuilder != null) {
                artistBuilder.setOrder(StringUtils.parseIntOrDefault(text, -1));
            }
            return true;
        }
        if ("artistId".equals(localName)) {
            if (artistBuilder != null) {
                artistBuilder.setArtistId(text);
            }
            return true;
        }
        if ("artistName".equals(localName)) {
            if (artistBuilder != null) {
                artistBuilder.setArtistName(text);
            }
            return true;
        }
        return false;
    }


}
