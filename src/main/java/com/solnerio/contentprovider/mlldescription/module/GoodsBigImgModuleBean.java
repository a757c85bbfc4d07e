/*
 * Holds three lists of image strings. GoodsBigImgCallBack fills them and uses an empty list
 * wherever the response had none.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsBigImgModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public List<String> img_1242_823;
	public List<String> img_640_424;
	public List<String> img_750_497;
	
}
