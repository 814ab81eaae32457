/*
 * Shows each marker's address and lets the user choose how people are split across the markers: no
 * limit, the same count for every marker, or a separate count for each marker. onCreate builds one
 * address row per marker, then builds the count fields with refreshPersonViews and prefills them
 * with fillAllotCounts. Picking a way in the dialog rebuilds the fields. Confirming writes the
 * counts and limit flags into the markers and returns the MarkerResult and the way to the caller.
 * ARouter must inject markerResult and allotWay before onCreate reads them.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerInfo;
import com.veldafen.tasklib.data.MarkerResult;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/AllotPersonActivity")
public class AllotPersonActivity extends BaseActivity {

    /**
     * 0 means no limit, 1 the same count per marker and 2 a separate count per marker. It indexes
     * allotWayLabels, so it must be 0 to 2.
     */
    @Autowired(name = "allotWay")
    public int allotWay;
    /**
     * Markers are edited in place and sent back on confirm; it must hold a marker list before
     * onCreate reads it.
     */
    @Autowired(name = "markerResult")
    public MarkerResult markerResult;
    private LinearLayout addressLayout;
    private LinearLayout personLayout;
    LinearView planView;
    /**
     * One address row per marker, in marker order; its size sets how many per-address count fields
     * way 2 builds.
     */
    private List<TextView> addressViews = new ArrayList<>();
    private List<LinearView> personViews = new ArrayList<>();
    /**
     * Count field shared by ways 0 and 1; it is created once, so its text survives switching ways.
     */
    private LinearView singleCountView;
    String[] allotWayLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_person);
        // Injection has to run before the fields are read below; the intent's values replace the
        // fields' defaults.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        allotWayLabels = new String[]{
                getString(R.string.allot_no_limit),
                getString(R.string.allot_same_count),
                getString(R.string.allot_differ_count)};
        addressLayout = findViewById(R.id.layout_address);
        personLayout = findViewById(R.id.layout_person);
        planView = findViewById(R.id.linear_plan);
        planView.setLinearClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        addressLayout.removeAllViews();
        List<MarkerInfo> markers = markerResult.getMarkers();
        for (int i = 0; i < markers.size(); i++) {
            MarkerInfo markerInfo = markers.get(i);
            String address = markerInfo.getAddress();
            TextView addressView = new TextView(this);
            // Rows are numbered from 1.
            addressView.setText(String.format(getString(R.string.allot_address_format), i + 1, address));
            addressView.setTextColor(getResources().getColor(R.color.text_color));
            addressView.setTextSize(14);
            LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            addressView.setLayoutParams(addressParams);
            addressLayout.addView(addressView);
            addressViews.add(addressView);
        }
        // The fields have to exist before fillAllotCounts writes into them.
        refreshPersonViews(allotWay);
        planView.setText(allotWayLabels[allotWay]);
        fillAllotCounts();
    }

    final void refreshPersonViews(int allotWay) {
        // Views are detached first because a view can have only one parent, and re-adding a kept
        // view that is still attached would throw.
        personLayout.removeAllViews();
        switch (allotWay) {
            // Every way except 2 shows the single shared field.
            default:
                if (singleCountView == null) {
                    singleCountView = createPersonView(-1);
                }
                personLayout.addView(singleCountView);
                break;
            case 2:
                // Per-address fields are built once and then reused, which keeps what the user
                // typed.
                if (personViews.size() > 0) {
                    for (LinearView linearView : personViews) {
                        personLayout.addView(linearView);
                    }
                } else {
                    // One count field per address
                    for (int i = 0; i < addressViews.size(); i++) {
                        LinearView linearView = createPersonView(i + 1);
                        personLayout.addView(linearView);
                        personViews.add(linearView);
                    }
                }
                break;
        }
    }

    private LinearView createPersonView(int index) {
        LinearView personView = new LinearView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        personView.setLayoutParams(lp);
        String tip;
        // An index above 0 titles the field with that address number; -1 gives the shared title.
        if (index > 0) {
            tip = String.format(getString(R.string.allot_person_count_format), index);
        } else {
            tip = getString(R.string.allot_person_count_title);
        }
        personView.setTitle(tip);
        // Starts at 0; the watcher drops that zero once a digit is typed after it.
        personView.setText("0");
        personView.editable = true;
        personView.setInputType(2);
        personView.addTextChangedListener(new LeadingZeroWatcher(personView));
        personView.refresh();
        return personView;
    }

    /**
     * Prefills from the markers. Way 0 shows the first marker's count. Way 1 shows the first count
     * as the shared per-marker count. Way 2 fills one field per address.
     */
    private void fillAllotCounts() {
        List<MarkerInfo> markers = markerResult.getMarkers();
        // Without markers, the fields keep their initial 0.
        if (markers == null || markers.isEmpty()) {
            return;
        }
        switch (allotWay) {
            case 0: {
                MarkerInfo defaultMarker = markers.get(0);
                int num = defaultMarker.getNum();
                singleCountView.setText(String.valueOf(num));
                break;
            }
            case 1: {
                // For example, 3 per marker with 4 markers shows 3, the count each marker gets.
                int sumMarkerNum = markers.get(0).getNum();
                singleCountView.setText(String.valueOf(sumMarkerNum));
                break;
            }
            case 2:
                // personViews has one field per address row, and so one per marker, so index i
                // exists.
                for (int i = 0; i < markers.size(); i++) {
                    MarkerInfo markerInfo = markers.get(i);
                    markerInfo.getNum();
                    LinearView personView = personViews.get(i);
                    personView.setText(String.valueOf(markerInfo.getNum()));
                }
                break;
        }
        planView.setText(allotWayLabels[allotWay]);
    }

    @Override
    public void onFormStart(int id) {
        // A pick changes allotWay and the fields at once; the counts are not refilled, so values
        // already typed carry over.
        if (id == R.id.linear_plan) {
            DialogUtils.showStringArrayDialog(this, allotWayLabels, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int position) {
                    allotWay = position;
                    planView.setText(allotWayLabels[position]);
                    refreshPersonViews(position);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Confirm writes the chosen split into the markers before they are returned.
        if (v.getId() == R.id.tv_confirm) {
            List<MarkerInfo> markers = markerResult.getMarkers();
            if (markers == null || markers.isEmpty()) {
                return;
            }
            int difPeopleCount = 0;
            // Used by ways 0 and 1; an empty field counts as 0.
            if (singleCountView != null && !TextUtils.isEmpty(singleCountView.getText())) {
                difPeopleCount = Integer.parseInt(singleCountView.getText());
            }
            switch (allotWay) {
                case 0: {
                    // Everyone goes to the first marker with no limit: a count of 6 with 3 markers
                    // gives 6, 0, 0.
                    for (int i = 0; i < markers.size(); i++) {
                        if (i == 0) {
                            markers.get(0).setNum(difPeopleCount);
                            markers.get(0).setLimitPerson(false);
                        } else {
                            markers.get(i).setNum(0);
                            markers.get(i).setLimitPerson(false);
                        }
                    }
                    break;
                }
                case 1: {
                    // Every marker gets the same count with a limit: 4 with 3 markers gives 4, 4,
                    // 4.
                    for (MarkerInfo marker : markers) {
                        marker.setNum(difPeopleCount);
                        marker.setLimitPerson(true);
                    }
                    break;
                }
                case 2:
                    for (int i = 0; i < markers.size(); i++) {
                        MarkerInfo markerInfo = markers.get(i);
                        int peopleCount = 0;
                        // Each marker takes its own field; an empty one counts as 0.
                        if (!TextUtils.isEmpty(personViews.get(i).getText())) {
                            peopleCount = Integer.parseInt(personViews.get(i).getText());
                        }
                        markerInfo.setNum(peopleCount);
                        markerInfo.setLimitPerson(true);
                    }
                    break;
            }
        }
        Intent data = new Intent();
        // The caller reads the result under these keys; markerResult carries the edited counts and
        // limit flags.
        data.putExtra("marker_result", (android.os.Parcelable) markerResult);
        data.putExtra("allot_way", allotWay);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * Drops one leading zero while the text is longer than one character, so "05" becomes "5" and
     * the cursor moves to the end; a lone "0" is kept.
     */
    final class LeadingZeroWatcher implements TextWatcher {
        private LinearView countView;

        public LeadingZeroWatcher(LinearView countView) {
            this.countView = countView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            if (content.length() > 1) {
                if (content.startsWith("0")) {
                    content = content.substring(1, content.length());
                    countView.setText(content);
                    countView.setSelection(content.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
