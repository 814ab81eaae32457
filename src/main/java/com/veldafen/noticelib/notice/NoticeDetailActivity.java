/*
 * Shows one notice: its title, send time, type label, HTML summary in a web view and image
 * attachments in a grid. onCreate injects the notice passed by the router, wraps it in
 * noticeResult and draws it at once. It then asks the presenter for the type constants and, if a
 * notice came in, for fresh details by id. The presenter answers through showTypes and showNotice,
 * and both of these redraw parts of the same views.
 */
package com.veldafen.noticelib.notice;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.network.NetworkConfig;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.noticelib.R;
import com.veldafen.noticelib.data.NoticeResult;
import com.veldafen.noticelib.notice.contract.NoticeDetailContract;
import com.veldafen.noticelib.notice.presenter.NoticeDetailPresenter;
import com.veldafen.weblib.web.view.RefitWebView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/notice/NoticeDetailActivity")
public class NoticeDetailActivity extends BaseActivity
        implements NoticeDetailContract.DetailView {

    /**
     * Filled by the generated injector from the "noticeInfo" extra during onCreate, and null if
     * the extra is missing.
     */
    @Autowired
    public NoticeInfo noticeInfo;

    private TextView titleView, typeView, timeView;
    private RefitWebView webView;
    private GridImageView imageGridView;
    /**
     * Holds the injected notice, so the first render and the type lookup in showTypes read the
     * same object; results passed to showNotice are drawn but not stored here.
     */
    private NoticeResult noticeResult = new NoticeResult();
    private List<ConstantInfo> typeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        // Must come before the next line reads noticeInfo, or the field is still null at that
        // point.
        ARouter.getInstance().inject(this);

        noticeResult.setInfoDetail(noticeInfo);

        titleView = findViewById(R.id.tv_notice_title);
        typeView = findViewById(R.id.tv_type);
        timeView = findViewById(R.id.tv_time);
        webView = findViewById(R.id.mRefitWebView);
        imageGridView = findViewById(R.id.mGridImageView);

        // Links tapped inside the summary load in this same web view, because returning true stops
        // the system from handing the URL to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        // Draws whatever arrived with the intent straight away, before any reply comes from the
        // presenter.
        renderDetail(noticeResult);

        ((NoticeDetailContract.DetailPresenter) presenter).loadTypes();

        // Without an injected notice there is no id to fetch, so only the types are requested; the
        // casts rely on createPresenter returning a NoticeDetailPresenter.
        if (noticeResult.getInfoDetail() != null)
            ((NoticeDetailContract.DetailPresenter) presenter).loadDetail(noticeResult.getInfoDetail().getId());
    }

    @Override
    public final BasePresenter createPresenter() {
        return new NoticeDetailPresenter();
    }

    @Override
    public final void showNotice(NoticeResult noticeResult) {
        renderDetail(noticeResult);
    }

    @Override
    public final void showTypes(List<ConstantInfo> constants) {
        // A null list leaves the type label unchanged.
        if (constants != null) {
            typeList.clear();
            typeList.addAll(constants);
            // The type is taken from the notice injected at launch, not from a later showNotice
            // result. For example, type "2" with constant values "1" and "2" shows the second
            // constant's text; a null type or no match fills the format with an empty name.
            String infType = noticeResult.getInfoDetail() != null ? noticeResult.getInfoDetail().getInfType() : null;
            // Display text of the first constant whose value matches the notice type
            String typeText = "";
            for (ConstantInfo info : typeList) {
                if (infType != null && infType.equals(info.getCfgValue())) {
                    typeText = info.getCfgText();
                    break;
                }
            }
            typeView.setText(String.format(getString(R.string.notice_type_format), typeText));
        }
    }

    /**
     * A null result draws nothing, and a null notice skips the title, time and summary, but image
     * attachments in the same result are still added.
     */
    private void renderDetail(NoticeResult result) {
        if (result != null) {
            NoticeInfo noticeInfo = result.getInfoDetail();
            List<FileModel> fileModels = result.getFileModelList();
            if (noticeInfo != null) {
                titleView.setText(noticeInfo.getTitle());
                timeView.setText(String.format(getString(R.string.notice_time_format),
                        DateUtils.formatMillis(noticeInfo.getSendTime())));

                // An empty or null summary leaves the web view's visibility and content as they
                // were.
                if(!TextUtils.isEmpty(noticeInfo.getSummary())){
                    // The summary may hold a placeholder token that is swapped for the real address
                    String symbolToken = String.format("{replace symbol-token}");
                    String imageBaseUrl = ImageLoader.getImageBaseUrl();
                    String noticeUrl = noticeInfo.getSummary();
                    if(noticeUrl.contains(symbolToken)){
                        noticeUrl = noticeUrl.replace(symbolToken,imageBaseUrl);
                    }
                    // Wraps the summary in a minimal page whose viewport and style fit images to a
                    // fixed column width and centre them.
                    String url = "<html><head>" +
                            "<meta name=\"viewport\" content=\"initial-scale=1, user-scalable=0, minimal-ui,width=device-width\"><style>img{width:300!important;height:auto;display:block; margin: 0 auto;}</style>" +
                            "</head>" +
                            "<div style=\"margin:0 auto;width:300\">" +(noticeUrl) + "</div></html>";

                    // The same base URL is passed to syncCookies and used as the page's base, so
                    // relative paths in the summary resolve against it.
                    String baseUrl = NetworkConfig.getBaseUrl();
                    webView.syncCookies(baseUrl);

                    // Single-column layout, no zoom and no JavaScript; network images stay allowed
                    // so pictures in the summary can load.
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    webView.getSettings().setUseWideViewPort(false);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.getSettings().setBlockNetworkImage(false);
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setJavaScriptEnabled(false);
                    // setMixedContentMode exists only from API level 21, hence the version check.
                    if (Build.VERSION.SDK_INT >= 21) {
                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }

                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(baseUrl, url, "text/html", "utf-8", null);
                }
            }
            // Only files whose content type starts with "image" go to the grid; others are
            // skipped.
            if (fileModels != null && fileModels.size() > 0) {
                for (FileModel fileModel : fileModels) {
                    if (fileModel.getFileContentType().startsWith("image")) {
                        imageGridView.addItem(new ThumbInfo(fileModel));
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item only shows a toast, then the base class still gets the item.
        if (item.getItemId() == R.id.menu_share) {
            showToast("\u5206\u4eab");
        }
        return super.onOptionsItemSelected(item);
    }
}
