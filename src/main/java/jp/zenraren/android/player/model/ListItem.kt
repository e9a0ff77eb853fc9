/*
 * Wraps each kind of list row, whether a settings entry, header, artist-detail strip or local or
 * cloud media entry, as a subclass holding the view model or list it shows. Each row exposes two
 * strings, key and itemId, and both usually start with the row class's simple name. For header and
 * settings rows, key follows the shown title or state and itemId follows the view model's
 * hashCode(). For login, cloud-rights and local media rows it is the other way round: key follows
 * hashCode() and itemId follows the content identity.
 */
package jp.zenraren.android.player.model

import androidx.lifecycle.ViewModel
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsImageViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.download.RightsAlbumViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemViewModel
import app.viewmodel.AlbumDetailActions
import app.viewmodel.AlbumViewModel
import app.viewmodel.ItemLocalArtistViewModel
import app.viewmodel.ItemSettingsDescriptionViewModel
import app.viewmodel.ItemSettingsSectionViewModel
import app.viewmodel.ItemSettingsSingleLineViewModel
import app.viewmodel.LocalImageViewModel
import app.viewmodel.LocalMusicItemViewModel
import app.viewmodel.LocalVideoItemViewModel
import app.viewmodel.ResourceTitleViewModel
import app.viewmodel.SearchWordHolderViewModel
import app.viewmodel.SettingsSwitchViewModel
import app.viewmodel.StatefulViewModel
import app.viewmodel.TextViewModelApi
import app.viewmodel.TitleViewModel

sealed class ListItem {

	/**
	 * Default for the base type; each subclass shown here overrides it.
	 */
	open val key: String
		get() = ""

	/**
	 * Every row must give an itemId; the class-name prefix keeps ids from different row kinds
	 * apart even when the suffix is the same.
	 */
	abstract val itemId: String

