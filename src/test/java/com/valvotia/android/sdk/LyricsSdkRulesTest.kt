/*
 * Exercises rules of the bundled lyrics SDK through its own classes, one rule per test, mostly by
 * calling a single method and asserting on its result. The covered areas are parsing, syllable
 * timing, observer notification, auto-size text settings, binary header checks, animation state,
 * adapter notification and request headers. The view tests build a Robolectric activity, put a
 * lyrics view in it and walk the view tree to reach the line rows. Where a setter's effect is
 * posted to the main looper, the test idles the looper before reading.
 */
package com.valvotia.android.sdk

import android.app.Activity
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pure rules of the bundled lyrics SDK, driven through its own classes. */
@RunWith(RobolectricTestRunner::class)
class LyricsSdkRulesTest {

    @Test
    fun anArtistListKeepsTheCountryCodeThatTheServerSends() {
        // The handler parses a whole XML response string, and the parsed result keeps the
        // countryCode element alongside the artist list.
        val handler = ArtistListHandler()
        handler.parse("<response><countryCode>JP</countryCode><artists><artist><artistId>7</artistId>" +
            "<artistName>A</artistName></artist></artists></response>")

        assertEquals("JP", handler.result!!.countryCode)
    }

    @Test
    fun aSyllableSplitInsideItsCharactersGetsAProportionalStartTime() {
        // Four characters sung from 1000 to 1030 ms: the third character starts at 1015 ms.
        val spans = LyricsUtils.rescaleSpans(listOf(LyricLine.Syllable(0, 4, 1000, 1030)), 4, 2, 4, 0)

        assertEquals(1015, spans.single().startTime)
    }

    @Test
    fun anObserverThatUnregistersItselfStillLetsTheNextOneHearTheChange() {
        val value = ObservableValue<String>()
        val heard = mutableListOf<String?>()
        // The first observer unregisters itself from inside its own onChanged, which changes the
        // observer list while it is being notified.
        value.registerObserver(object : Valvotia.Observer<String> {
            override fun onChanged(newValue: String?) = value.unregisterObserver(this)
        })
        value.registerObserver { heard += it }

        value.change("line 2")

        // The second observer heard the change exactly once, even though the list shrank during
        // notification.
        assertEquals(listOf<String?>("line 2"), heard)
    }

    @Test
    fun aZeroAutoSizeStepIsRefusedInsteadOfHanging() {
        // A step of 0 from 12 to 40 would never move past 12, so the call must refuse it rather
        // than loop.
        val metrics = DisplayMetrics().apply { density = 1f; scaledDensity = 1f }
        var refused: Throwable? = null
        // The call runs on a daemon thread that is joined for at most 5 s. A loop that never ends
        // then cannot block the test, and it does not keep the JVM alive.
        val sizing = Thread {
            refused = runCatching {
                LyricsTextStyle().setUniformAutoSize(12, 40, 0, TypedValue.COMPLEX_UNIT_PX, metrics)
            }.exceptionOrNull()
        }.apply { isDaemon = true; start(); join(5_000) }

        // A thread still alive after the join means the call never returned.
        assertFalse("the auto size steps never end", sizing.isAlive)
        assertTrue(refused is IllegalArgumentException)
    }

    @Test
    fun repeatedPresetTextSizesAreKeptOnce() {
        val style = LyricsTextStyle()
        // The sizes 20, 30, 20, 30 leave 20 and 30, each kept once.
        style.setAutoSizePresetSizesWithUnit(intArrayOf(20, 30, 20, 30), TypedValue.COMPLEX_UNIT_PX, DisplayMetrics())

        assertArrayEquals(intArrayOf(20, 30), style.autoSizePresetSizes)
    }

    @Test
    fun aSyncDataHeaderCutShortOfItsSettingsIsReportedAsAnError() {
        // Magic, header size 44 and version 2.00, then the data ends before the settings bytes.
        val data = "MHDROBJT".toByteArray() + byteArrayOf(44, 0, 0, 0) + "2.00".toByteArray() + ByteArray(4)

        // The parser reports a short header as the code 90001 instead of throwing.
        assertEquals(90001, LyricsReader().parseSyncData(data))
    }

    @Test
    fun theAnimateTypeSetForTheOriginalScriptIsPublishedWithTheState() {
        val animation = LyricsAnimationControl.FrameAnimation()
        // The animation is attached to an SDK instance built from the application context before
        // any state is published.
        animation.attach(Valvotia.Builder(ApplicationProvider.getApplicationContext()).build())
        var published: Lyrics.Type? = null
        animation.stateObservable.registerObserver { published = it?.type }

        animation.setAnimateAs(Lyrics.Type.LINE)
        // publishState is called with -1, and the observer above records the type carried by the
        // published state.
        animation.publishState(-1)

        assertEquals(Lyrics.Type.LINE, published)
    }

