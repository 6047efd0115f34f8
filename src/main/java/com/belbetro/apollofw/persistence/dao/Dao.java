package com.belbetro.apollofw.persistence.dao;

/**
 * 所有dao
 */
public interface Dao {

}
