/*
 * Describes each global navigation action as a NavDirections value: a fixed action ID from R.id
 * paired with an argument Bundle that is rebuilt on every read of arguments. Callers build one of
 * the nested classes, directly or through the companion factories, and pass it to the androidx
 * Navigation navigate call, which reads actionId and arguments. Object arguments are written as
 * Parcelable or Serializable depending on what their declared class implements, and arrays go in
 * as parcelable arrays. Equality and hashing are by value, with arrays compared element by
 * element, so two directions built from equal data are interchangeable.
 */
package app.di3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogArgument
import jp.zenraren.android.player.dialog.SingleChoiceArgument
import jp.zenraren.android.player.dialog.TermsAgreedArgument
import jp.zenraren.android.player.dialog.TitleOnlyDialogArgument
import jp.zenraren.android.player.model.Album
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.ListScreenType
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.MyPlaylistItem

/**
 * Holds no state of its own; it only groups the direction types and the factories in its
 * companion.
 */
class MainNavDirections {
  companion object {
    /**
     * Opens the contents sheet with no playlist item, so the Bundle gets null under myPlaylistItem
     * when MyPlaylistItem is Parcelable or Serializable, and no such key otherwise.
     */
    fun contentsSheet(contents: Contents): ContentsCtxSheetDirections =
      ContentsCtxSheetDirections(contents = contents, myPlaylistItem = null)

    /**
     * The array is held by reference in the returned directions, so changing its elements
     * afterwards changes what arguments, equals and hashCode see.
     */
    fun albumContentsSheet(album: Album, contentsList: Array<Contents>): AlbumCtxSheetDirections =
      AlbumCtxSheetDirections(album = album, contentsList = contentsList)
  }

  /**
   * Carries an album and the array of contents that goes with it, under the Bundle keys album and
   * contentsList.
   */
  public class AlbumCtxSheetDirections(
    public val album: Album,
    public val contentsList: Array<Contents>,
  ) : NavDirections {
    /**
     * Each actionId getter returns a fixed R.id constant, and the receiving destination can only
     * find an argument under the exact key string written in arguments, so renaming a key breaks
     * that hand-off.
     */
    override val actionId: Int get() = R.id.action_global_albumCtxBottomSheetDialogFragment

    /**
     * A new Bundle is built on every read, so a caller that changes the returned Bundle does not
     * affect later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The branch depends on the declared class, not the runtime object: Parcelable wins, then
      // Serializable (every enum is Serializable through java.lang.Enum), and if Album is neither,
      // reading arguments throws instead of construction failing.
      if (Parcelable::class.java.isAssignableFrom(Album::class.java)) {
        result.putParcelable("album", this.album as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Album::class.java)) {
        result.putSerializable("album", this.album as Serializable)
      } else {
        throw UnsupportedOperationException(Album::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // An empty array is stored as an empty array, not left out.
      result.putParcelableArray("contentsList", this.contentsList)
      return result
    }

    override fun equals(other: Any?): Boolean {
      // Identity shortcut first; the type check then rejects null and every other directions
      // class.
      if (this === other) return true
      if (other !is AlbumCtxSheetDirections) return false
      if (this.album != other.album) return false
      // the array is compared by content
      if (!this.contentsList.contentEquals(other.contentsList)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = album.hashCode()
      // Combines field hashes with the usual 31 multiplier and uses the array's content hash so it
      // agrees with equals, e.g. album hash 5 and content hash 7 give 31 * 5 + 7 = 162; Int
      // overflow simply wraps.
      result = 31 * result + contentsList.contentHashCode()
      return result
    }

    /**
     * Prints the array's elements rather than its identity, labelled with the action name instead
     * of the class name.
     */
    override fun toString(): String =
        "ActionGlobalAlbumCtxBottomSheetDialogFragment(album=$album, contentsList=${contentsList.contentToString()})"
  }

