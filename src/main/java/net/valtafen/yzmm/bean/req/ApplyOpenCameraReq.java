package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: applyOpenCamera
 */
public class ApplyOpenCameraReq extends BaseReqData {
}