	class LoginButtonItem(
		val viewModel: SearchWordHolderViewModel,
		val label: String,
		val kind: Int
	) : ListItem() {

		/**
		 * Built from the view model's hashCode(), so it does not change as the search word
		 * changes.
		 */
		override val key: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"
		/**
		 * Follows the current search word, so the itemId changes whenever searchWordLive emits a
		 * new value.
		 */
		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.searchWordLive.value}"

	}

	/**
	 * ArrayList.hashCode() is computed from the elements, so key changes when any element changes,
	 * while itemId only reflects the count. For example, three albums give
	 * "ArtistDetailAlbumHorizontalListItem_3".
	 */
	class ArtistDetailAlbumHorizontalListItem(val albums: ArrayList<*>) : ListItem() {
		override val key: String
			get() = "${this::class.java.simpleName}_${albums.hashCode()}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${albums.size}"
	}

	class ArtistDetailMusicHorizontalListItem(val musics: ArrayList<*>) : ListItem() {
		override val key: String
			get() = "${this::class.java.simpleName}_${musics.hashCode()}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${musics.size}"
	}

	class ArtistDetailVideoHorizontalListItem(val videos: ArrayList<*>) : ListItem() {
		override val key: String
			get() = "${this::class.java.simpleName}_${videos.hashCode()}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${videos.size}"
	}

	class ArtistDetailImageHorizontalListItem(val images: ArrayList<*>) : ListItem() {
		override val key: String
			get() = "${this::class.java.simpleName}_${images.hashCode()}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${images.size}"
	}

	/**
	 * key and itemId are the same string, and its prefix is the interface name, not this row's
	 * class name.
	 */
	class ArtistDetailHeader(viewModel: TextViewModelApi) : ListItem() {

		/**
		 * The cast throws ClassCastException unless the given TextViewModelApi is also an androidx
		 * ViewModel.
		 */
		val viewModel = viewModel as ViewModel

		override val key: String
			get() = "${TextViewModelApi::class.java.simpleName}_${viewModel.hashCode()}"

		override val itemId: String
			get() = "${TextViewModelApi::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class LibraryHeaderMenuItem(val viewModel: ResourceTitleViewModel) : ListItem() {

		/**
		 * Follows the displayed title text, so a title change gives a new key while itemId stays
		 * tied to the view model.
		 */
		override val key: String
			get() = "${this::class.java.simpleName}_${viewModel.titleText.value}"
		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class HeaderSortButtonItem protected constructor() : ListItem() {
		override val key: String
			get() = throw NullPointerException()
		override val itemId: String
			get() = throw NullPointerException()

	}

	class HeaderSingleLineButton(val viewModel: ResourceTitleViewModel) : ListItem() {

		override val key: String
			get() = "${this::class.java.simpleName}_${viewModel.titleText.value}"
		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	/**
	 * Same scheme as HeaderSingleLineText; only the class-name prefix tells the two apart.
	 */
	class HeaderSingleLineBoldItem(val viewModel: TitleViewModel) : ListItem() {

		override val key: String
			get() = "${this::class.java.simpleName}_${viewModel.title.value}"
		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class HeaderSingleLineText(val viewModel: TitleViewModel) : ListItem() {

		override val key: String
			get() = "${this::class.java.simpleName}_${viewModel.title.value}"
		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class EmptyMessageItem() : ListItem() {

		override val key: String
			get() = ""
		override val itemId: String
			get() = "${this::class.java.simpleName}"

	}

	class SettingsSingleLineItem(val viewModel: ItemSettingsSingleLineViewModel) : ListItem() {

		/**
		 * Follows the title property, so two rows with the same title get the same key and are
		 * told apart only by itemId.
		 */
		override val key: String
			get() = "${ListItem.SettingsSingleLineItem::class.java.simpleName}_${viewModel.title}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsSelectedLibrarySyncItem(val viewModel: StatefulViewModel) : ListItem() {

		/**
		 * Follows the current sync state value, so the key changes on every state change, for
		 * example when a sync starts or finishes.
		 */
		override val key: String
			get() = "${ListItem.SettingsSelectedLibrarySyncItem::class.java.simpleName}_${viewModel.state.value}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsLibrarySyncItem(val viewModel: StatefulViewModel) : ListItem() {

		/**
		 * Same scheme as SettingsSelectedLibrarySyncItem, with its own class-name prefix.
		 */
		override val key: String
			get() = "${ListItem.SettingsLibrarySyncItem::class.java.simpleName}_${viewModel.state.value}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsDoubleLineItem(val viewModel: AlbumDetailActions) : ListItem() {

		/**
		 * Follows displayStatus, so the key changes when the shown status changes.
		 */
		override val key: String
			get() = "${ListItem.SettingsDoubleLineItem::class.java.simpleName}_${viewModel.displayStatus.value}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsSwitchItem(val viewModel: SettingsSwitchViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.SettingsSwitchItem::class.java.simpleName}_${viewModel.title}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsSectionItem(val viewModel: ItemSettingsSectionViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.SettingsSectionItem::class.java.simpleName}_${viewModel.title}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsInformationItem(val viewModel: ItemSettingsInformationViewModel) : ListItem() {

		/**
		 * The class is final, so naming it explicitly gives the same prefix that this::class would
		 * give.
		 */
		override val key: String
			get() = "${ListItem.SettingsInformationItem::class.java.simpleName}_${viewModel.title}"

		override val itemId: String
			get() = "${ListItem.SettingsInformationItem::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsDescriptionItem(val viewModel: ItemSettingsDescriptionViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.SettingsDescriptionItem::class.java.simpleName}_${viewModel.title}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class SettingsFooterItem() : ListItem() {

		override val key: String
			get() = "${ListItem.SettingsDoubleLineItem::class.java.simpleName}"

		override val itemId: String
			get() = "${ListItem.SettingsDoubleLineItem::class.java.simpleName}"

	}

	class SettingsValueItem(val viewModel: ItemViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.SettingsValueItem::class.java.simpleName}_${viewModel.title}"

		override val itemId: String
			get() = "${this::class.java.simpleName}_${viewModel.hashCode()}"

	}

	class AllDownloadButtonItem protected constructor() : ListItem() {
		override val key: String
			get() = throw NullPointerException()
		override val itemId: String
			get() = throw NullPointerException()

	}

	class CloudRightsAlbumItem(val viewModel: RightsAlbumViewModel) : ListItem() {

		/**
		 * In all four cloud-rights rows, key follows the view model's hashCode() and itemId
		 * follows the content id.
		 */
		override val key: String
			get() = "${ListItem.CloudRightsAlbumItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * When rightsAlbumLive has no value yet, the safe call yields null and toString() turns it
		 * into "null", giving "CloudRightsAlbumItem_null". Every unloaded album row therefore
		 * shares that id.
		 */
		override val itemId: String
			get() = "${ListItem.CloudRightsAlbumItem::class.java.simpleName}_${viewModel.rightsAlbumLive.value?.albumId.toString()}"

	}

	class CloudRightsMusicItem(val viewModel: ItemCloudRightsMusicViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.CloudRightsMusicItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * Uses trackId from rightsMusicState; when there is no state yet, the suffix is "null", as
		 * for album rows.
		 */
		override val itemId: String
			get() = "${ListItem.CloudRightsMusicItem::class.java.simpleName}_${viewModel.rightsMusicState.value?.trackId.toString()}"

	}

	class CloudRightsImageItem(val viewModel: ItemCloudRightsImageViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.CloudRightsImageItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * Same as the music row but reads rightsImageState; images are identified by trackId here
		 * too.
		 */
		override val itemId: String
			get() = "${ListItem.CloudRightsImageItem::class.java.simpleName}_${viewModel.rightsImageState.value?.trackId.toString()}"

	}

	class CloudRightsVideoItem(val viewModel: CloudRightsVideoViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.CloudRightsVideoItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * Reads rightsVideoLive, and an empty LiveData again gives a "null" suffix.
		 */
		override val itemId: String
			get() = "${ListItem.CloudRightsVideoItem::class.java.simpleName}_${viewModel.rightsVideoLive.value?.trackId.toString()}"

	}

	class LocalAlbumItem(val viewModel: AlbumViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalAlbumItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * albumKey is applied only when albumData holds a value; otherwise the template prints
		 * "null", so unloaded album rows share "LocalAlbumItem_null".
		 */
		override val itemId: String
			get() = "${ListItem.LocalAlbumItem::class.java.simpleName}_${viewModel.albumData.value?.let {
				albumKey(it)
			}}"

	}

	class LocalArtistItem(val viewModel: ItemLocalArtistViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalArtistItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * Uses artistKey on the current artist value, with the same "null" suffix while
		 * artistLiveData is empty.
		 */
		override val itemId: String
			get() = "${ListItem.LocalArtistItem::class.java.simpleName}_${viewModel.artistLiveData.value?.let {
				artistKey(it) }}"

	}

	/**
	 * Holds the same view model type as LocalAlbumItem, but its different prefix keeps the two
	 * layouts' ids apart for one album.
	 */
	class LocalAlbumSingleLineItem(val viewModel: AlbumViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalAlbumSingleLineItem::class.java.simpleName}_${viewModel.hashCode()}"

		override val itemId: String
			get() = "${ListItem.LocalAlbumSingleLineItem::class.java.simpleName}_${viewModel.albumData.value?.let {
				albumKey(it) }}"

	}

	class LocalMusicItem(val viewModel: LocalMusicItemViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalMusicItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * The suffix is the music data's toMusicKey(), or "null" before musicData has a value.
		 */
		override val itemId: String
			get() = "${ListItem.LocalMusicItem::class.java.simpleName}_${viewModel.musicData.value?.let {
				it.toMusicKey()
			}}"

	}

	class LocalImageItem(val viewModel: LocalImageViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalImageItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * Identifies the image by toCacheKey(); LocalImageSingleLineItem uses the same suffix but
		 * its own prefix.
		 */
		override val itemId: String
			get() = "${ListItem.LocalImageItem::class.java.simpleName}_${viewModel.imageData.value?.let {
				it.toCacheKey()
			}}"

	}

	class LocalImageSingleLineItem(val viewModel: LocalImageViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalImageSingleLineItem::class.java.simpleName}_${viewModel.hashCode()}"

		override val itemId: String
			get() = "${ListItem.LocalImageSingleLineItem::class.java.simpleName}_${viewModel.imageData.value?.let {
				it.toCacheKey()
			}}"

	}

	class LocalVideoItem(val viewModel: LocalVideoItemViewModel) : ListItem() {

		override val key: String
			get() = "${ListItem.LocalVideoItem::class.java.simpleName}_${viewModel.hashCode()}"

		/**
		 * The suffix comes from buildVideoKey() on the current video state, or is "null" while
		 * videoState is empty.
		 */
		override val itemId: String
			get() = "${ListItem.LocalVideoItem::class.java.simpleName}_${viewModel.videoState.value?.let {
				it.buildVideoKey()
			}}"

	}

}
