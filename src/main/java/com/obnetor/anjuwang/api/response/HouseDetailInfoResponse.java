/*
 * Wraps a single DataEntity describing one housing project, not a list, and getData returns null
 * if nothing was filled. The entity's fields are read-only through getters and are mostly Strings,
 * so areas, dates and prices arrive as unparsed text.
 */
package com.obnetor.anjuwang.api.response;

public class HouseDetailInfoResponse implements Data {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Only houses_id and average are ints; when absent they read 0, which looks the same as a real
     * zero, while absent String fields read null.
     */
    public static class DataEntity {
        private String region;
        private String parking;
        private String property_company;
        private String phone;
        private String green_area;
        private String property_address;
        private String transit;
        /**
         * Date-like fields such as kai_datetime and ready_datetime stay Strings, with no parsing
         * or format check here.
         */
        private String kai_datetime;
        private String sell_address;
        private String huan_type;
        private String house_message;
        private String house_type;
        private String mes;
        private String address;
        private String fitment_type;
        /**
         * construction_area, occupy_area and green_area are text too, so any units or separators
         * in them are kept, and arithmetic needs parsing first.
         */
        private String construction_area;
        private String houses_name;
        private String ready_datetime;
        private String occupy_area;
        private String kai_message;
        private String sell_type;
        private String house_super;
        private String code;
        /**
         * houses_id is an int, matching the int houses_id in HouseInfoResponse.DataEntity, so an
         * id taken from that list compares directly with this one.
         */
        private int houses_id;
        private String property_type;
        private String developer;
        private int average;
        /**
         * Kept as a String like the other price-like text; its getter is getProperty_pirce.
         */
        private String property_pirce;//物业价格
        public String getRegion() {
            return region;
        }

        public String getProperty_company() {
            return property_company;
        }

        public String getParking() {
            return parking;
        }

        public String getPhone() {
            return phone;
        }

        public String getGreen_area() {
            return green_area;
        }

        public String getProperty_address() {
            return property_address;
        }

        public String getTransit() {
            return transit;
        }

        public String getKai_datetime() {
            return kai_datetime;
        }

        public String getSell_address() {
            return sell_address;
        }

        public String getHuan_type() {
            return huan_type;
        }

        public String getHouse_message() {
            return house_message;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getMes() {
            return mes;
        }

        public String getFitment_type() {
            return fitment_type;
        }

        public String getConstruction_area() {
            return construction_area;
        }

        public String getHouses_name() {
            return houses_name;
        }

        public String getReady_datetime() {
            return ready_datetime;
        }

        public String getOccupy_area() {
            return occupy_area;
        }

        public String getKai_message() {
            return kai_message;
        }

        public String getSell_type() {
            return sell_type;
        }

        public String getHouse_super() {
            return house_super;
        }

        public String getCode() {
            return code;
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

        public int getAverage() {
            return average;
        }

        public String getProperty_pirce() {
            return property_pirce;
        }
    }
}
