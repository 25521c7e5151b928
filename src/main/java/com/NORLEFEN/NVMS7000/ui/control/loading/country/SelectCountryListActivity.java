/*
 * Shows the regions from RegionManager as an expandable list with the incoming country marked.
 * onCreate reads country_value and country_oblatix_value, both -1 when absent. It builds the list
 * and adapter, marks the selection, and only then attaches the group, child and back-button
 * listeners, which receive this activity. selectedGroup starts at -1 and changes only through the
 * static setter.
 */
package com.NORLEFEN.NVMS7000.ui.control.loading.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import country.select.CountryListAdapter;
import country.select.ListCancelClickListener;
import country.select.ListChildClickListener;
import country.select.ListGroupClickListener;
import channel.region.RegionManager;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

public class SelectCountryListActivity extends BaseActivity {

    /**
     * 地区列表
     */
    public ExpandableListView countryListView = null;

    /**
     * 地区列表适配器
     */
    public CountryListAdapter countryAdapter = null;

    /**
     * -1 means no group has been chosen yet; within this class only setSelectedGroup changes it.
     */
    public int selectedGroup = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate must run first, since it creates the title bar views and the
        // content frame that setContentView and initViews rely on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_country_selected_layout);
        int valueCountry = -1;
        int valueCountryOblatix = -1;
        Intent intent = getIntent();
        if (intent != null) {
            valueCountry = intent.getIntExtra("country_value", -1);
            valueCountryOblatix = intent.getIntExtra("country_oblatix_value", -1);
        }
        // initViews must come before refreshCountry, which uses countryAdapter and
        // countryListView.
        initViews();
        refreshCountry(valueCountry, valueCountryOblatix);
        bindListeners();
    }

    /**
     * 标志当前选择的国家
     */
    public final void refreshCountry(int value, int value1) {
        RegionManager.getInstance().markSelectedChannel(value, value1);

        // Every group is collapsed before the adapter is told its data changed, so the list
        // redraws folded with the new mark shown.
        for (int index = 0; index < countryAdapter.getGroupCount(); ++index) {
            countryListView.collapseGroup(index);
        }
        countryAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // 返回
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);

        // 标题
        titleText.setText(R.string.kSelectArea);

        // 区域列表
        countryListView = (ExpandableListView) findViewById(R.id.country_expandablelistview);
        countryAdapter = new CountryListAdapter(this, RegionManager.getInstance().getRegions());
        countryListView.setAdapter(countryAdapter);
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        countryListView.setOnGroupClickListener(new ListGroupClickListener(this));
        countryListView.setOnChildClickListener(new ListChildClickListener(this));
        leftButton.setOnClickListener(new ListCancelClickListener(this));
    }

    public static CountryListAdapter getCountryAdapter(SelectCountryListActivity activity) {
        return activity.countryAdapter;
    }

    public static ExpandableListView getCountryListView(SelectCountryListActivity activity) {
        return activity.countryListView;
    }

    public static int getSelectedGroup(SelectCountryListActivity activity) {
        return activity.selectedGroup;
    }

    public static void setSelectedGroup(SelectCountryListActivity activity, int value) {
        activity.selectedGroup = value;
    }

}
