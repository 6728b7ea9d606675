/*
 * Wraps one JfProject under jfProject; toString embeds that object's own string form, or null when
 * unset.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.JfProject;

public class GetJfProjectDetailResp extends BaseResp {
	private JfProject jfProject;

	public JfProject getJfProject() {
		return jfProject;
	}

	public void setJfProject(JfProject jfProject) {
		this.jfProject = jfProject;
	}

	@Override
	public String toString() {
		return "GetJfProjectDetailResp [jfProject=" + jfProject + "]";
	} 
}
