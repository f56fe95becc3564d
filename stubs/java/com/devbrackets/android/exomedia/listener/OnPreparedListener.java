/*
 * Stand-in for ExoMedia's OnPreparedListener (com.devbrackets.android:exomedia), which no registry
 * here serves at this API: told when the media of a VideoView is ready to play.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
