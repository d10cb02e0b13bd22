/*
 * A process-wide event bus built on RxJava. post pushes any object into one subject, and
 * toObserverable gives each subscriber the stream filtered to one type. The subject is a
 * PublishSubject, so subscribers receive only events posted after they subscribe.
 * SerializedSubject keeps onNext calls from different threads in sequence.
 */
package com.milavan.middleware.common.utils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventHelper {
    private static volatile EventHelper instance = null;
    private final Subject<Object, Object> bus;

    private EventHelper() {
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static EventHelper getInstance() {
        // The instance is checked again inside the lock so that two threads racing here create
        // only one bus; volatile makes the new instance visible to other threads.
        if (instance == null) {
            synchronized (EventHelper.class) {
                if (instance == null)
                    instance = new EventHelper();
            }
        }
        return instance;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public final <R> Observable<R> toObserverable (final Class<R> klass) {
        // isInstance also matches subclasses, and it is false for null, so a posted null reaches
        // no subscriber. Events of other types are dropped for this stream only.
        return bus.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return klass.isInstance(o);
            }
        }).cast(klass);
    }
}
