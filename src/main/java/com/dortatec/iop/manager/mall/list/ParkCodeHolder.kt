package com.dortatec.iop.manager.mall.list

/**
 * Sticky event that hands the park chosen in [MallActivity] to its application list tabs.
 */
class ParkCodeHolder(val parkCode: String)
