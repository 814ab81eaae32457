/*
 * Shows one person collection record read-only, taken either from a cached record passed in the
 * intent or from a record the presenter loads by id. onCreate picks the source: a cached
 * CollectRecordBean is parsed from its attach data JSON and rendered at once, otherwise
 * loadCollectInfo is called and the presenter answers through showCollectInfo. Both routes end in
 * renderCollectInfo, which fills the form rows and keeps the parsed collection address so a tap on
 * the address row can open the map. Cached records can also be deleted or uploaded from the save
 * bar, and upload events close the page.
 */
package com.veldafen.personlib.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.AddressInfo;
import com.veldafen.baselib.data.FileModel;
import com.veldafen.baselib.data.GoodsInfo;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.CertificateUtils;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.personlib.R;
import com.veldafen.personlib.person.contract.PersonCollectDetailContract;
import com.veldafen.personlib.person.presenter.CollectDetailPresenter;
import com.veldafen.personlib.person.widget.GoodsItemView;
import com.veldafen.uploadlib.data.DisposeResultInfo;
import com.veldafen.uploadlib.data.PersonCollectInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc ：人员采集详情页面
 */
@Route(path = "/person/PersonCollectDetailActivity")
public class PersonCollectDetailActivity extends BaseUploadActivity implements PersonCollectDetailContract.PersonCollectDetailView {

    /**
     * Filled by ARouter.inject from the int extra named personCollectId, as the list page sends
     * it; only used when no cached record arrives in the intent.
     */
    @Autowired
    public int personCollectId;

    protected LinearLayout contentLayout;

    private ImageItemView imageItemView;

    private LinearView cardTypeView;
    private LinearView cardNumberView;
    private LinearView nameView;
    private LinearView sexView;
    private LinearView phoneView;
    private LinearView residenceView;

    private LinearView currentResidenceView;
    private LinearView addressView;

    private LinearView timeView;
    private LinearView remarkView;

    /**
     * 商品列表
     */
    private LinearView goodsView;

    private LinearView disposeView;
    private LinearView transferToView;
    private LinearView personInfoView;

    private LinearView disposeRemarkView;

    private GridImageView gridImageView;

    /**
     * Parsed from coll_address during rendering and read again in onFormEnd; while it is null,
     * taps on the address row do nothing.
     */
    private AddressInfo collectAddress;

    /**
     * True when the intent carried a cached record; selects the local rendering branch and shows
     * the save bar instead of loading through the presenter.
     */
    private boolean hasCollectRecord;

    /**
     * 数据库存储人员采集记录信息
     */
    private PersonCollectInfo collectInfo;

    @Override
    public BasePresenter createPresenter() {
        return new CollectDetailPresenter();
    }

    /**
     * A subclass returning true here makes onCreate replace the routed id with getPresetCollectId;
     * this class keeps the routed value.
     */
    public boolean hasPresetCollectId() {
        return false;
    }

    public int getPresetCollectId() {
        return 0;
    }

