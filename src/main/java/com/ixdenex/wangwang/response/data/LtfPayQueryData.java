/*
 * Jackson target for a response holding only an amount; unknown JSON keys are skipped.
 */
package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LtfPayQueryData {

    /**
     * Left null when the key is absent. BigDecimal keeps a decimal amount such as 12.30 exactly as
     * parsed.
     */
    public BigDecimal amount;
}
