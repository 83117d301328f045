/*
 * Implementers receive the picked row's id and name, together with its flag and itemType, in one
 * call.
 */
package com.obnetor.anjuwang.interfac;

/**
 * The row picked in a filter list: an industry (itemType 0) or a sort or filter label (1, 2) with its row index
 * as flag.
 */
public interface FilterDialogCallBack {

    void solveDialogCallBack(int industryId, String industryName, int flag, int itemType);
}
