package com.garlelor.coachapp.bean;

/** An order row, as WoDeDingDan_DaiJiFuBean. */
public class WoDeDingDan_ZhiXingZhongBean extends WoDeDingDan_DaiJiFuBean {
}
