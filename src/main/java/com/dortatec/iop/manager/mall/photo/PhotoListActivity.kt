/*
 * Shows a vertical list of certificate photos that arrive in the launching intent under
 * "extra-data". Each row shows the type code and type name joined by a dot, and loads the image
 * from its URL. Tapping an image opens the photo detail screen with a shared-element transition
 * named "image". If the intent or the list is missing, no adapter is attached and the list stays
 * empty.
 */
package com.dortatec.iop.manager.mall.photo

import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dortatec.iop.api.services.mall.objects.ApplyRecord.CertificateInfo
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.MgtRouter
import com.dortatec.iop.support.image.ImageLoader
import com.dortatec.iop.widgets.adapter.CachedViewHolder
import com.dortatec.iop.widgets.adapter.DataBindingAdapter
import com.dortatec.iopcommon.R

class PhotoListActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_list)
        enableLeftBackAction()
        setTitle(R.string.title_view_photos)
        // Both lets must succeed before the RecyclerView gets a layout manager and an adapter.
        // Without the extra, nothing below runs.
        intent?.let {
            it.getParcelableArrayListExtra<CertificateInfo>("extra-data")?.let { data ->
                val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
                recyclerView.layoutManager = LinearLayoutManager(this)
                val divider = DividerItemDecoration(this, LinearLayout.VERTICAL)
                // The custom drawable replaces the default divider that DividerItemDecoration
                // would otherwise take from the theme.
                divider.setDrawable(getDrawableCompat(R.drawable.divider_photo_list))
                recyclerView.addItemDecoration(divider)
                recyclerView.adapter = object : DataBindingAdapter<CertificateInfo>(layoutInflater, R.layout.item_certficate_photo, data) {
                    override fun bindItem(holder: CachedViewHolder, position: Int, record: CertificateInfo) {
                        // For example, typeCode "3" and typeName "Front" are shown as "3.Front".
                        holder.setText2(R.id.type, "${record.typeCode}.${record.typeName}")
                        ImageLoader.load(this@PhotoListActivity, record.imgUrl, holder.findView(R.id.image) as ImageView)
                    }

                    // The listener is attached once for each holder, not on every bind. For that
                    // reason the row is looked up at click time through holder.adapterPosition, so
                    // a recycled view opens the photo it currently shows.
                    override fun onHolderCreated(holder: CachedViewHolder) {
                        val image = holder.findView(R.id.image) as ImageView
                        image.setOnClickListener {
                            getItem(holder.adapterPosition).imgUrl.let {
                                // The detail intent carries only the image URL. Android pairs
                                // shared elements by transition name, so the "image" name below
                                // must be the name the detail screen gives its view.
                                val photoIntent = MgtRouter.instance.buildPhotoDetailIntent(this@PhotoListActivity, it)
                                // Shared element transition on the tapped image
                                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                        this@PhotoListActivity,
                                        Pair.create<View, String>(image, "image"))
                                startActivity(photoIntent, options.toBundle())
                            }
                        }
                    }
                }
            }
        }
    }

}
