package com.solnerio.apis.mllhome.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * The home banner ads; src is a path on the image host, url the page an ad opens.
 */
public class AdPositionBean extends BaseBean {
	private List<Ipadhomepagead> ipadhomepagead;

	public List<Ipadhomepagead> getIpadhomepagead() {
		return ipadhomepagead;
	}

	/**
	 * The only setter; the ad items themselves have getters only.
	 */
	public void setIpadhomepagead(List<Ipadhomepagead> ipadhomepagead) {
		this.ipadhomepagead = ipadhomepagead;
	}

	public static class Ipadhomepagead extends BaseBean {
		/**
		 * A path only; it needs the image host in front before it can be loaded.
		 */
		private String src;
		private String url;

		public String getSrc() {
			return src;
		}

		public String getUrl() {
			return url;
		}
	}
}
