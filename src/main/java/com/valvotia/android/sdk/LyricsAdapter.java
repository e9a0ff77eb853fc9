/*
 * Backs a list view of lyrics: each row is a vertical container holding one line view per visible
 * script, and all of them show the line at the row's position. Visible scripts are the enabled
 * scripts, kept in enabled order, that the current lyrics contain. They are recomputed and the
 * list is notified when the lyrics, the text or the enabled scripts change. One shared LyricsStyle
 * styles every line and container in getView, and applyStyle restyles rows already built. Plain
 * text from setText or setTextLines is wrapped into text-type lyrics and pushed into each line
 * view.
 */
package com.valvotia.android.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

final class LyricsAdapter extends BaseAdapter {
    /**
     * Marks containers made by createItemLayout; applyStyle and notifyChildrenAttached act only on
     * views carrying this tag.
     */
    private static final String TAG_ITEM = "lyrics_view_item";

    @NonNull
    private final List<Lyrics.Script> visibleScripts;
    @NonNull
    private final List<Lyrics.Script> enabledScripts;
    /**
     * Number of Lyrics.Script constants; setScripts keeps at most this many entries.
     */
    private final int scriptCount;
    @NonNull
    private final LyricsStyle style;

    @Nullable
    private Lyrics lyrics;
    @Nullable
    private Valvotia valvotia;

    /**
     * Set only by setText with non-null text; while true, getView pushes lyrics into every line
     * even when a Valvotia is set.
     */
    private boolean textOnly = false;
    /**
     * getItem returns a per-script map only while this is true; otherwise it returns the position.
     */
    private boolean scriptMapEnabled = false;

    public LyricsAdapter() {
        style = new LyricsStyle(LinearLayout.LayoutParams.class);

        scriptCount = Lyrics.Script.values().length;
        enabledScripts = new ArrayList<>(scriptCount);
        // Starts with every script listed by Lyrics.listScripts, until setScripts replaces it.
        enabledScripts.addAll(Lyrics.listScripts());

        visibleScripts = new ArrayList<>(scriptCount);
        // Until the first change of lyrics, text or scripts recomputes the list, only ORIGINAL is
        // visible.
        visibleScripts.add(Lyrics.Script.ORIGINAL);
    }

    @NonNull
    private static ViewGroup createItemLayout(@NonNull final Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setTag(TAG_ITEM);
        return layout;
    }

    @NonNull
    private static LyricsLineView createLineView(@NonNull final Context context) {
        return new LyricsLineView(context);
    }

    @NonNull
    private static ViewGroup.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Keeps only the enabled scripts that the current lyrics provide.
    private void updateVisibleScripts() {
        // Cleared first, so with null lyrics the list ends empty and rows get no line views.
        visibleScripts.clear();

        final int count = enabledScripts.size();
        for (int i = 0; i < count; i++) {
            Lyrics.Script script = enabledScripts.get(i);
            if (lyrics != null && lyrics.hasScript(script)) {
                visibleScripts.add(script);
            }
        }
    }

    @Nullable
    public Lyrics getLyrics() {
        return lyrics;
    }

    /**
     * Gives callers a separate LyricsStyle with the same settings; its setters change the copy's
     * own helpers, not the adapter's.
     */
    @NonNull
    public LyricsStyle copyStyle() {
        LyricsStyle styleCopy = new LyricsStyle(LinearLayout.LayoutParams.class);
        styleCopy.copyFrom(style);
        return styleCopy;
    }

    @Override
    public int getCount() {
        return lyrics == null ? 0 : lyrics.getNumberOfLines();
    }

    @Override
    public Object getItem(final int position) {
        // With the map enabled and the position in range, the result maps each script that has
        // lines to its line at that position, leaving out scripts without lines. Every other case
        // returns the position itself, boxed as an Integer.
        if (scriptMapEnabled && lyrics != null) {
            if (position >= 0 && position < lyrics.getNumberOfLines()) {
                EnumMap<Lyrics.Script, Object> map = new EnumMap<>(Lyrics.Script.class);
                for (Lyrics.Script script : Lyrics.Script.values()) {
                    Lyrics.ScriptLines scriptLines = lyrics.getLines(script);
                    if (scriptLines != null) {
                        map.put(script, scriptLines.lines[position]);
                    }
                }
                return map;
            }
        }
        return position;
    }

    @Override
    public long getItemId(final int position) {
        // -1 signals that there are no lyrics; otherwise the position doubles as the id.
        return lyrics == null ? -1 : position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Context context = parent.getContext();

        ViewGroup item;
        // Any ViewGroup is reused as the row, and its children are later cast to LyricsLineView,
        // so a recycled view must come from this adapter.
        if (convertView instanceof ViewGroup) {
            item = (ViewGroup) convertView;
        } else {
            item = createItemLayout(context);
        }

        // Match the number of line views to the number of visible scripts.
        final int targetCount = visibleScripts.size();
        int view;
        int viewCount = item.getChildCount();

        // Surplus line views are removed from the end: with 3 children and 2 visible scripts, the
        // child at index 2 goes.
        if (viewCount > targetCount) {
            for (view = viewCount; view > targetCount; --view) {
                item.removeViewAt(view - 1);
            }
        } else if (viewCount < targetCount) {
            for (view = viewCount; view < targetCount; ++view) {
                item.addView(createLineView(context), view - 1, createLayoutParams());
            }
        }

        // Re-read so the loop covers exactly the adjusted children.
        viewCount = item.getChildCount();

        for (view = 0; view < viewCount; ++view) {
            LyricsLineView lineView = (LyricsLineView) item.getChildAt(view);
            lineView.setValvotia(valvotia);
            // The script must be set before styling, because applyStyleToLine picks its style
            // entries by the line's script.
            lineView.setScript(visibleScripts.get(view));
            style.applyStyleToLine(lineView);

            // Lyrics are pushed into the line for plain-text content, which no Valvotia delivers,
            // and whenever there is no Valvotia whose lyrics the line would follow on its own.
            if (textOnly || valvotia == null) {
                lineView.setLyrics(lyrics);
            }

            // Every line in the row gets the same position; the lines differ only by script.
            lineView.setIndex(position);
        }

        // The container gets the shared group-level style, not a per-script one.
        style.applyViewGroupStyle(item);

        return item;
    }

