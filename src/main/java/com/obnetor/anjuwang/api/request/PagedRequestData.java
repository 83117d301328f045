/*
 * Paging payload: the page Index, the page size, an OrderBy int and a list of Query pairs. Each
 * int starts at 0.
 */
package com.obnetor.anjuwang.api.request;

import com.obnetor.anjuwang.bean.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: (分页请求报文数据)
 */
public class PagedRequestData implements RequestData {
    private int Index;

    private int size;

    /**
     * Starts as an empty list, so addQuery never meets null. The class has no way to remove or
     * replace entries.
     */
    private List<Query> QueryString = new ArrayList<Query>();

    private int OrderBy;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Appends a new pair each time, so calling it twice with the same query keeps both entries in
     * order.
     */
    public void addQuery(String query, String value){
        QueryString.add(new Query(query, value));
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(int orderBy) {
        OrderBy = orderBy;
    }
}
