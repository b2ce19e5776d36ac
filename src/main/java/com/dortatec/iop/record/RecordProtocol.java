package com.dortatec.iop.record;

import android.content.Context;

import com.githang.b.a.a_2;
import com.githang.b.a.b_2;
import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.payment.detail.PayDetailActivity;
import com.dortatec.iop.record.payment.search.SearchPayRecordActivity;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.record.traffic.search.SearchTrafficActivity;

/**
 * Each method opens the activity named in b_2; every a_2 value is the extra key for its argument,
 * so renaming a key here requires the same change in the receiving activity.
 */
public interface RecordProtocol {

    // 通行记录详情
    @b_2(a = RecordDetailActivity.class)
    void openTrafficDetail(Context context,
                           @a_2(a = "extra-data") ParkRecord record);

    // 收费记录详情
    @b_2(a = PayDetailActivity.class)
    void openPayDetail(Context context,
                       @a_2(a = "extra-data") PayRecord record,
                       @a_2(a = "extra-park-code") String parkCode);

    // 异常通行记录
    @b_2(a = AbnormalRecordsActivity.class)
    void openAbnormalRecords(Context context,
                             @a_2(a = "extra-park-code") String parkCode,
                             @a_2(a = "extra-date") String date);

    // 查询结算记录
    @b_2(a = SearchPayRecordActivity.class)
    void openPayRecordSearch(Context context,
                             @a_2(a = "extra-park-code") String parkCode,
                             @a_2(a = "extra-start-time") String startTime,
                             @a_2(a = "extra-end-time") String endTime);

    // 车辆追踪详细
    @b_2(a = VehicleDetailActivity.class)
    void openVehicleDetail(Context context,
                           @a_2(a = "extra-park-code") String parkCode,
                           @a_2(a = "extra-data") String vehicle);

    // 查询通行记录
    @b_2(a = SearchTrafficActivity.class)
    void openTrafficSearch(Context context,
                           @a_2(a = "extra-start-time") String startTime,
                           @a_2(a = "extra-end-time") String endTime);
}
