// Stand-in for the app's API server (the .example hosts in service/config/ApiServer.kt), which
// can't be had: the data it keeps. One signed-in user on this machine: the rights each store
// holds for that user, the PAK products behind their serial codes, notices, version and files.
package apiserver

import java.io.ByteArrayOutputStream
import java.awt.Color
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

/** A track, photo or video of an album; [kind] is what the PAK server calls its product type (single, picture, video). */
class StubTrack(val id: Long, val name: String, val number: Int, val seconds: Int, val kind: String = "single")

class StubAlbum(
    val id: Long,
    val name: String,
    val artistId: Long,
    val artist: String,
    val year: Long,
    val tracks: List<StubTrack>,
)

/** One purchase: the right to one track of one album, as a store numbers it; [product] is what was sold (Single, Album, Video). */
class StubRight(val number: String, val album: StubAlbum, val track: StubTrack, val occurs: Long, val product: String = "Single")

class StubMurketStore(val id: Int, val name: String, val identifier: String) {
    val rights = mutableListOf<StubRight>()
    val devices = linkedSetOf<String>()
}

/** A PAK product; [albums] pairs each album with its manage type, which the app reads from the first album for every album of the PAK. */
class StubPak(
    val id: Int,
    val name: String,
    val artist: String,
    val serialCode: String,
    val albums: List<Pair<Int, StubAlbum>>,
) {
    /** The user ids (as the app encodes them) that have authenticated this product. */
    val authenticatedUids = linkedSetOf<String>()
}

class StubNotice(val id: Long, val title: String, val text: String, val start: String, val end: String)

class StubDownload(val store: String, val trackId: Long, val quality: String) {
    var served = false
    var completed = false
}

class ApiServerData {
    private fun album(id: Long, name: String, artistId: Long, artist: String, year: Long, vararg titles: String) =
        StubAlbum(id, name, artistId, artist, year,
            titles.mapIndexed { i, t -> StubTrack(id * 100 + i + 1, t, i + 1, 180 + i * 15) })

    val albums = listOf(
        album(1001, "Blue Hour", 501, "Aoi Kisaragi", 2021, "Dawn", "Tram Line", "Window Seat", "Blue Hour"),
        album(1002, "Paper Moon", 502, "The Lanterns", 2019, "Paper Moon", "Harbor"),
        album(1003, "Night Market", 503, "Mika Sato", 2023, "Neon", "Steam", "Last Train"),
        album(1004, "Field Notes", 504, "Kazu Trio", 2018, "Morning", "Noon", "Evening"),
    )

    /** A PAK's photo album (as many photos as the PAK's music album has tracks) and video album, of The Lanterns. */
    val lanternsPhotos = StubAlbum(1102, "Harbor Lights", 502, "The Lanterns", 2019,
        listOf(StubTrack(110201, "Pier", 1, 0, "picture"), StubTrack(110202, "Lighthouse", 2, 0, "picture")))
    val lanternsVideos = StubAlbum(1103, "Harbor Live", 502, "The Lanterns", 2019, listOf(StubTrack(110301, "Harbor (Live)", 1, 240, "video")))

    private fun rights(prefix: String, album: StubAlbum, occurs: Long) =
        album.tracks.map { StubRight("$prefix-${it.id}", album, it, occurs) }

    /** Rights per store for the signed-in user. */
    val recochokuRights = (rights("RC", albums[0], 1_600_000_000_000) + rights("RC", albums[1], 1_610_000_000_000)).toMutableList()
    val musicStoreRights = rights("MS", albums[2], 1_620_000_000_000).toMutableList()
    val zenraRenRights = rights("ZR", albums[3], 1_630_000_000_000).take(1).toMutableList()

    /** Rights codes a user may redeem once for a ZenraRen track. */
    val zenraRenCodes = albums[3].tracks.drop(1).associateBy { "ZRCODE${it.id}" }.toMutableMap()

