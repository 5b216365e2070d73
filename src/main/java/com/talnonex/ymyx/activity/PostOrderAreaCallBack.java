package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.widget.SelectAreaDialog.ReturnAreaObject;

class PostOrderAreaCallBack implements ReturnAreaObject {
    final ActPostOrder postOrder;

    PostOrderAreaCallBack(ActPostOrder postOrder) {
        this.postOrder = postOrder;
    }

    /**
     * Only the area text is shown. The zipcode argument is not used here.
     */
    @Override
    public void callBackData(String area, String zipcode) {
        postOrder.serviceAddressView.setText(area);
    }
}
