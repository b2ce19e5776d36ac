/*
 * Holds a view and keeps the presenter's Rx subscriptions through weak references, so they can all
 * be cancelled together. addSubscription prunes dead or finished entries before adding a new one,
 * and unsubscribe cancels the live ones and empties the list. A shared transformer runs work on
 * the IO scheduler and delivers results on the Android main thread.
 */
package com.dortatec.iop.base.list

import rx.Observable
import rx.Subscription
import java.lang.ref.WeakReference

interface Presenter<T: ViewInitializer> {

    /**
     * Unsubscribes every subscription held by this presenter.
     */
    fun unsubscribe()

    open class BasePresenter<T: ViewInitializer> protected constructor(val view: T) : Presenter<T> {

        // A collected subscription gives null and is skipped. Clearing the list afterwards means a
        // later addSubscription starts from empty.
        override fun unsubscribe() {
            for (ref in subscriptions) {
                val s = ref.get()
                if (s != null && !s.isUnsubscribed) {
                    s.unsubscribe()
                }
            }
            subscriptions.clear()
        }

        /**
         * 弱引用持有的订阅容器
         */
        private val subscriptions = ArrayList<WeakReference<Subscription>>()

        /**
         * 去除引用
         */
        private fun removeUnsubscribed() {
            // Removal goes through the iterator, so entries can be dropped while the list is being
            // walked without a ConcurrentModificationException.
            val i = subscriptions.iterator()
            while (i.hasNext()) {
                val sc = i.next().get()
                if (sc == null || sc.isUnsubscribed) {
                    i.remove()
                }
            }
        }

        /**
         * 放入弱引用持有
         *
         */
        fun addSubscription(subscription: Subscription) {
            // Pruning on each add keeps finished or collected entries from piling up, since
            // nothing else trims the list before unsubscribe.
            removeUnsubscribed()
            subscriptions.add(WeakReference(subscription))
        }

        protected fun unsubscribeIfActive(s: Subscription?) {
            if (s != null && !s!!.isUnsubscribed) {
                s!!.unsubscribe()
            }
        }

        // Lets subclasses register a subscription inside an expression and still get that same
        // subscription back.
        fun Subscription.bindSubscription(presenter: BasePresenter<T>): Subscription {
            presenter.addSubscription(this)
            return this
        }

        /**
         * 获取转换动作
         */
        protected fun <D> getSchedulerTransformer(): Observable.Transformer<D, D> {
            // One instance serves every element type. The cast holds at runtime because generics
            // are erased and the transformer only changes schedulers, never the values.
            return schedulerTransformer as Observable.Transformer<D, D>
        }

        companion object {

            private val schedulerTransformer: Observable.Transformer<Any, Any> = Observable.Transformer {
                it.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            }
        }
    }
}
