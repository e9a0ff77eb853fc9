// Stand-in for the app's API server (the .example hosts in service/config/ApiServer.kt), which
// can't be had: a small HTTP server on this machine that answers the endpoints the Retrofit
// services in jp.zenraren.android.player.data.api.service name, from the request and the data
// that ApiServerData keeps. Sign-in is a plain stand-in: the user starts signed in, logout signs
// out, login/auth signs in again. Start it with ApiServerStub().start(); start() also sets the
// setting ApiUrl.LOCAL_SERVER_PROPERTY so that the app's base URLs point at it.
package apiserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID

class ApiServerStub(val data: ApiServerData = ApiServerData()) {

    /** An error reply in the server's shape: HTTP status, error_id, error_message, url, valid. */
    class ApiError(val status: Int, val id: String, val text: String, val url: String? = null, val valid: Boolean? = null) :
        Exception(text)

    private class Call(val exchange: HttpExchange, val path: List<String>, val body: Map<String, Any?>) {
        val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
        fun str(name: String) = body[name]?.toString()
        fun long(name: String) = (body[name] as? Number)?.toLong()
    }

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private lateinit var server: HttpServer
    lateinit var baseUrl: String
        private set

    /** Requests answered so far, as "METHOD /path?query", for a reader to check what came in (while more come). */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Headers of the last request answered. */
    var lastHeaders: Map<String, String> = emptyMap()
        private set

    fun start(): ApiServerStub {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
        System.setProperty(LOCAL_SERVER_PROPERTY, baseUrl)
        return this
    }

