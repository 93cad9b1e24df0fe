package com.garbetix.dengyin2000.android.duckhunt2;

/**
 * Immutable holder: fields are set only in the constructor and have no setters.
 */
public final class AppUpdateInfo {
	private int versionCode;
	private String versionName;
	private String updateUrl;
	
	public AppUpdateInfo(int versionCode, String versionName,
			String updateUrl) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.updateUrl = updateUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}
}
