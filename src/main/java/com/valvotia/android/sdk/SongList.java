/*
 * Holds one response's songs together with total and count values and optional metadata strings:
 * name, date, start date, end date and country code. There are two constructor pairs, with or
 * without a song list, and each short form passes null for all five strings. notFound() and
 * empty() both hold no songs but differ in their counts, -1 against 0. This lets callers tell a
 * response the parser produced nothing for apart from one with zero hits.
 */
package com.valvotia.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * 1 リクエストの結果
 */
public final class SongList extends BaseList<Song> {

    public SongList(int total, int count) {
        this(total, count, null, null, null, null, null);
    }

    public SongList(int total,
             int count,
             @Nullable String name,
             @Nullable String date,
             @Nullable String startDate,
             @Nullable String endDate,
             @Nullable String countryCode) {
        super(total, count);
        this.name = name;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countryCode = countryCode;
    }

    public SongList(@Nullable List<Song> songs, int total, int count) {
        this(songs, total, count, null, null, null, null, null);
    }

    public SongList(@Nullable List<Song> songs,
             int total,
             int count,
             @Nullable String name,
             @Nullable String date,
             @Nullable String startDate,
             @Nullable String endDate,
             @Nullable String countryCode) {
        super(songs, total, count);
        this.name = name;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.countryCode = countryCode;
    }

    @NonNull
    public static SongList notFound() {
        // SearchRequest returns this when the parser gave no value, so check total for -1 instead
        // of relying on the list size.
        return new SongList(Collections.<Song>emptyList(), -1, -1);
    }

    @NonNull
    public static SongList empty() {
        return new SongList(Collections.<Song>emptyList(), 0, 0);
    }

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
}
