package com.obnetor.anjuwang.api.response;

public class CommitOrderStateDetailResponse {
}
