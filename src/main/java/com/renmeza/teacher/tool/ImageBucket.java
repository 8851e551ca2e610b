/*
 * Groups an image album's name, image count and list of images.
 */
package com.renmeza.teacher.tool;

import java.util.List;

public class ImageBucket {
    /**图片的数量*/
    public int count = 0;
    /**图片集的名字*/
    public String bucketName;
    /**图片集里的所有图片*/
    public List<ImageItem> imageList;
}
