/*
 * Permission codes as strings, grouped into two enums that share the getPower contract: one for
 * single-park features and one for general features. Each constant gets a fixed code string when
 * it is constructed, and getPower returns it unchanged.
 */
package com.dortatec.iop.base;

import kotlin.jvm.internal.Intrinsics;

public interface Permission {

    /**
     * 返回权限码
     */
    public String getPower();

    enum SingleParkPermission implements Permission {
        /**
         * 进出记录
         */
        INCOME("iop.single_park.income_single"),
        /**
         * 车流速度
         */
        FLOW("iop.single_park.flow"),
        /**
         * 异常记录
         */
        EXCEPTION("iop.single_park.exception"),
        /**
         * 在场车辆
         */
        IN_PARK("iop.single_park.in_park");

        private final String power;

        SingleParkPermission(String power) {
            Intrinsics.checkParameterIsNotNull(power, "power");
            this.power = power;
        }

        @Override
        public String getPower() {
            return power;
        }
    }

    /**
     * Both enums declare a constant named INCOME, so code that handles either must qualify it with
     * its enum type; their code strings differ.
     */
    enum GeneralPermission implements Permission {
        /**
         * 出入场记录
         */
        INCOME("iop.general.income_general");

        private final String power;

        GeneralPermission(String power) {
            Intrinsics.checkParameterIsNotNull(power, "power");
            this.power = power;
        }

        @Override
        public String getPower() {
            return power;
        }
    }
}
