/*
 * Pairs a category label with a selection flag that starts false, so each category in a list can
 * be shown and marked as selected or not.
 */
package com.obnetor.anjuwang.bean;

public class ServiceDetailCategoryBean {
    /**
     * 显示的种类名
     */
    private String categoryTittle;
    /**
     * 种类是否被选中
     */
    private boolean isSelected = false;

    public String getCategoryTittle() {
        return categoryTittle;
    }

    public void setCategoryTittle(String categoryTittle) {
        this.categoryTittle = categoryTittle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
