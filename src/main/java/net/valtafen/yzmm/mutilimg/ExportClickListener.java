/*
 * On click, turns each selected image path into an export name, then calls
 * ImageFileUtil.exportFiles(). A name keeps the text between the last "/" and the last ".", so
 * "/sd/dcim/cat.png" becomes prefix + "cat.JPEG".
 */
package net.valtafen.yzmm.mutilimg;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ExportClickListener implements View.OnClickListener {
	
	final PublishedActivity activity;
	
	ExportClickListener(PublishedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		List<String> fileNames = new ArrayList<String>();
		for (int i = 0; i < SelectedImages.paths.size(); i++) {
			int s = SelectedImages.paths.get(i).lastIndexOf("/") + 1;
			int e = SelectedImages.paths.get(i).lastIndexOf(".");
			String fileName = SelectedImages.paths.get(i).substring(s, e);
			fileNames.add(ImageFileUtil.prefix + fileName + ".JPEG");
		}
		ImageFileUtil.exportFiles();
		
	}

}
