package com.belbetro.apollofw.web.response;

import java.io.Serializable;

/**
 * 
 * 作为web视图
 * 
 */
public interface Responsable extends Serializable {

}
