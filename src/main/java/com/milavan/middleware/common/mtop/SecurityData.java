/*
 * Plain holder of four public string fields, with no behavior.
 */
package com.milavan.middleware.common.mtop;

public class SecurityData {
	public String source_application;
	public String source_mac;
	public String source_type;
	public String station_id;
}
