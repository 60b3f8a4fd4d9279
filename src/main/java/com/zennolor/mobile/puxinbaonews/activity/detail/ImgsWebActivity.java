/*
 * Hosts ImgsWebFragment as the whole content of this screen.
 */
package com.zennolor.mobile.puxinbaonews.activity.detail;

import android.app.Activity;
import android.os.Bundle;

import com.zennolor.mobile.puxinbaonews.fragment.detail.ImgsWebFragment;

/**
 * Hosts ImgsWebFragment, which reads the "news" extra of this activity's intent.
 */
public class ImgsWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it had, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new ImgsWebFragment()).commit();
        }
    }
}
