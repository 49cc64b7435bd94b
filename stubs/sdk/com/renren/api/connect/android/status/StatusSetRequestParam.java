/*
 * Stand-in for the Renren SDK's StatusSetRequestParam (com.renren.api.connect.android.status):
 * the text of a status to publish.
 */
package com.renren.api.connect.android.status;

public class StatusSetRequestParam {

	private String status;

	public StatusSetRequestParam(String status) {
		this.status = status;
	}
}
