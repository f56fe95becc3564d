/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry here serves. A post reaches
 * every registered @Subscriber method whose one parameter takes the event, on the thread its
 * ThreadMode names.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Only untagged posts are offered. AndroidEventBus's post(event, tag), which reaches only the
     * subscribers of that tag, is not given here.
     */
    public void post(Object event) {
        for (Object subscriber : subscribers) {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.getParameterTypes().length != 1
                            || !method.getParameterTypes()[0].isInstance(event)
                            || !seen.add(method.getName() + method.getParameterTypes()[0].getName())) continue;
                    deliver(annotation.mode(), subscriber, method, event);
                }
            }
        }
    }

    private void deliver(ThreadMode mode, Object subscriber, Method method, Object event) {
        Runnable call = () -> {
            if (!subscribers.contains(subscriber)) return;
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        };
        if (mode == ThreadMode.POST || Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler.post(call);
        }
    }
}