  /**
   * Same pattern as the album sheet, but with a single contents argument under the key contents.
   */
  public class AlbumContentsCtxSheetDirections(
    public val contents: Contents,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_albumContentsCtxBottomSheetDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putParcelable("contents", this.contents as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putSerializable("contents", this.contents as Serializable)
      } else {
        throw UnsupportedOperationException(Contents::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AlbumContentsCtxSheetDirections) return false
      if (this.contents != other.contents) return false
      return true
    }

    /**
     * With one field the hash is just that field's hash, with no 31 step.
     */
    override fun hashCode(): Int {
      val result = contents.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalAlbumContentsCtxBottomSheetDialogFragment(contents=$contents)"
  }

  /**
   * Built from a LocalAlbum plus its contents; it writes the same keys, album and contentsList, as
   * AlbumCtxSheetDirections.
   */
  public class ArtistAlbumCtxSheetDirections(
    public val album: LocalAlbum,
    public val contentsList: Array<Contents>,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_artistAlbumCtxBottomSheetDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Album::class.java)) {
        result.putParcelable("album", this.album as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Album::class.java)) {
        result.putSerializable("album", this.album as Serializable)
      } else {
        throw UnsupportedOperationException(Album::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putParcelableArray("contentsList", this.contentsList)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ArtistAlbumCtxSheetDirections) return false
      // LocalAlbum's own equals decides this step.
      if (this.album != other.album) return false
      // the array is compared by content
      if (!this.contentsList.contentEquals(other.contentsList)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = album.hashCode()
      result = 31 * result + contentsList.contentHashCode()
      return result
    }

    override fun toString(): String =
        "ActionGlobalArtistAlbumCtxBottomSheetDialogFragment(album=$album, contentsList=${contentsList.contentToString()})"
  }

  /**
   * Same shape and key as AlbumContentsCtxSheetDirections, but because equals checks the exact
   * class, the two never compare equal even with equal contents.
   */
  public class ArtistContentsCtxSheetDirections(
    public val contents: Contents,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_artistContentsCtxBottomSheetDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putParcelable("contents", this.contents as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putSerializable("contents", this.contents as Serializable)
      } else {
        throw UnsupportedOperationException(Contents::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ArtistContentsCtxSheetDirections) return false
      if (this.contents != other.contents) return false
      return true
    }

    override fun hashCode(): Int {
      val result = contents.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalArtistContentsCtxBottomSheetDialogFragment(contents=$contents)"
  }

  /**
   * Passes a DialogArgument under the key dialogArgument.
   */
  public class BaseDialogDirections(
    public val dialogArgument: DialogArgument,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_baseDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DialogArgument::class.java)) {
        result.putParcelable("dialogArgument", this.dialogArgument as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DialogArgument::class.java)) {
        result.putSerializable("dialogArgument", this.dialogArgument as Serializable)
      } else {
        throw UnsupportedOperationException(DialogArgument::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BaseDialogDirections) return false
      // Equality and hash come straight from the DialogArgument, so they are only as strict as its
      // equals and hashCode.
      if (this.dialogArgument != other.dialogArgument) return false
      return true
    }

    override fun hashCode(): Int {
      val result = dialogArgument.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalBaseDialogFragment(dialogArgument=$dialogArgument)"
  }

