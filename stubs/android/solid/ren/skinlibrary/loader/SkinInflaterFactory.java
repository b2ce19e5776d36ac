// Stand-in for ThemeSkinning's SkinInflaterFactory: the LayoutInflater factory of a SkinBaseActivity.
// It creates each view (through AppCompat when AppCompat knows the tag, else by its constructor),
// keeps the supported attributes that reference a resource, and applies them when the skin changes.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.attr.base.SkinAttr;

public final class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final Map<String, Constructor<? extends View>> CONSTRUCTORS = new HashMap<>();

    private final AppCompatDelegate delegate;
    private final Map<View, List<SkinAttr>> skinViews = new WeakHashMap<>();

    public SkinInflaterFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = delegate.createView(parent, name, context, attrs);
        if (view == null) {
            view = createView(name, context, attrs);
        }
        if (view != null) {
            collect(view, context, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /** Applies every collected attr with the current skin's resources. */
    public void applySkin() {
        for (Map.Entry<View, List<SkinAttr>> entry : new ArrayList<>(skinViews.entrySet())) {
            for (SkinAttr attr : entry.getValue()) {
                attr.apply(entry.getKey());
            }
        }
    }

    private void collect(View view, Context context, AttributeSet attrs) {
        List<SkinAttr> found = null;
        Resources res = context.getResources();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            // Every view whose supported attr references an app resource is collected in this
            // stub, unlike ThemeSkinning, which collects only views marked skin:enable="true"
            // unless global skin apply is turned on.
            if (!SkinConfig.isSupportedAttr(attrName) || value == null || !value.startsWith("@")) {
                continue;
            }
            int id = attrs.getAttributeResourceValue(i, 0);
            if (id == 0) {
                continue;
            }
            try {
                if ("android".equals(res.getResourcePackageName(id))) {
                    continue;
                }
                SkinAttr attr = SkinConfig.newAttr(attrName, id, res.getResourceEntryName(id), res.getResourceTypeName(id));
                if (attr != null) {
                    if (found == null) {
                        found = new ArrayList<>();
                    }
                    found.add(attr);
                }
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (found == null) {
            return;
        }
        skinViews.put(view, found);
        if (SkinManager.getInstance().isExternalSkin()) {
            for (SkinAttr attr : found) {
                attr.apply(view);
            }
        }
    }

    private static View createView(String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return null;
        }
        if (name.indexOf('.') >= 0) {
            return newInstance(name, context, attrs);
        }
        for (String prefix : PREFIXES) {
            View view = newInstance(prefix + name, context, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View newInstance(String className, Context context, AttributeSet attrs) {
        try {
            Constructor<? extends View> constructor = CONSTRUCTORS.get(className);
            if (constructor == null) {
                constructor = Class.forName(className, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(Context.class, AttributeSet.class);
                constructor.setAccessible(true);
                CONSTRUCTORS.put(className, constructor);
            }
            return constructor.newInstance(context, attrs);
        } catch (ClassNotFoundException | NoSuchMethodException | ClassCastException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e.getCause() != null ? e.getCause() : e);
        }
    }
}
