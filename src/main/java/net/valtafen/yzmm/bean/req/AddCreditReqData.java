/*
 * Records one account operation as a business id and an int type. The class also has a static
 * table of seven descriptions, empty at index 0, that names six ways of sharing an article, post
 * or topic.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *   账号操作记录
 *********************************************/
public class AddCreditReqData extends BaseReqData {

	private String businessId;                //业务Id：帖子或动态或专题Id
	/**
	 * Because type is a primitive int, it reads as 0 until setType is called.
	 */
	private int type;         //操作类型 
	public int getType() {return type;}
	public String getBusinessId() {return businessId;}
	public void setType(int type) {this.type = type;}
	public void setBusinessId(String businessId) {this.businessId = businessId;}

	/******操作说明************************/
	public static final String[] DESC={"",
										"分享文章到朋友圈",
										"分享文章到QQ空间",
										"分享动态到朋友圈",
										"分享动态到QQ空间 ",
										"分享专题到朋友圈",
										"分享专题到QQ空间"					
									};
}
