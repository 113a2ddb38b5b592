package com.garlelor.coachapp.GongJu;

import java.util.List;

/**
 * 
 * 
 * 类名称：ImageBucket   <br>
 * 类描述：图片信息集合  <br>
 */
public class ImageBucket {
	/** 列表数量 */
  	public int count = 0;
  	/** 名称 */
  	public String bucketName;
  	/**
  	 * 
  	 * 方法名：ImageBucket <br>
  	 * 方法作用：构造 方法  <br>
  	 */
  	public ImageBucket() {
 	}

	/** 图片列表 */
	public List<ImageItem> imageList;
}
