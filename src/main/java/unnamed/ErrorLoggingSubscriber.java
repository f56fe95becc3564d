/*
 * Adapts RxJava's DisposableObserver so a subclass overrides only onResponse: onNext forwards each
 * item there, and the base onError prints the stack trace without rethrowing, so a failure ends
 * the stream without a crash.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for one network answer: each answer goes to onResponse, an error is only logged and
 * completion needs nothing. Subclasses override the parts they use.
 */
public abstract class ErrorLoggingSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    public void onResponse(T response) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
