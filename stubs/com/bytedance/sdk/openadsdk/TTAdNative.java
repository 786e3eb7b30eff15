// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): every ad code but an empty one
// loads an ad at once.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

	public interface RewardVideoAdListener {
		void onError(int code, String message);
		void onRewardVideoAdLoad(TTRewardVideoAd ad);
		void onRewardVideoCached();
		void onRewardVideoCached(TTRewardVideoAd ad);
	}

	public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
		if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
			listener.onError(40006, "empty code id");
			return;
		}
		TTRewardVideoAd ad = new TTRewardVideoAd();
		listener.onRewardVideoAdLoad(ad);
		listener.onRewardVideoCached();
		listener.onRewardVideoCached(ad);
	}
}
