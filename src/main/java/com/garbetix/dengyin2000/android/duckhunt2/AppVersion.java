/*
 * Carries the facts of one app release: its numeric version code, version name, release notes, the
 * address to fetch it from, and whether the update must be taken.
 */
package com.garbetix.dengyin2000.android.duckhunt2;

/**
 * Immutable holder: fields are set only in the constructor and have no setters.
 */
public final class AppVersion {
	private int versionCode;
	private String versionName;
	private String versionInfo;
	private String updateUrl;
	private boolean forceUpdate;
	
	public AppVersion(int versionCode, String versionName, String versionInfo,
			String updateUrl, boolean forceUpdate) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.versionInfo = versionInfo;
		this.updateUrl = updateUrl;
		this.forceUpdate = forceUpdate;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	/**
	 * Returns the updateUrl field, so the getter's name and the field's name differ.
	 */
	public String getDownloadUrl() {
		return updateUrl;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}
}
