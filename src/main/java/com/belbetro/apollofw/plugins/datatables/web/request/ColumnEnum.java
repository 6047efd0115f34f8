/*
 * Keys for one column's parameter map, read by the ColumnsInfo constructor.
 */
package com.belbetro.apollofw.plugins.datatables.web.request;

public enum ColumnEnum {
	data,
	name,
	orderable,
	searchable,
	searchValue,
	searchRegex

}
