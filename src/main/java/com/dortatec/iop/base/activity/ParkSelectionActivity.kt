/*
 * Lets an activity pick a park from a toolbar selection list and remembers the choice.
 * initSelectionOptions must be called first. It fills the options from the database or a given
 * list, starts on the given or last saved park, and records the preference key. Each selection
 * sets the title and is counted, and onDestroy saves the current choice under that key.
 */
package com.dortatec.iop.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.githang.android.snippet.adapter.SnippetAdapter
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.database.OrmDatabase
import com.dortatec.iop.database.ParkStore
import com.dortatec.iopcommon.R

/**
 * 显示小区选择对话框功能。
 * <ul>
 *   <li>会固化保存小区数据</li>
 * </ul>
 */
@SuppressLint("Registered")
open class ParkSelectionActivity : SelectionToolbarActivity<User.ParkInfo>() {

  private var selectionCount = 0

  private lateinit var preferenceKey: String

  override fun onOptionSelected(option: User.ParkInfo, index: Int) {
    onParkSelected(option, index)
  }

  protected fun bindTitleCheckBox(): String? {
    return getSelectedOption()?.code
  }

  /**
   * 设置选项
   */
  protected fun initSelectionOptions(preferenceKey: String, selectedKey: String? = null, hasEmptyOption: Boolean = false) {
    val allParks = OrmDatabase.instance.queryAll(User.ParkInfo::class.java)

    if (hasEmptyOption) {
      // Adds the empty entry at the head so it is offered first.
      allParks.add(0, User.ParkInfo.empty())
    }

    initSelectionOptions(preferenceKey, selectedKey, allParks)
  }

  /**
   * 设置选项
   */
  protected fun initSelectionOptions(preferenceKey: String, selectedKey: String? = null, parks: ArrayList<User.ParkInfo>) {

    this.preferenceKey = preferenceKey

    // An explicit selectedKey wins over the saved preference. When neither matches any park, the
    // first park is used, and an empty list makes first() throw.
    val selectionKey = selectedKey
        ?: ParkStore.instance.findPreference(this.preferenceKey)?.code

    // 检查是否可使用历史选项
    val selected = parks.firstOrNull {
      it.code == selectionKey
    } ?: parks.first()

    // 设置初始值
    setOptions(parks, parks.indexOf(selected), ParkInfoAdapter(this))
  }

  protected open fun onParkSelected(selected: User.ParkInfo, index: Int) {
    // onDestroy saves the choice only when this has run more than once.
    selectionCount++
    setTitle(selected.name)
  }

  override fun onDestroy() {
    super.onDestroy()
    if (selectionCount > 1) {
      // preferenceKey is lateinit, so this requires initSelectionOptions to have run. With no
      // selected option, nothing is saved.
      ParkStore.instance.savePreference(preferenceKey, getSelectedOption() ?: return)
    }
  }

  /**
   * 选项适配器
   */
  class ParkInfoAdapter(context: Context) : SelectionItemCreator<User.ParkInfo>(context) {

    override fun bindHolder(position: Int, holder: SnippetAdapter.SnippetItemHolder, item: User.ParkInfo) {
      val textView: TextView = holder.get(R.id.text)
      textView.text = item.name
    }
  }
}
