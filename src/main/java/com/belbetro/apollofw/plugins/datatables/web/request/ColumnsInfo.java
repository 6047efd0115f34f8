/*
 * An immutable view of one column's request parameters, built by DataTableRequest from a
 * ColumnEnum-keyed map and the column's position.
 */
package com.belbetro.apollofw.plugins.datatables.web.request;

import java.util.Map;

public class ColumnsInfo {
	private static final String TRUE_STRING = "true";
	private final int index;
	/**
	 * 返回json对象中的属性名。
	 */
	private final String data;
	/**
	 * 同data
	 */
	private final String name;
	private final boolean orderable;
	private final boolean searchable;
	private final String searchValue;
	private final boolean searchRegex;
	
	/**
	 * Each flag is true only when its value equals "true" ignoring case, so "TRUE" gives true
	 * while "1", an empty value or a missing key gives false; text fields stay null when absent.
	 */
	protected ColumnsInfo(Map<ColumnEnum,String> map,int index){
		this.index = index;
		this.data = map.get(ColumnEnum.data);
		this.name = map.get(ColumnEnum.name);
		this.orderable = TRUE_STRING.equalsIgnoreCase(map.get(ColumnEnum.orderable));
		this.searchable = TRUE_STRING.equalsIgnoreCase(map.get(ColumnEnum.searchable));
		this.searchValue = map.get(ColumnEnum.searchValue);
		this.searchRegex = TRUE_STRING.equalsIgnoreCase(map.get(ColumnEnum.searchRegex));
	}

	public int getIndex() {
		return index;
	}

	public String getData() {
		return data;
	}

	public String getName() {
		return name;
	}

	public boolean isOrderable() {
		return orderable;
	}

	public boolean isSearchable() {
		return searchable;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public boolean isSearchRegex() {
		return searchRegex;
	}
	

}
