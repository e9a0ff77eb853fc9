/*
 * Shows lyric lines in a vertical scroll, with optional header and footer views above and below
 * them, and keeps the active line centred as it changes. A Valvotia instance supplies the lyrics
 * and the active-line index through two observers; subscriptions follow attach and visibility
 * state and are rebuilt in updateSubscriptions. Line views are built by a LyricsAdapter, whose
 * live LyricsStyle comes from XML attributes at construction. Later style edits go through an
 * AttributesEditor copy: apply() writes the copy back and posts a handler message that restyles
 * the existing line views. Touches drive auto-follow: a user scroll pauses it, a single tap
 * resumes it, and a double tap seeks to the tapped line.
 */
package com.valvotia.android.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

public class LyricsScrollView extends ScrollView {
	/**
	 * Holds line views released by setLyrics so the adapter can reuse them for the next lyrics; it
	 * is drained on detach so no detached views stay referenced.
	 */
	private final ObjectPools.SimplePool<View> viewPool = new ObjectPools.SimplePool<View>(80);
	/**
	 * The header, line and footer containers are vertical LinearLayouts stacked in that order
	 * inside one root. Only lineContainer holds adapter-built lines, so child index i in it is
	 * lyric line i.
	 */
	private final LinearLayout headerContainer;
	private final LinearLayout footerContainer;
	private final LinearLayout lineContainer;
	/**
	 * Owns the current lyrics, the Valvotia reference and the live LyricsStyle that every line
	 * view is styled from; most public getters and setters route through it.
	 */
	@NonNull
	private final LyricsAdapter lineStyles;
	/**
	 * Index of the line to keep centred, or -1 when none has been reported; scrollToActiveLine
	 * clamps it into the child range before use.
	 */
	private int activeLine = -1;
	/**
	 * Set by the scroll gesture callback and cleared by a tap, a double tap or new lyrics; while
	 * true, scrollToActiveLine does nothing, so the user's scroll position wins over auto-follow.
	 */
	private boolean scrolledByUser = false;
	/**
	 * Forwards lyrics changes from the Valvotia instance to setLyrics; registered only while
	 * attached.
	 */
	@NonNull
	private final Valvotia.Observer<Lyrics> lyricsObserver;
	/**
	 * Forwards active-line changes; registered only while attached and visible, so hidden views do
	 * not scroll.
	 */
	@NonNull
	private final Valvotia.Observer<Integer> activeLineObserver;
	/**
	 * Registered on the ViewTreeObserver between attach and detach; its callback only writes a
	 * debug log.
	 */
	@NonNull
	private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
	/**
	 * attachedInTree and visibleInTree are the two inputs to updateSubscriptions; their setters
	 * call it only when a value actually changes.
	 */
	private boolean attachedInTree;
	private boolean visibleInTree;
	
	/**
	 * Runnable form of a non-animated scroll to the active line.
	 */
	private final Runnable scrollToActiveLineTask = new Runnable() {
		@Override
		public void run() {
			scrollToActiveLine(false);
		}
	};
	/**
	 * Receives MSG_UNBIND_LINES after attribute edits are applied; it holds this view only weakly.
	 */
	private final MessageHandler messageHandler = new MessageHandler(this);
	
	/**
	 * Code-only constructor; forwards a null attribute set, so every style value comes from the
	 * TypedArray defaults read in the full constructor.
	 */
	public LyricsScrollView(Context context) {
		this(context, null);
	}
	
