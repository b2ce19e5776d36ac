/*
 * Process-wide store for the signed-in user's settings and menu permissions, split across two
 * PreferenceStore files. "user_configuration" holds theme, token, phone, flags and common-config
 * strings. "user_permission" holds one true flag per permitted front router. Both stores are built
 * lazily on first access, with the application instance as context and version 3, so a file with a
 * lower stored version is wiped at that point. clearAll empties both.
 */
package com.dortatec.iop.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.api.services.user.objects.MenuGroup;
import com.dortatec.iop.api.services.user.objects.MenuNode;
import com.dortatec.iop.base.Permission;

import java.util.List;

/**
 * 用户配置信息
 */
public final class UserPreferences {
    /**
     * INSTANCE is created before the static lazies below are set. Code added to the constructor
     * must not call userStore() or permissionStore(), since those fields are still null at that
     * point.
     */
    public static final UserPreferences INSTANCE = new UserPreferences();

    private UserPreferences() {
    }

    // theme

    public final String getTheme() {
        // Empty when unset; BaseActivity treats an empty theme as no skin style.
        final String theme = userStore().getString("theme", "");
        if (theme == null) {
            Intrinsics.throwNpe();
        }
        return theme;
    }

    public final void setTheme(final String theme) {
        Intrinsics.checkParameterIsNotNull(theme, "theme");
        userStore().putString("theme", theme);
    }


    /**
     * 获取Token
     */
    public final String getToken() {
        final String token = userStore().getString("token", "");
        if (token == null) {
            Intrinsics.throwNpe();
        }
        return token;
    }

    /**
     * 记录登录凭证Token
     */
    public final void setToken(final String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        userStore().putString("token", value);
    }

    public final String getPhone() {
        final String phone = userStore().getString("phone", "");
        if (phone == null) {
            Intrinsics.throwNpe();
        }
        return phone;
    }

    public final void setPhone(final String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        userStore().putString("phone", phone);
    }

    public final boolean isNeedBindPhone() {
        return userStore().getBoolean("need-bind-phone", false);
    }

    public final void setNeedBindPhone(final boolean needBindPhone) {
        userStore().putBoolean("need-bind-phone", needBindPhone);
    }

    /**
     * 是否是新用户
     */
    public final boolean isNewUser() {
        return userStore().getBoolean("is-new-user", false);
    }


    public final void setNewUser(final boolean p) {
        userStore().putBoolean("is-new-user", p);
    }

    public final String getOfficialUrl() {
        return userStore().getString("key-common-config-official-url", "");
    }

    public final void setOfficialUrl(final String p) {
        // null is stored as "", so the getter then returns "" rather than null.
        userStore().putString("key-common-config-official-url", p != null ? p : "");
    }

    public final String getCommonPhone() {
        return userStore().getString("key-common-config-phone", "");
    }

    public final void setCommonPhone(final String p) {
        userStore().putString("key-common-config-phone", p != null ? p : "");
    }


    public final String getAgreement() {
        return userStore().getString("key-common-config-agreement", "");
    }

    public final void setAgreement(final String p) {
        userStore().putString("key-common-config-agreement", p != null ? p : "");
    }


    /**
     * 保存权限信息
     */
    public final void savePermissions(final List<MenuGroup> list) {
        // Old permissions are wiped first, so a null or empty list leaves the user with none.
        permissionStore().clearAll();
        if (list != null) {
            // One editor collects every flag and is applied once at the end; a router listed twice
            // simply writes true twice.
            final SharedPreferences.Editor editor = permissionStore().edit();
            for (final MenuGroup group : list) {
                // Example: a group "orders" with children "orders/list" and "orders/edit" yields
                // three keys, each set to true.
                editor.putBoolean(group.getFrontRouter(), true);
                final List<MenuNode> nodes = group.getChildren();
                if (nodes != null) {
                    for (final MenuNode node : nodes) {
                        editor.putBoolean(node.getFrontRouter(), true);
                    }
                }
            }
            editor.apply();
        }
    }

    /**
     * 判断当前登陆用户是否有指定权限
     *
     * @param power 权限标识
     */
    public final boolean isPermitted(final String power) {
        final PreferenceStore pref = permissionStore();
        if (power != null) {
            // Example: after saving "orders", isPermitted("orders") is true and
            // isPermitted("reports") is false.
            return pref.getBoolean(power, false);
        }
        // A null identifier counts as unrestricted and is always permitted.
        return true;
    }

    public final boolean hasPermission(final Permission power) {
        Intrinsics.checkParameterIsNotNull(power, "power");
        return isPermitted(power.getPower());
    }

    /**
     * 清除用户信息
     */
    public final void clearAll() {
        // UserSession's "global_configuration" file is not touched, so the stored username
        // survives.
        userStore().clearAll();
        permissionStore().clearAll();
    }


    private PreferenceStore userStore() {
        return (PreferenceStore) userConfigLazy.getValue();
    }

    private PreferenceStore permissionStore() {
        return (PreferenceStore) permissionConfigLazy.getValue();
    }

    private static final class UserConfigFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final UserConfigFactory INSTANCE = new UserConfigFactory();

        @Override
        public Object invoke() {
            return createUserStore();
        }

        public final PreferenceStore createUserStore() {
            // IopApplication's instance must already be available the first time userStore() is
            // called.
            return new PreferenceStore((Context) IopApplication.Companion.getInstance(),
                    "user_configuration", 3);
        }

        UserConfigFactory() {
            super(0);
        }
    }

    private static final class PermissionConfigFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final PermissionConfigFactory INSTANCE = new PermissionConfigFactory();

        @Override
        public Object invoke() {
            return createPermissionStore();
        }

        public final PreferenceStore createPermissionStore() {
            return new PreferenceStore((Context) IopApplication.Companion.getInstance(),
                    "user_permission", 3);
        }

        PermissionConfigFactory() {
            super(0);
        }
    }
    private static final kotlin.Lazy permissionConfigLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) PermissionConfigFactory.INSTANCE);

    static final KProperty[] propertyDelegates = new KProperty[]{
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserPreferences.class), "userConfig", "getUserConfig()Lcom/dortatec/iop/base/config/Configuration;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserPreferences.class), "permissionConfig", "getPermissionConfig()Lcom/dortatec/iop/base/config/Configuration;")),
    };
    private static final kotlin.Lazy userConfigLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) UserConfigFactory.INSTANCE);
}
