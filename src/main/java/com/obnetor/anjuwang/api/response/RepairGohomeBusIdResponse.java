package com.obnetor.anjuwang.api.response;

import java.util.List;

/**
 * A merchant of the cart with the products taken from it.
 */
public class RepairGohomeBusIdResponse {

    private int busiId;
    private String busiName;
    private List<ProListBean> proList;

    public void setBusiId(int busiId) {
        this.busiId = busiId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public List<ProListBean> getProList() {
        return proList;
    }

    public void setProList(List<ProListBean> proList) {
        this.proList = proList;
    }

    public static class ProListBean {

        private int productId;
        private int buyNum;
        private String imagPath;

        public int getProductId() {
            return productId;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public void setImagPath(String imagPath) {
            this.imagPath = imagPath;
        }

        public static class ImgListBean {

            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
