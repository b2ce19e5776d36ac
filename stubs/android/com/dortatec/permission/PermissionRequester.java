// Stand-in for the in-house permission library: requests runtime permissions through ActivityCompat
// and reports the outcome to the Activity's methods annotated @OnPermissionGranted,
// @OnPermissionDenied or @OnNeverAskAgain for that request code.
package com.dortatec.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dortatec.permission.annotation.OnNeverAskAgain;
import com.dortatec.permission.annotation.OnPermissionDenied;
import com.dortatec.permission.annotation.OnPermissionGranted;
import com.dortatec.permission.callback.RationaleCallback;
import com.dortatec.permission.callback.RequestExecutor;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void request(final Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            dispatch(activity, OnPermissionGranted.class, requestCode);
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (activity instanceof RationaleCallback && shouldShowRationale(activity, asked)
                && ((RationaleCallback) activity).onShowRationale(executor(activity), requestCode, asked, false)) {
            return;
        }
        ActivityCompat.requestPermissions(activity, asked, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length > 0 && denied.isEmpty()) {
            dispatch(activity, OnPermissionGranted.class, requestCode);
            return;
        }
        String[] refused = denied.toArray(new String[0]);
        boolean neverAskAgain = false;
        for (String permission : refused) {
            neverAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (neverAskAgain && dispatch(activity, OnNeverAskAgain.class, requestCode)) {
            return;
        }
        if (!neverAskAgain && refused.length > 0 && activity instanceof RationaleCallback
                && ((RationaleCallback) activity).onShowRationale(executor(activity), requestCode, refused, true)) {
            return;
        }
        deliverDenied(activity, requestCode);
    }

    static void deliverDenied(Activity activity, int requestCode) {
        dispatch(activity, OnPermissionDenied.class, requestCode);
    }

    private static RequestExecutor executor(final Activity activity) {
        return new RequestExecutor() {
            @Override
            public void execute(int requestCode, String... permissions) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        };
    }

    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Calls each method of the activity carrying {@code type} for this request code; true if any ran. */
    private static boolean dispatch(Activity activity, Class<? extends Annotation> type, int requestCode) {
        boolean called = false;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = activity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || !seen.add(method.getName() + method.getParameterTypes().length)) {
                    continue;
                }
                int code = requestCodeOf(annotation);
                if (code != -1 && code != requestCode) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(activity, requestCode);
                    } else {
                        method.invoke(activity);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                }
                called = true;
            }
        }
        return called;
    }

    private static int requestCodeOf(Annotation annotation) {
        if (annotation instanceof OnPermissionGranted) {
            return ((OnPermissionGranted) annotation).requestCode();
        } else if (annotation instanceof OnPermissionDenied) {
            return ((OnPermissionDenied) annotation).requestCode();
        }
        return ((OnNeverAskAgain) annotation).requestCode();
    }
}
