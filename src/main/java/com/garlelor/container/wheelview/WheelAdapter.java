/*
 * Supplies a wheel with its item count, the string at each index and the widest item width.
 */
package com.garlelor.container.wheelview;

public interface WheelAdapter {
	/**
	 * 取本view所有数据item个数
	 */
    int getItemsCount();
    
    /**
     * 取某位置的数据内容
     */
    String getItem(int index);
    
    /**
     * dataview宽值，即在画滚筒时候数据全部显示所用的宽度 
     * 以每个考虑到滚筒转动过程中可能出现的最大string的宽度为准
     */
    int getMaximumLength();
}
