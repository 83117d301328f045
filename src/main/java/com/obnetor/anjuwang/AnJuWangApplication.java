/*
 * Holds process-wide state: the current user and session, plus an in-memory cart of repair
 * products grouped by business. onCreate must run before the other methods, because it builds the
 * user and session and allocates the lists that the getters and setListRepairResponse read.
 * setListRepairResponse adds products to mRepairGohomeBusIdResponsesArrayList, while
 * getTotalBuyNum sums quantities over the separate mProListBeanLists. The getters return the lists
 * themselves, so changes made through them are shared by all callers.
 */
package com.obnetor.anjuwang;

import android.util.Log;

import com.lanravio.framework.BaseApplaction;
import com.lanravio.framework.Session;
import com.lanravio.framework.utils.ToastMaster;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.common.ServiceApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnJuWangApplication extends BaseApplaction {
    private User user;
    private Session session;
    private String mUserId;
    protected List<List<RepairGohomeBusIdResponse.ProListBean.ImgListBean>> mListRepairImgResponses;
    protected RepairGohomeBusIdResponse.ProListBean mListRepairResponse;
    protected List<RepairGohomeBusIdResponse.ProListBean.ImgListBean> mListRepairImgResponse;
    protected List<RepairGohomeBusIdResponse.ProListBean> mListRepairResponses;
    private List<List<RepairGohomeBusIdResponse.ProListBean.ImgListBean>> mListRepairImgResponseLists;
    private List<RepairGohomeBusIdResponse.ProListBean> mProListBeanLists;
    public List<RepairGohomeBusIdResponse.ProListBean.ImgListBean> getListRepairImgResponse() {
        return mListRepairImgResponse;
    }
    public List<List<RepairGohomeBusIdResponse.ProListBean.ImgListBean>> getListRepairImgResponses() {
        return mListRepairImgResponses;
    }



    public List<RepairGohomeBusIdResponse.ProListBean> getProListBeanLists() {
        return mProListBeanLists;
    }
    /**
     * This field is public and is overwritten by getTotalBuyNum, so reading it directly gives the
     * result of the last call.
     */
    public int totalBuyNum = 0;
    public int getTotalBuyNum() {
        // The total is recomputed from zero on every call, so repeated calls do not accumulate.
        // For example, buyNum values 2 and 3 give 5, and an empty list gives 0. Calling this
        // before onCreate allocates the list throws a NullPointerException.
        totalBuyNum = 0;
        for (int k = 0; k < mProListBeanLists.size(); k++) {
            totalBuyNum += mProListBeanLists.get(k).getBuyNum();
        }
        return totalBuyNum;
    }

    /**
     * Holds the cart contents: one entry per business, each holding that business's product list
     * with a buyNum per product.
     */
    private List<RepairGohomeBusIdResponse> mRepairGohomeBusIdResponsesArrayList;

    public List<RepairGohomeBusIdResponse> getRepairGohomeBusIdResponsesArrayList() {
        return mRepairGohomeBusIdResponsesArrayList;
    }

    public void setRepairGohomeBusIdResponsesArrayList(List<RepairGohomeBusIdResponse> repairGohomeBusIdResponsesArrayList) {
        this.mRepairGohomeBusIdResponsesArrayList = repairGohomeBusIdResponsesArrayList;
    }

    private List<RepairGohomeBusIdResponse.ProListBean> mCanBuyRepairProductListData;
    public List<RepairGohomeBusIdResponse.ProListBean> getCanBuyRepairProductListData() {
        return mCanBuyRepairProductListData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The user is created first because mUserId is read from it. A null id only shows a
        // not-logged-in toast, and startup continues.
        user = new User();
        session = new Session(this);
        mUserId = user.getId();
        if (mUserId == null)
            ToastMaster.shortToast(getResources().getString(R.string.tips_account_unlogin));
        ServiceApi.init();
        // These lists are created only when still null, while the three assignments below are
        // replaced on every call.
        if (mListRepairImgResponseLists == null) {
            mListRepairImgResponseLists = new ArrayList<>();
        }
        if (mListRepairResponses == null) {
            mListRepairResponses = new ArrayList<>();
        }
        if (mListRepairImgResponses == null) {
            mListRepairImgResponses = new ArrayList<>();
        }
        if (mProListBeanLists == null) {
            mProListBeanLists = new ArrayList<>();
        }
        if (mRepairGohomeBusIdResponsesArrayList == null) {
            mRepairGohomeBusIdResponsesArrayList = new ArrayList<>();
        }
        mListRepairImgResponse = new ArrayList<>();
        mProListBeanListSet = new HashSet<>();
        productId = new ArrayList<>();

    }

    private Set<RepairGohomeBusIdResponse.ProListBean> mProListBeanListSet;
    private List<Integer>  productId;

    /**
     * Casts the base application instance, so it assumes the running application is this class.
     */
    public static AnJuWangApplication getInstance() {
        return (AnJuWangApplication) BaseApplaction.getInstance();
    }

    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public User getCurrentUser() {
        return user;
    }

    public boolean getAccountState() {
        return user.getAccountState();
    }

    public RepairGohomeBusIdResponse.ProListBean getListRepairResponse() {
        return mListRepairResponse;
    }

    private boolean postion = false;
    /**
     * Both flags start true and must stay true for setListRepairResponse to find existing
     * businesses and products.
     */
    private boolean busId_is_exist = true;
    private boolean busid_product_is_exist = true;
    boolean isAdd = false;

    /**
     * Adds one unit of a product to the cart. Businesses are matched by busiName and products by
     * productId. A match raises that product's buyNum by 1. Otherwise the passed bean itself is
     * stored, with its imagPath set to the first image (null when it has none) and buyNum set to 1.
     * Example: business A holds product 7 with buyNum 2. Adding 7 for A makes it 3, and adding 9 for
     * A appends 9 with buyNum 1. busIdMSG must be non-null.
     */
    public void setListRepairResponse(RepairGohomeBusIdResponse.ProListBean listRepairResponse, int buyNum,
                                      List<RepairGohomeBusIdResponse.ProListBean.ImgListBean> listRepairImgResponse, OnSiteRepairServiceResponse busIdMSG) {
        int busiIndex = -1;//用户判断busid存在与否
        int productIndex=-1;
        // imgPath is applied only in the branches that store the incoming bean. When a quantity is
        // incremented, the stored bean keeps its earlier path.
        String imgPath = listRepairImgResponse == null || listRepairImgResponse.isEmpty() ? null : listRepairImgResponse.get(0).getImgPath();
        // When the cart is empty, the business is created directly from busIdMSG without any scan.
        if (mRepairGohomeBusIdResponsesArrayList.size() == 0) {
            RepairGohomeBusIdResponse repairGohomeBusIdResponse = new RepairGohomeBusIdResponse();
            repairGohomeBusIdResponse.setBusiId(busIdMSG.getBusiId());
            repairGohomeBusIdResponse.setBusiName(busIdMSG.getBusiName());
            List<RepairGohomeBusIdResponse.ProListBean> busidProductDatasArray = new ArrayList<RepairGohomeBusIdResponse.ProListBean>();
            listRepairResponse.setImagPath(imgPath);
            listRepairResponse.setBuyNum(1);
            busidProductDatasArray.add(listRepairResponse);
            repairGohomeBusIdResponse.setProList(busidProductDatasArray);
            mRepairGohomeBusIdResponsesArrayList.add(repairGohomeBusIdResponse);
        } else if (mRepairGohomeBusIdResponsesArrayList.size() > 0) {
            // busiIndex and productIndex keep the last match found. productIndex is set only
            // within a business whose busiName matches, so it indexes that business's product
            // list.
            for (int p = 0; p < mRepairGohomeBusIdResponsesArrayList.size(); p++) {
                if (busId_is_exist){
                    for (int j = 0; j < mRepairGohomeBusIdResponsesArrayList.size(); j++) {
                        // Businesses are matched by name, not by busiId, and equals is called on
                        // the stored name, so every cart entry needs a non-null busiName.
                        if (mRepairGohomeBusIdResponsesArrayList.get(j).getBusiName().equals(busIdMSG.getBusiName())) {
                            busiIndex = j;
                            if (busid_product_is_exist){
                                for (int k = 0; k < mRepairGohomeBusIdResponsesArrayList.get(j).getProList().size(); k++) {
                                    // A product matches when its productId equals the incoming
                                    // one. The incoming bean's image path and buyNum play no part
                                    // in matching.
                                    if (mRepairGohomeBusIdResponsesArrayList.get(j).
                                            getProList().get(k).getProductId()==listRepairResponse.getProductId()) {
                                            productIndex = k;//存在则设置为k
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If the business is missing, productIndex stays -1 and a new business entry is
            // appended instead.
            if (busiIndex != -1) {
                RepairGohomeBusIdResponse busIdResponse = mRepairGohomeBusIdResponsesArrayList.get(busiIndex);
                if(productIndex!=-1){
                    RepairGohomeBusIdResponse.ProListBean busIdProductResponse = busIdResponse.getProList().get(productIndex);
                    Log.d("AnJuWangApplication","==mApplication======="+"busIdProductResponse.getBuyNum()==0="+busIdProductResponse.getBuyNum());
                    // Only the stored bean changes here; the incoming bean is neither modified nor
                    // stored.
                    busIdProductResponse.setBuyNum(busIdProductResponse.getBuyNum()+1);
                    Log.d("AnJuWangApplication","==mApplication======="+"busIdProductResponse.getBuyNum()+1="+busIdProductResponse.getBuyNum());

                }else{
                    // The bean is appended to the list object held by the business, so that
                    // business's proList must be a modifiable list.
                    List<RepairGohomeBusIdResponse.ProListBean> busIdProductResponseList = busIdResponse.getProList();
                    listRepairResponse.setImagPath(imgPath);
                    listRepairResponse.setBuyNum(1);
                    busIdProductResponseList.add(listRepairResponse);
                }
            } else {
                // This uses the same construction as the empty-cart case and appends after the
                // existing businesses. For example, with businesses A and B in the cart, adding
                // for C puts C at index 2.
                RepairGohomeBusIdResponse repairGohomeBusIdResponse = new RepairGohomeBusIdResponse();
                repairGohomeBusIdResponse.setBusiId(busIdMSG.getBusiId());
                repairGohomeBusIdResponse.setBusiName(busIdMSG.getBusiName());
                List<RepairGohomeBusIdResponse.ProListBean> busidProductDatasArray = new ArrayList<RepairGohomeBusIdResponse.ProListBean>();
                listRepairResponse.setImagPath(imgPath);
                listRepairResponse.setBuyNum(1);
                busidProductDatasArray.add(listRepairResponse);
                repairGohomeBusIdResponse.setProList(busidProductDatasArray);
                mRepairGohomeBusIdResponsesArrayList.add(repairGohomeBusIdResponse);
            }
        }
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to it show through
     * getCanBuyRepairProductListData.
     */
    public void setListRepairBuyProductResponse(List<RepairGohomeBusIdResponse.ProListBean> canBuyRepairProductList) {
        mCanBuyRepairProductListData = canBuyRepairProductList;
    }
}
