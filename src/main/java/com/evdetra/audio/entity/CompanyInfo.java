package com.evdetra.audio.entity;

import java.util.List;

/**
 * The companyInfo object of queryAppCompanyInfo.do: the company's banners {bid, imgPath, title}.
 */
public class CompanyInfo {
	private List<Banner> banner;

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}

}
