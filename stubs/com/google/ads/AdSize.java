// Stand-in for the ad SDK's AdSize (ad service not rebuilt): only the banner size Util.setAd uses.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
