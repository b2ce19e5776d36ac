/*
 * Request body for changing a lot's settings. setModifyType puts the given int into a one-entry
 * map under key "4", such as {"4": 2}, turns that map into a JSON string through GsonHelper, and
 * stores it as modify_str. Companion has no members.
 */
package com.dortatec.iop.api.services.park.params;

import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.json.GsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改停车场信息
 */
public final class ParkModifyRequest extends ParkRequest {

    public static final Companion Companion = new Companion();

    /**
     * 设置修改项的内容
     */
    public final ParkModifyRequest setModifyType(final int modifyType) {
        final Map<String, Object> modifyStrMap = new HashMap<>();
        modifyStrMap.put("4", modifyType);
        return with(this, "modify_str", GsonHelper.INSTANCE.toJson(modifyStrMap));
    }

    public static final class Companion {

        private Companion() {
        }
    }


}
