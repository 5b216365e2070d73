/*
 * Switches the order form between home service and in-store service when the radio selection
 * changes. It finds the index of the checked button, writes the choice into ActPostOrder's
 * isHomeService flag, and reconfigures the shared address views. Index 0 shows the area row and an
 * editable detail field. Any other index hides the area row and fills the detail field with the
 * store address as non-editable text.
 */
package com.talnonex.ymyx.activity;

import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class PostOrderCheckedListener implements OnCheckedChangeListener {
    final ActPostOrder postOrder;

    PostOrderCheckedListener(ActPostOrder postOrder) {
        this.postOrder = postOrder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Holds the index of the last checked child. It stays 0 when none is checked, so an empty
        // selection counts as home service; for example, three buttons with the second checked
        // give 1.
        int selectTag = 0;
        int size = group.getChildCount();
        for (int i = 0; i < size; i++) {
            selectTag = ((RadioButton) group.getChildAt(i)).isChecked() ? i
                    : selectTag;
        }

        if (selectTag == 0) {
            postOrder.isHomeService = true;
            postOrder.lineView.setVisibility(View.VISIBLE);
            postOrder.addressLayout.setVisibility(View.VISIBLE);
            postOrder.detailAddressEdit.setInputType(InputType.TYPE_CLASS_TEXT);// 详细地址
            postOrder.addressView.setText("详细地址");
            // Clears the store address the in-store branch may have written, so the user starts
            // with an empty detail field.
            postOrder.detailAddressEdit.setText("");
        } else {
            postOrder.isHomeService = false;
            postOrder.lineView.setVisibility(View.GONE);
            postOrder.addressLayout.setVisibility(View.GONE);
            postOrder.addressView.setText("到店地址");
            // Both branches set TYPE_NULL, so no keyboard input is taken; a single space is shown
            // when no store address is known.
            if (!postOrder.storeAddress.isEmpty()) {
                postOrder.detailAddressEdit
                        .setInputType(InputType.TYPE_NULL);
                postOrder.detailAddressEdit.setText(postOrder.storeAddress);
            } else {
                postOrder.detailAddressEdit.setText(" ");
                postOrder.detailAddressEdit.setInputType(InputType.TYPE_NULL);
            }
        }
    }
}
