/*
 * Skin attribute that changes an EditText's cursor by writing the skin drawable into TextView
 * internals through reflection.
 */
package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * EditText光标属性。
 */
public final class EditTextCursorSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof EditText) {
            if (isDrawable()) {
                final Drawable drawable = SkinResourcesUtils.getDrawable(attrValueRefId);
                // Any reflection failure, such as a missing field or a null editor, is swallowed,
                // and the cursor stays unchanged.
                try {
                    Field fieldCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    fieldCursorDrawableRes.setAccessible(true);
                    Field fieldEditor = TextView.class.getDeclaredField("mEditor");
                    fieldEditor.setAccessible(true);

                    // The cursor drawables live on the internal editor object, so that object's
                    // own class is searched, not TextView.
                    Object editor = fieldEditor.get(view);
                    Field fieldCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
                    fieldCursorDrawable.setAccessible(true);
                    // Both slots of the array receive the same drawable.
                    fieldCursorDrawable.set(editor, new Drawable[]{drawable, drawable});
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
