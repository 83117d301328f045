/*
 * Holds a count and a list of DataEntity items, each with title, type, houses_name and url
 * strings.
 */
package com.obnetor.anjuwang.api.response;

import java.util.List;

public class HouseDetailApartmentRenderingsResponse implements Data {

   /**
    * number is stored separately from data, so it need not equal data.size(), and nothing here
    * reconciles them.
    */
   private int number;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public static class DataEntity {
       private String title;
        private String type;
        private String houses_name;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getHouses_name() {
            return houses_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
