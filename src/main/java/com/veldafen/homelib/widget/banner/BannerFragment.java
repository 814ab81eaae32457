/*
 * Shows one NoticeInfo as a banner page: its title, its creation date as yyyy-MM-dd, and an
 * optional image. newInstance stores the notice in the arguments under notice_info, and initView
 * reads it back from there, so the fragment must be built through newInstance. The image is sized
 * from the screen width and loaded with a token header, or hidden when the notice has no file. A
 * tap on the item opens either the notice detail screen or a web page, depending on the content
 * type. The toolbar and the presenter are both turned off.
 */
package com.veldafen.homelib.widget.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.preference.ImageLoader;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.baselib.ui.base.ToolbarFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.FileUrlUtils;
import com.veldafen.homelib.R;

public class BannerFragment extends ToolbarFragment {

	private TextView contentView, timeView;
	private ImageView bannerImage;
	private NoticeInfo notice;
	/**
	 * Width divided by height for the image; 1.5 makes a 400 px wide image 266 px tall after the
	 * int cast.
	 */
	private float aspectRatio = 1.5f;

	public static BannerFragment newInstance(NoticeInfo notice) {
		BannerFragment fragment = new BannerFragment();
		Bundle args = new Bundle();
		args.putParcelable("notice_info", notice);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final boolean isToolbarEnabled() {
		return false;
	}

	@Override
	public final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_banner, null);
	}

	@Override
	public final void initView(View view) {
		// Depends on newInstance having stored the notice under the same key, notice_info.
		notice = getArguments().getParcelable("notice_info");
		contentView = view.findViewById(R.id.tv_content);
		timeView = view.findViewById(R.id.tv_time);
		bannerImage = view.findViewById(R.id.iv_banner);

		// Clicks go to this fragment's onClick, which calls the base class handler first.
		view.findViewById(R.id.layout_banner_item).setOnClickListener(this);
		contentView.setText(notice.getTitle());
		timeView.setText(DateUtils.formatMillisWithPattern(notice.getCreateTime(), "yyyy-MM-dd"));

		// The image takes two fifths of the screen width: a 1080 px screen gives 432 px wide and
		// 288 px tall.
		float width = DensityUtils.getScreenWidth(getContext()) * 2.0f / 5.0f;
		float height = width / aspectRatio;
		// The cast requires the image's parent in fragment_banner to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
		layoutParams.width = (int) width;
		layoutParams.height = (int) height;
		bannerImage.setLayoutParams(layoutParams);
		if (notice.getFileModel() != null) {
			// isVideo is true whenever the file's content type string contains video, and it is
			// passed on to FileUrlUtils.getFileUrl.
			boolean isVideo = notice.getFileModel().getFileContentType().contains("video");
			String url = FileUrlUtils.getFileUrl(String.valueOf(notice.getFileModel().getFileId()), 500, 200, isVideo, false);
			// getInstance runs before the static getToken call, and its return value is dropped.
			ImageLoader.getInstance(getContext());
			String token = ImageLoader.getToken();
			GlideHelper.with(getContext()).centerCrop().load(url).header(url, "token", token).placeholder(R.drawable.ic_default_banner).into(bannerImage);
		} else {
			bannerImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.layout_banner_item) {
			// Content type 0 opens the detail screen with the whole notice; any other value opens
			// the notice's web URL with isNotice set.
			if (notice.getContentType().equals("0")) {
				com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/notice/NoticeDetailActivity").withParcelable("noticeInfo", notice).navigation();
			} else {
				com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/WebActivity").withString("url", notice.getWebUrl()).withBoolean("isNotice", true).navigation();
			}
		}
	}

	@Override
	public final BasePresenter createPresenter() {
		return null;
	}
}
