/*
 * Holds one image slot: a path, a tag array, and a flag marking the slot as the placeholder icon
 * rather than a real picture.
 */
package org.talvetra.healthdoctor.domainbean;

//录入病历
public class ImageDataBean {
    private String imgPath;
    private String[] tagArr;
    /**
     * The flag starts false, so only placeholder entries need setAddPic(true).
     */
    private boolean isAddPic = false;
    /**
     * 当是默认的添加图片图标时返回true
     */
    public void setAddPic(boolean addPic){
        this.isAddPic =  addPic;
    }
    public boolean getIsAddPic(){
        return this.isAddPic;
    }


    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getTagArr() {
        return tagArr;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setTagArr(String[] tagArr) {
        this.tagArr = tagArr;
    }

    public String getImgPath() {
        return imgPath;
    }
}
