/*
 * Read-only tree for one merchant category: category ids and text at the top, its products in
 * proList, and each product's pictures in imgList. It implements neither Data nor Serializable,
 * unlike the sibling response types, so it cannot be passed where those types are required.
 * Getters return the stored lists themselves, and those lists stay null unless filled from
 * outside.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class RepairServiceResponse {

    private int busiCategoryId;
    private int busiId;
    private String categoryDesc;
    private int categoryId;
    private String categoryName;
    private List<ProListBean> proList;

    public int getBusiCategoryId() {
        return busiCategoryId;
    }

    public int getBusiId() {
        return busiId;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ProListBean> getProList() {
        return proList;
    }

    /**
     * One product in the category; it repeats busiId, categoryId and categoryName from the parent,
     * so a product can be read without its enclosing category.
     */
    public static class ProListBean {

        private int busiId;
        private int categoryId;
        private String categoryName;
        private boolean enable;
        private String productDesc;
        private int productId;
        private String productName;
        /**
         * Held as an int here, whereas ShopDetailGoodsListDataResponse stores the field of the
         * same name as a float.
         */
        private int productPrices;
        private int productStocks;
        private int sort;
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

        public int getProductPrices() {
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
         * One image of a product; productId and busiId tie it back to its product and merchant,
         * and imgType is an int code whose values are not fixed here.
         */
        public static class ImgListBean {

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
}
