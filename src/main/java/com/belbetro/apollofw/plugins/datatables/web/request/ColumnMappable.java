package com.belbetro.apollofw.plugins.datatables.web.request;

/**
 * Returning null drops that order entry from getOrderString.
 */
public interface ColumnMappable {
	/**
	 * @param colIndex 格式为0-9
	 * @param info
	 * @return 列对应的数据库字段名（含表别名）
	 */
	public String getDbColumn(String colIndex,ColumnsInfo info);
}
