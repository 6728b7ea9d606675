package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 对所显示对象可做的操作
 */
public class Operate implements Serializable {
}
