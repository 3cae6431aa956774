/*
 * Table of spin-count milestones; getAll hands out the backing list in stored order.
 */
package com.quatelio.fireice.config.spinProgressCf;

import com.quatelio.fireice.config.base.BYDataTable;

import java.util.List;

/**
 * Rows in ascending require; the last row's require is the progress bar's maximum.
 */
public class SpinProgressCf extends BYDataTable<SpinProgressCfR>{
	private static final long serialVersionUID = 1L;

	public SpinProgressCf() {
		super();
	}
	
	public List<SpinProgressCfR> getAll() {
		return records;
	}

	public SpinProgressCf(List<SpinProgressCfR> records) {
		super(records);
	}
}
