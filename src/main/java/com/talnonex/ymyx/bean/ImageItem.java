/*
 * Serializable image record with an id, thumbnail and full paths, and an isSelected flag that
 * starts false.
 */
package com.talnonex.ymyx.bean;

import java.io.Serializable;

/**
 * 一个单独的图片数据
 *
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
