/*
 * Tests the develop settings screen's date and time pickers and the media info dialog, inside
 * MainActivity's nav host. A develop settings row is found by climbing from a TextView with a
 * matching title up to the RecyclerView's direct child, so the assertions act on whole rows.
 * Picker results are checked twice: read back from AppPreferences and read from the row's shown
 * text. Media info tests navigate with a Contents argument, then read the dialog's label and value
 * pairs after forcing a layout of its list. The main looper is idled after every navigation or
 * click, because fragment transactions and dialog results are posted to it.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di3.MainNavDirections
import app.preferences.AppPreferences
import app.sortkey.SettingsKeyRule
import java.util.Calendar
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertApart
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The develop settings' date and time pickers and the media info dialog, in MainActivity's nav
 * host with the app's own component.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the develop settings lay out every row.
@Config(qualifiers = "h3000dp")
class PickerAndMediaInfoDialogsTest {

    @get:Rule val settingsKey = SettingsKeyRule()
    private lateinit var online: OnlineApp
    private lateinit var main: MainActivity
    private lateinit var host: NavHostFragment
    private val nav: NavController get() = host.navController
    private val app get() = online.app

    @Before
    fun setUp() {
        online = OnlineApp()
        main = online.open(MainActivity::class.java)
        host = main.navHost
    }

    @After
    fun tearDown() = online.close()

    /**
     * Runs every task queued on the main looper, so posted transactions and click results have
     * finished before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(): Fragment = host.childFragmentManager.fragments.last()

    /**
     * Depth-first, parent before children: the root first, then each child's subtree in order. A
     * view that is not a ViewGroup yields only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The develop settings' rows, as the screen lays them out. */
    private fun developRows(develop: Fragment): RecyclerView {
        // Idles first so that pending work from an earlier tap or navigation is done before the
        // rows are searched.
        idle()
        return develop.requireView().requireViewById(R.id.recyclerView)
    }

    /** The develop settings row titled [title]. */
    private fun developRow(develop: Fragment, title: String): View {
        val list = developRows(develop)
        // first throws if no TextView in the list has exactly this title.
        val label = views(list).first { it is TextView && it.text.toString() == title }
        // The label may sit several levels deep inside the row. The parent chain is climbed until
        // the view whose parent is the list itself, which is the row item.
        return generateSequence(label) { it.parent as? View }.first { it.parent === list }
    }

    private fun tapDevelopRow(develop: Fragment, title: String) = tapShown(developRow(develop, title))

    private fun texts(row: View) = views(row).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Calendar.getInstance uses the default time zone, so the fields read from it are local time.
     */
    private fun calendar(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    @Test
    fun aDatePickedFromTheCalendarRowIsStoredAsThatDaysStartAndTheRowNextOpensOnIt() {
        nav.navigate(R.id.developSettingsFragment)
        idle()
        val develop = shown() as DevelopSettingsFragment
        // The calendar row's title is looked up from a resource by its numeric id.
        val calendarRow = app.getString(2131952214)

        tapDevelopRow(develop, calendarRow)
        assertEquals(R.id.datePickerDialogFragment, nav.currentDestination!!.id)
        // Tapping the row navigates to datePickerDialogFragment, and ShadowDialog hands back the
        // latest dialog shown, which is its DatePickerDialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months are zero-based, which is why the MARCH constant is used rather than 3.
        picker.updateDate(2031, Calendar.MARCH, 9)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The stored value is in epoch millis. A picked date is stored as the start of that day,
        // so hour and minute are both 0.
        val stored = calendar(AppPreferences(app).virtualDatetime!!)
        assertEquals(listOf(2031, Calendar.MARCH, 9, 0, 0),
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map(stored::get))
        assertEquals(R.id.developSettingsFragment, nav.currentDestination!!.id)
        // The row's second text shows the stored value formatted as year-month-day and
        // hours:minutes:seconds.
        assertEquals(listOf(calendarRow, "2031-03-09 00:00:00"), texts(developRow(develop, calendarRow)))
        // Destructuring takes the row's first two TextViews as the title and the date, and passes
        // that pair to assertApart.
        views(developRow(develop, calendarRow)).filterIsInstance<TextView>().let { (title, date) -> assertApart(title, date) }

        tapDevelopRow(develop, calendarRow)
        // When the row is opened again, its picker starts on the stored date, March 9 2031.
        val next = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        assertEquals(listOf(2031, Calendar.MARCH, 9), listOf(next.year, next.month, next.dayOfMonth))
    }

    @Test
    fun theCalendarSwitchStoresWhetherTheDebugTimeIsUsed() {
        nav.navigate(R.id.developSettingsFragment)
        idle()
        val develop = shown() as DevelopSettingsFragment
        val row = developRow(develop, app.getString(R.string.mypage_setting_calendar))
        val switch = views(row).filterIsInstance<androidx.appcompat.widget.SwitchCompat>().single()
        assertApart(views(row).first { it is TextView && it.text.toString() == app.getString(R.string.mypage_setting_calendar) }, switch)
        // The switch starts off. Each tap flips the stored flag, so two taps bring it back to
        // false.
        assertEquals(false, AppPreferences(app).virtualDatetimeEnabled)

        tapShown(switch)
        assertEquals(true, AppPreferences(app).virtualDatetimeEnabled)
        tapShown(switch)
        assertEquals(false, AppPreferences(app).virtualDatetimeEnabled)
    }

    @Test
    fun aTimePickedKeepsTheGivenDayAndStoresTheHourAndMinute() {
        nav.navigate(R.id.developSettingsFragment)
        idle()
        val develop = shown()
        // set with five fields leaves seconds and milliseconds at their current values. Only the
        // fields the test checks are fixed: 2029-07-20 08:30.
        val day = Calendar.getInstance().apply { set(2029, Calendar.JULY, 20, 8, 30) }.timeInMillis
        // The fragment is shown directly with a datetime argument rather than through the develop
        // row, so the picker's starting time comes from that argument.
        TimePickerDialogFragment().apply { arguments = Bundle().apply { putLong("datetime", day) } }
            .show(host.childFragmentManager, null)
        idle()

        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // shadowOf exposes the initial hour and minute, confirming that the dialog opened at 8:30
        // from the argument.
        assertEquals(listOf(8, 30), shadowOf(picker).let { listOf(it.hourOfDay, it.minute) })
        picker.updateTime(14, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The result keeps the day 2029-07-20 from the argument and takes 14:05 from the picker.
        val stored = calendar(AppPreferences(app).virtualDatetime!!)
        assertEquals(listOf(2029, Calendar.JULY, 20, 14, 5),
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map(stored::get))
        // After the positive button, no TimePickerDialogFragment remains in the host.
        assertTrue(host.childFragmentManager.fragments.none { it is TimePickerDialogFragment })
        val calendarRow = app.getString(2131952214)
        assertEquals(listOf(calendarRow, "2029-07-20 14:05:00"), texts(developRow(develop, calendarRow)))
    }

    /**
     * Builds a local track carrying the fields the media info rows show. Only cloudTrackId and
     * bitrate vary between tests, and the default of 256_000 is displayed as 256.
     */
    private fun track(cloudTrackId: String = "", bitrate: Long = 256_000) = LocalMusicImpl(
        msMediaId = 7, title = "Song", titleReading = "", sortKey = "", msArtistId = 2,
        artistName = "Band", artistReading = "", artistSortKey = null, msAlbumId = 3,
        albumTitle = "Album", albumReading = "", albumSortKey = "", contentUri = "/sdcard/Music/song.mp3",
        imageUrl = "", trackNo = 1, discNo = 1, durationMs = 1000, fileSize = 2048, bitrate = bitrate,
        albumArtist = "Various", cloudTrackId = cloudTrackId, isRingtone = false, isHires = false, addedDate = 0,
    )

    /** The media info dialog's rows, each its label to its value. */
    private fun mediaInfoRows(): List<Pair<String, String>> {
        val dialog = shown() as MediaInfoDialogFragment
        // The dialog's list has the id small_video_thumb. A layout 20_000 pixels tall leaves room
        // to lay out every row as a child, which the loop below over childCount depends on.
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.small_video_thumb)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20_000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.requireViewById<TextView>(R.id.media_info_label).text.toString() to
                it.requireViewById<TextView>(R.id.media_info_value).text.toString()
        }
    }

    private fun showMediaInfo(contents: Contents): List<Pair<String, String>> {
        // Navigates through the generated MediaInfoDialogDirections with the contents as its
        // argument, then idles so the dialog is shown before its rows are read.
        nav.navigate(MainNavDirections.MediaInfoDialogDirections(contents))
        idle()
        return mediaInfoRows()
    }

    @Test
    fun aTracksMenuOpensTheMediaInfoThatListsItsFieldsAndItsCloseButtonLeaves() {
        // Opens the album contents menu directly, putting the track under the contents key the
        // menu reads.
        nav.navigate(R.id.albumContentsCtxBottomSheetDialogFragment, Bundle().apply { putParcelable("contents", track()) })
        idle()
        val sheet = shown() as AlbumContentsCtxBottomSheetDialogFragment
        val item = views(sheet.requireDialog().window!!.decorView).first { it is TextView && it.text.toString() == "コンテンツ情報を表示" }
        // The entry is found by its text, and the nearest ancestor that has a click listener is
        // clicked, since the text view itself may not handle the tap.
        generateSequence(item) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()

        assertEquals(R.id.mediaInfoDialogFragment, nav.currentDestination!!.id)
        // A local track with no cloudTrackId lists these seven rows in this order. A fileSize of
        // 2048 bytes shows as 2.0 KB, and the storage location shows the contentUri.
        assertEquals(
            listOf(
                "タイトル" to "Song", "アーティスト名" to "Band", "アルバム名" to "Album",
                "アルバムアーティスト名" to "Various", "ファイルサイズ" to "2.0 KB",
                "保存場所" to "/sdcard/Music/song.mp3",
                "ビットレート" to app.getString(R.string.contents_info_bitrate, "256"),
            ),
            mediaInfoRows(),
        )

        // The first child of the dialog's root view is clicked as the close control.
        val close = (shown() as MediaInfoDialogFragment).requireView()
        (close as ViewGroup).getChildAt(0).performClick()
        idle()
        assertNotEquals(R.id.mediaInfoDialogFragment, nav.currentDestination!!.id)
    }

    @Test
    fun aMurketTracksBitrateNearAStandardRateShowsThatRateAndOthersTheirOwn() {
        // single fails if the bitrate row is missing or appears more than once.
        val bitrate = { rows: List<Pair<String, String>> -> rows.single { it.first == "ビットレート" }.second }
        // With cloudTrackId RMKT12, 311_000 shows as 320, 137_900 as 128, and 192_000 stays 192.
        assertEquals(app.getString(R.string.contents_info_bitrate, "320"), bitrate(showMediaInfo(track("RMKT12", 311_000))))
        assertEquals(app.getString(R.string.contents_info_bitrate, "128"), bitrate(showMediaInfo(track("RMKT12", 137_900))))
        assertEquals(app.getString(R.string.contents_info_bitrate, "192"), bitrate(showMediaInfo(track("RMKT12", 192_000))))
        // With cloudTrackId RC12, the same 311_000 shows as 311, its own value in kbps.
        assertEquals(app.getString(R.string.contents_info_bitrate, "311"), bitrate(showMediaInfo(track("RC12", 311_000))))
        // A bitrate of 999 with an empty cloudTrackId produces no bitrate row at all.
        assertTrue(showMediaInfo(track(bitrate = 999)).none { it.first == "ビットレート" })
    }

    @Test
    fun aForwardLockedTrackHasNoPathRowAndAVideoNoBitrateRow() {
        // This track has a contentUri, yet its expected rows below leave out the storage location
        // row.
        val locked = LocalTelraVikMusicImpl(
            cloudTrackId = "C1", title = "Locked", titleReading = "", sortKey = "", artistId = 1, artistName = "Band",
            artistReading = "", artistSortKey = "", albumId = 1, albumTitle = "Album", albumReading = "", albumSortKey = "",
            rightsNum = "R1", contentUri = "/sdcard/locked.dcf", imageUrl = "", trackNo = 1, discNo = 1, durationMs = 1000,
            fileSize = 10, bitrate = 128_000, albumArtist = "", isRingtone = false, isHires = false, addedDate = 0,
        )
        assertEquals(
            listOf("タイトル", "アーティスト名", "アルバム名", "アルバムアーティスト名", "ファイルサイズ", "ビットレート"),
            showMediaInfo(locked).map { it.first },
        )
        // LocalVideoImpl takes no bitrate. Its rows include the storage location but no bitrate
        // row.
        val video = LocalVideoImpl(
            msMediaId = 5, title = "Clip", titleReading = "", sortKey = "", artistName = "Singer",
            artistReading = "", artistSortKey = "", contentUri = "/sdcard/Movies/clip.mp4", thumbnail = "",
            durationMs = 1000, trackNo = 1, discNo = 1, fileSize = 5, albumTitle = "", albumReading = "",
            albumArtist = "", albumSortKey = "",
        )
        assertEquals(
            listOf("タイトル", "アーティスト名", "アルバム名", "アルバムアーティスト名", "ファイルサイズ", "保存場所"),
            showMediaInfo(video).map { it.first },
        )
    }
}
