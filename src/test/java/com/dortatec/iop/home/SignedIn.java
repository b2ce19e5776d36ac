/*
 * Logs a seed user in and stores what a completed login stores (token, username, phone, flags,
 * config links, permissions and parks), so screens under test start signed in. as() first resets
 * the server's seed data through TestSupport.server(). again() logs in against whatever the server
 * now holds, which lets a test check data that a screen has just changed.
 */
package com.dortatec.iop.home;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.auth.LoginRequest;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.base.storage.UserSession;
import com.dortatec.iop.database.OrmDatabase;
import com.dortatec.iop.testing.TestSupport;

/** Logs a seed user in against the stand-in server and keeps what a finished login keeps. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Reloads the server's seed data, then logs in. */
    public static User as(String username, String password) {
        TestSupport.server();
        return again(username, password);
    }

    /** Logs in against the server's current data. */
    public static User again(String username, String password) {
        // toBlocking().first() waits on the calling thread for the login response; getData()
        // unwraps the user from it.
        User user = ServiceProvider.instance.create(UserApi.class)
                .login(new LoginRequest(username, password)).toBlocking().first().getData();
        UserPreferences.INSTANCE.setToken(user.getToken());
        UserSession.INSTANCE.setUsername(username);
        // A missing phone is stored as an empty string rather than null.
        UserPreferences.INSTANCE.setPhone(user.getPhone() == null ? "" : user.getPhone());
        UserPreferences.INSTANCE.setNeedBindPhone(user.isTodoBinding());
        UserPreferences.INSTANCE.setOfficialUrl(user.getConfigItem().getOfficialUrl());
        UserPreferences.INSTANCE.setAgreement(user.getConfigItem().getAgreement());
        UserPreferences.INSTANCE.savePermissions(user.getAppPower());
        // Writes the user's parks to the local ParkInfo table in the order the server returns
        // them; ChooseParkActivityTest reads that table back to check a saved sort.
        OrmDatabase.instance.replaceAll(user.getParkInfos(), User.ParkInfo.class);
        return user;
    }

    public static User admin() {
        return as("admin", "admin123");
    }
}
