package com.dortatec.iop.manager;

import android.content.Context;
import android.content.Intent;

import com.githang.b.a.a_2;
import com.githang.b.a.b_2;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.manager.auth.add.AuthFormEntity;
import com.dortatec.iop.manager.auth.add.AuthMainActivity;
import com.dortatec.iop.manager.auth.add.NextAuthMainActivity;
import com.dortatec.iop.manager.auth.detail.AuthDetailActivity;
import com.dortatec.iop.manager.auth.edit.EditAuthActivity;
import com.dortatec.iop.manager.auth.recharge.NewAuthRechargeActivity;
import com.dortatec.iop.manager.auth.recharge.OldAuthRechargeActivity;
import com.dortatec.iop.manager.auth.search.SearchAuthActivity;
import com.dortatec.iop.manager.fleet.add.FleetAddActivity;
import com.dortatec.iop.manager.fleet.detail.FleetDetailActivity;
import com.dortatec.iop.manager.fleet.parks.FleetChooseParkActivity;
import com.dortatec.iop.manager.mall.detail.ReviewDetailActivity;
import com.dortatec.iop.manager.mall.edit.EditApplyInfoActivity;
import com.dortatec.iop.manager.mall.photo.PhotoDetailActivity;
import com.dortatec.iop.manager.mall.photo.PhotoListActivity;
import com.dortatec.iop.manager.mall.search.ApplySearchActivity;
import com.dortatec.iop.manager.unhealthycar.search.UnhealthySearchActivity;
import com.dortatec.iop.manager.unhealthycar.suspisicous.detail.SuspiciousCarDetailActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.add.AddUnhealthyCarActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.detail.UnhealthyCarDetailActivity;

import java.util.ArrayList;

/**
 * 管理界面路由
 */
public interface MgtProtocol {

    /**
     * Routes are declared here. Each method carries an activity class, and each parameter carries
     * a string key such as "extra-data", "extra-park-code" or "extra-list". MgtRouter repeats
     * these annotations exactly.
     */
    @b_2(a = UnhealthySearchActivity.class)
    void showUnhealthySearch(Context context, @a_2(a = "extra-park-code") String parkCode);

    /**
     * Methods named build return an Intent to the caller. Methods named show return void.
     */
    @b_2(a = FleetAddActivity.class)
    Intent buildFleetAddIntent(Context context, @a_2(a = "extra-data") FleetPark park);

    @b_2(a = FleetDetailActivity.class)
    Intent buildFleetDetailIntent(Context context, @a_2(a = "extra-data") FleetRecord record);

    @b_2(a = AuthDetailActivity.class)
    Intent buildAuthDetailIntent(Context context, @a_2(a = "extra-data") AuthRecord record);

    @b_2(a = EditApplyInfoActivity.class)
    Intent buildEditApplyInfoIntent(Context context, @a_2(a = "extra-data") ApplyRecord record);

    @b_2(a = AddUnhealthyCarActivity.class)
    Intent buildAddUnhealthyCarIntent(Context context, @a_2(a = "extra-data") User.ParkInfo parkInfo);

    /**
     * Two values go under separate keys. Changing either key here means changing it in MgtRouter
     * too.
     */
    @b_2(a = NextAuthMainActivity.class)
    Intent buildNextAuthMainIntent(Context context, @a_2(a = "extra-data") AuthFormEntity authForm, @a_2(a = "extra-park-code") String parkCode);

    @b_2(a = AuthMainActivity.class)
    Intent buildAuthMainIntent(Context context, @a_2(a = "extra-park-code") String parkCode);

    /**
     * Three keyed values: the park code, the current record, and the list it belongs to.
     */
    @b_2(a = SuspiciousCarDetailActivity.class)
    Intent buildSuspiciousCarDetailIntent(Context context, @a_2(a = "extra-park-code") String parkCode, @a_2(a = "extra-data") SuspiciousCar record, @a_2(a = "extra-list") ArrayList<SuspiciousCar> list);

    /**
     * Sends the current record and its list under "extra-data" and "extra-list".
     */
    @b_2(a = ReviewDetailActivity.class)
    void showReviewDetail(Context context, @a_2(a = "extra-data") ApplyRecord record, @a_2(a = "extra-list") ArrayList<ApplyRecord> list);

    @b_2(a = UnhealthyCarDetailActivity.class)
    void showUnhealthyCarDetail(Context context, @a_2(a = "extra-data") UnhealthyCar car);

    @b_2(a = PhotoListActivity.class)
    void showPhotoList(Context context, @a_2(a = "extra-data") ArrayList<ApplyRecord.CertificateInfo> photos);

    @b_2(a = FleetChooseParkActivity.class)
    Intent buildFleetChooseParkIntent(Context context, @a_2(a = "extra-data") FleetPark park);

    @b_2(a = EditAuthActivity.class)
    Intent buildEditAuthIntent(Context context, @a_2(a = "extra-data") AuthRecord record);

    /**
     * The URL string travels under the same "extra-data" key that the other methods use for record
     * objects.
     */
    @b_2(a = PhotoDetailActivity.class)
    Intent buildPhotoDetailIntent(Context context, @a_2(a = "extra-data") String url);

    /**
     * NewAuthRechargeIntent and OldAuthRechargeIntent take the same AuthRecord and key but name
     * different activity classes.
     */
    @b_2(a = NewAuthRechargeActivity.class)
    Intent buildNewAuthRechargeIntent(Context context, @a_2(a = "extra-data") AuthRecord record);

    @b_2(a = ApplySearchActivity.class)
    void showApplySearch(Context context, @a_2(a = "extra-park-code") String parkCode);

    @b_2(a = OldAuthRechargeActivity.class)
    Intent buildOldAuthRechargeIntent(Context context, @a_2(a = "extra-data") AuthRecord record);

    @b_2(a = SearchAuthActivity.class)
    void showSearchAuth(Context context, @a_2(a = "extra-park-code") String parkCode);
}
