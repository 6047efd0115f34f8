package com.belbetro.apollofw.plugins.datatables.web.request;

/**
 * 表格用户在某列上点击产生的排序信息。用户可能同时在多列上点击导致服务端收到多个排序信息。
 * 只提供列索引。
 */
public enum Order {
	/**
	 * 表格列的索引，该数值从 0 开始。
	 */
	column,
	/**
	 * 排序方式，有如下两个值： <i>asc</i>：升序排列 <i>desc</i>：降序排列
	 */
	dir,

}
