/*
 * Wraps a PagedRequestData as the Request payload and forwards every paging call to it.
 * currentPage maps to Index, pageSize to size, and addQuery and setOrderBy pass straight through.
 */
package com.obnetor.anjuwang.api.request;

/**
 * Title: (分页查询请求)
 */
public class PagedRequest extends Request {
    public PagedRequest() {
        // The payload is created here, which is what makes the cast in getData valid.
        super(new PagedRequestData());
    }

    @Override
    public PagedRequestData getData(){
        // The cast holds as long as the payload is still the PagedRequestData built in the
        // constructor.
        return (PagedRequestData)(super.getData());
    }

    public int getCurrentPage(){
        return getData().getIndex();
    }

    public int getPageSize(){
        return getData().getSize();
    }

    public void setCurrentPage(int currentPage){
        getData().setIndex(currentPage);
    }

    public void setPageSize(int pageSize){
        getData().setSize(pageSize);
    }

    public void addQuery(String query, String value){
        getData().addQuery(query, value);
    }

    public void setOrderBy(int orderBy){
        getData().setOrderBy(orderBy);
    }
}
