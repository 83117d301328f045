/*
 * Serializable, read-only product record: category, description, price, stock, sort value, enable
 * flag and a list of image entries, all filled from outside since there are no setters.
 */
package com.obnetor.anjuwang.api.response;

import java.io.Serializable;
import java.util.List;

public class ShopDetailGoodsListDataResponse implements Data,Serializable {

    private int busiId;
    private int categoryId;
    private String categoryName;
    private boolean enable;
    private String productDesc;
    private int productId;
    private String productName;
    /**
     * A float here, while RepairServiceResponse.ProListBean stores productPrices as an int, so
     * price handling shared by the two types needs a conversion.
     */
    private float productPrices;
    private int productStocks;
    private int sort;
    /**
     * Stays null unless filled; the getter hands back the stored list itself.
     */
    private List<ImgListBean> imgList;

    public int getBusiId() {
        return busiId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getProductPrices() {
        return productPrices;
    }

    public int getProductStocks() {
        return productStocks;
    }

    public int getSort() {
        return sort;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    /**
     * Serializable because Java serialization of the product also writes the elements of imgList,
     * and a non-serializable element would throw NotSerializableException.
     */
    public static class ImgListBean implements Serializable{

        private int busiId;
        private int imgId;
        private String imgPath;
        private int imgType;
        private int productId;

        public int getBusiId() {
            return busiId;
        }

        public int getImgId() {
            return imgId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getImgType() {
            return imgType;
        }

        public int getProductId() {
            return productId;
        }
    }
}
