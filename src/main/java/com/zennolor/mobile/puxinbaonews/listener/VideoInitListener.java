/*
 * Callback given a list position when a video first plays.
 */
package com.zennolor.mobile.puxinbaonews.listener;

public interface VideoInitListener {
    void init(int position);
}
