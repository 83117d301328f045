/*
 * Holds an int industryId and a string flag, each with a setter.
 */
package com.obnetor.anjuwang.api.request;

public class OnSiteRepairServiceRequestData implements RequestData {


	private int industryId;

	private String flag;

	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
