// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): the SDK's settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
	public String appId;
	public String appName;
	public TTCustomController customController;
	public boolean useMediation;
	public boolean supportMultiProcess;
	public boolean debug;

	public static class Builder {
		private final TTAdConfig mConfig = new TTAdConfig();

		public Builder appId(String appId) {
			mConfig.appId = appId;
			return this;
		}

		public Builder appName(String appName) {
			mConfig.appName = appName;
			return this;
		}

		public Builder customController(TTCustomController controller) {
			mConfig.customController = controller;
			return this;
		}

		public Builder useMediation(boolean useMediation) {
			mConfig.useMediation = useMediation;
			return this;
		}

		public Builder supportMultiProcess(boolean support) {
			mConfig.supportMultiProcess = support;
			return this;
		}

		public Builder debug(boolean debug) {
			mConfig.debug = debug;
			return this;
		}

		public TTAdConfig build() {
			return mConfig;
		}
	}
}
