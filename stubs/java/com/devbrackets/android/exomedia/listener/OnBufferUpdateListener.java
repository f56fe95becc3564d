/*
 * Stand-in for ExoMedia's OnBufferUpdateListener (com.devbrackets.android:exomedia), which no
 * registry here serves at this API: told how much of the media is buffered, in percent.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
