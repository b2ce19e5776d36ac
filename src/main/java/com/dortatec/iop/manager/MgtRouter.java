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
public final class MgtRouter implements MgtProtocol {

    /**
     * Single shared router. Every method hands its arguments unchanged to the delegate.
     */
    public final static MgtRouter instance = new MgtRouter();

    /**
     * Created once in the constructor and never replaced.
     */
    private final MgtProtocol delegate;

    /**
     * The delegate comes from com.githang.b.a_2.a called with the MgtProtocol interface. The
     * annotations on each method here match those on MgtProtocol, so keep both files the same when
     * a route changes.
     */
    private MgtRouter() {
        final MgtProtocol sProtocol = (MgtProtocol) com.githang.b.a_2.a(MgtProtocol.class);
        delegate = sProtocol;
    }

    @Override
    @b_2(a = FleetAddActivity.class)
    public Intent buildFleetAddIntent(Context context, @a_2(a = "extra-data") FleetPark park) {
        return delegate.buildFleetAddIntent(context, park);
    }

    @Override
    @b_2(a = FleetDetailActivity.class)
    public Intent buildFleetDetailIntent(Context context, @a_2(a = "extra-data") FleetRecord record) {
        return delegate.buildFleetDetailIntent(context, record);
    }

    @Override
    @b_2(a = AuthDetailActivity.class)
    public Intent buildAuthDetailIntent(Context context, @a_2(a = "extra-data") AuthRecord record) {
        return delegate.buildAuthDetailIntent(context, record);
    }

    @Override
    @b_2(a = EditApplyInfoActivity.class)
    public Intent buildEditApplyInfoIntent(Context context, @a_2(a = "extra-data") ApplyRecord record) {
        return delegate.buildEditApplyInfoIntent(context, record);
    }

    @Override
    @b_2(a = AddUnhealthyCarActivity.class)
    public Intent buildAddUnhealthyCarIntent(Context context, @a_2(a = "extra-data") User.ParkInfo parkInfo) {
        return delegate.buildAddUnhealthyCarIntent(context, parkInfo);
    }

    @Override
    @b_2(a = NextAuthMainActivity.class)
    public Intent buildNextAuthMainIntent(Context context, @a_2(a = "extra-data") AuthFormEntity authForm, @a_2(a = "extra-park-code") String parkCode) {
        return delegate.buildNextAuthMainIntent(context, authForm, parkCode);
    }

    @Override
    @b_2(a = AuthMainActivity.class)
    public Intent buildAuthMainIntent(Context context, @a_2(a = "extra-park-code") String parkCode) {
        return delegate.buildAuthMainIntent(context, parkCode);
    }

    @Override
    @b_2(a = SuspiciousCarDetailActivity.class)
    public Intent buildSuspiciousCarDetailIntent(Context context, @a_2(a = "extra-park-code") String parkCode, @a_2(a = "extra-data") SuspiciousCar record, @a_2(a = "extra-list") ArrayList<SuspiciousCar> list) {
        return delegate.buildSuspiciousCarDetailIntent(context, parkCode, record, list);
    }

    /**
     * Returns nothing, unlike the build methods. The delegate is called only for its effect.
     */
    @Override
    @b_2(a = ReviewDetailActivity.class)
    public void showReviewDetail(Context context, @a_2(a = "extra-data") ApplyRecord record, @a_2(a = "extra-list") ArrayList<ApplyRecord> list) {
        delegate.showReviewDetail(context, record, list);
    }

    @Override
    @b_2(a = UnhealthyCarDetailActivity.class)
    public void showUnhealthyCarDetail(Context context, @a_2(a = "extra-data") UnhealthyCar car) {
        delegate.showUnhealthyCarDetail(context, car);
    }

    @Override
    @b_2(a = PhotoListActivity.class)
    public void showPhotoList(Context context, @a_2(a = "extra-data") ArrayList<ApplyRecord.CertificateInfo> photos) {
        delegate.showPhotoList(context, photos);
    }

    @Override
    @b_2(a = FleetChooseParkActivity.class)
    public Intent buildFleetChooseParkIntent(Context context, @a_2(a = "extra-data") FleetPark park) {
        return delegate.buildFleetChooseParkIntent(context, park);
    }

    @Override
    @b_2(a = EditAuthActivity.class)
    public Intent buildEditAuthIntent(Context context, @a_2(a = "extra-data") AuthRecord record) {
        return delegate.buildEditAuthIntent(context, record);
    }

    @Override
    @b_2(a = PhotoDetailActivity.class)
    public Intent buildPhotoDetailIntent(Context context, @a_2(a = "extra-data") String url) {
        return delegate.buildPhotoDetailIntent(context, url);
    }

    @Override
    @b_2(a = NewAuthRechargeActivity.class)
    public Intent buildNewAuthRechargeIntent(Context context, @a_2(a = "extra-data") AuthRecord record) {
        return delegate.buildNewAuthRechargeIntent(context, record);
    }

    @Override
    @b_2(a = ApplySearchActivity.class)
    public void showApplySearch(Context context, @a_2(a = "extra-park-code") String parkCode) {
        delegate.showApplySearch(context, parkCode);
    }

    @Override
    @b_2(a = OldAuthRechargeActivity.class)
    public Intent buildOldAuthRechargeIntent(Context context, @a_2(a = "extra-data") AuthRecord record) {
        return delegate.buildOldAuthRechargeIntent(context, record);
    }

    @Override
    @b_2(a = SearchAuthActivity.class)
    public void showSearchAuth(Context context, @a_2(a = "extra-park-code") String parkCode) {
        delegate.showSearchAuth(context, parkCode);
    }

    @Override
    @b_2(a = UnhealthySearchActivity.class)
    public void showUnhealthySearch(Context context, @a_2(a = "extra-park-code") String parkCode) {
        delegate.showUnhealthySearch(context, parkCode);
    }
}
