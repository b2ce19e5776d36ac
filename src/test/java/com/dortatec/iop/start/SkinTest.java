/*
 * Checks that the skin library knows the project's extra attributes and that a stored theme
 * recolours both resources and new screens. An empty theme must keep the default colours.
 * restoreDefault() stores and applies the empty theme after each test, so later tests see the
 * default colours.
 */
package com.dortatec.iop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.support.skin.SkinInitializer;
import com.dortatec.iopcommon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/** The skin library starts with the project's attributes and the stored theme. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * The stored theme and the applied skin are both reset, so a later test that reads either does
     * not inherit dark-blue.
     */
    @After
    public void restoreDefault() {
        UserPreferences.INSTANCE.setTheme("");
        SkinInitializer.INSTANCE.applySkin("");
    }

    @Test
    public void storedThemeSkinsResourcesAndScreens() {
        // Each attribute the project skins must be registered with SkinConfig; the failing name is
        // the assertion message.
        for (String attr : new String[]{"checkMark", "textCursorDrawable", "labelIcon", "progressDrawable",
                "checkedColor", "kswBackColor", "tabIndicatorColor", "drawableLeft", "textColorLink"}) {
            assertTrue(attr, SkinConfig.isSupportedAttr(attr));
        }
        UserPreferences.INSTANCE.setTheme("dark-blue");
        // The theme is read back from preferences and not passed directly, so the stored value is
        // what gets applied.
        SkinInitializer.INSTANCE.applySkin(UserPreferences.INSTANCE.getTheme());
        int skinned = 0xFF0D47A1;
        assertEquals(skinned, SkinResourcesUtils.getColor(R.color.theme));

        // A BaseActivity built after the skin is applied must resolve colorPrimary to the same
        // skinned colour.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(skinned, value.data);
    }

    @Test
    public void emptyThemeKeepsDefaults() {
        // Applying "" leaves R.color.theme at its default value.
        SkinInitializer.INSTANCE.applySkin("");
        assertEquals(0xFF1E88E5, SkinResourcesUtils.getColor(R.color.theme));
    }
}
