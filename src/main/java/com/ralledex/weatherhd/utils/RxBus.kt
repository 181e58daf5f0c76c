/*
 * Any thread may post, since toSerialized orders concurrent posts; subscribers miss events posted
 * before they subscribed.
 */
package com.ralledex.weatherhd.utils

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The app's one Rx event bus. */
object RxBus {
    val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()
}
