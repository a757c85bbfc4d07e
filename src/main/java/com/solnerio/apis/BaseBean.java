/*
 * Serializable parent of the data beans, with a fixed serialVersionUID.
 */
package com.solnerio.apis;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
