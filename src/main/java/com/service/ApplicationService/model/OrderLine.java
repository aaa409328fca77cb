package com.service.ApplicationService.model;

import com.google.gson.annotations.SerializedName;
import com.service.ApplicationService.model.dto.OrderLineDto;

// A sales line as the ERP returns it: the fields sent, and its line number.
public class OrderLine extends OrderLineDto {
    @SerializedName("Line_No")
    private Integer lineNo;

    public Integer getLineNo() {
        return lineNo;
    }

    public void setLineNo(final Integer lineNo) {
        this.lineNo = lineNo;
    }
}
