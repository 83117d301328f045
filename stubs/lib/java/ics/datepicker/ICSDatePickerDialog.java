/*
 * Stand-in for ICSDatePickerDialog of the ics.datepicker library (not served by any registry): a Dialog holding a
 * DatePicker and a confirm button that hands the picked date to the listener and closes the dialog.
 */
package ics.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class ICSDatePickerDialog extends Dialog {

    public interface DatePickerListener {
        void onPickDate(Calendar calendar);
    }

    private final DatePicker datePicker;
    private DatePickerListener listener;

    public ICSDatePickerDialog(Context context) {
        super(context);
        datePicker = new DatePicker(context);
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (listener != null) {
                    listener.onPickDate(calendar);
                }
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(confirm);
        setContentView(content);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void setDatePickListener(DatePickerListener listener) {
        this.listener = listener;
    }

    /** Shows that day in the picker. */
    public void updateDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
