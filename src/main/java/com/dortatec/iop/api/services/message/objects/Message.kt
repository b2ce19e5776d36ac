/*
 * Carries one message that Gson builds from JSON and that can be passed between Android components
 * as a Parcelable. writeToParcel and MessageCreator must handle the same fields in the same order.
 * type travels as a presence flag followed by its enum name.
 */
package com.dortatec.iop.api.services.message.objects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortatec.iop.api.services.message.params.MessageType

/**
 * 消息定义对象
 */
class Message(
        // 消息唯一标识
        @SerializedName("id")
        val id: String,

        // 消息标题
        @SerializedName("title")
        val title: String?,

        // 消息发布时间
        @SerializedName("publish_time")
        val publishTime: String,

        // 消息类型
        @SerializedName("msg_type")
        val type: MessageType?,

        @SerializedName("receive_status")
        var receiveStatus: Boolean,

        // 消息内容
        @SerializedName("content")
        val content: String?) : Parcelable {

  // 内容按逗号分隔后的最后一段，首次读取时计算
  var lastPart: String? = null
    get() {
      // A null content leaves the field null, so it is worked out again on the next read.
      // Assigning the property directly replaces the computed value.
      if (field == null) {
        field = extractLastSegment(content)
      }
      return field
    }

  private fun extractLastSegment(s: String?): String? {
    if (s == null) {
      return null
    }
    // Trailing empty parts are dropped first, so "a,b,," gives "b". An empty content gives null,
    // because its single empty part is dropped.
    return s.split(",".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray().lastOrNull()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(title)
    dest.writeString(publishTime)
    // Writes 1 and then the enum name when type is set, otherwise only 0. The reader uses this
    // flag to decide whether a name follows.
    type?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: dest.writeInt(0)
    dest.writeInt(if (receiveStatus) 1 else 0)
    dest.writeString(content)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Message> = MessageCreator()
  }

  class MessageCreator : Parcelable.Creator<Message> {
    override fun createFromParcel(source: Parcel): Message {
      // Arguments are evaluated left to right, so the reads follow the write order: id, title,
      // publishTime, type flag and name, receiveStatus, content. id and publishTime must not be
      // null in the parcel, and lastPart is not parceled.
      return Message(source.readString()!!, source.readString(), source.readString()!!,
              if (source.readInt() != 0) MessageType.valueOf(source.readString()!!) else null,
              source.readInt() != 0, source.readString())
    }

    override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
  }

}
