/*
 * Inflates the co-applicant form and wires its cancel and confirm buttons to onClick. On confirm,
 * the name must be Chinese characters only and the ID number must pass the check-code test. A
 * failure shows a toast and keeps the dialog open. A valid entry is recorded and passed to the
 * listener, with the spinner positions turned into one-based codes. The fields are then cleared,
 * so the next showing starts empty.
 */
package com.obnetor.anjuwang.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.utils.VeryfyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Form of one co-applicant: name, ID number, relationship to the main applicant (code "1" to "9") and marital
 * status (code "1" to "4"). Confirming hands them to the listener and keeps the ID number in the id list.
 */
public class ParternerSituationDialog extends Dialog implements View.OnClickListener {

    public interface onDialogResultListenner {
        void onDisplayResult(String name, String ID, String relation, String marriage);
    }

    private final EditText et_parterner_name;
    private final EditText et_parterner_id;
    private final Spinner sp_parterner_relationship;
    private final Spinner sp_parterner_marriage;
    /**
     * Grows by one ID per valid confirm and is not cleared here, so entering the same ID twice
     * adds it twice.
     */
    private final List<String> partennerIdLists = new ArrayList<String>();
    private onDialogResultListenner listenner;

    public ParternerSituationDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_parterner_situation);
        et_parterner_name = (EditText) findViewById(R.id.et_parterner_name);
        et_parterner_id = (EditText) findViewById(R.id.et_parterner_id);
        sp_parterner_relationship = (Spinner) findViewById(R.id.sp_parterner_relationship);
        sp_parterner_marriage = (Spinner) findViewById(R.id.sp_parterner_marriage);
        findViewById(R.id.bt_parterner_cancel).setOnClickListener(this);
        findViewById(R.id.bt_parterner_confirm).setOnClickListener(this);
    }

    public void setOnDialogResultListenner(onDialogResultListenner listenner) {
        this.listenner = listenner;
    }

    /** The ID numbers of the co-applicants added here. */
    public List<String> getPartennerIdLists() {
        return partennerIdLists;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_parterner_confirm) {
            String name = et_parterner_name.getText().toString();
            String id = et_parterner_id.getText().toString();
            if (!VeryfyUtils.isChinese(name)) {
                Toast.makeText(getContext(), "共同申请人姓名输入有误，请重新输入", Toast.LENGTH_SHORT).show();
                // Returns before dismiss, so the dialog stays open for the user to correct the
                // entry.
                return;
            }
            if (!VeryfyUtils.isIDCard(id)) {
                Toast.makeText(getContext(), "共同申请人身份证号码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            partennerIdLists.add(id);
            if (listenner != null) {
                // Spinner position 0 becomes code "1", so the third row of either spinner is sent
                // as "3".
                listenner.onDisplayResult(name, id, String.valueOf(sp_parterner_relationship.getSelectedItemPosition() + 1),
                        String.valueOf(sp_parterner_marriage.getSelectedItemPosition() + 1));
            }
            // Cleared only after a valid confirm.
            et_parterner_name.setText("");
            et_parterner_id.setText("");
        }
        // Both cancel and a valid confirm end here. Cancel keeps whatever was typed for the next
        // showing.
        dismiss();
    }
}
