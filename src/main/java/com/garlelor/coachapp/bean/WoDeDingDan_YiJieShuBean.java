package com.garlelor.coachapp.bean;

/** An order row, as WoDeDingDan_DaiJiFuBean. */
public class WoDeDingDan_YiJieShuBean extends WoDeDingDan_DaiJiFuBean {
}
