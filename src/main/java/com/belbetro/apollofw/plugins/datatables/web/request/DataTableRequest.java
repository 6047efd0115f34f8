/*
 * Holds the paging, search, column and sort parameters of a table request, and turns the sort
 * entries into an SQL-style ordering fragment. Each sort entry names a column by its position in
 * columns. A ColumnMappable translates that column into a database column name, and the Map
 * overload builds such a mapper keyed by each column's data property.
 */
package com.belbetro.apollofw.plugins.datatables.web.request;

import com.belbetro.apollofw.core.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTableRequest implements Serializable {
	private static final long serialVersionUID = 2139093502911493068L;

	/**
	 * 绘制计数器。这个是用来确保 Ajax 从服务器返回的是对请求的对应的（服务器可能由于网络延迟而乱序返回）。
	 */
	private int draw = 0;
	/**
	 * 第一条数据 (初始为0)。
	 */
	private int start = 0;
	/**
	 * 要返回的条数 (初始为 -1 ：返回全部数据)。
	 */
	private int length = -1;

	/** 全局搜索框seaarchText的内容 */
	private String searchValue;

	/** 全局搜索框是否区分正则(默认为false,或不需要设置) */
	private boolean searchRegex = false;

	/**
	 * 对象数组 ，数组大小与aoColumns大小相同，主要取到列顺序和序号。
	 */
	private List<Map<ColumnEnum, String>> columns = new ArrayList<Map<ColumnEnum, String>>();

	/**
	 * 排序对象数组 ，值为单列排序的值。
	 */
	private List<Map<Order, String>> order = new ArrayList<Map<Order, String>>();

	/**
	 * @param mappable key:colname value:dbcolumn
	 * 
	 * @return e.g. t.userid desc,t.createtime asc
	 */
	public String getOrderString(final Map<String,String> mappable){
		// A column index with no matching column, or a null map, yields null, which drops that
		// sort entry rather than failing.
		return getOrderString(new ColumnMappable() {
			@Override
			public String getDbColumn(String colIndex, ColumnsInfo info) {
				if(info==null || mappable==null){
					return null;
				}
				return mappable.get(info.getData());
			}
		});
		
	}
	
	public String getOrderString(ColumnMappable mappable){
		/**
		 * fixme:客户端模式未实现
		 */
		if(columns == null || columns.size() == 0 || order==null || order.size()==0){
			return null;
		}
		// Keys are the decimal positions "0", "1" and so on, so a sort entry's column string must
		// match exactly; an out-of-range or differently written index such as "01" finds no column
		// and gets null info.
		Map<String, ColumnsInfo> indexMap = new HashMap<String, ColumnsInfo>();
		for (int i = 0; i < columns.size(); i++) {
			indexMap.put(String.valueOf(i),new ColumnsInfo(columns.get(i),i));
			
		}
		List<String> orderStringList = new ArrayList<String>();
		for (Map<Order,String> orderMap : order) {
			String index = orderMap.get(Order.column);
			String dbColumn = mappable.getDbColumn(index, indexMap.get(index));
			if(dbColumn == null){
				continue;
			}
			String dir = orderMap.get(Order.dir);
			// Any direction other than "desc" in any case, including a missing one, sorts
			// ascending.
			String realDir = "asc";
			if("desc".equalsIgnoreCase(dir)){
				realDir = "desc";
			}
			orderStringList.add(dbColumn+" "+realDir);
		}
		// Example: columns with data userid and createtime, order [{column 0, dir DESC}, {column
		// 1}] and a map of userid to t.userid and createtime to t.createtime give "t.userid
		// desc,t.createtime asc"; if every entry is skipped, the result is null.
		if(orderStringList.size() > 0){
			return StringUtil.join(orderStringList,",");
		} else {
			return null;
		}
	}

	/**
	 * True whenever any column descriptions arrived, whatever the order list holds.
	 */
	public boolean isServerMode() {
		return (columns != null && columns.size() > 0);
	}

	public final int getDraw() {
		return draw;
	}

	public final void setDraw(int draw) {
		this.draw = draw;
	}

	public final int getStart() {
		return start;
	}

	public final void setStart(int start) {
		this.start = start;
	}

	public final int getLength() {
		return length;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final String getSearchValue() {
		return searchValue;
	}

	public final void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public final boolean isSearchRegex() {
		return searchRegex;
	}

	public final void setSearchRegex(boolean searchRegex) {
		this.searchRegex = searchRegex;
	}

	public final List<Map<ColumnEnum, String>> getColumns() {
		return columns;
	}

	public final void setColumns(List<Map<ColumnEnum, String>> columns) {
		this.columns = columns;
	}

	public final List<Map<Order, String>> getOrder() {
		return order;
	}

	public final void setOrder(List<Map<Order, String>> order) {
		this.order = order;
	}
}
