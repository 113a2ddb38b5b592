package com.garlelor.coachapp.GongJu;

import java.io.Serializable;

/**
 * 
  * @ClassName: ImageItem 
  * @Description: 图片信息类
  *
 */
public class ImageItem implements Serializable {
	/**
	 * 缩略图路径
	 */
	public String thumbnailPath;
	/**
	 * 图片路径
	 */
	public String imagePath;
	/**
	 * 图片id
	 */
	public String imageId;
	/**
	 * 是否被选中
	 */
	public boolean isSelected = false;
	
}
