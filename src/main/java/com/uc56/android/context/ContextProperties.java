/*
 * Creates one shared instance on the first getConfig call; its public settings keep Java defaults
 * (false, 0, null) until some code assigns them, and every caller then sees those same values.
 */
package com.uc56.android.context;

public class ContextProperties {
	
	private static ContextProperties config;

	public boolean alipay_sandbox;

	public int minReward;

	public int maxReward;
	
	public String cachePath;
	
	public long updateLocationLimit;
	
	public int imageMaxWidth;

	public int requestTimeout;

	public int pageSize;
	
	public int get_location_timeout;
	
	public int cache_location_expire;
	
	public int maxRequestTime;
	
	public boolean showLog; 
	
	public String sdcartCacheName; 
	
	public static ContextProperties getConfig() {
		if (config == null) {
			config = new ContextProperties();
		}
		return config;
	}

}
