/*
 * Holds one album image's file path and whether the user has selected it.
 */
package com.renmeza.teacher.tool;

/**
 * 相册中的一张图片（ImageBucket.imageList的元素）
 */
public class ImageItem {
	public String imagePath;
	public boolean isSelected = false;
}
