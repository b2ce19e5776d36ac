/*
 * Adds a toolbar to an activity: a title, a left action and two right actions. Setting the content
 * view by layout ID looks up the toolbar and its text views. The title and action helpers
 * therefore take effect only after that call; until then, or when the layout lacks a view, most of
 * them do nothing. Icon actions load drawables through SkinResourcesUtils and show them as the
 * left compound drawable of a text view, replacing its text.
 */
package com.dortatec.iop.base.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.support.annotation.CallSuper
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.dortatec.iopcommon.R
import solid.ren.skinlibrary.utils.SkinResourcesUtils

@SuppressLint("Registered")
open class GeneralToolbarActivity : PermissionActivity() {

  internal var titleView: TextView? = null
    private set

  private var leftView: TextView? = null
  private var rightView: TextView? = null
  private var rightTwoView: TextView? = null
  var toolbar: Toolbar? = null
    private set

  @CallSuper
  override fun setContentView(layoutResID: Int) {
    super.setContentView(layoutResID)
    // Runs after the layout is inflated so the toolbar views can be found. Only this layout-ID
    // overload triggers the lookup.
    initToolbar()
  }

  protected open fun initToolbar() {
    // The cast is non-null, so every layout set this way must contain R.id.toolbar. The four child
    // views are optional and stay null when missing.
    val toolbar = findViewById(R.id.toolbar) as Toolbar
    titleView = toolbar.findViewById(R.id.title) as TextView?
    leftView = toolbar.findViewById(R.id.left) as TextView?
    rightView = toolbar.findViewById(R.id.right) as TextView?
    rightTwoView = toolbar.findViewById(R.id.right_two) as TextView?
    this.toolbar = toolbar
  }

  override fun setTitle(title: CharSequence) {
    super.setTitle(title)
    // The framework title is set as well, and the toolbar text view mirrors it when present.
    titleView?.let {
      it.text = title
    }
  }

  override fun setTitle(titleId: Int) {
    super.setTitle(titleId)
    titleView?.let {
      it.setText(titleId)
    }
  }

  protected fun setLeftAction(@StringRes textId: Int, listener: (View) -> Unit) {
    leftView?.apply {
      setText(textId)
      setOnClickListener(listener)
    }
  }

  protected fun setRightAction(@StringRes textId: Int, listener: (View) -> Unit) {
    rightView?.apply {
      this.setText(textId)
      setOnClickListener(listener)
    }
  }

  protected fun setRightTextAction(text: String?, listener: ((View) -> Unit)?) {
    rightView?.apply {
      this.text = text
      // Clears any icon left by an earlier icon action so only the text shows.
      setCompoundDrawables(null, null, null, null)
      setOnClickListener(listener)
    }
  }

  protected fun setRightIconAction(@DrawableRes iconId: Int, listener: ((View) -> Unit)?) {
    bindIconAction(rightView, iconId, listener)
  }

  protected fun setRightTwoIconAction(@DrawableRes iconId: Int, listener: ((View) -> Unit)?) {
    rightTwoView?.apply {
      // Only this view has its visibility forced here. The other views keep what the layout or
      // setRightHidden gave them.
      this.visibility = View.VISIBLE
    }
    bindIconAction(rightTwoView, iconId, listener)
  }

  protected fun setRightHidden(hidden: Boolean) {
    rightView?.apply {
      this.visibility = if (hidden) View.GONE else View.VISIBLE
    }
  }

  protected fun setRightDrawableAction(icon: Drawable, listener: ((View) -> Unit)?) {
    // Unlike the other helpers, this one requires rightView to exist.
    bindDrawableAction(rightView!!, icon, listener)
  }

  protected fun enableLeftBackAction(listener: ((View) -> Unit)? = null) {
    listener?.let {
      bindIconAction(leftView, R.drawable.ic_toolbar_back, it)
    } ?: let {
      bindIconAction(leftView, R.drawable.ic_toolbar_back) { v -> finish() }
    }
  }

  private fun bindIconAction(view: TextView?, @DrawableRes iconId: Int, listener: ((View) -> Unit)?) {
    val icon = SkinResourcesUtils.getDrawable(iconId)
    if (view != null) {
      bindDrawableAction(view, icon, listener)
    }
  }

  private fun bindDrawableAction(view: TextView, drawable: Drawable, listener: ((View) -> Unit)?) {
    with(view) {
      // Text is cleared so only the icon shows; setRightTextAction later restores text and removes
      // the icon.
      this.text = null
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
      setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
      setOnClickListener(listener)
      // Set after setOnClickListener, which can make the view clickable, so a null listener leaves
      // an icon that does not respond to taps.
      isClickable = listener != null
    }
  }

  fun getColorCompat(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
  }

}