	/**
	 * Inflation constructor; forwards a zero default style attribute.
	 */
	public LyricsScrollView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	/**
	 * Builds the child hierarchy, loads line styles from XML, and wires the touch handling and
	 * observers. The finals lyricsObserver, activeLineObserver and scrollChangedListener are
	 * assigned here, before any attach callback can use them.
	 */
	public LyricsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		
		// ScrollView accepts only one direct child, so the three section containers sit inside
		// this single vertical root, each at full width and wrapped height.
		LinearLayout rootContainer;
		rootContainer = new LinearLayout(context);
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.VERTICAL);
		rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lineContainer = new LinearLayout(context);
		lineContainer.setOrientation(LinearLayout.VERTICAL);
		rootContainer.addView(lineContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footerContainer = new LinearLayout(context);
		footerContainer.setOrientation(LinearLayout.VERTICAL);
		rootContainer.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(rootContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Per-script tables from a style key to the styleable index of the matching XML attribute.
		// The ORIGINAL, TRANSLATION and ROMANIZATION tables use the same key set, so
		// loadStyleAttributes can handle each script with one key and read a different attribute
		// for it.
		final Map<Lyrics.Script, SparseIntArray> scripts = new EnumMap<Lyrics.Script, SparseIntArray>(Lyrics.Script.class);
		{
			// ORIGINAL-script table; these attributes carry the plain valvotia_line_ prefix.
			final SparseIntArray styles = new SparseIntArray();
			styles.put(196608, R.styleable.LyricsScrollView_valvotia_line_layout_width);
			styles.put(196609, R.styleable.LyricsScrollView_valvotia_line_layout_height);
			styles.put(196619, R.styleable.LyricsScrollView_valvotia_line_layout_gravity);
			styles.put(196610, R.styleable.LyricsScrollView_valvotia_line_layout_margin);
			styles.put(196611, R.styleable.LyricsScrollView_valvotia_line_layout_margin_left);
			styles.put(196612, R.styleable.LyricsScrollView_valvotia_line_layout_margin_top);
			styles.put(196613, R.styleable.LyricsScrollView_valvotia_line_layout_margin_right);
			styles.put(196614, R.styleable.LyricsScrollView_valvotia_line_layout_margin_bottom);
			styles.put(196615, R.styleable.LyricsScrollView_valvotia_line_layout_margin_start);
			styles.put(196616, R.styleable.LyricsScrollView_valvotia_line_layout_margin_end);
			styles.put(65536, R.styleable.LyricsScrollView_valvotia_line_padding);
			styles.put(65537, R.styleable.LyricsScrollView_valvotia_line_paddingLeft);
			styles.put(65538, R.styleable.LyricsScrollView_valvotia_line_paddingTop);
			styles.put(65539, R.styleable.LyricsScrollView_valvotia_line_paddingRight);
			styles.put(65540, R.styleable.LyricsScrollView_valvotia_line_paddingBottom);
			styles.put(65541, R.styleable.LyricsScrollView_valvotia_line_paddingStart);
			styles.put(65542, R.styleable.LyricsScrollView_valvotia_line_paddingEnd);
			styles.put(65545, R.styleable.LyricsScrollView_valvotia_line_background);
			styles.put(131072, R.styleable.LyricsScrollView_valvotia_line_gravity);
			styles.put(131073, R.styleable.LyricsScrollView_valvotia_line_typeface);
			styles.put(131074, R.styleable.LyricsScrollView_valvotia_line_textStyle);
			styles.put(131075, R.styleable.LyricsScrollView_valvotia_line_textSize);
			styles.put(131076, R.styleable.LyricsScrollView_valvotia_line_textColor);
			styles.put(131077, R.styleable.LyricsScrollView_valvotia_line_textScaleX);
			styles.put(131078, R.styleable.LyricsScrollView_valvotia_line_shadowColor);
			styles.put(131079, R.styleable.LyricsScrollView_valvotia_line_shadowDx);
			styles.put(131080, R.styleable.LyricsScrollView_valvotia_line_shadowDy);
			styles.put(131081, R.styleable.LyricsScrollView_valvotia_line_shadowRadius);
			styles.put(131082, R.styleable.LyricsScrollView_valvotia_line_includeFontPadding);
			styles.put(131083, R.styleable.LyricsScrollView_valvotia_line_lineSpacingExtra);
			styles.put(131084, R.styleable.LyricsScrollView_valvotia_line_lineSpacingMultiplier);
			styles.put(131085, R.styleable.LyricsScrollView_valvotia_line_fontFamily);
			styles.put(131086, R.styleable.LyricsScrollView_valvotia_line_elegantTextHeight);
			styles.put(131087, R.styleable.LyricsScrollView_valvotia_line_letterSpacing);
			styles.put(131088, R.styleable.LyricsScrollView_valvotia_line_fontFeatureSettings);
			styles.put(131089, R.styleable.LyricsScrollView_valvotia_line_breakStrategy);
			styles.put(131090, R.styleable.LyricsScrollView_valvotia_line_autoSizeTextType);
			styles.put(131091, R.styleable.LyricsScrollView_valvotia_line_autoSizeStepGranularity);
			styles.put(131093, R.styleable.LyricsScrollView_valvotia_line_autoSizeMinTextSize);
			styles.put(131094, R.styleable.LyricsScrollView_valvotia_line_autoSizeMaxTextSize);
			styles.put(131092, R.styleable.LyricsScrollView_valvotia_line_autoSizePresetSizes);
			styles.put(131095, R.styleable.LyricsScrollView_valvotia_line_textColorAnimation);
			scripts.put(Lyrics.Script.ORIGINAL, styles);
		}
		
		{
			// TRANSLATION-script table; the same keys as the ORIGINAL table, mapped to the
			// valvotia_line_translation_ attributes.
			final SparseIntArray styles = new SparseIntArray();
			styles.put(196608, R.styleable.LyricsScrollView_valvotia_line_translation_layout_width);
			styles.put(196609, R.styleable.LyricsScrollView_valvotia_line_translation_layout_height);
			styles.put(196619, R.styleable.LyricsScrollView_valvotia_line_translation_layout_gravity);
			styles.put(196610, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin);
			styles.put(196611, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin_left);
			styles.put(196612, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin_top);
			styles.put(196613, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin_right);
			styles.put(196614, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin_bottom);
			styles.put(196615, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin_start);
			styles.put(196616, R.styleable.LyricsScrollView_valvotia_line_translation_layout_margin_end);
			styles.put(65536, R.styleable.LyricsScrollView_valvotia_line_translation_padding);
			styles.put(65537, R.styleable.LyricsScrollView_valvotia_line_translation_paddingLeft);
			styles.put(65538, R.styleable.LyricsScrollView_valvotia_line_translation_paddingTop);
			styles.put(65539, R.styleable.LyricsScrollView_valvotia_line_translation_paddingRight);
			styles.put(65540, R.styleable.LyricsScrollView_valvotia_line_translation_paddingBottom);
			styles.put(65541, R.styleable.LyricsScrollView_valvotia_line_translation_paddingStart);
			styles.put(65542, R.styleable.LyricsScrollView_valvotia_line_translation_paddingEnd);
			styles.put(65545, R.styleable.LyricsScrollView_valvotia_line_translation_background);
			styles.put(131072, R.styleable.LyricsScrollView_valvotia_line_translation_gravity);
			styles.put(131073, R.styleable.LyricsScrollView_valvotia_line_translation_typeface);
			styles.put(131074, R.styleable.LyricsScrollView_valvotia_line_translation_textStyle);
			styles.put(131075, R.styleable.LyricsScrollView_valvotia_line_translation_textSize);
			styles.put(131076, R.styleable.LyricsScrollView_valvotia_line_translation_textColor);
			styles.put(131077, R.styleable.LyricsScrollView_valvotia_line_translation_textScaleX);
			styles.put(131078, R.styleable.LyricsScrollView_valvotia_line_translation_shadowColor);
			styles.put(131079, R.styleable.LyricsScrollView_valvotia_line_translation_shadowDx);
			styles.put(131080, R.styleable.LyricsScrollView_valvotia_line_translation_shadowDy);
			styles.put(131081, R.styleable.LyricsScrollView_valvotia_line_translation_shadowRadius);
			styles.put(131082, R.styleable.LyricsScrollView_valvotia_line_translation_includeFontPadding);
			styles.put(131083, R.styleable.LyricsScrollView_valvotia_line_translation_lineSpacingExtra);
			styles.put(131084, R.styleable.LyricsScrollView_valvotia_line_translation_lineSpacingMultiplier);
			styles.put(131085, R.styleable.LyricsScrollView_valvotia_line_translation_fontFamily);
			styles.put(131086, R.styleable.LyricsScrollView_valvotia_line_translation_elegantTextHeight);
			styles.put(131087, R.styleable.LyricsScrollView_valvotia_line_translation_letterSpacing);
			styles.put(131088, R.styleable.LyricsScrollView_valvotia_line_translation_fontFeatureSettings);
			styles.put(131089, R.styleable.LyricsScrollView_valvotia_line_translation_breakStrategy);
			styles.put(131090, R.styleable.LyricsScrollView_valvotia_line_translation_autoSizeTextType);
			styles.put(131091, R.styleable.LyricsScrollView_valvotia_line_translation_autoSizeStepGranularity);
			styles.put(131093, R.styleable.LyricsScrollView_valvotia_line_translation_autoSizeMinTextSize);
			styles.put(131094, R.styleable.LyricsScrollView_valvotia_line_translation_autoSizeMaxTextSize);
			styles.put(131092, R.styleable.LyricsScrollView_valvotia_line_translation_autoSizePresetSizes);
			styles.put(131095, R.styleable.LyricsScrollView_valvotia_line_translation_textColorAnimation);
			scripts.put(Lyrics.Script.TRANSLATION, styles);
		}
    
		{
			// ROMANIZATION-script table; the same keys again, mapped to the
			// valvotia_line_romanization_ attributes.
			final SparseIntArray styles = new SparseIntArray();
			styles.put(196608, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_width);
			styles.put(196609, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_height);
			styles.put(196619, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_gravity);
			styles.put(196610, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin);
			styles.put(196611, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin_left);
			styles.put(196612, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin_top);
			styles.put(196613, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin_right);
			styles.put(196614, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin_bottom);
			styles.put(196615, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin_start);
			styles.put(196616, R.styleable.LyricsScrollView_valvotia_line_romanization_layout_margin_end);
			styles.put(65536, R.styleable.LyricsScrollView_valvotia_line_romanization_padding);
			styles.put(65537, R.styleable.LyricsScrollView_valvotia_line_romanization_paddingLeft);
			styles.put(65538, R.styleable.LyricsScrollView_valvotia_line_romanization_paddingTop);
			styles.put(65539, R.styleable.LyricsScrollView_valvotia_line_romanization_paddingRight);
			styles.put(65540, R.styleable.LyricsScrollView_valvotia_line_romanization_paddingBottom);
			styles.put(65541, R.styleable.LyricsScrollView_valvotia_line_romanization_paddingStart);
			styles.put(65542, R.styleable.LyricsScrollView_valvotia_line_romanization_paddingEnd);
			styles.put(65545, R.styleable.LyricsScrollView_valvotia_line_romanization_background);
			styles.put(131072, R.styleable.LyricsScrollView_valvotia_line_romanization_gravity);
			styles.put(131073, R.styleable.LyricsScrollView_valvotia_line_romanization_typeface);
			styles.put(131074, R.styleable.LyricsScrollView_valvotia_line_romanization_textStyle);
			styles.put(131075, R.styleable.LyricsScrollView_valvotia_line_romanization_textSize);
			styles.put(131076, R.styleable.LyricsScrollView_valvotia_line_romanization_textColor);
			styles.put(131077, R.styleable.LyricsScrollView_valvotia_line_romanization_textScaleX);
			styles.put(131078, R.styleable.LyricsScrollView_valvotia_line_romanization_shadowColor);
			styles.put(131079, R.styleable.LyricsScrollView_valvotia_line_romanization_shadowDx);
			styles.put(131080, R.styleable.LyricsScrollView_valvotia_line_romanization_shadowDy);
			styles.put(131081, R.styleable.LyricsScrollView_valvotia_line_romanization_shadowRadius);
			styles.put(131082, R.styleable.LyricsScrollView_valvotia_line_romanization_includeFontPadding);
			styles.put(131083, R.styleable.LyricsScrollView_valvotia_line_romanization_lineSpacingExtra);
			styles.put(131084, R.styleable.LyricsScrollView_valvotia_line_romanization_lineSpacingMultiplier);
			styles.put(131085, R.styleable.LyricsScrollView_valvotia_line_romanization_fontFamily);
			styles.put(131086, R.styleable.LyricsScrollView_valvotia_line_romanization_elegantTextHeight);
			styles.put(131087, R.styleable.LyricsScrollView_valvotia_line_romanization_letterSpacing);
			styles.put(131088, R.styleable.LyricsScrollView_valvotia_line_romanization_fontFeatureSettings);
			styles.put(131089, R.styleable.LyricsScrollView_valvotia_line_romanization_breakStrategy);
			styles.put(131090, R.styleable.LyricsScrollView_valvotia_line_romanization_autoSizeTextType);
			styles.put(131091, R.styleable.LyricsScrollView_valvotia_line_romanization_autoSizeStepGranularity);
			styles.put(131093, R.styleable.LyricsScrollView_valvotia_line_romanization_autoSizeMinTextSize);
			styles.put(131094, R.styleable.LyricsScrollView_valvotia_line_romanization_autoSizeMaxTextSize);
			styles.put(131092, R.styleable.LyricsScrollView_valvotia_line_romanization_autoSizePresetSizes);
			styles.put(131095, R.styleable.LyricsScrollView_valvotia_line_romanization_textColorAnimation);
			scripts.put(Lyrics.Script.ROMANIZATION, styles);
		}
    
		// Item-level attributes, shared by all scripts, for padding and background only; the keys
		// are the same values used for padding and background in the script tables.
		SparseIntArray commonStyles = new SparseIntArray();
		commonStyles.put(65536, R.styleable.LyricsScrollView_valvotia_item_padding);
		commonStyles.put(65537, R.styleable.LyricsScrollView_valvotia_item_paddingLeft);
		commonStyles.put(65538, R.styleable.LyricsScrollView_valvotia_item_paddingTop);
		commonStyles.put(65539, R.styleable.LyricsScrollView_valvotia_item_paddingRight);
		commonStyles.put(65540, R.styleable.LyricsScrollView_valvotia_item_paddingBottom);
		commonStyles.put(65545, R.styleable.LyricsScrollView_valvotia_item_background);
    
		// No default style attribute or default style resource is passed, so values come only from
		// the attribute set and the theme.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricsScrollView, 0, 0);
    
		// The adapter is created before the tap listeners below, which read its Valvotia and
		// lyrics when they fire.
		lineStyles = new LyricsAdapter();
		// Every needed attribute must be read in this call, because the TypedArray is recycled on
		// the next line and must not be read after that.
		lineStyles.getStyle().loadStyleAttributes(context, typedArray, scripts, commonStyles );
    
		typedArray.recycle();
		
		// Sees raw touches on the scroll view itself and reports scroll gestures, so auto-follow
		// can be paused as soon as the user drags.
		final ChildTapGestureListener scrollTapListener = new ChildTapGestureListener(this);
		scrollTapListener.setScrollListener(new Converter<View, Boolean>() {
			@Override
			@NonNull
			public Boolean apply(@NonNull View view) {
				// Returns false so the scroll gesture is not consumed and the ScrollView still
				// moves the content.
				scrolledByUser = true;
				return false;
			}
		});
		// Finds which line child was tapped; its events are first shifted into lineContainer
		// coordinates by the touch listener below.
		final ChildTapGestureListener lineTapListener = new ChildTapGestureListener(lineContainer);
		lineTapListener.setSingleTapListener(new Converter<Pair<Integer, View>, Boolean>() {
			@Override
			@NonNull
			public Boolean apply(@NonNull Pair<Integer, View> pair) {
				AppLogger.debug("onSingleTap: %d", AppLogger.packArgs(pair.first));
				// A single tap only acts after a user scroll: it clears the flag and returns to
				// following. Without a prior scroll it returns false and leaves the tap to the
				// normal handling.
				if(scrolledByUser) {
					scrolledByUser = false;
				} else {
					return false;
				}
				// The flag has already been cleared, so scrollToActiveLine will not return early.
				// The smooth scroll is issued only when a media control exists and the lyrics type
				// is animatable; otherwise the tap is still consumed, but the view stays where the
				// user left it.
				Valvotia player = lineStyles.getValvotia();
				MediaController.MediaPlayerControl mediaPlayerControl = player != null ? player.getAnimationControl().getMediaPlayerControl() : null;
				final Lyrics lyrics = lineStyles.getLyrics();
				if(mediaPlayerControl != null && lyrics != null && lyrics.getType().isAnimatable) {
					scrollToActiveLine(true);
				}
				return true;
			}
		});
		// Double tap seeks playback to the tapped line's start time, then resumes auto-follow.
		lineTapListener.setDoubleTapListener(new Converter<Pair<Integer, View>, Boolean>() {
			@Override
			@NonNull
			public Boolean apply(Pair<Integer, View> pair) {
				AppLogger.debug("onDoubleTap: %d", AppLogger.packArgs(pair.first));
				Valvotia player = lineStyles.getValvotia();
				MediaController.MediaPlayerControl mediaPlayerControl = player != null ? player.getAnimationControl().getMediaPlayerControl() : null;
				final Lyrics lyrics = lineStyles.getLyrics();
				if(mediaPlayerControl != null && lyrics != null && lyrics.getType().isAnimatable) {
					// シークする
					final TimeRange time = lyrics.getLineTime(pair.first);
					// A null TimeRange, for a line without timing, skips the seek, yet the double
					// tap is still consumed and auto-follow still resumes below.
					if(time != null) {
						// The target is the line start plus 20 in the player's position units. For
						// a line starting at 12000 the target is 12020.
						int position = time.start + 20;
						final int playerPosition = mediaPlayerControl.getCurrentPosition();
						// The seek must be allowed in its direction. With a target of 12020, a
						// player at 11000 needs canSeekForward, and one at 13000 needs
						// canSeekBackward; if the needed permission is missing, nothing happens.
						if(playerPosition <= position && mediaPlayerControl.canSeekForward() ||
								playerPosition > position && mediaPlayerControl.canSeekBackward()) {
							mediaPlayerControl.seekTo(position);
							// A seek on a paused player also starts playback, so double-tapping a
							// line always plays from it.
							if (!mediaPlayerControl.isPlaying()) {
								mediaPlayerControl.start();
							}
						}
					}
					// Clearing the flag lets the next active-line update scroll the view again.
					scrolledByUser = false;
					return true;
				}
				// Returned when no media control exists or the lyrics are not animatable, so the
				// double tap passes through unconsumed.
				return false;
			}
		});
		// Reused for every touch event so no Matrix is allocated per event.
		final Matrix matrix = new Matrix();
		setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				// Scroll detection gets the event first, in view coordinates; if it consumes the
				// event, line tap detection never sees it.
				if(scrollTapListener.onTouchEvent(ev)) {
					return true;
				}
				// Moves the event from view coordinates into lineContainer's own coordinates by
				// adding the scroll offset and removing the header height. With scrollY 500 and a
				// header 120 high, the shift is 380, so a touch at y 100 lands at 480 inside the
				// line list.
				long scrollX = getScrollX();
				long scrollY = getScrollY() - headerContainer.getHeight();
				matrix.setTranslate(scrollX, scrollY);
				ev.transform(matrix);
				// The shifted event must be shifted back before returning, because the same
				// MotionEvent object later reaches the ScrollView's own touch handling when it is
				// not consumed.
				boolean handled = lineTapListener.onTouchEvent(ev);
				matrix.setTranslate(-scrollX, -scrollY);
				ev.transform(matrix);
        return handled;
			}
		});
		// The observers keep only weak references to this view, so a Valvotia instance that
		// outlives it does not keep it alive.
		lyricsObserver = new LyricsObserver(this);
		activeLineObserver = new ActiveLineObserver(this);
		scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				AppLogger.debug("onScrollChanged: " + getScrollY());
			}
		};
	}
	
	/**
	 * Footer and header views are added at full width and wrapped height to their own containers;
	 * they are never pooled or restyled by the adapter.
	 */
	public void addFooterView(@NonNull View view) {
		footerContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	public void addHeaderView(@NonNull View view) {
		headerContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Each call starts a fresh editor on a copy of the current style. Nothing changes on screen
	 * until apply() is called on that editor.
	 */
	@NonNull
	public AttributesEditor editAttributes() {
		return new AttributesEditor(this);
	}
	
	/**
	 * May be -1 when no active line has been reported yet.
	 */
	public int getActiveLine() {
		return activeLine;
	}
	
	public int getFooterViewsCount() {
		return footerContainer.getChildCount();
	}
	
	public int getHeaderViewsCount() {
		return headerContainer.getChildCount();
	}
	
	/**
	 * The item-level getters read the shared values in the live style, not any one script's
	 * values; several of them also pass this view to the style accessor.
	 */
	@Nullable
	public Drawable getItemBackground() {
		return lineStyles.getStyle().getViewBackground();
	}
	
	public int getItemPaddingBottom() {
		return lineStyles.getStyle().getViewPaddingTop();
	}
	
	public int getItemPaddingEnd() {
		return lineStyles.getStyle().getViewVisibility(this);
	}
	
	public int getItemPaddingLeft() {
		return lineStyles.getStyle().getViewLeft(this);
	}
	
	public int getItemPaddingRight() {
		return lineStyles.getStyle().getViewTop(this);
	}
	
	public int getItemPaddingStart() {
		return lineStyles.getStyle().getViewRight(this);
	}
	
	public int getItemPaddingTop() {
		return lineStyles.getStyle().getViewPaddingLeft();
	}
	
	/**
	 * The getters without a Script argument read the ORIGINAL script and call the same style
	 * accessor as their Script overloads below. They reflect only values already applied, not
	 * pending editor changes.
	 */
	@NonNull
	public ColorStateList getLineAnimationColors() {
		return lineStyles.getStyle().getTextColors(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineAutoSizeMaxTextSize() {
		return lineStyles.getStyle().getTextMaxWidth(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineAutoSizeMinTextSize() {
		return lineStyles.getStyle().getTextLineCount(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineAutoSizeStepGranularity() {
		return lineStyles.getStyle().getTextMinLines(Lyrics.Script.ORIGINAL);
	}
	
	@NonNull
	public int[] getLineAutoSizeTextAvailableSizes() {
		return lineStyles.getStyle().getTextRange(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineAutoSizeTextType() {
		return lineStyles.getStyle().getTextMaxLines(Lyrics.Script.ORIGINAL);
	}
	
	@Nullable
	public Drawable getLineBackground() {
		return lineStyles.getStyle().getViewBackground(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineBreakStrategy() {
		return lineStyles.getStyle().getTextGravity(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineGravity() {
		return lineStyles.getStyle().getTextPaddingLeft(Lyrics.Script.ORIGINAL);
	}
	
	public boolean getLineIncludeFontPadding() {
		return lineStyles.getStyle().isTextUnderlined(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineLayoutBottomMargin() {
		return lineStyles.getStyle().getLayoutMarginBottom(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineLayoutEndMargin() {
		return lineStyles.getStyle().getLayoutTopFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLineLayoutGravity() {
		return lineStyles.getStyle().getLayoutMarginLeft(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineLayoutHeight() {
		return lineStyles.getStyle().getLayoutHeight(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineLayoutLeftMargin() {
		return lineStyles.getStyle().getLayoutWidthFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLineLayoutRightMargin() {
		return lineStyles.getStyle().getLayoutHeightFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLineLayoutStartMargin() {
		return lineStyles.getStyle().getLayoutLeftFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLineLayoutTopMargin() {
		return lineStyles.getStyle().getLayoutMarginTop(Lyrics.Script.ORIGINAL);
	}
	
	public int getLineLayoutWidth() {
		return lineStyles.getStyle().getLayoutWidth(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineLetterSpacing() {
		return lineStyles.getStyle().getTextAlpha(Lyrics.Script.ORIGINAL);
	}
	
	public int getLinePaddingBottom() {
		return lineStyles.getStyle().getViewPaddingBottom(Lyrics.Script.ORIGINAL);
	}
	
	public int getLinePaddingEnd() {
		return lineStyles.getStyle().getViewBottomFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLinePaddingLeft() {
		return lineStyles.getStyle().getViewRightFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLinePaddingRight() {
		return lineStyles.getStyle().getViewLeftFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLinePaddingStart() {
		return lineStyles.getStyle().getViewTopFor(Lyrics.Script.ORIGINAL, this);
	}
	
	public int getLinePaddingTop() {
		return lineStyles.getStyle().getViewPaddingRight(Lyrics.Script.ORIGINAL);
	}
	
	@ColorInt
	public int getLineShadowColor() {
		return lineStyles.getStyle().getTextColor(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineShadowDx() {
		return lineStyles.getStyle().getTextSpacingExtra(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineShadowDy() {
		return lineStyles.getStyle().getTextShadowRadius(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineShadowRadius() {
		return lineStyles.getStyle().getTextSpacingMultiplier(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineSpacingExtra() {
		return lineStyles.getStyle().getTextShadowDx(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineSpacingMultiplier() {
		return lineStyles.getStyle().getTextShadowDy(Lyrics.Script.ORIGINAL);
	}
	
	@NonNull
	public ColorStateList getLineTextColors() {
		return lineStyles.getStyle().getTextColorStateList(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineTextScaleX() {
		return lineStyles.getStyle().getTextScale(Lyrics.Script.ORIGINAL);
	}
	
	public float getLineTextSize() {
		return lineStyles.getStyle().getTextSize(Lyrics.Script.ORIGINAL);
	}
	
	@NonNull
	public Typeface getLineTypeface() {
		return lineStyles.getStyle().getTextTypeface(Lyrics.Script.ORIGINAL);
	}
	
	@Nullable
	public Lyrics getLyrics() {
		return lineStyles.getLyrics();
	}
	
	@Nullable
	public Valvotia getValvotia() {
		return lineStyles.getValvotia();
	}
	
	public boolean isLineElegantTextHeight() {
		return lineStyles.getStyle().isTextAllCaps(Lyrics.Script.ORIGINAL);
	}
	
	/**
	 * The per-script getters each call one accessor on the live style for the given script; values
	 * set on an editor are visible here only after its apply().
	 */
	@NonNull
	public ColorStateList getLineAnimationColors(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextColors(script);
	}
	
	public int getLineAutoSizeMaxTextSize(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextMaxWidth(script);
	}
	
	public int getLineAutoSizeMinTextSize(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextLineCount(script);
	}
	
	public int getLineAutoSizeStepGranularity(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextMinLines(script);
	}
	
	@NonNull
	public int[] getLineAutoSizeTextAvailableSizes(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextRange(script);
	}
	
	public int getLineAutoSizeTextType(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextMaxLines(script);
	}
	
	@Nullable
	public Drawable getLineBackground(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewBackground(script);
	}
	
	public int getLineBreakStrategy(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextGravity(script);
	}
	
	public int getLineGravity(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextPaddingLeft(script);
	}
	
	public boolean getLineIncludeFontPadding(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().isTextUnderlined(script);
	}
	
	public int getLineLayoutBottomMargin(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutMarginBottom(script);
	}
	
	public int getLineLayoutEndMargin(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutTopFor(script, this);
	}
	
	public int getLineLayoutGravity(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutMarginLeft(script);
	}
	
	public int getLineLayoutHeight(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutHeight(script);
	}
	
	public int getLineLayoutLeftMargin(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutWidthFor(script, this);
	}
	
	public int getLineLayoutRightMargin(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutHeightFor(script, this);
	}
	
	public int getLineLayoutStartMargin(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutLeftFor(script, this);
	}
	
	public int getLineLayoutTopMargin(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutMarginTop(script);
	}
	
	public int getLineLayoutWidth(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getLayoutWidth(script);
	}
	
	public float getLineLetterSpacing(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextAlpha(script);
	}
	
	public int getLinePaddingBottom(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewPaddingBottom(script);
	}
	
	public int getLinePaddingEnd(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewBottomFor(script, this);
	}
	
	public int getLinePaddingLeft(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewRightFor(script, this);
	}
	
	public int getLinePaddingRight(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewLeftFor(script, this);
	}
	
	public int getLinePaddingStart(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewTopFor(script, this);
	}
	
	public int getLinePaddingTop(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getViewPaddingRight(script);
	}
	
	@ColorInt
	public int getLineShadowColor(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextColor(script);
	}
	
	public float getLineShadowDx(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextSpacingExtra(script);
	}
	
	public float getLineShadowDy(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextShadowRadius(script);
	}
	
	public float getLineShadowRadius(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextSpacingMultiplier(script);
	}
	
	public float getLineSpacingExtra(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextShadowDx(script);
	}
	
	public float getLineSpacingMultiplier(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextShadowDy(script);
	}
	
	@NonNull
	public ColorStateList getLineTextColors(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextColorStateList(script);
	}
	
	public float getLineTextScaleX(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextScale(script);
	}
	
	public float getLineTextSize(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextSize(script);
	}
	
	@NonNull
	public Typeface getLineTypeface(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().getTextTypeface(script);
	}
	
	public boolean isLineElegantTextHeight(@NonNull Lyrics.Script script) {
		return lineStyles.getStyle().isTextAllCaps(script);
	}
	
	/**
	 * Attaching registers the scroll-change logger and may subscribe to lyrics updates; the
	 * active-line subscription also needs visibleInTree to be true.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
		setAttachedInTree(true);
	}
	
	/**
	 * The listener is removed while the ViewTreeObserver is still the attached one, before super
	 * detaches the view.
	 */
	@Override
	public void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		super.onDetachedFromWindow();
		// Clearing attachedInTree here unsubscribes both observers, so a detached view receives no
		// lyrics or active-line callbacks.
		setAttachedInTree(false);
		// プールから全てのViewを破棄する
		while(viewPool.acquire() != null);
	}
	
	/**
	 * A temporary detach, such as inside a recycling parent, drops subscriptions; they come back
	 * only if the window token shows the view is really attached again.
	 */
	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		setAttachedInTree(getWindowToken() != null);
	}
	
	/**
	 * Runs after every layout pass, so size changes and newly measured line views re-centre the
	 * active line without animation, unless the user has scrolled.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		scrollToActiveLine(false);
	}
	
	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		setAttachedInTree(false);
	}
	
	/**
	 * isShown also checks every ancestor's visibility, so hiding a parent stops active-line
	 * updates just as hiding this view does.
	 */
	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		setVisibleInTree(isShown());
	}
	
	/**
	 * Header and footer removal only changes those containers; line views and the pool are
	 * untouched.
	 */
	public void removeAllFooterViews() {
		footerContainer.removeAllViews();
	}
	
	public void removeAllHeaderViews() {
		headerContainer.removeAllViews();
	}
	
	public void removeFooterView(@NonNull View view) {
		footerContainer.removeView(view);
	}
	
	public void removeHeaderView(@NonNull View view) {
		headerContainer.removeView(view);
	}
	
	/**
	 * Centres the active line child within the padded viewport, animated or immediate. It returns
	 * early while the user has scrolled, when there are no lines, or when the target equals the
	 * current scroll position.
	 */
	public void scrollToActiveLine(boolean smooth) {
		AppLogger.debug(
			"scrollToActiveLine: activeLine=%d, smooth=%s, scrollByUser=%s, lyrics=%s",
			AppLogger.packArgs(activeLine, smooth, scrolledByUser, getLyrics())
		);
		
		if(scrolledByUser) {
			return;
		}
		
		// With no line children, for example before any lyrics are set, there is nothing to centre
		// on.
		final int childCount = lineContainer.getChildCount();
		if(childCount == 0) {
			return;
		}
		
		final int activeLine = LyricsUtils2.clamp(this.activeLine, 0, childCount - 1);
		final View child = lineContainer.getChildAt(activeLine);
		if(child == null) {
			return;
		}
		
		// The child's top is relative to lineContainer, so the header height is added to get its
		// offset in the scrolled content.
		final int headerHeight = headerContainer.getHeight();
		final int childTop = child.getTop();
		final int top = childTop + headerHeight;
		final int childCenter = top + child.getHeight() / 2;
		// Worked example: header 200, child top 1000, child height 100, view height 800 with no
		// padding. The top is 1200, the centre 1250, and the target is 1250 minus 400, which is
		// 850.
		final int scrollAreaHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The floor at 0 keeps lines near the start from asking for a negative scroll; they simply
		// sit below the centre.
		final int position = Math.max(childCenter - scrollAreaHeight / 2, 0);
		AppLogger.debug(
			"scroll to %d, children=%d, height=%d, headerHieght=%d, childTop=%d, childHeight=%d",
			AppLogger.packArgs(
				position,
				childCount,
				getHeight(),
				headerContainer.getHeight(),
				child.getTop(),
				child.getHeight()
			)
		);
		
		// Skipping the scroll when already there avoids restarting smooth scrolls on every layout
		// pass.
		if(getScrollY() == position) {
			return;
		}
		
		if(smooth) {
			smoothScrollTo(0, position);
		} else {
			scrollTo(0, position);
		}
	}
	
	/**
	 * Each convenience setter builds an editor, changes one value and applies it right away.
	 * Setting several values this way makes one copy per call, but the pending unbind messages
	 * collapse into one restyle.
	 */
	public void setItemBackgroundDrawable(@Nullable Drawable background) {
		editAttributes()
			.setItemBackground(background)
			.apply();
	}
	
	public void setItemBackgroundColor(@ColorInt int color) {
		editAttributes()
			.setItemBackgroundColor(color)
			.apply();
	}
	
	public void setItemBackgroundResource(@ColorRes int resId) {
		editAttributes()
			.setItemBackgroundResource(resId)
			.apply();
	}
	
	public void setItemPadding(int left, int top, int right, int bottom) {
		editAttributes()
			.setItemPadding(left, top, right, bottom)
			.apply();
	}
	
	public void setItemPaddingRelative(int start, int top, int end, int bottom) {
		editAttributes()
			.setItemPaddingRelative(start, top, end, bottom)
			.apply();
	}
	
	public void setLineAnimationColor(@NonNull ColorStateList colors) {
		editAttributes()
			.setLineAnimationColor(colors)
			.apply();
	}
	
	public void setLineAnimationColor(@ColorInt int color) {
		editAttributes()
			.setLineAnimationColor(color)
			.apply();
	}
	
	public void setLineAnimationColor(@NonNull Lyrics.Script script, @ColorInt int color) {
		editAttributes()
			.setLineAnimationColor(script, color)
			.apply();
	}
	
	public void setLineAnimationColor(@NonNull Lyrics.Script script, @NonNull ColorStateList colors) {
		editAttributes()
			.setLineAnimationColor(script, colors)
			.apply();
	}
	
	public void setLineAnimationColorAll(@NonNull ColorStateList colors) {
		editAttributes()
			.setLineAnimationColorAll(colors)
			.apply();
	}
	
	public void setLineAnimationColorAll(@ColorInt int color) {
		editAttributes()
			.setLineAnimationColorAll(color)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
		editAttributes()
			.setLineAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeUniformWithConfiguration(@NonNull Lyrics.Script script, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
		editAttributes()
			.setLineAutoSizeTextTypeUniformWithConfiguration(script, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeUniformWithConfigurationAll(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
		editAttributes()
			.setLineAutoSizeTextTypeUniformWithConfigurationAll(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeUniformWithPresetSizes(@NonNull int[] presetSizes, int unit) {
		editAttributes()
			.setLineAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeUniformWithPresetSizes(@NonNull Lyrics.Script script, @NonNull int[] presetSizes, int unit) {
		editAttributes()
			.setLineAutoSizeTextTypeUniformWithPresetSizes(script, presetSizes, unit)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeUniformWithPresetSizesAll(@NonNull int[] presetSizes, int unit) {
		editAttributes()
			.setLineAutoSizeTextTypeUniformWithPresetSizesAll(presetSizes, unit)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
		editAttributes()
			.setLineAutoSizeTextTypeWithDefaults(autoSizeTextType)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeWithDefaults(@NonNull Lyrics.Script script, int autoSizeTextType) {
		editAttributes()
			.setLineAutoSizeTextTypeWithDefaults(script, autoSizeTextType)
			.apply();
	}
	
	public void setLineAutoSizeTextTypeWithDefaultsAll(int autoSizeTextType) {
		editAttributes()
			.setLineAutoSizeTextTypeWithDefaultsAll(autoSizeTextType)
			.apply();
	}
	
	public void setLineBackground(@Nullable Drawable background) {
		editAttributes()
			.setLineBackground(background)
			.apply();
	}
	
	public void setLineBackground(@NonNull Lyrics.Script script, @Nullable Drawable background) {
		editAttributes()
			.setLineBackground(script, background)
			.apply();
	}
	
	public void setLineBackgroundAll(@Nullable Drawable background) {
		editAttributes()
			.setLineBackgroundAll(background)
			.apply();
	}
	
	public void setLineBackgroundColor(@ColorInt int color) {
		editAttributes()
			.setLineBackgroundColor(color)
			.apply();
	}
	
	public void setLineBackgroundColor(@NonNull Lyrics.Script script, @ColorInt int color) {
		editAttributes()
			.setLineBackgroundColor(script, color)
			.apply();
	}
	
	public void setLineBackgroundColorAll(@ColorInt int color) {
		editAttributes()
			.setLineBackgroundColorAll(color)
			.apply();
	}
	
	public void setLineBackgroundResource(@DrawableRes int resId) {
		editAttributes()
			.setLineBackgroundResource(resId)
			.apply();
	}
	
	public void setLineBackgroundResource(@NonNull Lyrics.Script script, @DrawableRes int resId) {
		editAttributes()
			.setLineBackgroundResource(script, resId)
			.apply();
	}
	
	public void setLineBackgroundResourceAll(@DrawableRes int resId) {
		editAttributes()
			.setLineBackgroundResourceAll(resId)
			.apply();
	}
	
	public void setLineBreakStrategy(int breakStrategy) {
		editAttributes()
			.setLineBreakStrategy(breakStrategy)
			.apply();
	}
	
	public void setLineBreakStrategy(@NonNull Lyrics.Script script, int breakStrategy) {
		editAttributes()
			.setLineBreakStrategy(script, breakStrategy)
			.apply();
	}
	
	public void setLineBreakStrategyAll(int breakStrategy) {
		editAttributes()
			.setLineBreakStrategyAll(breakStrategy)
			.apply();
	}
	
	public void setLineElegantTextHeight(boolean elegantTextHeight) {
		editAttributes()
			.setLineElegantTextHeight(elegantTextHeight)
			.apply();
	}
	
	public void setLineElegantTextHeight(@NonNull Lyrics.Script script, boolean elegantTextHeight) {
		editAttributes()
			.setLineElegantTextHeight(script, elegantTextHeight)
			.apply();
	}
	
	public void setLineElegantTextHeightAll(boolean elegantTextHeight) {
		editAttributes()
			.setLineElegantTextHeightAll(elegantTextHeight)
			.apply();
	}
	
	public void setLineGravity(int gravity) {
		editAttributes()
			.setLineGravity(gravity)
			.apply();
	}
	
	public void setLineGravity(@NonNull Lyrics.Script script, int gravity) {
		editAttributes()
			.setLineGravity(script, gravity)
			.apply();
	}
	
	public void setLineGravityAll(int gravity) {
		editAttributes()
			.setLineGravityAll(gravity)
			.apply();
	}
	
	public void setLineIncludeFontPadding(boolean includeFontPadding) {
		editAttributes()
			.setLineIncludeFontPadding(includeFontPadding)
			.apply();
	}
	
	public void setLineIncludeFontPadding(@NonNull Lyrics.Script script, boolean includeFontPadding) {
		editAttributes()
			.setLineIncludeFontPadding(script, includeFontPadding)
			.apply();
	}
	
	public void setLineIncludeFontPaddingAll(boolean includeFontPadding) {
		editAttributes()
			.setLineIncludeFontPaddingAll(includeFontPadding)
			.apply();
	}
	
	public void setLineLayoutGravity(int gravity) {
		editAttributes()
			.setLineLayoutGravity(gravity)
			.apply();
	}
	
	public void setLineLayoutGravity(@NonNull Lyrics.Script script, int gravity) {
		editAttributes()
			.setLineLayoutGravity(script, gravity)
			.apply();
	}
	
	public void setLineLayoutGravityAll(int gravity) {
		editAttributes()
			.setLineLayoutGravityAll(gravity)
			.apply();
	}
	
	public void setLineLayoutHeight(int height) {
		editAttributes()
			.setLineLayoutHeight(height)
			.apply();
	}
	
	public void setLineLayoutHeight(@NonNull Lyrics.Script script, int height) {
		editAttributes()
			.setLineLayoutHeight(script, height)
			.apply();
	}
	
	public void setLineLayoutHeightAll(int height) {
		editAttributes()
			.setLineLayoutHeightAll(height)
			.apply();
	}
	
	public void setLineLayoutMargins(int left, int top, int right, int bottom) {
		editAttributes()
			.setLineLayoutMargins(left, top, right, bottom)
			.apply();
	}
	
	public void setLineLayoutMargins(@NonNull Lyrics.Script script, int left, int top, int right, int bottom) {
		editAttributes()
			.setLineLayoutMargins(script, left, top, right, bottom)
			.apply();
	}
	
	public void setLineLayoutMarginsAll(int left, int top, int right, int bottom) {
		editAttributes()
			.setLineLayoutMarginsAll(left, top, right, bottom)
			.apply();
	}
	
	public void setLineLayoutMarginsRelative(int start, int top, int end, int bottom) {
		editAttributes()
			.setLineLayoutMarginsRelative(start, top, end, bottom)
			.apply();
	}
	
	public void setLineLayoutMarginsRelative(@NonNull Lyrics.Script script, int start, int top, int end, int bottom) {
		editAttributes()
			.setLineLayoutMarginsRelative(script, start, top, end, bottom)
			.apply();
	}
	
	public void setLineLayoutMarginsRelativeAll(int start, int top, int end, int bottom) {
		editAttributes()
			.setLineLayoutMarginsRelativeAll(start, top, end, bottom)
			.apply();
	}
	
	public void setLineLayoutWidth(int width) {
		editAttributes()
			.setLineLayoutWidth(width)
			.apply();
	}
	
	public void setLineLayoutWidth(@NonNull Lyrics.Script script, int width) {
		editAttributes()
			.setLineLayoutWidth(script, width)
			.apply();
	}
	
	public void setLineLayoutWidthAll(int width) {
		editAttributes()
			.setLineLayoutWidthAll(width)
			.apply();
	}
	
	public void setLineLetterSpacing(float letterSpacing) {
		editAttributes()
			.setLineLetterSpacing(letterSpacing)
			.apply();
	}
	
	public void setLineLetterSpacing(@NonNull Lyrics.Script script, float letterSpacing) {
		editAttributes()
			.setLineLetterSpacing(script, letterSpacing)
			.apply();
	}
	
	public void setLineLetterSpacingAll(float letterSpacing) {
		editAttributes()
			.setLineLetterSpacingAll(letterSpacing)
			.apply();
	}
	
	public void setLinePadding(int left, int top, int right, int bottom) {
		editAttributes()
			.setLinePadding(left, top, right, bottom)
			.apply();
	}
	
	public void setLinePadding(@NonNull Lyrics.Script script, int left, int top, int right, int bottom) {
		editAttributes()
			.setLinePadding(script, left, top, right, bottom)
			.apply();
	}
	
	public void setLinePaddingAll(int left, int top, int right, int bottom) {
		editAttributes()
			.setLinePaddingAll(left, top, right, bottom)
			.apply();
	}
	
	public void setLinePaddingRelative(int start, int top, int end, int bottom) {
		editAttributes()
			.setLinePaddingRelative(start, top, end, bottom)
			.apply();
	}
	
	public void setLinePaddingRelative(@NonNull Lyrics.Script script, int start, int top, int end, int bottom) {
		editAttributes()
			.setLinePaddingRelative(script, start, top, end, bottom)
			.apply();
	}
	
	public void setLinePaddingRelativeAll(int start, int top, int end, int bottom) {
		editAttributes()
			.setLinePaddingRelativeAll(start, top, end, bottom)
			.apply();
	}
	
	public void setLineShadowLayer(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
		editAttributes()
			.setLineShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
			.apply();
	}
	
	public void setLineShadowLayer(@NonNull Lyrics.Script script, float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
		editAttributes()
			.setLineShadowLayer(script, shadowRadius, shadowDx, shadowDy, shadowColor)
			.apply();
	}
	
	public void setLineShadowLayerAll(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
		editAttributes()
			.setLineShadowLayerAll(shadowRadius, shadowDx, shadowDy, shadowColor)
			.apply();
	}
	
	public void setLineSpacing(float add, float mult) {
		editAttributes()
			.setLineSpacing(add, mult)
			.apply();
	}
	
	public void setLineSpacing(@NonNull Lyrics.Script script, float add, float mult) {
		editAttributes()
			.setLineSpacing(script, add, mult)
			.apply();
	}
	
	public void setLineSpacingAll(float add, float mult) {
		editAttributes()
			.setLineSpacingAll(add, mult)
			.apply();
	}
	
	public void setLineTextColor(@NonNull ColorStateList colors) {
		editAttributes()
			.setLineTextColor(colors)
			.apply();
	}
	
	public void setLineTextColor(@ColorInt int color) {
		editAttributes()
			.setLineTextColor(color)
			.apply();
	}
	
	public void setLineTextColor(@NonNull Lyrics.Script script, @ColorInt int color) {
		editAttributes()
			.setLineTextColor(script, color)
			.apply();
	}
	
	public void setLineTextColor(@NonNull Lyrics.Script script, @NonNull ColorStateList colors) {
		editAttributes()
			.setLineTextColor(script, colors)
			.apply();
	}
	
	public void setLineTextColorAll(@NonNull ColorStateList colors) {
		editAttributes()
			.setLineTextColorAll(colors)
			.apply();
	}
	
	public void setLineTextColorAll(@ColorInt int color) {
		editAttributes()
			.setLineTextColorAll(color)
			.apply();
	}
	
	public void setLineTextScaleX(float scaleX) {
		editAttributes()
			.setLineTextScaleX(scaleX)
			.apply();
	}
	
	public void setLineTextScaleX(@NonNull Lyrics.Script script, float scaleX) {
		editAttributes()
			.setLineTextScaleX(script, scaleX)
			.apply();
	}
	
	public void setLineTextScaleXAll(float scaleX) {
		editAttributes()
			.setLineTextScaleXAll(scaleX)
			.apply();
	}
	
	public void setLineTextSize(float textSize) {
		editAttributes()
			.setLineTextSize(textSize)
			.apply();
	}
	
	public void setLineTextSizeAll(float textSize) {
		editAttributes()
			.setLineTextSizeAll(textSize)
			.apply();
	}
	
	public void setLineTextSize(int unit, float textSize) {
		editAttributes()
			.setLineTextSize(unit, textSize)
			.apply();
	}
	
	public void setLineTextSize(@NonNull Lyrics.Script script, int unit, float textSize) {
		editAttributes()
			.setLineTextSize(script, unit, textSize)
			.apply();
	}
	
	public void setLineTextSizeAll(int unit, float textSize) {
		editAttributes()
			.setLineTextSizeAll(unit, textSize)
			.apply();
	}
	
	public void setLineTypeface(@Nullable Typeface typeface) {
		editAttributes()
			.setLineTypeface(typeface)
			.apply();
	}
	
	public void setLineTypeface(@Nullable Typeface typeface, int style) {
		editAttributes()
			.setLineTypeface(typeface, style)
			.apply();
	}
	
	public void setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface) {
		editAttributes()
			.setLineTypeface(script, typeface)
			.apply();
	}
	
	public void setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface, int style) {
		editAttributes()
			.setLineTypeface(script, typeface, style)
			.apply();
	}
	
	public void setLineTypefaceAll(@Nullable Typeface typeface) {
		editAttributes()
			.setLineTypefaceAll(typeface)
			.apply();
	}
	
	public void setLineTypefaceAll(@Nullable Typeface typeface, int style) {
		editAttributes()
			.setLineTypefaceAll(typeface, style)
			.apply();
	}
	
	/**
	 * Rebuilds every line view for the given lyrics and resets scroll and follow state. Passing
	 * the same non-null lyrics does nothing, while null always clears and rebuilds.
	 */
	public void setLyrics(@Nullable Lyrics lyrics) {
		if(getLyrics() == lyrics && lyrics != null){
			return;
		}
		
		// New lyrics always resume auto-follow and start at the top.
		scrolledByUser = false;
		// A zero-distance smooth scroll is issued before the jump to the top.
		smoothScrollBy(0, 0);
		setScrollY(0);
		
		// Every current line view goes to the pool before the container is cleared, so the adapter
		// can reuse it below.
		final int childCount = lineContainer.getChildCount();
		for(int i = 0; i < childCount; i++) {
			final View child = lineContainer.getChildAt(i);
			viewPool.release(child);
		}
		lineContainer.removeAllViews();
		// The adapter must hold the new lyrics before getCount is read, since the count is taken
		// from it.
		lineStyles.setLyrics(lyrics);
		final int count = lineStyles.getCount();
		// Each line is built by the adapter, given a pooled view or null when the pool is empty,
		// and added at index i, so child order matches line order.
		for(int i = 0; i < count; i++) {
			final View child = lineStyles.getView(i, viewPool.acquire(), lineContainer);
			lineContainer.addView(child, i);
		}
	}
	
	/**
	 * Swaps the Valvotia source. The same instance returns early; otherwise the old one loses both
	 * observers and the new one is subscribed according to the current attach and visibility
	 * state.
	 */
	public void setValvotia(@Nullable Valvotia player) {
		final Valvotia oldPlayer = lineStyles.getValvotia();
		if(oldPlayer == player) {
			return;
		}
		
		// レシーバの登録解除
		if(oldPlayer != null) {
			oldPlayer.getLyricsObservable().unregisterObserver(lyricsObserver);
			oldPlayer.getAnimationControl().getActiveLineObservable().unregisterObserver(activeLineObserver);
		}
		// The new instance must be stored before updateSubscriptions, which reads it from the
		// adapter.
		lineStyles.setValvotia(player);
		
		updateSubscriptions();
	}

	/**
	 * Per-script text size without a unit; it goes through the editor's display-metrics
	 * conversion.
	 */
	public void setLineTextSize(@NonNull Lyrics.Script script, float textSize) {
		editAttributes()
				.setLineTextSize(script,textSize)
				.apply();
	}

	/**
	 * Passes the scripts to display on to the adapter.
	 */
	public void showScripts(@NonNull Lyrics.Script ...scriptList) {
		lineStyles.setScripts(scriptList);
	}
	
	/**
	 * Static bridge from AttributesEditor.apply(), which holds only a weak reference, to the
	 * instance method.
	 */
	private static void applyAttributes(LyricsScrollView self, AttributesEditor editor) {
		self.applyAttributes(editor);
	}
	
	/**
	 * Copies the edited style into the live one, then schedules one restyle of the existing line
	 * views.
	 */
	private void applyAttributes(@NonNull AttributesEditor editor) {
		final LyricsStyle attrs = AttributesEditor.getAttributes(editor);
		// Copying into the existing style object, not replacing it, keeps the adapter and every
		// getter on the same instance.
		lineStyles.getStyle().copyFrom(attrs);
		// Removing any pending message first means several applies in one pass cause only one
		// restyle. The restyle runs later on the handler's looper, not inside apply().
		messageHandler.removeMessages(MessageHandler.MSG_UNBIND_LINES);
		final Message message = messageHandler.obtainMessage(MessageHandler.MSG_UNBIND_LINES);
		messageHandler.sendMessage(message);
	}
	
	/**
	 * readActiveLine and setActiveLine let the static observer class read and write the private
	 * index through a view it holds weakly.
	 */
	private static int readActiveLine(LyricsScrollView self) {
		return self.activeLine;
	}
	
	private static int setActiveLine(LyricsScrollView self, int activeLine) {
		return self.activeLine = activeLine;
	}
	
	/**
	 * Gives AttributesEditor the adapter so it can copy the current style when created.
	 */
	private static LyricsAdapter getStyles(LyricsScrollView self) {
		return self.lineStyles;
	}
	
	/**
	 * Static entry used by MessageHandler; it reapplies the live style to all line views.
	 */
	private static void unbindLines(LyricsScrollView self) {
		self.unbindChildViews();
	}
	
	/**
	 * Both tree-state setters skip updateSubscriptions when the value is unchanged, so repeated
	 * callbacks with the same state do not re-register observers.
	 */
	private void setAttachedInTree(boolean attached) {
		if(attachedInTree != attached) {
			attachedInTree = attached;
			updateSubscriptions();
		}
	}
	
	private void setVisibleInTree(boolean visible) {
		if(visibleInTree != visible) {
			visibleInTree = visible;
			updateSubscriptions();
		}
	}
	
	/**
	 * Reapplies the current live style to each line view in place; no view is rebuilt and no lyric
	 * content changes.
	 */
	private void unbindChildViews() {
		final int count = lineContainer.getChildCount();
		for(int i = 0; i < count; i++) {
			final View child = lineContainer.getChildAt(i);
			if(child != null) {
				lineStyles.applyStyle(child);
			}
		}
	}
	
	/**
	 * Subscribes or unsubscribes both observers from the current state. Lyrics updates need only
	 * attachment; active-line updates need attachment and visibility.
	 */
	private void updateSubscriptions() {
		AppLogger.info(
			"update subscriptions: isAttachedInTree=%s, isVisibleInTree=%s",
			AppLogger.packArgs(attachedInTree, visibleInTree)
		);
		final Valvotia player = lineStyles.getValvotia();
		// Without a Valvotia instance there is nothing to subscribe to; observers on an earlier
		// instance were removed in setValvotia.
		if(player == null) {
			return;
		}
		// Lyrics changes keep arriving while the view is hidden, so its line list is already
		// current when it is shown again.
		if(attachedInTree) {
			player.getLyricsObservable().registerObserver(lyricsObserver);
		} else {
			player.getLyricsObservable().unregisterObserver(lyricsObserver);
		}
		// Active-line updates are dropped when hidden, so a hidden view does not scroll in the
		// background.
		if(attachedInTree && visibleInTree) {
			player.getAnimationControlImpl().getActiveLineObservable().registerObserver(activeLineObserver);
		} else {
			player.getAnimationControlImpl().getActiveLineObservable().unregisterObserver(activeLineObserver);
		}
	}
	
	/**
	 * Batches style changes on a private copy of the view's style until apply() writes them back.
	 * Every setter returns this for chaining, and the editor can be reused and applied again.
	 */
	public static final class AttributesEditor {
		/**
		 * Weak, so an editor kept past the view's lifetime neither leaks it nor fails; apply() and
		 * view-dependent setters do nothing once the view is gone.
		 */
		@NonNull
		private final WeakReference<LyricsScrollView> viewRef;
		/**
		 * Taken from the view's style when the editor is created; later changes to the view's live
		 * style are not seen by this copy.
		 */
		@NonNull
		private final LyricsStyle lineAttributes;
		/**
		 * Captured once at creation and used by the unit-based setters to convert sizes; a
		 * configuration change after creation is not reflected.
		 */
		@NonNull
		private final DisplayMetrics displayMetrics;
		
		private AttributesEditor(@NonNull LyricsScrollView view) {
			this.viewRef = new WeakReference<LyricsScrollView>(view);
			this.lineAttributes = LyricsScrollView.getStyles(view).copyStyle();
			this.displayMetrics = view.getResources().getDisplayMetrics();
		}
		
		/**
		 * Static accessor that lets the outer class read the edited copy in applyAttributes.
		 */
		public static LyricsStyle getAttributes(AttributesEditor editor) {
			return editor.lineAttributes;
		}
		
		/**
		 * Pushes the edited copy to the view and schedules the restyle; if the view has been
		 * collected, the edits are discarded.
		 */
		public void apply() {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				applyAttributes(view, this);
			}
		}
		
		@NonNull
		public AttributesEditor setItemBackground(@Nullable Drawable background) {
			lineAttributes.setViewBackground(background);
			return this;
		}
		
		@NonNull
		public AttributesEditor setItemBackgroundColor(@ColorInt int color) {
			lineAttributes.setViewBackgroundColor(color);
			return this;
		}
		
		/**
		 * Resource and relative setters need the view's Context or the view itself; if the view is
		 * gone they leave the copy unchanged and still return this.
		 */
		@NonNull
		public AttributesEditor setItemBackgroundResource(@DrawableRes int resId) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				final Context context = view.getContext();
				if(context != null) {
					lineAttributes.setViewBackgroundResource(resId, context);
				}
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setItemPadding(int left, int top, int right, int bottom) {
			lineAttributes.setViewPadding(left, top, right, bottom);
			return this;
		}
		
		/**
		 * The view is passed to the style along with the start and end values.
		 */
		@NonNull
		public AttributesEditor setItemPaddingRelative(int start, int top, int end, int bottom) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				lineAttributes.setViewPaddingOf(start, top, end, bottom, view);
			}
			return this;
		}

		/**
		 * The setters without a Script argument change only the ORIGINAL script. The All variants
		 * loop over every Lyrics.Script value and make the same call for each.
		 */
		@NonNull
		public AttributesEditor setLineAnimationColor(@ColorInt int color) {
			lineAttributes.setTextShadowColor(Lyrics.Script.ORIGINAL, color);
			return this;
		}

		@NonNull
		public AttributesEditor setLineAnimationColorAll(@ColorInt int color) {
			for (Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextShadowColor(script, color);
			}
			return this;
		}
		
		/**
		 * Sizes are handed over with their unit and the captured display metrics, so the style
		 * does any unit conversion.
		 */
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
			lineAttributes.setTextPaddingDp(Lyrics.Script.ORIGINAL, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeUniformWithConfigurationAll(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextPaddingDp(script, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit, displayMetrics);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeUniformWithPresetSizes(@NonNull Lyrics.Script script, @NonNull int[] presetSizes, int unit) {
			lineAttributes.setTextRange(script, presetSizes, unit, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeUniformWithPresetSizesAll(@NonNull int[] presetSizes, int unit) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextRange(script, presetSizes, unit, displayMetrics);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeWithDefaults(int unit) {
			lineAttributes.setTextSizeDpUnit(Lyrics.Script.ORIGINAL, unit, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeWithDefaultsAll(int unit) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextSizeDpUnit(script, unit, displayMetrics);
			}
			return this;
		}
		
		/**
		 * Background setters store per script. setItemBackground above stores the shared item
		 * background instead.
		 */
		@NonNull
		public AttributesEditor setLineBackground(@Nullable Drawable background) {
			lineAttributes.setViewBackgroundFor(Lyrics.Script.ORIGINAL, background);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackgroundAll(@Nullable Drawable background) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setViewBackgroundFor(script, background);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackgroundColor(@ColorInt int color) {
			lineAttributes.setScriptBackgroundColor(Lyrics.Script.ORIGINAL, color);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackgroundColorAll(@ColorInt int color) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setScriptBackgroundColor(script, color);
			}
			return this;
		}
		
		/**
		 * The view's Context is used to load the resource; a null view or Context skips the call.
		 */
		@NonNull
		public AttributesEditor setLineBackgroundResource(@DrawableRes int resId) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				final Context context = view.getContext();
				if(context != null) {
					lineAttributes.setViewBackgroundResourceFor(Lyrics.Script.ORIGINAL, resId, context);
				}
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackgroundResourceAll(@DrawableRes int resId) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				final Context context = view.getContext();
				if(context != null) {
					for(Lyrics.Script script : Lyrics.Script.values()) {
						lineAttributes.setViewBackgroundResourceFor(script, resId, context);
					}
				}
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBreakStrategy(int breakStrategy) {
			lineAttributes.setTextGravity(Lyrics.Script.ORIGINAL, breakStrategy);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBreakStrategyAll(int breakStrategy) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextGravity(script, breakStrategy);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineElegantTextHeight(@NonNull Lyrics.Script script, boolean elegantTextHeight) {
			lineAttributes.setTextAllCapsFor(script, elegantTextHeight);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineElegantTextHeightAll(boolean elegantTextHeight) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextAllCapsFor(script, elegantTextHeight);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineGravity(int gravity) {
			lineAttributes.setTextStyle(Lyrics.Script.ORIGINAL, gravity);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineGravityAll(int gravity) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextStyle(script, gravity);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineIncludeFontPadding(@NonNull Lyrics.Script script, boolean includeFontPadding) {
			lineAttributes.setTextTypefaceFor(script, includeFontPadding);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineIncludeFontPaddingAll(boolean includeFontPadding) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextTypefaceFor(script, includeFontPadding);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutGravity(int gravity) {
			lineAttributes.setLayoutMarginTop(Lyrics.Script.ORIGINAL, gravity);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutGravityAll(int gravity) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setLayoutMarginTop(script, gravity);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutHeight(int height) {
			lineAttributes.setLayoutHeight(Lyrics.Script.ORIGINAL, height);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutHeightAll(int height) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setLayoutHeight(script, height);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutMargins(int left, int top, int right, int bottom) {
			lineAttributes.setLayoutMargins(Lyrics.Script.ORIGINAL, left, top, right, bottom);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutMarginsAll(int left, int top, int right, int bottom) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setLayoutMargins(script, left, top, right, bottom);
			}
			return this;
		}
		
		/**
		 * Relative margins need the view; with it collected, no script is changed.
		 */
		@NonNull
		public AttributesEditor setLineLayoutMarginsRelative(int start, int top, int end, int bottom) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				lineAttributes.setViewLayoutMargins(Lyrics.Script.ORIGINAL, start, top, end, bottom, view);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutMarginsRelativeAll(int start, int top, int end, int bottom) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				for(Lyrics.Script script : Lyrics.Script.values()) {
					lineAttributes.setViewLayoutMargins(script, start, top, end, bottom, view);
				}
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutWidth(int width) {
			lineAttributes.setLayoutWidth(Lyrics.Script.ORIGINAL, width);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutWidthAll(int width) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setLayoutWidth(script, width);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLetterSpacing(float letterSpacing) {
			lineAttributes.setTextSize(Lyrics.Script.ORIGINAL, letterSpacing);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLetterSpacingAll(float letterSpacing) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextSize(script, letterSpacing);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLinePadding(int left, int top, int right, int bottom) {
			lineAttributes.setViewPaddingFor(Lyrics.Script.ORIGINAL, left, top, right, bottom);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLinePaddingAll(int left, int top, int right, int bottom) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setViewPaddingFor(script, left, top, right, bottom);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLinePaddingRelative(int start, int top, int end, int bottom) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				lineAttributes.setViewPaddingForView(Lyrics.Script.ORIGINAL, start, top, end, bottom, view);
			}
			return this;
		}
		
		/**
		 * The weak reference is read again on each pass of the loop, so the view is checked for
		 * every script.
		 */
		@NonNull
		public AttributesEditor setLinePaddingRelativeAll(int start, int top, int end, int bottom) {
			LyricsScrollView view;
			for(Lyrics.Script script : Lyrics.Script.values()) {
				view = viewRef.get();
				if(view != null) {
					lineAttributes.setViewPaddingForView(script, start, top, end, bottom, view);
				}
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineShadowLayer(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
			lineAttributes.setTextShadowFull(Lyrics.Script.ORIGINAL, shadowRadius, shadowDx, shadowDy, shadowColor);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineShadowLayerAll(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextShadowFull(script, shadowRadius, shadowDx, shadowDy, shadowColor);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineSpacing(float add, float mult) {
			lineAttributes.setTextShadow(Lyrics.Script.ORIGINAL, add, mult);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineSpacingAll(float add, float mult) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextShadow(script, add, mult);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextColor(int color) {
			lineAttributes.setTextColor(Lyrics.Script.ORIGINAL, color);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextColorAll(@ColorInt int color) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextColor(script, color);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextScaleX(float scaleX) {
			lineAttributes.setTextScale(Lyrics.Script.ORIGINAL, scaleX);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextScaleXAll(float scaleX) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextScale(script, scaleX);
			}
			return this;
		}
		
		/**
		 * The unit-less text-size setters convert through the captured display metrics;
		 * setLineTextSize with an explicit unit goes through setTextSizeUnit instead.
		 */
		@NonNull
		public AttributesEditor setLineTextSize(float textSize) {
			lineAttributes.setTextSizeDp(Lyrics.Script.ORIGINAL, textSize, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextSizeAll(float textSize) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextSizeDp(script, textSize, displayMetrics);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTypeface(@Nullable Typeface typeface) {
			lineAttributes.setTextTypeface(Lyrics.Script.ORIGINAL, typeface);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTypefaceAll(@Nullable Typeface typeface) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextTypeface(script, typeface);
			}
			return this;
		}

		@NonNull
		public AttributesEditor setLineAnimationColor(@NonNull ColorStateList colors) {
			lineAttributes.setTextColors(Lyrics.Script.ORIGINAL, colors);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAnimationColorAll(@NonNull ColorStateList colors) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextColors(script, colors);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeUniformWithConfiguration(@NonNull Lyrics.Script script, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
			lineAttributes.setTextPaddingDp(script, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeUniformWithPresetSizes(@NonNull int[] presetSizes, int unit) {
			lineAttributes.setTextRange(Lyrics.Script.ORIGINAL, presetSizes, unit, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAutoSizeTextTypeWithDefaults(@NonNull Lyrics.Script script, int unit) {
			lineAttributes.setTextSizeDpUnit(script, unit, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackground(@NonNull Lyrics.Script script, @Nullable Drawable background) {
			lineAttributes.setViewBackgroundFor(script, background);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackgroundColor(@NonNull Lyrics.Script script, @ColorInt int color) {
			lineAttributes.setScriptBackgroundColor(script, color);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBackgroundResource(@NonNull Lyrics.Script script, @DrawableRes int resId) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				final Context context = view.getContext();
				if(context != null) {
					lineAttributes.setViewBackgroundResourceFor(script, resId, context);
				}
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineBreakStrategy(@NonNull Lyrics.Script script, int breakStrategy) {
			lineAttributes.setTextGravity(script, breakStrategy);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineElegantTextHeight(boolean elegantTextHeight) {
			lineAttributes.setTextAllCapsFor(Lyrics.Script.ORIGINAL, elegantTextHeight);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineGravity(@NonNull Lyrics.Script script, int gravity) {
			lineAttributes.setTextStyle(script, gravity);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineIncludeFontPadding(boolean includeFontPadding) {
			lineAttributes.setTextTypefaceFor(Lyrics.Script.ORIGINAL, includeFontPadding);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutGravity(@NonNull Lyrics.Script script, int gravity) {
			lineAttributes.setLayoutMarginTop(script, gravity);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutHeight(@NonNull Lyrics.Script script, int height) {
			lineAttributes.setLayoutHeight(script, height);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutMargins(@NonNull Lyrics.Script script, int left, int top, int right, int bottom) {
			lineAttributes.setLayoutMargins(script, left, top, right, bottom);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutMarginsRelative(@NonNull Lyrics.Script script, int start, int top, int end, int bottom) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				lineAttributes.setViewLayoutMargins(script, start, top, end, bottom, view);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLayoutWidth(@NonNull Lyrics.Script script, int width) {
			lineAttributes.setLayoutWidth(script, width);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineLetterSpacing(@NonNull Lyrics.Script script, float letterSpacing) {
			lineAttributes.setTextSize(script, letterSpacing);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLinePadding(@NonNull Lyrics.Script script, int left, int top, int right, int bottom) {
			lineAttributes.setViewPaddingFor(script, left, top, right, bottom);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLinePaddingRelative(@NonNull Lyrics.Script script, int start, int top, int end, int bottom) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				lineAttributes.setViewPaddingForView(script, start, top, end, bottom, view);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineShadowLayer(@NonNull Lyrics.Script script, float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
			lineAttributes.setTextShadowFull(script, shadowRadius, shadowDx, shadowDy, shadowColor);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineSpacing(@NonNull Lyrics.Script script, float add, float mult) {
			lineAttributes.setTextShadow(script, add, mult);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextColor(@NonNull ColorStateList colors) {
			lineAttributes.setTextColorsFor(Lyrics.Script.ORIGINAL, colors);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextColorAll(@NonNull ColorStateList colors) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextColorsFor(script, colors);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextScaleX(@NonNull Lyrics.Script script, float scaleX) {
			lineAttributes.setTextScale(script, scaleX);
			return this;
		}
		
		/**
		 * Explicit-unit form: the unit and size both reach the style together with the captured
		 * display metrics.
		 */
		@NonNull
		public AttributesEditor setLineTextSize(int unit, float textSize) {
			lineAttributes.setTextSizeUnit(Lyrics.Script.ORIGINAL, unit, textSize, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextSizeAll(int unit, float textSize) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextSizeUnit(script, unit, textSize, displayMetrics);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTypeface(@Nullable Typeface typeface, int style) {
			lineAttributes.setTextTypefaceStyle(Lyrics.Script.ORIGINAL, typeface, style);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTypefaceAll(@Nullable Typeface typeface, int style) {
			for(Lyrics.Script script : Lyrics.Script.values()) {
				lineAttributes.setTextTypefaceStyle(script, typeface, style);
			}
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAnimationColor(@NonNull Lyrics.Script script, @ColorInt int color) {
			lineAttributes.setTextShadowColor(script, color);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextColor(@NonNull Lyrics.Script script, @ColorInt int color) {
			lineAttributes.setTextColor(script, color);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextSize(@NonNull Lyrics.Script script, float textSize) {
			lineAttributes.setTextSizeDp(script, textSize, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface) {
			lineAttributes.setTextTypeface(script, typeface);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineAnimationColor(@NonNull Lyrics.Script script, @NonNull ColorStateList colors) {
			lineAttributes.setTextColors(script, colors);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextColor(@NonNull Lyrics.Script script, @NonNull ColorStateList colors) {
			lineAttributes.setTextColorsFor(script, colors);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTextSize(@NonNull Lyrics.Script script, int unit, float textSize) {
			lineAttributes.setTextSizeUnit(script, unit, textSize, displayMetrics);
			return this;
		}
		
		@NonNull
		public AttributesEditor setLineTypeface(@NonNull Lyrics.Script script, @Nullable Typeface typeface, int style) {
			lineAttributes.setTextTypefaceStyle(script, typeface, style);
			return this;
		}
	}
	
	/**
	 * Runs the deferred restyle on the looper of the thread that created it, which for a view is
	 * normally the main thread. Its weak reference means a queued message does not keep a
	 * discarded view alive.
	 */
	public static final class MessageHandler extends Handler {
		@NonNull
		final WeakReference<LyricsScrollView> viewRef;
		
		public MessageHandler(@NonNull LyricsScrollView view) {
			viewRef = new WeakReference<LyricsScrollView>(view);
		}
		
		/**
		 * Message codes other than MSG_UNBIND_LINES are ignored; a message that arrives after the
		 * view is collected does nothing.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MSG_UNBIND_LINES:
					final LyricsScrollView view = viewRef.get();
					if(view != null) {
						unbindLines(view);
					}
					break;
			}
		}
		
		/**
		 * Message code used only within this class and applyAttributes to tag the restyle request.
		 */
		public static final int MSG_UNBIND_LINES = 12345;
	}
	
	/**
	 * Converts active-line events into index updates and scrolling, choosing an animated scroll
	 * for a line-to-line change and a deferred jump otherwise.
	 */
	public static class ActiveLineObserver implements Valvotia.Observer<Integer> {
		final WeakReference<LyricsScrollView> viewRef;
		
		public ActiveLineObserver(@NonNull LyricsScrollView view) {
			this.viewRef = new WeakReference<LyricsScrollView>(view);
		}
		
		/**
		 * Updates activeLine and scrolls. It does nothing if the view has been collected.
		 */
		public void onActiveLineChanged(@Nullable Integer newActiveLine) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				final int activeLine = newActiveLine != null ? newActiveLine : -1;
				AppLogger.debug(
					"active line changed from %d to %d",
					AppLogger.packArgs(readActiveLine(view), activeLine)
				);
				// A real change from a known line scrolls smoothly right away: 5 to 6 animates.
				// The first value after -1, or a repeat of the same index, takes the posted path:
				// -1 to 5 jumps once, and 6 to 6 changes nothing if already centred.
				if(readActiveLine(view) != activeLine && readActiveLine(view) != -1) {
					setActiveLine(view, activeLine);
					view.scrollToActiveLine(true);
				} else {
					// The posted branch defers the store and the non-animated jump to a later pass
					// of the view's message queue; activeLine keeps its old value until that runs.
					view.post(new Runnable() {
						@Override
						public void run() {
							setActiveLine(view, activeLine);
							view.scrollToActiveLine(false);
						}
					});
				}
			}
		}
		
		@Override
		public void onChanged(@Nullable Integer newVal) {
			onActiveLineChanged(newVal);
		}
	}
	
	/**
	 * Forwards every lyrics change to setLyrics, which ignores repeats of the same non-null
	 * lyrics.
	 */
	public static class LyricsObserver implements Valvotia.Observer<Lyrics> {
		final WeakReference<LyricsScrollView> viewRef;
		
		public LyricsObserver(@NonNull LyricsScrollView view) {
			this.viewRef = new WeakReference<LyricsScrollView>(view);
		}
		
		/**
		 * Does nothing if the view has been collected; a null value clears the line list through
		 * setLyrics.
		 */
		public void onLyricsChanged(@Nullable Lyrics newLyrics) {
			final LyricsScrollView view = viewRef.get();
			if(view != null) {
				view.setLyrics(newLyrics);
			}
		}
		
		@Override
		public void onChanged(@Nullable Lyrics newVal) {
			onLyricsChanged(newVal);
		}
	}

}
