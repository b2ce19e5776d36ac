// Stand-in for githang Dinny: implements a navigation protocol interface with a dynamic proxy. Each
// method annotated @ToActivity builds an Intent for that Activity from the Context argument, with
// every @Extra parameter put under its key; a method returning Intent hands it back, a void method
// starts it.
package com.githang.dinny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public final class Dinny {
    private Dinny() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> protocol) {
        return (T) Proxy.newProxyInstance(protocol.getClassLoader(), new Class<?>[]{protocol}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return protocol.getName() + "$Dinny";
                    }
                }
                return route(method, args == null ? new Object[0] : args);
            }
        });
    }

    private static Object route(Method method, Object[] args) {
        ToActivity target = method.getAnnotation(ToActivity.class);
        if (target == null) {
            throw new UnsupportedOperationException(method + " has no @ToActivity");
        }
        Context context = null;
        for (Object arg : args) {
            if (arg instanceof Context) {
                context = (Context) arg;
                break;
            }
        }
        if (context == null) {
            throw new IllegalArgumentException(method + " needs a Context argument");
        }
        Intent intent = new Intent(context, target.value());
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Extra) {
                    putExtra(intent, ((Extra) annotation).value(), args[i]);
                }
            }
        }
        if (Intent.class.equals(method.getReturnType())) {
            return intent;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Short) {
            intent.putExtra(key, (short) (Short) value);
        } else if (value instanceof Byte) {
            intent.putExtra(key, (byte) (Byte) value);
        } else if (value instanceof Character) {
            intent.putExtra(key, (char) (Character) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof ArrayList && allOf((ArrayList<?>) value, Parcelable.class)) {
            intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) value);
        } else if (value instanceof ArrayList && allOf((ArrayList<?>) value, String.class)) {
            intent.putStringArrayListExtra(key, (ArrayList<String>) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Cannot put " + value.getClass() + " as extra " + key);
        }
    }

    private static boolean allOf(ArrayList<?> list, Class<?> type) {
        for (Object item : list) {
            if (!type.isInstance(item)) {
                return false;
            }
        }
        return true;
    }
}