    @Override
    public void onUploadFinished() {
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.tv_delete){
            deleteRecord(collectRecordBean);
        }else if(id == R.id.tv_upload){
            // Upload is allowed only when the record was saved on the same day as the current
            // time; an older cache shows a message naming the record subject instead.
            if(DateUtils.isSameDay(collectRecordBean.getSaveTime(), DensityUtils.getCurrentTime(this))){
                uploadRecord(collectRecordBean);
            }else{
                showMessage(getString(R.string.collect_cache_time_not_today, collectRecordBean.getSubject()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_collect_detail);
        // Injection runs before the preset check so that a preset id replaces the routed one
        // rather than being overwritten by it.
        ARouter.getInstance().inject(this);

        if (hasPresetCollectId()) {
            personCollectId = getPresetCollectId();
        }

        // A cached record in the intent takes priority over personCollectId; its attach data holds
        // the PersonCollectInfo as JSON.
        collectRecordBean = (CollectRecordBean) getIntent().getParcelableExtra("mCollectRecordBean");
        hasCollectRecord = collectRecordBean != null;
        if (hasCollectRecord) {
            collectInfo = gson.fromJson(collectRecordBean.getAttachData(), PersonCollectInfo.class);
        }

        contentLayout = findViewById(R.id.layout_content);

        imageItemView = findViewById(R.id.mImageItemView);

        cardTypeView = findViewById(R.id.linear_card_type);
        cardNumberView = findViewById(R.id.linear_card_number);
        nameView = findViewById(R.id.linear_name);
        sexView = findViewById(R.id.linear_sex);
        phoneView = findViewById(R.id.linear_phone);
        residenceView = findViewById(R.id.linear_residence);
        currentResidenceView = findViewById(R.id.linear_current_residence);
        addressView = findViewById(R.id.linear_address);
        timeView = findViewById(R.id.linear_time);
        remarkView = findViewById(R.id.linear_remark);
        goodsView = findViewById(R.id.linear_goods);
        disposeView = findViewById(R.id.linear_person_dispose);
        transferToView = findViewById(R.id.linear_transfer_to);
        personInfoView = findViewById(R.id.linear_person_info);
        disposeRemarkView = findViewById(R.id.linear_dispose_remark);

        gridImageView = findViewById(R.id.mGridImageView);

        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);

        // Taps on the address row come back through onFormEnd with this row's id.
        addressView.setLinearClickListener(this);

        // With a cached record the delete and upload bar is shown and rendering happens now;
        // otherwise rendering waits for the presenter's showCollectInfo callback.
        if (hasCollectRecord) {
            findViewById(R.id.layout_save).setVisibility(View.VISIBLE);
            renderCollectInfo(collectInfo);
        } else {
            ((PersonCollectDetailContract.PersonCollectDetailPresenter) presenter).loadCollectInfo(personCollectId);
        }
    }

    /**
     * Fills the rows from one PersonCollectInfo, and a null record leaves the form untouched.
     * Cached records keep photos and lists as paths and JSON strings, while loaded records carry
     * file objects and typed lists, so the two branches read different fields of the same class.
     */
    private void renderCollectInfo(PersonCollectInfo data) {
        if (data != null) {
            cardTypeView.setText(CertificateUtils.getCertificateName(data.getCertificate_type()));
            cardNumberView.setText(data.getCertificate_num());
            nameView.setText(data.getReal_name());
            // A sex value of 0 shows the man string; any other value shows the woman string.
            sexView.setText(getString(data.getSex() == 0 ? R.string.sex_man : R.string.sex_woman));
            phoneView.setText(data.getTelephone());
            residenceView.setText(data.getNative_place());
            currentResidenceView.setText(data.getResident());

            collectAddress = new Gson().fromJson(data.getColl_address(), AddressInfo.class);
            // A missing or blank address shows the empty-address placeholder, but a parsed object
            // with blank text is still kept for the map jump.
            if (collectAddress == null || TextUtils.isEmpty(collectAddress.getAddress())) {
                addressView.setText(getString(R.string.empty_collect_address));
            } else {
                addressView.setText(collectAddress.getAddress());
            }

            timeView.setText(DateUtils.formatMillis(data.getCreated_time()));
            remarkView.setText(data.getRemark());

            if (hasCollectRecord) {
                // Cached records show the card photo from a local path, loaded records from the
                // certificate file.
                imageItemView.setImage(null, data.getCardPhotoPath());
                Gson parser = new Gson();

                // Hidden first so an empty or absent goods JSON leaves the row out; it is shown
                // again only when the parsed list has entries.
                goodsView.setVisibility(View.GONE);

                String json = data.getGoodsListJson();
                if (!TextUtils.isEmpty(json)) {
                    List<GoodsInfo> goodsList = parser.fromJson(json, new TypeToken<List<GoodsInfo>>() {
                    }.getType());
                    for (GoodsInfo goods : goodsList) {
                        GoodsItemView v = buildGoodsItemView(goods);
                        goodsView.addFormChild(v);
                    }

                    goodsView.setVisibility(goodsList.size() > 0 ? View.VISIBLE : View.GONE);
                }

                DisposeResultInfo disposeResultInfo = parser.fromJson(data.getDisposeResultJson(), DisposeResultInfo.class);
                // Dispose type 1 shows the pass string; every other type shows the capture string.
                int resId = disposeResultInfo.getType() == 1 ? R.string.person_deal_pass : R.string.person_deal_capture;
                disposeView.setText(getString(resId));
                String transferTo = disposeResultInfo.getTransfer_to();
                transferToView.setContent(transferTo, true);
                String operatorName = disposeResultInfo.getPerson_info();
                personInfoView.setContent(operatorName, true);
                disposeRemarkView.setText(disposeResultInfo.getRemark());

                if (!TextUtils.isEmpty(data.getFilePaths())) {
                    List<ThumbInfo> items = new ArrayList<>();

                    // 最后一项不显示
                    List<String> filePaths = Arrays.asList(data.getFilePaths().split(","));
                    // Example: paths "a,,b,c" split into four entries; the loop stops before c and
                    // skips the empty entry, so thumbnails a and b are added.
                    for (int i = 0; i < filePaths.size() - 1; i++) {
                        String filePath = filePaths.get(i);
                        if (!TextUtils.isEmpty(filePath)) {
                            items.add(new ThumbInfo(filePath));
                        }
                    }

                    gridImageView.addItems(items);
                    // The grid stays hidden when every kept path was empty.
                    gridImageView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    // 没有则不显示
                    gridImageView.setVisibility(View.GONE);
                }
            } else {
                imageItemView.setImage(data.getCertificate_file(), null);

                goodsView.setVisibility(View.GONE);

                // 商品列表
                List<GoodsInfo> goodsList = data.getGoods_list();
                // One goods row is appended per item, and the row becomes visible only for a
                // non-empty list.
                if (goodsList != null && goodsList.size() > 0) {
                    goodsView.setVisibility(View.VISIBLE);
                    for (GoodsInfo goods : goodsList) {
                        GoodsItemView v = buildGoodsItemView(goods);
                        goodsView.addFormChild(v);
                    }
                }

                // 处置方式
                DisposeResultInfo disposeResultInfo = data.getDispose_result();
                int resId = disposeResultInfo.getType() == 1 ? R.string.person_deal_pass : R.string.person_deal_capture;
                disposeView.setText(getString(resId));
                String transferTo = disposeResultInfo.getTransfer_to();
                transferToView.setContent(transferTo, true);
                String operatorName = disposeResultInfo.getPerson_info();
                personInfoView.setContent(operatorName, true);
                disposeRemarkView.setText(disposeResultInfo.getRemark());

                if (data.getOther_file_list() != null && data.getOther_file_list().size() > 0) {
                    gridImageView.setVisibility(View.VISIBLE);
                    // Existing thumbnails are cleared before the loaded files are added.
                    gridImageView.clearItems();
                    List<ThumbInfo> items = new ArrayList<>();
                    for (FileModel file : data.getOther_file_list()) {
                        items.add(new ThumbInfo(file));
                    }

                    gridImageView.addItems(items);
                } else {
                    // 没有则不显示
                    gridImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    private GoodsItemView buildGoodsItemView(GoodsInfo goods) {
        GoodsItemView v = new GoodsItemView(this, true);
        v.setGoodsInfo(goods);

        return v;
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        // Closes the page once isRecordUploaded reports the record in the event as uploaded.
        if (isRecordUploaded(event)) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(TextEvent event) {
        handleTextEvent(event);
    }

    @Override
    public void showCollectInfo(PersonCollectInfo collectInfo) {
        renderCollectInfo(collectInfo);
    }

    @Override
    public void onFormEnd(int id) {
        // Only the address row reacts, and only when an address was parsed.
        if (id == R.id.linear_address) {
            if (collectAddress != null) {
                // 跳转到地图页面
                StringBuilder gps = new StringBuilder();
                gps.append(collectAddress.getLon());
                gps.append(",");
                gps.append(collectAddress.getLat());

                ARouter.getInstance().build("/map/MapActivity")
                        .withString("gps", gps.toString())
                        .withString("address", collectAddress.getAddress())
                        .navigation();
            }
        }
    }

}
