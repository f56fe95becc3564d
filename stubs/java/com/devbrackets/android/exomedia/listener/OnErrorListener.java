/*
 * Stand-in for ExoMedia's OnErrorListener (com.devbrackets.android:exomedia), which no registry
 * here serves at this API: told when the media of a VideoView cannot be played. Returns whether
 * the error was handled.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
