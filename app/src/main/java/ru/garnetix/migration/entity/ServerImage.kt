/*
 * Describes a file stored on a media server, built from a server JSON array, from a parcel, or
 * from an id and a link. Its getters derive size-variant addresses by appending a size query to
 * link, a readable size text, and a new temp file in the app's downloads directory. writeToParcel
 * and the Parcel constructor use the same field order.
 */
package ru.garnetix.migration.entity

import android.os.Environment
import android.os.Parcel
import android.os.Parcelable

import java.io.File
import java.io.IOException
import java.text.DecimalFormat

import ru.garnetix.Garnetix
import ru.garnetix.http.json.JSONArray

class ServerImage() : ImageAdapter(), Parcelable {
  var serverId: Long = 0
  override var id: Long = 0
  override var iconId: Int = 0
  lateinit var type: String
  lateinit var link: String
  var extension: String? = null

  private var name: String? = null
  var size = 0
  /**
   * link is lateinit, so this getter and the other size getters throw until a constructor sets it.
   */
  override val medium: String
    get() = "$link?size=m"

  val fileSize: String
    get() {
      val decimalFormat = DecimalFormat("#.##")
      return if (size < 1024) {
        "$size" + "B"
      } else if (size >= 1024 && size < 1048576) {
        // Division is done in floating point before formatting, so 1536 gives "1.5KB" through the
        // "#.##" pattern.
        decimalFormat.format(size / 1024.0) + "KB"
      } else {
        // 2621440 bytes gives 2.5 here, so the result is "2.5MB".
        decimalFormat.format(size / 1024.0 / 1024.0) + "MB"
      }
    }

  val directory: File?
    get() = try {
      // Each access creates a new empty temp file whose name starts with name. It returns null when
      // the file cannot be created.
      File.createTempFile(name, ".$extension", Garnetix.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
    } catch (e: IOException) {
      e.printStackTrace()
      null
    } catch (e: RuntimeException) {
      e.printStackTrace()
      null
    }

  val fileName: String
    get() = "$name.$extension"
  override val small: String
    get() = "$link?size=s"

  val large: String
    get() = "$link?size=f"
  override val big: String
    get() = "$link?size=r"

  val extraLarge: String
    get() = "$link?size=x"

  val isImage: Boolean
    get() = type == "image"

  override val date: String?
    get() = null

  constructor(id: String, link: String) : this() {
    // Throws NumberFormatException when id is not a whole number.
    this.id = id.toLong()
    this.link = link
    this.type = "image"
  }

  constructor(`in`: Parcel) : this() {
    serverId = `in`.readLong()
    id = `in`.readLong()
    iconId = `in`.readInt()
    // The string template keeps these fields non-null; a null read becomes the text "null".
    type = "${`in`.readString()}"
    link = "${`in`.readString()}"
    name = `in`.readString()
    extension = `in`.readString()
    size = `in`.readInt()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(serverId)
    dest.writeLong(id)
    dest.writeInt(iconId)
    dest.writeString(type)
    dest.writeString(link)
    dest.writeString(name)
    dest.writeString(extension)
    dest.writeInt(size)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Naming the companion CREATOR turns it into the static field that Parcel looks up.
   */
  companion object CREATOR : Parcelable.Creator<ServerImage> {

    // Build flavour is LIVE, so the test host prefix is never used
    private val SERVER_MASK = "https://f%s." + (if ("LIVE" == "DEV") "test." else "") + "media-cdn.example/%s"

    override fun createFromParcel(`in`: Parcel): ServerImage {
      return ServerImage(`in`)
    }

    override fun newArray(size: Int): Array<ServerImage?> {
      return arrayOfNulls(size)
    }
  }

  constructor(json: JSONArray) : this() {
    type = json.getString(0)
    // The second element is a string that holds a nested JSON array, with slot 0 the server id, 1
    // the id, 2 the link part, 3 the name, 5 the extension and 6 the size in bytes.
    val fileIfnfo = JSONArray(json.getString(1))
    // Images always get "jpg", whatever slot 5 holds.
    extension = if (type == "image") "jpg" else fileIfnfo.getString(5)
    serverId = fileIfnfo.getInt(0).toLong()
    id = fileIfnfo.getInt(1).toLong()
    // The server id fills the first placeholder and the link part the second, with ".jpg" appended
    // for images; server 3 and link part "ab" put 3 in the host and "ab.jpg" at the end.
    link = String.format(SERVER_MASK, serverId.toString(), fileIfnfo.getString(2) + if (type == "image") ".jpg" else "")
    name = fileIfnfo.getString(3)
    size = fileIfnfo.getInt(6).toInt()
  }
}