    fun stop() {
        System.clearProperty(LOCAL_SERVER_PROPERTY)
        server.stop(0)
    }

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        try {
            val uri = exchange.requestURI
            requests += "${exchange.requestMethod} ${uri.rawPath}${uri.rawQuery?.let { "?$it" } ?: ""}"
            lastHeaders = exchange.requestHeaders.mapValues { it.value.joinToString(",") }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            @Suppress("UNCHECKED_CAST")
            val body = (if (text.isBlank()) null else json.fromJson(text) as? Map<String, Any?>) ?: emptyMap()
            val path = uri.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            when (val result = route(exchange.requestMethod, Call(exchange, path, body))) {
                is ByteArray -> send(exchange, 200, result, if (path[0] != "files") "image/png" else if (result[0] == 0xFF.toByte()) "image/jpeg" else "audio/wav")
                Unit -> send(exchange, 200, ByteArray(0), "application/json")
                else -> send(exchange, 200, json.toJson(result).toByteArray(), "application/json")
            }
        } catch (e: ApiError) {
            val error = mapOf("error_id" to e.id, "error_message" to e.text, "url" to e.url, "valid" to e.valid)
            send(exchange, e.status, json.toJson(error.filterValues { it != null }).toByteArray(), "application/json")
        } catch (e: Exception) {
            send(exchange, 500, ByteArray(0), "application/json")
        }
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun route(method: String, c: Call): Any {
        val p = c.path
        fun at(vararg parts: String) = p.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it] == p[it] }
        return when {
            method == "GET" && at("app", "notices") -> notices(c)
            method == "GET" && at("app", "version_check") -> versionCheck(c)
            method == "GET" && at("albums", "*", "image") -> albumImage(p[1].toLong())
            method == "GET" && at("images", "*") -> data.image(p[1].substringBefore('.').toLong())
            method == "GET" && at("files", "*") -> file(p[1])
            method == "GET" && at("downloads", "*", "complete") -> completeDownload(p[1])
            p[0] == "login" || p[0] == "logout" || at("recochoku", "encrypt_id") || at("recochoku", "mail_address") ->
                signIn(method, c)
            else -> {
                if (!data.signedIn) throw ApiError(401, "COM007", "セッションの有効期限が切れました。再度ログインしてください。")
                when (p[0]) {
                    "recochoku", "zenraren", "musicstore" -> store(method, c)
                    "murket" -> murket(method, c)
                    "pak" -> pak(method, c)
                    else -> throw ApiError(404, "COM404", "Not found: ${p.joinToString("/")}")
                }
            }
        }
    }

    private fun page(c: Call, key: String, items: List<Any>): Map<String, Any?> {
        val offset = c.int("offset", 0)
        val limit = c.int("limit", 20)
        return mapOf("offset" to offset, "limit" to limit, key to items.drop(offset).take(limit))
    }

    private fun virtualNow(c: Call): String =
        c.query["t"] ?: SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(Date())

    private fun notices(c: Call): Any {
        val now = virtualNow(c)
        return data.notices.filter { it.start <= now && now <= it.end }.map {
            mapOf("id" to it.id, "title" to it.title, "text" to it.text, "startDatetime" to isoDate(it.start), "endDatetime" to isoDate(it.end))
        }
    }

    /** A kept `yyyyMMddHHmmss` time as the API sends dates: ISO 8601 with its offset (2024-01-05T00:00:00+0900). */
    private fun isoDate(time: String): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.JAPAN).format(SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).parse(time)!!)

    private fun versionCheck(c: Call): Any {
        val version = c.header("x-reco-app-version")
        if (version != null && compareVersions(version, data.minimumAppVersion) < 0) {
            throw ApiError(400, "COM000", "最新のアプリにアップデートしてください。", url = data.updateUrl)
        }
        return mapOf("availableAppVersion" to data.latestAppVersion)
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    private fun albumImage(albumId: Long): Any {
        data.findAlbum(albumId) ?: throw ApiError(404, "IMG404", "Album $albumId has no image")
        return mapOf("base64Binary" to Base64.getEncoder().encodeToString(data.image(albumId)))
    }

    private fun file(token: String): ByteArray {
        val download = data.downloads[token] ?: throw ApiError(404, "DL404", "Unknown download")
        download.served = true
        return if (data.findTrack(download.trackId)?.kind == "picture") data.photo(download.trackId) else data.trackFile(download.trackId)
    }

    private fun completeDownload(token: String): Any {
        val download = data.downloads[token] ?: throw ApiError(404, "DL404", "Unknown download")
        if (!download.served) throw ApiError(409, "DL409", "The file has not been downloaded")
        download.completed = true
        return Unit
    }

    private fun newDownload(store: String, trackId: Long, quality: String): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        data.downloads[token] = StubDownload(store, trackId, quality)
        return mapOf("downloadUrl" to "$baseUrl/files/$token", "statusUpdateUrl" to "$baseUrl/downloads/$token/complete")
    }

    // --- sign-in stand-in -------------------------------------------------------------------

    private fun encode(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    private fun loginState(): Map<String, Any?> {
        val login = if (data.signedIn) 1L else 0L
        return mapOf(
            "token" to if (data.signedIn) "stub-login-token" else null,
            "reco_auth" to mapOf("session_key" to if (data.signedIn) "reco-session" else null, "login" to login,
                "crid" to "crid-0001", "mail" to encode("listener@example.com")),
            "murket_auth" to mapOf("login" to if (data.murketLinked) login else 0L),
            "musicstore_auth" to mapOf("session_key" to data.musicStoreSession, "login" to if (data.musicStoreSession != null) 1L else 0L),
        )
    }

    private fun signIn(method: String, c: Call): Any = when {
        method == "GET" && c.path == listOf("login", "auth") -> {
            data.signedIn = true
            loginState()
        }
        method == "GET" && c.path == listOf("login", "status") ->
            if (data.signedIn) loginState() else throw ApiError(401, "COM007", "ログインしていません。")
        method == "POST" && c.path == listOf("logout") -> {
            data.signedIn = false
            data.musicStoreSession = null
            loginState()
        }
        method == "POST" && c.path == listOf("login", "musicstore", "magi") -> {
            val vtkt = c.str("vtkt").orEmpty()
            if (vtkt.isBlank()) throw ApiError(401, "msmagi401", "au ID の認証が切れました。")
            data.musicStoreSession = "ms-" + sha256(vtkt).take(16)
            mapOf("lid" to "lid-" + vtkt.length, "aid" to "aid-0001", "session_key" to data.musicStoreSession, "login" to 1L)
        }
        method == "POST" && c.path == listOf("recochoku", "encrypt_id") -> mapOf("id" to encode(c.str("id").orEmpty()))
        method == "POST" && c.path == listOf("recochoku", "mail_address") -> {
            val mail = c.str("encrypted_mail") ?: throw ApiError(400, "RC400", "encrypted_mail is required")
            mapOf("mail" to String(Base64.getDecoder().decode(mail)))
        }
        else -> throw ApiError(404, "COM404", "Not found")
    }

    // --- Recochoku, Music Store and ZenraRen -------------------------------------------------

    private fun trackJson(t: StubTrack, a: StubAlbum) = mapOf(
        "trackId" to t.id.toString(), "trackName" to t.name, "discNo" to 1, "trackNo" to t.number, "type" to "music",
        "artistId" to a.artistId.toString(), "artistName" to a.artist,
        "lowPlayTime" to t.seconds.toString(), "lowFileSize" to (t.seconds * 16_000).toString(),
        "highPlayTime" to t.seconds.toString(), "highFileSize" to (t.seconds * 40_000).toString(), "quality" to "high",
    )

    private fun albumJson(a: StubAlbum) = mapOf(
        "albumId" to a.id.toString(), "albumName" to a.name, "albumImageUrl" to "$baseUrl/images/${a.id}.png",
        "artistId" to a.artistId.toString(), "albumArtistName" to a.artist, "discCount" to 1,
        "trackCount" to a.tracks.size, "releaseYear" to a.year,
        "albumTotalPlayTime" to a.tracks.sumOf { it.seconds }.toFloat(),
    )

    private fun rightJson(r: StubRight) = mapOf(
        "rightsNum" to r.number, "rightsIdType" to "track", "purchaseType" to "purchase", "rightsOccursDate" to r.occurs,
        "productTypeNameEn" to r.product, "settlementNum" to "S-" + r.number, "isDownloadable" to true,
        "track" to trackJson(r.track, r.album), "album" to albumJson(r.album),
    )

    private fun store(method: String, c: Call): Any {
        val p = c.path
        val rights = when (p[0]) {
            "recochoku" -> data.recochokuRights
            "musicstore" -> data.musicStoreRights
            else -> data.zenraRenRights
        }
        if (p[0] == "musicstore" && data.musicStoreSession == null) {
            throw ApiError(401, "msmagi401", "au ID でログインしてください。")
        }
        return when {
            method == "GET" && p.size == 2 && p[1] == "cloud_rights" ->
                page(c, "rights", rights.sortedByDescending { it.occurs }.map(::rightJson))
            method == "POST" && p.size == 3 && p[1] == "albums" -> {
                val albumId = p[2].toLong()
                val number = c.str("rights_number")
                if (rights.none { it.album.id == albumId && it.number == number }) {
                    throw ApiError(404, "CR404", "No rights $number for album $albumId")
                }
                // A bought album's details are its tracks, each under the album's rights number.
                val tracks = rights.filter { it.album.id == albumId }.flatMap { r ->
                    if (r.product == "Album") r.album.tracks.map { StubRight(r.number, r.album, it, r.occurs) } else listOf(r)
                }
                page(c, "details", tracks.sortedBy { it.track.number }.map(::rightJson))
            }
            method == "POST" && p.size == 4 && p[1] == "tracks" && p[3] == "download_url" -> {
                val trackId = p[2].toLong()
                // A bought album's right covers each of its tracks; a single's only its own.
                val right = rights.firstOrNull { r ->
                    r.number == c.str("rights_number") && (r.track.id == trackId || r.product == "Album" && r.album.tracks.any { it.id == trackId })
                } ?: throw ApiError(403, "DL403", "No rights to download track $trackId")
                if (c.long("album_id") != right.album.id) throw ApiError(400, "DL400", "Track $trackId is not on that album")
                newDownload(p[0], trackId, c.str("quality") ?: "high")
            }
            method == "POST" && p == listOf("zenraren", "cloud_rights", "code") -> redeem(c.str("rights_code").orEmpty())
            else -> throw ApiError(404, "COM404", "Not found")
        }
    }

    private fun redeem(code: String): Any {
        val track = data.zenraRenCodes.remove(code) ?: throw ApiError(400, "ZR001", "この再生権コードは使えません。")
        val album = data.albums.first { track in it.tracks }
        val right = StubRight("ZR-${track.id}", album, track, System.currentTimeMillis())
        data.zenraRenRights += right
        return mapOf("status" to "OK", "id" to track.id, "idType" to "track", "purchaseType" to "code",
            "rightsStatus" to true, "track" to trackJson(track, album), "album" to albumJson(album))
    }

    // --- Murket ------------------------------------------------------------------------------

    private fun murketStore(c: Call, id: Int) = data.murketStores.firstOrNull { it.id == id }
        ?: throw ApiError(404, "MK404", "Unknown store $id")

    private fun murketRight(s: StubMurketStore, r: StubRight, specClass: String) = mapOf(
        "releaseId" to r.album.id, "orderNumber" to "O-" + r.number, "rightsNum" to r.number, "rightStatus" to 1,
        // Murket gives the date its rights open in seconds (the app's Murket rows read it so).
        "purchaseType" to "purchase", "productTypeNameEn" to r.product, "rightsOccursDate" to r.occurs / 1000, "storeId" to s.id, "storeName" to s.name,
        "storeIdentifier" to s.identifier, "isBundleOrder" to 0,
        "track" to trackJson(r.track, r.album) + mapOf("fileSpecClass" to specClass, "fileType" to "wav"),
        "album" to albumJson(r.album),
    )

    private fun murket(method: String, c: Call): Any {
        val p = c.path
        return when {
            method == "GET" && p == listOf("murket", "stores") -> page(c, "stores", data.murketStores.map {
                mapOf("storeId" to it.id, "storeName" to it.name, "storeIdentifier" to it.identifier,
                    "storeLogoUrl" to "$baseUrl/images/${it.id}.png")
            })
            method == "GET" && p.size == 4 && p[3] == "cloud_rights" -> {
                val s = murketStore(c, p[2].toInt())
                page(c, "details", s.rights.map { murketRight(s, it, "audio") })
            }
            method == "GET" && p == listOf("murket", "cloud_rights", "latests") -> {
                val spec = c.query["video_spec_class"] ?: "audio"
                page(c, "latests", data.murketStores.flatMap { s -> s.rights.map { s to it } }
                    .sortedByDescending { it.second.occurs }.map { (s, r) -> murketRight(s, r, spec) })
            }
            method == "POST" && p.size == 3 && p[1] == "releases" -> {
                val s = murketStore(c, (c.body["store_id"] as? Number)?.toInt() ?: -1)
                // A bought album's release lists each of its tracks under the album's rights number.
                val rights = s.rights.filter { it.album.id.toString() == p[2] }
                    .flatMap { r -> if (r.product == "Album") r.album.tracks.map { StubRight(r.number, r.album, it, r.occurs) } else listOf(r) }
                if (rights.isEmpty()) throw ApiError(404, "MK404", "No release ${p[2]} in ${s.name}")
                page(c, "details", rights.map { murketRight(s, it, c.str("video_spec_class") ?: "audio") })
            }
            method == "DELETE" && p.size == 4 && p[3] == "user_devices" -> {
                val s = murketStore(c, p[2].toInt())
                val count = s.devices.size
                s.devices.clear()
                mapOf("results" to "$count devices deleted")
            }
            method == "POST" && p.size == 5 && p[4] == "download_token" -> {
                val s = data.murketStores.firstOrNull { it.identifier == p[1] } ?: throw ApiError(404, "MK404", "Unknown store")
                val device = c.header("x-reco-device-id") ?: "unknown-device"
                if (device !in s.devices && s.devices.size >= data.murketDeviceLimit) {
                    throw ApiError(403, "COM998", "ダウンロードできる端末数の上限に達しました。", url = data.myPageUrl)
                }
                s.devices += device
                val trackId = p[3].toLong()
                s.rights.firstOrNull { it.track.id == trackId && it.number == c.str("rights_number") }
                    ?: throw ApiError(403, "DL403", "No rights to download track $trackId")
                val token = UUID.randomUUID().toString()
                data.downloads[token] = StubDownload("murket", trackId, c.str("spec_class") ?: "audio")
                data.murketTokens[token] = 0
                mapOf("downloadToken" to token, "immediateFlag" to false)
            }
            method == "GET" && p.size == 5 && p[2] == "downloads" -> {
                val token = p[3]
                val polls = data.murketTokens[token] ?: throw ApiError(404, "DL404", "Unknown download token")
                when (p[4]) {
                    "status" -> {
                        data.murketTokens[token] = polls + 1
                        mapOf("downloadToken" to token, "isDownloadable" to (polls + 1 >= 2))
                    }
                    else -> {
                        if (polls < 2) throw ApiError(409, "MK409", "The file is still being prepared")
                        mapOf("url" to "$baseUrl/files/$token")
                    }
                }
            }
            else -> throw ApiError(404, "COM404", "Not found")
        }
    }

    // --- PAK ---------------------------------------------------------------------------------

    /** The app sends serial code and uid Base64-encoded and then URL-encoded. */
    private fun decode(p: String): String = String(Base64.getMimeDecoder().decode(URLDecoder.decode(p, "UTF-8")))

    /** The hash the app must send to authenticate: SHA-256 (hex) of serial code, uid and nonce. */
    private fun expectedHash(serialCode: String, uid: String, nonce: String) = sha256("$serialCode$uid$nonce")

    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun pakFor(id: Number?) = data.paks.firstOrNull { it.id == id?.toInt() }
        ?: throw ApiError(404, "PK404", "Unknown PAK product $id")

    private fun pakAlbumJson(manageType: Int, a: StubAlbum) = albumJson(a) + mapOf("manageType" to manageType)

    /** A content of a PAK album as its kind has it: a track's two qualities, a photo's file and image, a video's file and play time (play times in milliseconds). */
    private fun pakContent(pak: StubPak, a: StubAlbum, t: StubTrack) = mapOf(
        "rightsNum" to "PK-${pak.id}-${t.id}", "purchaseType" to "pak", "trackId" to t.id.toInt(), "trackName" to t.name,
        "discNo" to 1, "trackNo" to t.number, "type" to t.kind, "productTypeNameEn" to t.kind, "artistId" to a.artistId.toInt(), "artistName" to a.artist,
        "isSavableToDevice" to true,
    ) + when (t.kind) {
        "picture" -> mapOf("photoFileSize" to data.photo(t.id).size, "trackImageUrl" to "$baseUrl/images/${t.id}.png")
        "video" -> mapOf("videoFileSize" to t.seconds * 100_000, "videoPlayTime" to t.seconds * 1000f, "quality" to "128,320",
            "trackImageUrl" to "$baseUrl/images/${t.id}.png")
        else -> mapOf("lowFileSize" to t.seconds * 16_000, "lowPlayTime" to t.seconds * 1000f,
            "highFileSize" to t.seconds * 40_000, "highPlayTime" to t.seconds * 1000f, "quality" to "128,320")
    }

    private fun pak(method: String, c: Call): Any {
        val p = c.path
        val authenticated = data.paks.filter { it.authenticatedUids.isNotEmpty() }
        return when {
            method == "POST" && p == listOf("pak", "challenge") -> {
                val p1 = c.str("p1").orEmpty()
                val p2 = c.str("p2").orEmpty()
                data.paks.firstOrNull { it.serialCode == decode(p1) }
                    ?: throw ApiError(400, "PPPKER001API000", "シリアルコードが正しくありません。")
                val nonce = UUID.randomUUID().toString().replace("-", "")
                data.pakNonces[p1 to p2] = nonce
                mapOf("nonce" to nonce)
            }
            method == "POST" && p == listOf("pak", "authenticate") -> {
                val p1 = c.str("p1").orEmpty()
                val p2 = c.str("p2").orEmpty()
                val nonce = data.pakNonces.remove(p1 to p2) ?: throw ApiError(400, "PPPKER002API001", "認証をやり直してください。")
                val serial = decode(p1)
                val uid = decode(p2)
                if (c.str("p3") != expectedHash(serial, uid, nonce)) {
                    throw ApiError(400, "PPPKER002API000", "認証に失敗しました。")
                }
                val pak = data.paks.first { it.serialCode == serial }
                val isNew = pak.authenticatedUids.add(uid)
                mapOf("album" to mapOf("pakId" to pak.id, "pakName" to pak.name, "pakImageUrl" to "$baseUrl/images/${pak.id}.png",
                    "pakArtistName" to pak.artist), "isNewAuth" to isNew,
                    "surveyUrl" to if (data.surveyAnswered) null else "https://members.example/survey/pak")
            }
            method == "POST" && p == listOf("pak", "validate") -> {
                val pak = data.paks.firstOrNull { it.id.toString() == c.str("pak_id") }
                if (pak == null || pak.authenticatedUids.isEmpty()) {
                    throw ApiError(403, "PPPKER003API000", "この PAK は利用できません。", valid = false)
                }
                mapOf("valid" to true)
            }
            method == "GET" && p == listOf("pak", "survey") ->
                mapOf("isNewUser" to !data.surveyAnswered, "surveyUrl" to "https://members.example/survey/pak")
            method == "GET" && p == listOf("pak", "cloud_rights") -> page(c, "rights", authenticated.map {
                mapOf("pakId" to it.id, "pakName" to it.name, "pakImageUrl" to "$baseUrl/images/${it.id}.png",
                    "pakArtistName" to it.artist, "isDeviceAuthenticated" to true, "authenticationCount" to it.authenticatedUids.size)
            })
            method == "GET" && p.size == 4 && p[3] == "albums" -> {
                val pak = authenticated.firstOrNull { it.id.toString() == p[2] } ?: throw ApiError(403, "PK403", "Not authenticated")
                mapOf("pakId" to pak.id, "pakName" to pak.name, "albums" to pak.albums.map { (m, a) -> pakAlbumJson(m, a) })
            }
            method == "GET" && p.size == 4 && p[3] == "image" -> {
                val pak = pakFor(p[2].toInt())
                mapOf("imageUrl" to "$baseUrl/images/${pak.id}.png")
            }
            method == "GET" && p.size == 5 && p[3] == "albums" -> {
                val pak = authenticated.firstOrNull { it.id.toString() == p[2] } ?: throw ApiError(403, "PK403", "Not authenticated")
                val (manageType, album) = pak.albums.firstOrNull { it.second.id.toString() == p[4] && it.first.toString() == c.query["manage_type"] }
                    ?: throw ApiError(404, "PK404", "No album ${p[4]}")
                pakAlbumJson(manageType, album) + mapOf("rightsNum" to "PK-${pak.id}-${album.id}",
                    "tracks" to album.tracks.map { pakContent(pak, album, it) })
            }
            method == "GET" && p.size == 6 && p[5] == "image" -> {
                val pak = pakFor(p[2].toInt())
                val album = pak.albums.firstOrNull { it.second.id.toString() == p[4] } ?: throw ApiError(404, "PK404", "No album")
                mapOf("imageUrl" to "$baseUrl/images/${album.second.id}.png")
            }
            method == "POST" && p.size == 4 && p[2] == "download" -> pakDownload(p[1], p[3], c)
            else -> throw ApiError(404, "COM404", "Not found")
        }
    }

    private fun pakDownload(type: String, step: String, c: Call): Any {
        val pak = pakFor(c.body["pak_id"] as? Number)
        if (pak.authenticatedUids.isEmpty()) throw ApiError(403, "PPPKER003API000", "この PAK は利用できません。", valid = false)
        val albumId = c.long("album_id")
        val trackId = c.long("track_id")
        val album = pak.albums.firstOrNull { it.second.id == albumId && it.first.toLong() == c.long("manage_type") }?.second
            ?: throw ApiError(404, "PK404", "No album $albumId")
        album.tracks.firstOrNull { it.id == trackId } ?: throw ApiError(404, "PK404", "No track $trackId")
        val bitrate = c.str("bitrate").orEmpty()
        val key = listOf(type, pak.id, albumId!!, trackId!!, bitrate)
        return when (step) {
            "challenge" -> {
                val nonce = UUID.randomUUID().toString().replace("-", "")
                data.pakDownloadNonces[key] = nonce
                mapOf("nonce" to nonce, "bitrate" to bitrate)
            }
            "url" -> {
                // The token answers the challenge: SHA-256 (hex) of the rights number and the nonce,
                // good once, and only after a challenge.
                val nonce = data.pakDownloadNonces.remove(key)
                    ?: throw ApiError(400, "PPPKER004API000", "ダウンロードをやり直してください。")
                if (c.str("token") != sha256("${c.str("rights_number")}$nonce")) {
                    throw ApiError(400, "PPPKER004API001", "トークンが正しくありません。")
                }
                val token = UUID.randomUUID().toString()
                data.downloads[token] = StubDownload("pak", trackId, bitrate)
                mapOf("contentUrl" to "$baseUrl/files/$token", "bitrate" to bitrate)
            }
            "status" -> {
                val success = c.body["success"] == true
                data.pakDownloadStatus[key] = success
                mapOf("success" to success, "bitrate" to bitrate)
            }
            else -> throw ApiError(404, "COM404", "Not found")
        }
    }

    companion object {
        /** The same name as app.mapper.ApiUrl.LOCAL_SERVER_PROPERTY. */
        const val LOCAL_SERVER_PROPERTY = "zenraren.api.server"
    }
}
