/*
 * Extends the list-with-counts base for artist results and adds five optional descriptive strings
 * (name, date, start date, end date and country code), stored unchanged. Constructors that take no
 * artist list let the base allocate its own list. The shorter constructors pass null for all five
 * strings.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class ArtistList extends BaseList<Artist> {
    @Nullable
    public final String name;

    @Nullable
    public final String date;

    @Nullable
    public final String startDate;

    @Nullable
    public final String endDate;

    @Nullable
    public final String countryCode;

    public ArtistList(int matchedCount, int returnedCount,
               @Nullable String name,
               @Nullable String date,
               @Nullable String startDate,
               @Nullable String endDate,
               @Nullable String countryCode) {
        super(matchedCount, returnedCount);
        this.name = name;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countryCode = countryCode;
    }

    public ArtistList(int matchedCount, int returnedCount) {
        this(matchedCount, returnedCount, null, null, null, null, null);
    }

    /**
     * The given list is passed straight to the base and kept as it is.
     */
    public ArtistList(@Nullable List<Artist> artists,
               int matchedCount, int returnedCount,
               @Nullable String name,
               @Nullable String date,
               @Nullable String startDate,
               @Nullable String endDate,
               @Nullable String countryCode) {
        super(artists, matchedCount, returnedCount);
        this.name = name;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countryCode = countryCode;
    }

    public ArtistList(@Nullable List<Artist> artists, int matchedCount, int returnedCount) {
        this(artists, matchedCount, returnedCount, null, null, null, null, null);
    }

    /**
     * Uses -1 for both counts to mark a result whose size is not known, unlike empty(), which
     * reports zero matches. Both wrap Collections.emptyList(), so adding to either one throws
     * UnsupportedOperationException.
     */
    @NonNull
    public static ArtistList unknown() {
        return new ArtistList(Collections.emptyList(), -1, -1);
    }

    @NonNull
    public static ArtistList empty() {
        return new ArtistList(Collections.emptyList(), 0, 0);
    }
}
