package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The invoice link printed as a QR code on the receipt.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceUrlData implements Serializable {

    private String invoiceUrl;

    public String getInvoiceUrl() {
        return this.invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }
}