  /**
   * Carries a required contents and an optional playlist item.
   */
  public class ContentsCtxSheetDirections(
    public val contents: Contents,
    public val myPlaylistItem: MyPlaylistItem?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_contentsCtxBottomSheetDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // For the required contents, a class that is neither Parcelable nor Serializable makes the
      // getter throw UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putParcelable("contents", this.contents as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putSerializable("contents", this.contents as Serializable)
      } else {
        throw UnsupportedOperationException(Contents::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The optional item is handled differently: when MyPlaylistItem is Parcelable or
      // Serializable the key is written even for null, and when it is neither, the key is left out
      // rather than throwing.
      if (Parcelable::class.java.isAssignableFrom(MyPlaylistItem::class.java)) {
        result.putParcelable("myPlaylistItem", this.myPlaylistItem as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(MyPlaylistItem::class.java)) {
        result.putSerializable("myPlaylistItem", this.myPlaylistItem as Serializable?)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContentsCtxSheetDirections) return false
      if (this.contents != other.contents) return false
      // Null-safe comparison: two null playlist items are equal.
      if (this.myPlaylistItem != other.myPlaylistItem) return false
      return true
    }

    override fun hashCode(): Int {
      var result = contents.hashCode()
      // A null playlist item adds 0, e.g. contents hash 4 gives 31 * 4 + 0 = 124.
      result = 31 * result + (myPlaylistItem?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionGlobalContentsCtxBottomSheetDialogFragment(contents=$contents, myPlaylistItem=$myPlaylistItem)"
  }

  /**
   * Property names differ from Bundle keys: playlistId goes under myPlaylistId, playlistName under
   * myPlaylistName and contentsType under myPlaylistContentsType, and toString prints the key
   * names.
   */
  public class CreateMyPlaylistDetailSheetDirections(
    public val contentsType: ContentsType,
    public val playlistId: Long,
    public val playlistName: String?,
    public val contentsList: Array<Contents>?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_createMyPlaylistDetailBottomSheetDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Primitive and string arguments need no type check; a null playlistName is stored as a null
      // string under its key.
      result.putLong("myPlaylistId", this.playlistId)
      result.putString("myPlaylistName", this.playlistName)
      // If ContentsType is an enum that does not implement Parcelable, the Serializable branch is
      // taken.
      if (Parcelable::class.java.isAssignableFrom(ContentsType::class.java)) {
        result.putParcelable("myPlaylistContentsType", this.contentsType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ContentsType::class.java)) {
        result.putSerializable("myPlaylistContentsType", this.contentsType as Serializable)
      } else {
        throw UnsupportedOperationException(ContentsType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null contentsList is stored as a null entry under contentsList rather than left out.
      result.putParcelableArray("contentsList", this.contentsList)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateMyPlaylistDetailSheetDirections) return false
      if (this.contentsType != other.contentsType) return false
      if (this.playlistId != other.playlistId) return false
      if (this.playlistName != other.playlistName) return false
      // the array is compared by content
      if (!this.contentsList.contentEquals(other.contentsList)) return false
      return true
    }

    override fun hashCode(): Int {
      var result = contentsType.hashCode()
      // Long.hashCode folds the high and low 32 bits together, so a playlistId of 1 hashes to 1.
      result = 31 * result + playlistId.hashCode()
      result = 31 * result + (playlistName?.hashCode() ?: 0)
      // Null fields add 0, keeping the hash consistent with the null-aware equals above.
      result = 31 * result + (contentsList?.contentHashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionGlobalCreateMyPlaylistDetailBottomSheetDialogFragment(myPlaylistContentsType=$contentsType, myPlaylistId=$playlistId, myPlaylistName=$playlistName, contentsList=${contentsList?.contentToString()})"
  }

  /**
   * Holds one Long, passed through unchanged under the key datetime.
   */
  public class DatePickerDialogDirections(
    public val datetime: Long,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_datePickerDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putLong("datetime", this.datetime)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DatePickerDialogDirections) return false
      if (this.datetime != other.datetime) return false
      return true
    }

    override fun hashCode(): Int {
      // For datetime 5 the hash is 5, since the high 32 bits are zero.
      val result = datetime.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalDatePickerDialogFragment(datetime=$datetime)"
  }

  /**
   * The key is mediaInfo even though the value is a Contents, and it follows the same
   * Parcelable-or-Serializable rule as the other Contents arguments.
   */
  public class MediaInfoDialogDirections(
    public val mediaInfo: Contents,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_mediaInfoDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putParcelable("mediaInfo", this.mediaInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Contents::class.java)) {
        result.putSerializable("mediaInfo", this.mediaInfo as Serializable)
      } else {
        throw UnsupportedOperationException(Contents::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MediaInfoDialogDirections) return false
      if (this.mediaInfo != other.mediaInfo) return false
      return true
    }

    override fun hashCode(): Int {
      val result = mediaInfo.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalMediaInfoDialogFragment(mediaInfo=$mediaInfo)"
  }

  /**
   * images is required and written whole; selectedImage is optional and may be null.
   */
  public class PakPhotoViewerDirections(
    public val images: Array<Image>,
    public val selectedImage: LocalPakImageImpl?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_pakPhotoViewerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Each element goes into the Bundle as part of a parcelable array under the key images.
      result.putParcelableArray("images", this.images)
      // The choice tests Image; when Image is neither Parcelable nor Serializable, the
      // selectedImage key is left out instead of throwing.
      if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
        result.putParcelable("selectedImage", this.selectedImage as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
        result.putSerializable("selectedImage", this.selectedImage as Serializable?)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PakPhotoViewerDirections) return false
      // the array is compared by content
      if (!this.images.contentEquals(other.images)) return false
      if (this.selectedImage != other.selectedImage) return false
      return true
    }

    override fun hashCode(): Int {
      // For example, an empty images array has content hash 1, so with a null selectedImage the
      // result is 31 * 1 + 0 = 31.
      var result = images.contentHashCode()
      result = 31 * result + (selectedImage?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionGlobalPakPhotoViewerFragment(images=${images.contentToString()}, selectedImage=$selectedImage)"
  }

  /**
   * pageType defaults to 0, so SearchDirections() and SearchDirections(0) are equal and produce
   * the same Bundle.
   */
  public class SearchDirections(
    public val pageType: Int = 0,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_searchFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("pageType", this.pageType)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SearchDirections) return false
      if (this.pageType != other.pageType) return false
      return true
    }

    override fun hashCode(): Int {
      // An Int is its own hash, so pageType 2 hashes to 2.
      val result = pageType
      return result
    }

    override fun toString(): String = "ActionGlobalSearchFragment(pageType=$pageType)"
  }

  /**
   * Passes a SingleChoiceArgument under the key singleChoiceArgument.
   */
  public class SingleChoiceDialogDirections(
    public val singleChoiceArgument: SingleChoiceArgument,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_singleChoiceDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SingleChoiceArgument::class.java)) {
        result.putParcelable("singleChoiceArgument", this.singleChoiceArgument as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SingleChoiceArgument::class.java)) {
        result.putSerializable("singleChoiceArgument", this.singleChoiceArgument as Serializable)
      } else {
        throw UnsupportedOperationException(SingleChoiceArgument::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SingleChoiceDialogDirections) return false
      // Relies on SingleChoiceArgument's equals; if that type keeps identity equality, two
      // separately built directions are never equal.
      if (this.singleChoiceArgument != other.singleChoiceArgument) return false
      return true
    }

    override fun hashCode(): Int {
      val result = singleChoiceArgument.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalSingleChoiceDialogFragment(singleChoiceArgument=$singleChoiceArgument)"
  }

  /**
   * Passes the ListScreenType the sort sheet works on; if it is an enum without Parcelable, it
   * goes in through putSerializable.
   */
  public class SortSheetDirections(
    public val listScreenType: ListScreenType,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_sortBottomSheetDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ListScreenType::class.java)) {
        result.putParcelable("listScreenType", this.listScreenType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ListScreenType::class.java)) {
        result.putSerializable("listScreenType", this.listScreenType as Serializable)
      } else {
        throw UnsupportedOperationException(ListScreenType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SortSheetDirections) return false
      if (this.listScreenType != other.listScreenType) return false
      return true
    }

    override fun hashCode(): Int {
      val result = listScreenType.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalSortBottomSheetDialogFragment(listScreenType=$listScreenType)"
  }

  /**
   * Passes a TermsAgreedArgument; a type that is neither Parcelable nor Serializable fails only
   * when arguments is read, not when the directions are built.
   */
  public class TermsAgreedDialogDirections(
    public val termsAgreedArgument: TermsAgreedArgument,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_termsAgreedDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(TermsAgreedArgument::class.java)) {
        result.putParcelable("termsAgreedArgument", this.termsAgreedArgument as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TermsAgreedArgument::class.java)) {
        result.putSerializable("termsAgreedArgument", this.termsAgreedArgument as Serializable)
      } else {
        throw UnsupportedOperationException(TermsAgreedArgument::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TermsAgreedDialogDirections) return false
      if (this.termsAgreedArgument != other.termsAgreedArgument) return false
      return true
    }

    override fun hashCode(): Int {
      val result = termsAgreedArgument.hashCode()
      return result
    }

    override fun toString(): String = "ActionGlobalTermsAgreedDialogFragment(termsAgreedArgument=$termsAgreedArgument)"
  }

  /**
   * Passes a TitleOnlyDialogArgument under titleOnlyDialogArgument, with equality and hash taken
   * straight from that argument.
   */
  public class TitleOnlyDialogDirections(
    public val titleOnlyDialogArgument: TitleOnlyDialogArgument,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_titleOnlyDialogFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(TitleOnlyDialogArgument::class.java)) {
        result.putParcelable("titleOnlyDialogArgument", this.titleOnlyDialogArgument as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TitleOnlyDialogArgument::class.java)) {
        result.putSerializable("titleOnlyDialogArgument", this.titleOnlyDialogArgument as Serializable)
      } else {
        throw UnsupportedOperationException(TitleOnlyDialogArgument::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TitleOnlyDialogDirections) return false
      if (this.titleOnlyDialogArgument != other.titleOnlyDialogArgument) return false
      return true
    }

    override fun hashCode(): Int {
      val result = titleOnlyDialogArgument.hashCode()
      return result
    }

    /**
     * Labelled with the action name rather than the class name, so logged output reads
     * ActionGlobalTitleOnlyDialogFragment.
     */
    override fun toString(): String = "ActionGlobalTitleOnlyDialogFragment(titleOnlyDialogArgument=$titleOnlyDialogArgument)"
  }
}
