/*
 * Callback given a list position when a video starts.
 */
package com.zennolor.mobile.puxinbaonews.listener;

public interface VideoStartListener {
    void onStart(int position);
}
