package com.lorrerel.core.common.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app-wide event bus: whatever is posted reaches every subscriber listening for its class.
 * listen, observe and events are the names the callers use for the same stream.
 */
object EventBus {
    private val publisher = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun publish(event: Any) = post(event)

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

    fun <T> observe(eventType: Class<T>): Observable<T> = listen(eventType)

    inline fun <reified T> observe(): Observable<T> = listen(T::class.java)

    fun <T> events(eventType: Class<T>): Observable<T> = listen(eventType)
}
