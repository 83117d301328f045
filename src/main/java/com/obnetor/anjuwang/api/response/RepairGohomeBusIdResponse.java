/*
 * Holds the data of one merchant: its id, name, image and category name, and its list of products.
 * ProListBean keeps each product's server fields beside the cart's own state: the count bought,
 * the checkout pick, the title-row flags and a discount. ImgListBean holds one image path of a
 * product. Several fields have getters but no setters, so within this code they are only read.
 */
package com.obnetor.anjuwang.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * A category of a merchant with its products (/busicategory/searchByBusiCategory), and a merchant of the cart with
 * the products taken from it.
 */
public class RepairGohomeBusIdResponse {

    private int busiId;
    private String busiName;
    private String busiImg;
    private String categoryName;
    /**
     * Each entry is one product. A product carries its own merchant fields, apart from the ones on
     * this outer object.
     */
    private List<ProListBean> proList;

    public int getBusiId() {
        return busiId;
    }

    public void setBusiId(int busiId) {
        this.busiId = busiId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getBusiImg() {
        return busiImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ProListBean> getProList() {
        return proList;
    }

    public void setProList(List<ProListBean> proList) {
        this.proList = proList;
    }

    /**
     * A product as the server gives it, plus what the cart keeps on it: the count bought, whether it is picked for
     * checkout (canbuy), and, on the cart's merchant title rows, isTitle and checkTitle.
     */
    public static class ProListBean implements Serializable {

        /**
         * ProListBean and its ImgListBean are Serializable, so a product and its image list can be
         * written with Java serialization. The outer class is not Serializable.
         */
        private int productId;
        private String productName;
        private String productDesc;
        /**
         * The price is a float while the discount is a double, so any arithmetic that mixes them
         * widens the price to double.
         */
        private float productPrices;
        private int busiId;
        private String busiName;
        private String busiImg;
        private List<ImgListBean> imgList;
        /**
         * Starts at 0 for a product until setBuyNum is called.
         */
        private int buyNum;
        /**
         * A single path set directly. It does not depend on imgList, which getFirstImgPath reads
         * instead.
         */
        private String imagPath;
        /**
         * Both title flags start false, so a product is an ordinary row unless setIsTitle(true) is
         * called.
         */
        private boolean isTitle;
        /**
         * Starts false, so a product is not picked for checkout until setCanbuy(true) is called.
         */
        private boolean canbuy;
        private boolean checkTitle;
        private double discount;

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public float getProductPrices() {
            return productPrices;
        }

        public int getBusiId() {
            return busiId;
        }

        public void setBusiId(int busiId) {
            this.busiId = busiId;
        }

        public String getBusiName() {
            return busiName;
        }

        public void setBusiName(String busiName) {
            this.busiName = busiName;
        }

        public void setBusiImg(String busiImg) {
            this.busiImg = busiImg;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        /** The first image's path, or null for a product without images. */
        public String getFirstImgPath() {
            // Null is tested before isEmpty, so a missing list and an empty list both give null. A
            // first image whose own path is null also gives null.
            return imgList == null || imgList.isEmpty() ? null : imgList.get(0).getImgPath();
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public String getImagPath() {
            return imagPath;
        }

        public void setImagPath(String imagPath) {
            this.imagPath = imagPath;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setIsTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        public boolean isCanbuy() {
            return canbuy;
        }

        public void setCanbuy(boolean canbuy) {
            this.canbuy = canbuy;
        }

        public boolean isCheckTitle() {
            return checkTitle;
        }

        public void setCheckTitle(boolean checkTitle) {
            this.checkTitle = checkTitle;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public static class ImgListBean implements Serializable {

            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
