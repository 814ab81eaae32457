/*
 * First-run guide screen that shows each drawable in guideImages as a full-screen page in a
 * ViewPager. The next button is made visible only when the last page is selected and hidden on any
 * other page. Tapping it opens the login route and finishes this screen, so back does not return
 * here. Each resume records through ImageLoader that the guide was shown.
 */
package com.veldafen.splashlib.splash;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.splashlib.R;
import com.veldafen.splashlib.splash.adapter.SplashPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/splash/GuideActivity")
public class GuideActivity extends BaseActivity {

    private List<View> pageViews = new ArrayList<>();
    private ViewPager viewPager;
    private SplashPagerAdapter adapter;
    TextView nextButton;

    /**
     * Page order follows this array, and its last index decides when the next button appears, so
     * adding an image moves that point.
     */
    static final int[] guideImages = new int[] {R.drawable.ic_guide001,
            R.drawable.ic_guide002};

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    /**
     * No presenter is needed because this screen only navigates.
     */
    @Override
    public final BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_next) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // A single params object is shared by every page, so each ImageView fills the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // One ImageView per drawable, stretched with FIT_XY regardless of image aspect ratio.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setImageResource(guideImages[i]);
            pageViews.add(imageView);
        }

        adapter = new SplashPagerAdapter(pageViews);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // With two images, selecting index 1 shows the button; swiping back to index 0
                // hides it again.
                if (guideImages.length - 1 == arg0) {
                    nextButton.setVisibility(View.VISIBLE);
                    return;
                }
                nextButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the flag is set even if the user leaves
        // before the last page.
        ImageLoader.setGuideShown();
    }
}
