/*
 * Authorizes a batch of plates by calling the inherited per-plate authorize overload once for each
 * entry whose plate is non-empty, passing along that entry's index in the full list.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;

import java.util.List;

public interface AuthPresenter extends BaseAuthPresenter<PlateListView> {

    void authorize(AuthRecord.AuthModel authMode, List<PlateItem> plates, String owner, String parkCode, String remark, String cardTypeId, String startTime, String endTime);

    final class AuthPresenterImpl extends BaseAuthPresenter.Impl<PlateListView> implements AuthPresenter {

        public AuthPresenterImpl(PlateListView view) {
            super(view);
        }

        @Override
        public void authorize(AuthRecord.AuthModel authMode, List<PlateItem> plates, String owner, String parkCode, String remark, String cardTypeId, String startTime, String endTime) {
            // i counts every entry, empty ones included, so for plates ["A", "", "B"] the calls
            // get indexes 0 and 2.
            int i = 0;
            for (Object next : plates) {
                int i2 = i + 1;
                if ((((PlateItem) next).getPlate().length() > 0 ? 1 : 0) != 0) {
                    authorize(authMode, ((PlateItem) next).getPlate(), owner, parkCode, remark, cardTypeId, startTime, endTime, i);
                }
                i = i2;
            }
        }
    }
}
