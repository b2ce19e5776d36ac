/*
 * Starts the skin library with the application and registers the project's skin attribute
 * handlers, each under the XML attribute name it handles; applySkin then loads a theme through the
 * same SkinManager.
 */
package com.dortatec.iop.support.skin

import android.app.Application
import com.dortatec.iop.support.skin.view.CheckedTextViewSkinAttr
import com.dortatec.iop.support.skin.view.EditTextCursorSkinAttr
import com.dortatec.iop.support.skin.view.LabelValueViewSkinAttr
import com.dortatec.iop.support.skin.view.ProgressBarSkinAttr
import com.dortatec.iop.support.skin.view.SegmentRadioGroupSkinAttr
import com.dortatec.iop.support.skin.view.SwitchButtonSkinAttr
import com.dortatec.iop.support.skin.view.TabLayoutSkinAttr
import com.dortatec.iop.support.skin.view.TextViewDrawableSkinAttr
import com.dortatec.iop.support.skin.view.TextViewLinkColorSkinAttr
import solid.ren.skinlibrary.SkinConfig
import solid.ren.skinlibrary.SkinLoaderListener
import solid.ren.skinlibrary.loader.SkinManager

/**
 * 换肤初始化：启动换肤库，注册项目的换肤属性，加载所选主题。
 */
object SkinInitializer {

  /**
   * Sets up the SkinManager first, then registers the nine project handlers.
   */
  fun init(application: Application) {
    SkinManager.getInstance().init(application)
    // The XML attribute each project SkinAttr applies.
    SkinConfig.addSupportAttr("checkMark", CheckedTextViewSkinAttr())
    SkinConfig.addSupportAttr("textCursorDrawable", EditTextCursorSkinAttr())
    SkinConfig.addSupportAttr("labelIcon", LabelValueViewSkinAttr())
    SkinConfig.addSupportAttr("progressDrawable", ProgressBarSkinAttr())
    SkinConfig.addSupportAttr("checkedColor", SegmentRadioGroupSkinAttr())
    SkinConfig.addSupportAttr("kswBackColor", SwitchButtonSkinAttr())
    SkinConfig.addSupportAttr("tabIndicatorColor", TabLayoutSkinAttr())
    SkinConfig.addSupportAttr("drawableLeft", TextViewDrawableSkinAttr())
    SkinConfig.addSupportAttr("textColorLink", TextViewLinkColorSkinAttr())
  }

  /**
   * An empty theme restores the default skin.
   */
  @JvmOverloads
  fun applySkin(theme: String?, listener: SkinLoaderListener? = null) {
    // Theme and listener go to the library unchanged; with no listener, nothing is told when
    // loading ends.
    SkinManager.getInstance().loadSkin(theme, listener)
  }
}
