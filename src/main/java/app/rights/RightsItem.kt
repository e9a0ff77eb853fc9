/*
 * Models each kind of content right as a sealed hierarchy of data classes, so callers can branch
 * on them with when. Each concrete class pairs one content interface (music, ringtone, video,
 * image or image PDF), which exposes the typed item, with one source interface that either carries
 * a mutable status URL, carries a pack product, or only tags the source. The Sellable marker lies
 * outside RightsItem, so it must be tested with its own is check rather than through the
 * hierarchy.
 */
package app.rights

import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsVideoImpl
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.RightsVideo

/**
 * Sealed, so implementations are confined to this package and module, which lets a when over
 * RightsItem be checked for exhaustiveness.
 */
sealed interface RightsItem : RightsRoot {

	// Marker for items that can be sold; not itself a rights item
	sealed interface Sellable

	/**
	 * RecochokuStatus, MusicStoreStatus and ZenraRenStatus have the same shape but are distinct
	 * types, so a when can tell the source apart.
	 */
	sealed interface RecochokuStatus : RightsItem {
		/**
		 * Each implementing data class declares this in its primary constructor with an
		 * empty-string default, so it takes part in equals and hashCode; changing it after the
		 * item is placed in a hash-based collection changes its hash.
		 */
		abstract var statusUpdateUrl: String
	}

	/**
	 * Has no members and only tags the source, since Murket items hold no status URL or pack
	 * product.
	 */
	sealed interface MurketRights : RightsItem {}

	sealed interface MusicRights : RightsItem {
		abstract val itemMusic: RightsMusic
	}

	/**
	 * Exposes itemMusic like MusicRights but does not extend it, so a check for MusicRights does
	 * not match ringtones.
	 */
	sealed interface RingtoneRights : RightsItem {
		abstract val itemMusic: RightsMusic
	}

	sealed interface VideoRights : RightsItem {
		abstract val itemVideo: RightsVideo
	}

	sealed interface ImageRights : RightsItem {
		abstract val itemImage: RightsImage
	}

	/**
	 * Pak classes override pakProduct with RightsPakProduct, which Kotlin allows only because that
	 * type is a subtype of PakProduct.
	 */
	sealed interface PakProductOwner : RightsItem {
		abstract val pakProduct: PakProduct
	}

	sealed interface MusicStoreStatus : RightsItem {
		abstract var statusUpdateUrl: String
	}

	/**
	 * Kept apart from ImageRights although it exposes the same itemImage, so PDF wallpapers and
	 * plain images fall into different when branches.
	 */
	sealed interface ImagePdfRights : RightsItem {

		abstract val itemImage: RightsImage
	}

	sealed interface ZenraRenStatus : RightsItem {
		abstract var statusUpdateUrl: String
	}

	// ミュージックストア再生のみ
	data class MusicStoreMusic(
		override val itemMusic: MusicStoreRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : MusicRights, MusicStoreStatus

	// ミュージックストアフォワードロック
	data class MusicStoreForwardLockMusic(
		override val itemMusic: MusicStoreRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : MusicRights, MusicStoreStatus, Sellable

	// ミュージックストア着信メロディ
	data class MusicStoreRingtone(
		override val itemMusic: MusicStoreRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : RingtoneRights, MusicStoreStatus

	// ミュージックストア動画再生のみ
	data class MusicStoreVideo(
		override val itemVideo: MusicStoreRightsVideoImpl,
		override var statusUpdateUrl: String = "",
	) : RightsItem.VideoRights, RightsItem.MusicStoreStatus

	// ミュージックストア動画フォワードロック
	data class MusicStoreForwardLockVideo(
		override val itemVideo: MusicStoreRightsVideoImpl,
		override var statusUpdateUrl: String = "",
	) : RightsItem.VideoRights, RightsItem.MusicStoreStatus, Sellable

	/**
	 * Concrete classes narrow the item to a source-specific type; here itemMusic is a RightsMusic
	 * in MusicRights but a MurketRightsMusicImpl.
	 */
	data class MurketMusic(
		override val itemMusic: MurketRightsMusicImpl,
	) : MusicRights, MurketRights

	/**
	 * Not Sellable, unlike MurketImagePdf and MurketVideo.
	 */
	data class MurketImage(
		override val itemImage: MurketRightsImageImpl,
	) : RightsItem.ImageRights, RightsItem.MurketRights

	// 壁紙pdf
	data class MurketImagePdf(
		override val itemImage: MurketRightsImageImpl,
	) : RightsItem.ImagePdfRights, MurketRights, Sellable

	data class MurketVideo(
		override val itemVideo: MurketRightsVideoImpl,
	) : VideoRights, MurketRights, Sellable

	/**
	 * All four Pak classes are Sellable and have no status URL; the pack product is part of their
	 * equality.
	 */
	data class PakMusic(
		override val itemMusic: PakRightsMusicImpl,
		override val pakProduct: RightsPakProduct,
	) : MusicRights, PakProductOwner, Sellable

	data class PakImage(
		override val itemImage: PakRightsImageImpl,
		override val pakProduct: RightsPakProduct,
	) : RightsItem.ImageRights, Sellable, RightsItem.PakProductOwner

	// パックの壁紙pdf
	data class PakImagePdf(
		override val itemImage: PakRightsImageImpl,
		override val pakProduct: RightsPakProduct,
	) : ImagePdfRights, PakProductOwner, Sellable

	data class PakVideo(
		override val itemVideo: PakRightsVideoImpl,
		override val pakProduct: RightsPakProduct,
	) : RightsItem.VideoRights, Sellable, RightsItem.PakProductOwner

	/**
	 * Sellable, while ZenraRenMusic is not.
	 */
	data class ZenraRenVideo(
		override val itemVideo: ZenraRenRightsVideoImpl,
		override var statusUpdateUrl: String = "",
	) : RightsItem.VideoRights, Sellable, RightsItem.ZenraRenStatus

	data class ZenraRenMusic(
		override val itemMusic: ZenraRenRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : RightsItem.MusicRights, RightsItem.ZenraRenStatus

	// リコチョク再生のみ
	data class RecochokuMusic(
		override val itemMusic: RecochokuRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : MusicRights, RightsItem.RecochokuStatus

	// リコチョクフォワードロック
	data class RecochokuForwardLockMusic(
		override val itemMusic: RecochokuRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : MusicRights, RightsItem.RecochokuStatus, Sellable

	// リコチョク着信メロディ
	data class RecochokuRingtone(
		override val itemMusic: RecochokuRightsMusicImpl,
		override var statusUpdateUrl: String = "",
	) : RingtoneRights, RightsItem.RecochokuStatus

	// リコチョク動画再生のみ
	data class RecochokuVideo(
		override val itemVideo: RecochokuRightsVideoImpl,
		override var statusUpdateUrl: String = "",
	) : RightsItem.VideoRights, RightsItem.RecochokuStatus
}