    @NonNull
    public LyricsStyle getStyle() {
        // Returns the live style; its changes reach rows when getView or applyStyle next runs.
        return style;
    }

    @Nullable
    public Valvotia getValvotia() {
        return valvotia;
    }

    /**
     * Restyles a row already built by getView without touching its script, lyrics or index. Views
     * without TAG_ITEM are ignored, and children that are not line views are skipped.
     */
    public void applyStyle(@NonNull View item) {
        if (item instanceof ViewGroup && ObjectUtils.equal(item.getTag(), TAG_ITEM)) {
            ViewGroup itemView = (ViewGroup) item;
            int viewCount = itemView.getChildCount();

            for (int i = 0; i < viewCount; i++) {
                View lineView = itemView.getChildAt(i);
                if (lineView instanceof LyricsLineView) {
                    LyricsLineView line = (LyricsLineView) lineView;
                    line.setValvotia(valvotia);
                    style.applyStyleToLine(line);
                }
            }

            style.applyViewGroupStyle(itemView);
        }
    }

    /**
     * Forwards attachment to every line view in a tagged row, so callers must pass the row
     * container rather than a line.
     */
    public void notifyChildrenAttached(@NonNull View view) {
        if (view instanceof ViewGroup && ObjectUtils.equal(view.getTag(), TAG_ITEM)) {
            ViewGroup itemView = (ViewGroup) view;
            int viewCount = itemView.getChildCount();

            for (int i = 0; i < viewCount; i++) {
                View lineView = itemView.getChildAt(i);
                if (lineView instanceof LyricsLineView) {
                    ((LyricsLineView) lineView).onAttachedToParent();
                }
            }
        }
    }

    public void setLyrics(@Nullable final Lyrics lyrics) {
        // Compared by reference, so passing the same instance again neither recomputes the visible
        // scripts nor notifies the list.
        if (this.lyrics != lyrics) {
            this.lyrics = lyrics;
            // Real lyrics end text mode, so getView stops pushing them into lines whenever a
            // Valvotia is set.
            this.textOnly = false;
            updateVisibleScripts();
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the list; the new Valvotia reaches lines only when getView or applyStyle
     * next runs.
     */
    public void setValvotia(@Nullable final Valvotia valvotia) {
        this.valvotia = valvotia;
    }

    // Wraps plain text into lyrics of the text type.
    public void setText(@Nullable final CharSequence text) {
        // Unlike setLyrics, this always rebuilds and notifies, even for the same text. Non-null
        // text, an empty string included, becomes a song whose primary timing is a single
        // text-type LyricLine; null clears the lyrics.
        if (text != null) {
            Lyrics.Type lyricsType = Lyrics.Type.TEXT;
            LyricLine line = new LyricLine(lyricsType.value, text.toString(),
                    Collections.emptyList());
            lyrics = Lyrics.fromSong(new Song.Builder()
                    .setLyricsType(String.valueOf(lyricsType.value))
                    .setPrimaryTiming(line).build());
            textOnly = true;
        } else {
            lyrics = null;
            textOnly = false;
        }
        updateVisibleScripts();
        notifyDataSetChanged();
    }

    /**
     * An empty call always clears the enabled scripts and notifies. Otherwise the new list counts
     * as changed if its length differs or any position holds a different constant, so the same
     * scripts in a new order also count. Only the first scriptCount entries are kept: with 4
     * constants and 6 arguments, the last 2 are dropped.
     */
    public void setScripts(@NonNull final Lyrics.Script... scripts) {
        boolean changed = false;

        if (scripts.length == 0) {
            enabledScripts.clear();
            changed = true;
        } else {
            if (enabledScripts.size() != scripts.length) {
                changed = true;
            } else {
                for (int i = 0; i < scripts.length; i++) {
                    if (enabledScripts.get(i) != scripts[i]) {
                        changed = true;
                        break;
                    }
                }
            }

            if (changed) {
                Lyrics.Script[] scriptsCopy;
                if (scripts.length > this.scriptCount) {
                    scriptsCopy = new Lyrics.Script[this.scriptCount];
                    System.arraycopy(scripts, 0, scriptsCopy, 0, this.scriptCount);
                } else {
                    scriptsCopy = new Lyrics.Script[scripts.length];
                    System.arraycopy(scripts, 0, scriptsCopy, 0, scriptsCopy.length);
                }

                enabledScripts.clear();
                for (Lyrics.Script script : scriptsCopy) {
                    enabledScripts.add(script);
                }
            }
        }

        if (changed) {
            updateVisibleScripts();
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the lines with '\n' and no trailing separator, so {"a", "b"} becomes "a\nb". An empty
     * array gives an empty string, which setText still wraps as text lyrics, while null clears
     * them.
     */
    public void setTextLines(@Nullable CharSequence[] lines) {
        String text = null;

        if (lines != null) {
            StringBuilder sb = new StringBuilder();
            final int count = lines.length;

            for (int i = 0; i < count; i++) {
                sb.append(lines[i]);
                if (i < count - 1) {
                    sb.append('\n');
                }
            }

            text = sb.toString();
        }

        setText(text);
    }
}
