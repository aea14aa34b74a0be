package me.nereo.multi_image_selector.model;

import java.util.List;

/**
 * Stand-in (the multi-image-selector library is only partly in the tree): one folder of images,
 * with its name, path, cover image and images.
 */
public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;
}
