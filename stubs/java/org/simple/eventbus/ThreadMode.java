/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry here serves: the thread a
 * subscriber method runs on.
 */
package org.simple.eventbus;

/**
 * AndroidEventBus also has an ASYNC mode, which this stub lacks.
 */
public enum ThreadMode {
    /** On the main thread. */
    MAIN,
    /** On the posting thread. */
    POST
}
