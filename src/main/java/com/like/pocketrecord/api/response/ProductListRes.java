package com.like.pocketrecord.api.response;

import com.like.pocketrecord.model.LoanProductInfo;

import java.util.List;

/** One page of the loan list; a page shorter than the page size is the last. */
public class ProductListRes {
    public List<LoanProductInfo> rows;
}
