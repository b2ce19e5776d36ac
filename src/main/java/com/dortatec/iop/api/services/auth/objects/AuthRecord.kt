/*
 * AuthRecord holds one authorization record: Gson fills it from JSON using the SerializedName
 * keys, and Android's Parcel mechanism copies it between components. A few read-only views work on
 * raw fields. vplNumbers parses the JSON text held in vplNumber, getTagList splits the
 * comma-separated tags, and isNewAuth and isFullPrice test single fields. writeToParcel writes the
 * fields one by one, and AuthRecordCreator reads them back positionally in the same order, so the
 * two methods and the constructor's parameter order must change together.
 */
package com.dortatec.iop.api.services.auth.objects

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dortatec.iop.api.json.GsonHelper
import com.dortatec.iop.api.json.ValueEnum
import com.dortatec.iop.api.services.park.objects.Version

/**
 * The constructor's parameter order is the order in which createFromParcel supplies its read
 * values. Inserting or moving a parameter means updating both writeToParcel and the creator at the
 * same position.
 */
class AuthRecord(
        @SerializedName("auth_id") val authId: String,
        @SerializedName("username") var userName: String,
        @SerializedName("address") var address: String?,
        @SerializedName("email") private var email: String?,
        @SerializedName("phone") var phone: String?,
        @SerializedName("arm_version") var armVersion: Version,
        @SerializedName("auth_model") var authModel: AuthModel,
        @SerializedName("cardno") var cardNo: String,
        @SerializedName("balance") var balance: Float,
        @SerializedName("balance_unit") var balanceUnit: String,
        @SerializedName("cap_amount") var capAmount: String,
        @SerializedName("cap_cycle") var capCycle: String,
        @SerializedName("cap_rule") var capRule: Int,
        @SerializedName("card_amount") var cardAmount: Int,
        @SerializedName("card_type") var cardType: String,
        @SerializedName("card_typename") var cardTypeName: String,
        @SerializedName("coupon_auth") var couponAuth: Boolean, // 是否优惠券权益
        @SerializedName("createon") var createOn: String,
        @SerializedName("discount") var discount: Int,
        @SerializedName("in_area") var inArea: String,
        @SerializedName("out_area") var outArea: String,
        @SerializedName("is_expire") var isExpire: Boolean,
        @SerializedName("mall_card_id") var mallCardId: String,
        @SerializedName("mall_card_price") var mallCardPrice: Int,
        @SerializedName("memo") var memo: String,
        @SerializedName("park_location") var parkLocation: String,
        @SerializedName("park_code") val parkCode: String,
        @SerializedName("remain_days") var remainDays: Int,
        @SerializedName("share_park") var sharePark: Int,
        @SerializedName("tags") var tags: String?,
        @SerializedName("validbtime") var validBeginTime: String?,  // 开始时间
        @SerializedName("validetime") var validEndTime: String?,    // 可能为空
        @SerializedName("vpl_number") var vplNumber: String, // 可能为空
        @SerializedName("depot_id") var depotId: String?,   // 可能为空
        @SerializedName("depot_name") var depotName: String?,   // 可能为空
        @SerializedName("updateon") var updateTime: String,
        @SerializedName("operator") var operator: String?   // 可能为null
) : Parcelable {
    // True only when authModel is the NEW constant; OLD gives false.
    val isNewAuth: Boolean
        get() = authModel == AuthModel.NEW

    // Only a discount of exactly 100 counts, so 99 or 101 both give false.
    val isFullPrice: Boolean
        get() = discount == 100

    // getValue returns the constant's ordinal, so OLD is 0 and NEW is 1. Reordering or inserting
    // constants changes these numbers.
    enum class AuthModel : ValueEnum {
        OLD,
        NEW;

        /**
         * Captured from ordinal when each constant is created, so it always equals that constant's
         * position.
         */
        private val value = ordinal

        override fun getValue(): Int {
            return value
        }
    }

    // vplNumber is parsed as a JSON array of arrays. Each inner array contributes its first
    // element as a string, empty inner arrays are skipped, and results shorter than seven
    // characters are dropped. For example, [["ABC1234","x"],[],["AB12"]] yields ["ABC1234"]. A
    // null or empty vplNumber returns an empty list without parsing, and text that is not valid
    // JSON makes Gson throw.
    val vplNumbers: List<String>
        get() {
            return if (TextUtils.isEmpty(vplNumber)) {
                ArrayList()
            } else {
                val json = vplNumber
                val collectionType = TypeToken.getParameterized(ArrayList::class.java, JsonArray::class.java).type
                val allNumberJson = GsonHelper.INSTANCE.gson.fromJson<List<JsonArray>>(json, collectionType)!!
                if (allNumberJson.isEmpty()) {
                    return ArrayList()
                }
                val vplNumbers = allNumberJson.mapNotNull {
                    if (it.size() == 0) {
                        null
                    } else {
                        // asString throws if the first element is not a primitive, such as a
                        // nested array or object.
                        it[0].asString
                    }
                }.filter { it.length >= 7 }
                vplNumbers
            }
        }

    /**
     * 标签列表
     */
    fun getTagList(): List<String>? {
        // Returns null rather than an empty list when tags is null or empty, so callers must
        // handle null.
        return if (TextUtils.isEmpty(tags)) {
            null
        } else {
            // dropLastWhile removes only trailing empty pieces, so "a,b,," gives [a, b], while
            // "a,,b" keeps the empty middle entry.
            listOf(*tags!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        }
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Booleans are written as 1 or 0 ints and read back with a "!= 0" test. Each write here pairs
    // with the read at the same position in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authId)
        dest.writeString(userName)
        dest.writeString(address)
        dest.writeString(email)
        dest.writeString(phone)
        // Version writes its own fields inline at this point, and Version.CREATOR reads them back
        // from the same position.
        armVersion.writeToParcel(dest, 0)
        // The enum is stored by name and restored with valueOf, which throws if the name no longer
        // matches a constant.
        dest.writeString(authModel.name)
        dest.writeString(cardNo)
        dest.writeFloat(balance)
        dest.writeString(balanceUnit)
        dest.writeString(capAmount)
        dest.writeString(capCycle)
        dest.writeInt(capRule)
        dest.writeInt(cardAmount)
        dest.writeString(cardType)
        dest.writeString(cardTypeName)
        dest.writeInt(if (couponAuth) 1 else 0)
        dest.writeString(createOn)
        dest.writeInt(discount)
        dest.writeString(inArea)
        dest.writeString(outArea)
        dest.writeInt(if (isExpire) 1 else 0)
        dest.writeString(mallCardId)
        dest.writeInt(mallCardPrice)
        dest.writeString(memo)
        dest.writeString(parkLocation)
        dest.writeString(parkCode)
        dest.writeInt(remainDays)
        dest.writeInt(sharePark)
        dest.writeString(tags)
        dest.writeString(validBeginTime)
        dest.writeString(validEndTime)
        dest.writeString(vplNumber)
        dest.writeString(depotId)
        dest.writeString(depotName)
        dest.writeString(updateTime)
        dest.writeString(operator)
    }

    companion object {
        /**
         * The JvmField annotation exposes this as a static CREATOR field, which is where Android
         * looks up a Parcelable's creator.
         */
        @JvmField val CREATOR: Parcelable.Creator<AuthRecord> = AuthRecordCreator()
    }

    internal class AuthRecordCreator : Parcelable.Creator<AuthRecord> {
        /**
         * The reads run in exactly the order writeToParcel wrote the values, and each result is
         * passed positionally to the constructor. A mismatch in type or position would shift every
         * later field.
         */
        override fun createFromParcel(source: Parcel): AuthRecord {
            return AuthRecord(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    Version.CREATOR.createFromParcel(source) as Version,
                    AuthModel.valueOf(source.readString()),
                    source.readString(),
                    source.readFloat(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to populate.
         */
        override fun newArray(size: Int): Array<AuthRecord?> {
            return arrayOfNulls(size)
        }
    }
}
