/*
 * Holds one page of housing projects: paging values plus a list of DataEntity summaries, all read
 * through getters with no setters.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class HouseInfoResponse implements Data {

    private int all_page;
    private int number;
    /**
     * next_page is a String while now_page and all_page are ints, so a caller comparing them must
     * convert one side first.
     */
    private String next_page;//下一页
    private int now_page;//当前页码

    public int getNow_page() {
        return now_page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    //返回下一页
    public String getNext_page() {
        return next_page;
    }

    /**
     * Declared after its getter; getData returns this list as stored, or null when none was
     * filled.
     */
    private List<DataEntity> data;

    public int getNumber() {
        return number;
    }

    public int getAll_page() {
        return all_page;
    }

    public static class DataEntity {

       private String  sm_url;//楼盘封面

        public String getSm_url() {
            return sm_url;
        }

        private String region;
        private int average;
        private String address;
        private String developer;
        private int houses_id;
        private String houses_name;
        private String property_type;
        /**
         * album_number and h_number are ints, so missing counts read 0.
         */
        private int album_number;
        private int h_number;

        public String getRegion() {
            return region;
        }

        public int getHouses_id() {
            return houses_id;
        }

        public String getProperty_type() {
            return property_type;
        }

        public String getAddress() {
            return address;
        }

        public String getDeveloper() {
            return developer;
        }

        public int getAlbum_number() {
            return album_number;
        }

        public int getH_number() {
            return h_number;
        }

        public String getHouses_name() {
            return houses_name;
        }

        public int getAverage() {
            return average;
        }
    }
}
