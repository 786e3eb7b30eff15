/*
 * Request codes for SDK operations, numbered consecutively from 10001 to 10009, covering account,
 * payment, reporting, ads, permissions and anti-addiction.
 */
package com.talviRel.core;

public class UnityCaller {
	public final static int INIT = 10001;
	public final static int LOGIN = 10002;
	public final static int LOGOUT = 10003;
	public final static int PAY = 10004;
	public final static int REPORT = 10005;
	public final static int LOAD_AD = 10006;
	public final static int SHOW_AD = 10007;
	public final static int REQUEST_PERMISSIONS = 10008;
	public final static int FCM = 10009;
}
