/*
 * Serializable wrapper around a public list of config rows. The no-arg constructor starts empty,
 * and the other keeps the given list.
 */
package com.quatelio.fireice.config.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BYDataTable<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<T> records;

	public BYDataTable() {
		records = new ArrayList<T>();
	}

	public BYDataTable(List<T> records) {
		this.records = records;
	}
}
