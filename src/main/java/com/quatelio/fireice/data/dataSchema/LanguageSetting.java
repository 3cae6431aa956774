/*
 * Supported languages; EN is the only constant, with ordinal 0.
 */
package com.quatelio.fireice.data.dataSchema;

/**
 * Upper-case language codes; ordinals are stored in SettingData.lang, so only append.
 */
public enum LanguageSetting {
	EN
}
