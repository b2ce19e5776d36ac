package com.dortatec.iop.manager.auth.list;

import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.base.list.ViewInitializer;

/**
 * 加载停车场授权接口
 *
 */
public interface AuthParkView extends ViewInitializer {

    /**
     * 显示停车场信息时调用
     *
     * @param parkInfo 停车场信息
     */
    void showParkInfo(ParkInfo parkInfo);

}
