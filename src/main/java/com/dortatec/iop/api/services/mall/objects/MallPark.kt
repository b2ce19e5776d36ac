/*
 * Holds one mall park record that Gson fills from JSON and the LiteOrm table t_mall_park stores.
 * Equality and hashing use only parkCode, so two records with the same code count as one in sets
 * and maps.
 */
package com.dortatec.iop.api.services.mall.objects

import com.google.gson.annotations.SerializedName
import com.litesuits.orm.db.annotation.Column
import com.litesuits.orm.db.annotation.Table

/**
 * 定义：商城小区
 */

@Table("t_mall_park")
class MallPark {

  @Transient
  var transientKey: String? = null

  @Column("_id")
  private var id: Long = 0

  // 小区编码
  @SerializedName("park_code")
  @Column("park_code")
  lateinit var parkCode: String
    private set

  // 是否可租
  @SerializedName("rentable")
  @Column("rentable")
  var isRentable: Boolean = false
    private set

  // 是否等待批复
  @SerializedName("waite_apply")
  @Column("wait_apply")
  var waitReview: Int = 0
    private set

  /**
   * parkCode is lateinit, so comparing or hashing a record before it has been filled throws.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    return parkCode == (other as MallPark).parkCode
  }

  override fun hashCode(): Int {
    return parkCode.hashCode()
  }
}
