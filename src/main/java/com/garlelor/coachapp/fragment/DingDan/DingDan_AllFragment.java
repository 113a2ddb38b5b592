/*
 * Inflates a fixed layout for the all-orders tab and nothing else; it loads no data and keeps no
 * state.
 */
package com.garlelor.coachapp.fragment.DingDan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelor.coachapp.R;

/**
 * 我的订单
 * 全部订单界面
 */
public class DingDan_AllFragment extends Fragment {


    public DingDan_AllFragment() {
        // Required empty public constructor
    }

    /**
     * The layout is inflated without attaching it, because the fragment manager adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ding_dan__all, container, false);
    }

}
