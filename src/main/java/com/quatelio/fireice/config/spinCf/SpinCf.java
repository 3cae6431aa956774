/*
 * Config table of wheel rows with a lookup by id. getAll returns the backing list itself, so
 * changes to it alter the table.
 */
package com.quatelio.fireice.config.spinCf;

import com.quatelio.fireice.config.base.BYDataTable;

import java.util.List;

/**
 * One row per wheel segment; the wheel is laid out for 12.
 */
public class SpinCf extends BYDataTable<SpinCfR>{
	private static final long serialVersionUID = 1L;

	public SpinCf() {
		super();
	}
	
	public List<SpinCfR> getAll() {
		return records;
	}

	/**
	 * Fast path expects id n at index n-1; otherwise scans, last match wins. Ids outside 1..size
	 * return null.
	 */
	public SpinCfR getSpinCf(int id) {
		// If rows are stored as ids [1,2,3], getSpinCf(2) takes index 1 directly. If they are
		// stored as [3,1,2], index 1 holds id 1, so the scan finds id 2 at index 2.
		SpinCfR spin = null;
		if (id > 0 && id <= records.size()) {
			spin = records.get(id - 1);
			if (spin.getId() != id) {
				spin = null;
				for (SpinCfR record : records) {
					if (record.getId() == id) {
						spin = record;
					}
				}
			}
		}
		return spin;
	}

	public SpinCf(List<SpinCfR> records) {
		super(records);
	}
}
