/*
 * Operation model for an order query that carries just a transaction id, copied from the API-level
 * message.
 */
package com.dalvonor.smartpos.sdk.core.payment.other.model.operation;

import com.dalvonor.smartpos.sdk.api.model.BLOQSOrderQueryMsg;
import com.dalvonor.smartpos.sdk.core.base.model.BaseModel2;

public class OrderQueryModel implements BaseModel2 {
    public String transId;

    /**
     * Returns null, not an empty model, when msg is null, so callers must null-check the result.
     */
    public static OrderQueryModel fromMessage(BLOQSOrderQueryMsg msg) {
        OrderQueryModel model = null;

        if (msg != null) {
            model = new OrderQueryModel();
            model.transId = msg.transId;
        }

        return model;
    }
}
