// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): an ad that is ready from its
// load until it is shown or destroyed, and plays through at once when shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
	private boolean mReady = true;
	private RewardAdInteractionListener mListener;
	private final MediationManager mMediationManager = new MediationManager();

	public interface RewardAdInteractionListener {
		void onAdShow();
		void onAdVideoBarClick();
		void onAdClose();
		void onVideoComplete();
		void onVideoError();
		void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage);
		void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
		void onSkippedVideo();
	}

	public class MediationManager {
		public boolean isReady() {
			return mReady;
		}

		public void destroy() {
			mReady = false;
		}
	}

	public MediationManager getMediationManager() {
		return mMediationManager;
	}

	public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
		mListener = listener;
	}

	/**
	 * All events fire at once here, while a real ad sends them while playing.
	 */
	public void showRewardVideoAd(Activity activity) {
		mReady = false;
		mListener.onAdShow();
		mListener.onVideoComplete();
		mListener.onRewardVerify(true, 1, "", 0, "");
		mListener.onRewardArrived(true, 0, new Bundle());
		mListener.onAdClose();
	}
}
