// Stand-in for the TapTap anti-addiction kit's settings: holds what its Builder is given.
package com.tapsdk.antiaddiction;

public class Config {
	public String clientId;
	public boolean showSwitchAccount;

	public static class Builder {
		private final Config mConfig = new Config();

		public Builder withClientId(String clientId) {
			mConfig.clientId = clientId;
			return this;
		}

		public Builder showSwitchAccount(boolean show) {
			mConfig.showSwitchAccount = show;
			return this;
		}

		public Config build() {
			return mConfig;
		}
	}
}
