package com.veldafen.minelib;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds one of the "mine" tab fragments, found by its route (extra "route"), as MainActivity's
 * second tab holds it.
 */
public class FragmentHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
        Fragment fragment = (Fragment) ARouter.getInstance().build(getIntent().getStringExtra("route")).navigation();
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        fragment.setUserVisibleHint(true);
    }
}
