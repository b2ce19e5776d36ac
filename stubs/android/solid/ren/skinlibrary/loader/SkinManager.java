// Stand-in for ThemeSkinning's SkinManager (solid.ren.skinlibrary.loader). Skins here live inside the
// app: a skin named "dark-blue" is the set of resources named <name>_dark_blue (same type) beside the
// default ones; a resource with no such variant keeps its default. Loading a skin tells every attached
// screen to re-apply its skin attrs.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import solid.ren.skinlibrary.ISkinUpdate;
import solid.ren.skinlibrary.SkinLoaderListener;

public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private final List<ISkinUpdate> observers = new ArrayList<>();
    private final SparseIntArray skinnedIds = new SparseIntArray();
    private Context context;
    private String skinSuffix;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SkinManager.init has not been called");
        }
        return context;
    }

    /** Switches to the in-app skin {@code skinName}; an empty name restores the default skin. */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        // This runs synchronously and never calls onFailed, unlike ThemeSkinning, which loads the
        // skin file in the background and reports onFailed when it cannot.
        if (TextUtils.isEmpty(skinName)) {
            restoreDefaultTheme();
        } else {
            setSkin(skinName.toLowerCase(Locale.ROOT).replace('-', '_').replace(' ', '_'));
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        setSkin(null);
    }

    /** True while a skin other than the default one is in use. */
    public boolean isExternalSkin() {
        return skinSuffix != null;
    }

    /** The id of the current skin's variant of {@code resId}, or {@code resId} itself when there is none. */
    public int getSkinnedId(int resId) {
        if (skinSuffix == null || resId == 0) {
            return resId;
        }
        int cached = skinnedIds.get(resId, -1);
        if (cached != -1) {
            return cached;
        }
        int id = resId;
        try {
            Resources res = getContext().getResources();
            int variant = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skinSuffix,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            if (variant != 0) {
                id = variant;
            }
        } catch (Resources.NotFoundException ignored) {
        }
        skinnedIds.put(resId, id);
        return id;
    }

    public void attach(ISkinUpdate observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        observers.remove(observer);
    }

    public void notifySkinUpdate() {
        for (ISkinUpdate observer : new ArrayList<>(observers)) {
            observer.onThemeUpdate();
        }
    }

    private void setSkin(String suffix) {
        skinSuffix = suffix;
        skinnedIds.clear();
        notifySkinUpdate();
    }
}
