/*
 * A named group of ImageItem entries; count starts at 0 and is set separately from imageList.
 */
package com.talnonex.ymyx.bean;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