    @Test
    fun plainTextLyricsTellTheListThatItsRowsChanged() {
        val adapter = LyricsAdapter()
        var changes = 0
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                changes++
            }
        })

        // Two lines set in one call produce a single change notification.
        adapter.setText("first line\nsecond line")

        assertEquals(1, changes)
    }

    @Test
    fun aHeaderSetTwiceKeepsItsLastValueAndAHeaderAddedTwiceKeepsBoth() {
        // setAccept and setUserAgent replace any earlier value, while addHeader appends another
        // value under the same name.
        val builder = HttpRequest.RequestBuilder().setHost("127.0.0.1")
            .setAccept("text/xml").setAccept("application/json")
            .setUserAgent("app/1").setUserAgent("app/2")
            .addHeader("X-Tag", "a").addHeader("X-Tag", "b")
        // build() is called before reading, and the static getHeaders then reads the builder's
        // headers.
        builder.build()

        val headers = HttpRequest.RequestBuilder.getHeaders(builder)
        assertEquals(listOf("application/json"), headers.getValues("Accept"))
        assertEquals(listOf("app/2"), headers.getValues("User-Agent"))
        assertEquals(listOf("a", "b"), headers.getValues("X-Tag"))
    }

    @Test
    fun timedLyricsSetOnTheScrollViewShowTheirLinesInItsRows() {
        // The activity is fully set up so the lyrics view is attached to a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LyricsScrollView(activity)
        activity.setContentView(view)
        // In "first\nsecond", characters 0 to 5 are "first", 5 to 6 the newline, and 6 to 12
        // "second", each with its own time range.
        val timed = LyricLine(Lyrics.Type.LINE.value, "first\nsecond", listOf(LyricLine.Syllable(0, 5, 0, 1000),
            LyricLine.Syllable(5, 6, 1000, 1000), LyricLine.Syllable(6, 12, 1000, 2000)))

        view.setLyrics(Lyrics.fromSong(Song.Builder().setLyricsType("2").setPrimaryTiming(timed).build()))

        // The view's first child holds the row container as its second child. Each row's first
        // child is the LyricsLineView that shows one line.
        val container = (view.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        assertEquals(listOf("first", "second"),
            (0 until container.childCount).map { ((container.getChildAt(it) as ViewGroup).getChildAt(0) as LyricsLineView).text?.toString() })
    }

    @Test
    fun lineBackgroundsSetAgainReachTheShownLinesAndTheSameResourceSetTwiceStays() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LyricsScrollView(activity)
        activity.setContentView(view)
        view.setLyrics(Lyrics.fromSong(Song.Builder().setLyricsType("2")
            .setPrimaryTiming(LyricLine(Lyrics.Type.LINE.value, "first", listOf(LyricLine.Syllable(0, 5, 0, 1000)))).build()))
        val row = ((view.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup

        // Each background is followed by a looper idle so the posted update reaches the rows. The
        // second, blue one must replace the red.
        view.setLineBackground(ColorDrawable(Color.RED))
        shadowOf(Looper.getMainLooper()).idle()
        view.setLineBackground(ColorDrawable(Color.BLUE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.BLUE, (row.getChildAt(0).background as ColorDrawable).color)

        val image = jp.zenraren.android.player.R.drawable.default_image
        // The same resource is set through both the single and the All setter in one edit, and a
        // background must still be present after apply.
        view.editAttributes().setLineBackgroundResource(image).setLineBackgroundResourceAll(image).apply()
        assertNotNull(view.lineBackground)
    }

    @Test
    fun aDrawableGivenAsTheItemBackgroundInTheLayoutIsLoaded() {
        // The attribute set refers to a drawable, and the view's constructor loads it into
        // itemBackground.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(jp.zenraren.android.player.R.attr.valvotia_item_background, "@drawable/default_image").build()

        assertNotNull(LyricsScrollView(Robolectric.buildActivity(Activity::class.java).setup().get(), attrs).itemBackground)
    }

    @Test
    fun includeFontPaddingSetOnEitherViewsLinesLeavesTheirElegantHeightAlone() {
        val scrollView = LyricsScrollView(ApplicationProvider.getApplicationContext())
        // The scroll view is set through the All setters and the list view through the single-line
        // setters. In both, turning off include font padding leaves elegant text height true.
        scrollView.setLineElegantTextHeightAll(true)
        scrollView.setLineIncludeFontPaddingAll(false)
        val listView = LyricsListView(ApplicationProvider.getApplicationContext())
        listView.setLineElegantTextHeight(true)
        listView.setLineIncludeFontPadding(false)

        assertEquals(listOf(false, true), listOf(scrollView.getLineIncludeFontPadding(), scrollView.isLineElegantTextHeight()))
        assertEquals(listOf(false, true), listOf(listView.getLineIncludeFontPadding(), listView.isLineElegantTextHeight()))
    }
}
