/*
 * Plain public-field save record with no logic; other classes read and write its fields.
 */
package com.quatelio.fireice.data.dataSchema;

/**
 * currentReward counts the daily rewards claimed in this seven-day cycle; lastLoginDate is
 * "yyyy-MM-dd".
 */
public class LoginData {
	public int currentReward;
	public String lastLoginDate;
	public boolean isTodayRewarded;
}
