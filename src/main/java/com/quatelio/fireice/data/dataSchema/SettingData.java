/*
 * Plain saved settings record: two toggles and a language ordinal.
 */
package com.quatelio.fireice.data.dataSchema;

/**
 * lang is a LanguageSetting ordinal.
 */
public class SettingData {
	public boolean isMusicOn;
	public boolean isSoundOn;
	public int lang;
}
