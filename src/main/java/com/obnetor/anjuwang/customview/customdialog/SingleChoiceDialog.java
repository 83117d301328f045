/*
 * Builds a new AlertDialog on every show, from the items and the title set so far, with the last
 * tapped choice checked. Each tap stores its index straight away, before OK is pressed. The OK
 * listener then reads that index through getSelectItem.
 */
package com.obnetor.anjuwang.customview.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * A list of choices, one of them checked, with an OK button.
 */
public class SingleChoiceDialog {

    private final Context context;
    private final List<String> items;
    private String title;
    private DialogInterface.OnClickListener onOKButtonListener;
    /**
     * Starts at 0, so the first item is checked until another is tapped. The value is kept from
     * one show to the next.
     */
    private int selectItem;

    public SingleChoiceDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnOKButtonListener(DialogInterface.OnClickListener listener) {
        onOKButtonListener = listener;
    }

    /** The index of the checked choice. */
    public int getSelectItem() {
        return selectItem;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[items.size()]), selectItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Also stored when the dialog is closed without OK, so the next show
                        // starts on that choice.
                        selectItem = which;
                    }
                })
                .setPositiveButton("确定", onOKButtonListener)
                .show();
    }
}