    val murketStores = listOf(
        StubMurketStore(11, "Murket Tokyo", "tokyo").apply { this.rights += rights("MK", albums[1], 1_640_000_000_000) },
        StubMurketStore(12, "Murket Osaka", "osaka").apply { this.rights += rights("MK", albums[2], 1_650_000_000_000) },
    )
    val murketDeviceLimit = 3

    val paks = listOf(
        StubPak(301, "Live Pack 2024", "Aoi Kisaragi", "PAK-3010-2024", listOf(1 to albums[0], 2 to albums[2])),
        StubPak(302, "Acoustic Pack", "The Lanterns", "PAK-3020-ACOU", listOf(1 to albums[1], 1 to lanternsPhotos, 1 to lanternsVideos)),
    )

    val notices = listOf(
        StubNotice(1, "メンテナンスのお知らせ", "2024年1月10日 2:00〜5:00", "20240101000000", "20240110000000"),
        StubNotice(2, "新機能", "歌詞表示に対応しました", "20240105000000", "20991231235959"),
        StubNotice(3, "年末年始", "サポート休業", "20241220000000", "20250105000000"),
    )

    val latestAppVersion = "1.2.0"
    val minimumAppVersion = "1.0"
    val updateUrl = "https://play.google.com/store/apps/details?id=jp.zenraren.android.player"
    val myPageUrl = "https://members.example/mypage/devices"

    var signedIn = true
    /** Whether the signed-in account is linked with its Murket account. */
    var murketLinked = true
    var musicStoreSession: String? = null
    var surveyAnswered = false

    /** Challenge nonces handed out, by the encoded serial code and uid they answer. */
    val pakNonces = mutableMapOf<Pair<String, String>, String>()

    /** Download challenge nonces, by pak, album, track and bitrate. */
    val pakDownloadNonces = mutableMapOf<List<Any>, String>()
    val pakDownloadStatus = mutableMapOf<List<Any>, Boolean>()

    val downloads = mutableMapOf<String, StubDownload>()

    /** Murket download tokens: how many times each was polled; ready from the second poll on. */
    val murketTokens = mutableMapOf<String, Int>()

    fun findAlbum(id: Long) = albums.firstOrNull { it.id == id }

    fun findTrack(id: Long) = (albums + lanternsPhotos + lanternsVideos).flatMap { it.tracks }.firstOrNull { it.id == id }

    /** A short mono 16-bit 8 kHz WAV, its tone taken from the track id. */
    fun trackFile(trackId: Long): ByteArray {
        val rate = 8000
        val samples = rate / 4
        val tone = 220.0 + (trackId % 12) * 20
        val data = ByteArray(samples * 2)
        for (i in 0 until samples) {
            val v = (sin(2 * PI * tone * i / rate) * 8000).toInt()
            data[2 * i] = v.toByte()
            data[2 * i + 1] = (v shr 8).toByte()
        }
        val out = ByteArrayOutputStream()
        fun int(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + data.size, 4); out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray()); int(16, 4); int(1, 2); int(1, 2); int(rate, 4); int(rate * 2, 4); int(2, 2); int(16, 2)
        out.write("data".toByteArray()); int(data.size, 4); out.write(data)
        return out.toByteArray()
    }

    /** A photo: a 64×48 JPEG in a colour taken from the id. */
    fun photo(id: Long): ByteArray = filled(id, 64, 48, 0.5f, 0.8f, "jpg")

    /** A small square PNG in a colour taken from the id. */
    fun image(id: Long): ByteArray = filled(id, 16, 16, 0.6f, 0.9f, "png")

    /** A [width]×[height] image of one colour, its hue taken from the id, written as [format]. */
    private fun filled(id: Long, width: Int, height: Int, saturation: Float, brightness: Float, format: String): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(Color.HSBtoRGB((id % 36) / 36f, saturation, brightness))
        g.fillRect(0, 0, width, height)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()
    }
}
