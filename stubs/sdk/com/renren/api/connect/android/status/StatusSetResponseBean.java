/*
 * Stand-in for the Renren SDK's StatusSetResponseBean (com.renren.api.connect.android.status):
 * the answer to a published status; the app reads nothing from it.
 */
package com.renren.api.connect.android.status;

public class StatusSetResponseBean {
}
