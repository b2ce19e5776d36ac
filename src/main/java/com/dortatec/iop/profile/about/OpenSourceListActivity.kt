/*
 * Lists third-party libraries by name and opens the chosen library's page inside the app. In
 * onCreate, a fixed map from name to URL is turned into a list of pairs and handed to an inner
 * adapter. The adapter shows each pair's name. On a tap, it passes the name as the title and the
 * URL to ProfileNavigator, with false as the last argument. The adapter is an inner class so that
 * its click handler can use the activity as the context.
 */
package com.dortatec.iop.profile.about

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.ProfileNavigator
import com.dortatec.iop.widgets.DividerItemDecoration
import com.dortatec.iop.widgets.TitleHolder
import com.dortatec.iop.widgets.adapter.DataListAdapter
import com.dortatec.iopcommon.R
import android.support.v7.widget.RecyclerView

class OpenSourceListActivity : GeneralToolbarActivity() {

  private val recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)

  companion object {
    // hashMapOf builds a HashMap, whose iteration order follows the key hashes rather than the
    // order written here. Calling toList() on it therefore yields the rows in that hash order,
    // which is neither alphabetical nor the listed order.
    private val LIBRARIES = hashMapOf("gson" to "https://github.com/google/gson",
        "hey-permission" to "https://github.com/dortatec/hey-permission",
        "okhttp3-loginterceptor" to "https://github.com/dortatec/okhttp3-loginterceptor",
        "sms-captcha" to "https://github.com/dortatec/sms-captcha",
        "retrofit" to "https://github.com/square/retrofit",
        "RxAndroid" to "https://github.com/ReactiveX/RxAndroid",
        "IconButton" to "https://github.com/msdx/IconButton",
        "AndroidSnippet" to "https://github.com/msdx/androidsnippet",
        "android-lite-orm" to "https://github.com/msdx/android-lite-orm",
        "BadgeDrawable" to "https://github.com/msdx/badge-drawable",
        "group-recycler-adapter" to "https://github.com/msdx/group-recycler-adapter",
        "hi-loadmore" to "https://github.com/msdx/hi-loadmore",
        "ThemeSkinning" to "https://github.com/msdx/themeskinning",
        "MPAndroidChart" to "https://github.com/PhilJay/MPAndroidChart",
        "AnyUnit" to "https://github.com/cloudhi/AnyUnit",
        "SwitchButton" to "https://github.com/kyleduo/SwitchButton",
        "sticky-headers-recyclerview" to "https://github.com/timehop/sticky-headers-recyclerview",
        "status-bar-compat" to "https://github.com/msdx/status-bar-compat",
        "DrawableWidget" to "https://github.com/msdx/drawablewidget",
        "CircleImageView" to "https://github.com/hdodenhof/CircleImageView",
        "glide" to "https://github.com/bumptech/glide",
        "CharacterPickerView" to "https://github.com/ImKarl/CharacterPickerView",
        "hi-chart" to "https://github.com/msdx/hi-chart",
        "jsoup" to "https://github.com/jhy/jsoup",
        "android-flowlayout" to "https://github.com/lankton/android-flowlayout",
        "NextInputs-Android" to "https://github.com/yoojia/NextInputs-Android",
        "android-Ultra-Pull-To-Refresh" to "https://github.com/liaohuqiu/android-Ultra-Pull-To-Refresh",
        "EventBus" to "https://github.com/greenrobot/EventBus",
        "gson-flatten" to "https://github.com/Tishka17/gson-flatten",
        "leakcanary" to "https://github.com/square/leakcanary")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_open_source)
    enableLeftBackAction()
    setTitle(R.string.title_third_party_open_source)

    // A LinearLayoutManager built with only a context lays the rows out in a single vertical
    // column.
    recycler_view.layoutManager = LinearLayoutManager(this)
    recycler_view.addItemDecoration(DividerItemDecoration(this, 1))
    recycler_view.adapter = OpenSourceAdapter(LIBRARIES.toList())
  }

  /**
   * Each item is a pair of a library name and its page URL.
   */
  inner class OpenSourceAdapter(list: List<Pair<String, String>>) : DataListAdapter<TitleHolder, Pair<String, String>>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder {
      // The click listener is attached once per holder rather than on every bind. It looks up the
      // item by adapterPosition at click time, so a recycled holder opens the row it currently
      // shows.
      val vh = TitleHolder(layoutInflater.inflate(R.layout.item_recycler_open_source, parent, false))
      vh.itemView.setOnClickListener {
        val item = getItem(vh.adapterPosition)
        ProfileNavigator.instance.startWebView(this@OpenSourceListActivity, item.first, item.second, false)
      }
      return vh
    }

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
      // Only the name is displayed; the URL is used only by the click handler.
      holder.titleView.text = getItem(position).first
    }
  }
}
