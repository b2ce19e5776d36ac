// Stand-in for Aliyun Sophix com.taobao.sophix.SophixApplication: runs the Application class named
// by the @SophixEntry annotation on a static nested class of the subclass as the real application.
// attachBaseContext creates it and attaches it to the same base context; onCreate calls its
// onCreate. Android keeps delivering activity lifecycle events to this (manifest) application, so
// they are handed on to the callbacks the real application registers on itself.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        realApplication = createRealApplication(base);
        if (realApplication != null) {
            registerActivityLifecycleCallbacks(new Forwarder(realApplication));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            realApplication.onCreate();
        }
    }

    private Application createRealApplication(Context base) {
        Class<? extends Application> entry = null;
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry annotation = nested.getAnnotation(SophixEntry.class);
            if (annotation != null) {
                entry = annotation.value();
                break;
            }
        }
        if (entry == null) {
            return null;
        }
        try {
            Application app = entry.getDeclaredConstructor().newInstance();
            attach(app, base);
            return app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + entry.getName(), e);
        }
    }

    private static void attach(Application app, Context base) throws ReflectiveOperationException {
        try {
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, base);
        } catch (NoSuchMethodException e) {
            Method attachBase = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attachBase.setAccessible(true);
            attachBase.invoke(app, base);
        }
    }

    /** Hands each activity lifecycle event on to the callbacks registered on the real application. */
    private static final class Forwarder implements ActivityLifecycleCallbacks {
        private final Application target;

        Forwarder(Application target) {
            this.target = target;
        }

        @SuppressWarnings("unchecked")
        private List<ActivityLifecycleCallbacks> callbacks() {
            try {
                Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                field.setAccessible(true);
                List<ActivityLifecycleCallbacks> list = (List<ActivityLifecycleCallbacks>) field.get(target);
                synchronized (list) {
                    return new ArrayList<>(list);
                }
            } catch (ReflectiveOperationException e) {
                return new ArrayList<>();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleCallbacks c : callbacks()) c.onActivityDestroyed(activity);
        }
    }
}
