/*
 * Holds one page of voucher deduction records with its paging counters, filled from JSON by
 * Jackson; fields in the reply that this class lacks are skipped rather than making the decode
 * fail.
 */
package com.calrovel.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixdenex.wangwang.response.data.VoucherDeductData;

import java.util.List;

/**
 * 卡券记录response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VouListResponse {

  public int code;
  public String msg;
  public List<VoucherDeductData> data;
  public int pageNum;
  public int pageSize;
  public int size;
  public int pages;
  public int total;
  public boolean firstPage;
  public boolean lastPage;
  public boolean hasNextPage;
  public boolean hasPreviousPage;
}
