package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.widget.SelectAreaDialog.ReturnAreaObject;

class PostOrderAreaCallBack implements ReturnAreaObject {
    final ActPostOrder postOrder;

    PostOrderAreaCallBack(ActPostOrder postOrder) {
        this.postOrder = postOrder;
    }

    /**
     * Shows the area and keeps its zipcode, which the order is submitted with.
     */
    @Override
    public void callBackData(String area, String zipcode) {
        postOrder.serviceAddressView.setText(area);
        postOrder.zipcode = zipcode;
    }
}
