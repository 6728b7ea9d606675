/*
 * Collects connection settings (IP, port, serial number, user and password) in a form, fills it
 * from the "info" preferences on start and saves it again on each tap of the play button. A tap
 * shows a progress dialog and posts a message to a handler, which reports success only when all
 * five fields are non-empty. The handler closes the dialog, then either starts PlayActivity with
 * the five values as extras or shows a toast. The five strings carry the values from the click to
 * the handler, so they are set before the message is posted.
 */
package dorlarex.demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.valtafen.yzmm.R;

public class OpenVideoDemo extends Activity {
	/*----------------------------UI Begin------------------------------ */
	EditText et_ip = null;  
    EditText et_port = null;
    EditText et_user = null;  
    EditText et_pass = null;
    EditText et_sn = null;
    private Button btn_play = null;
    /*----------------------------UI End------------------------------ */
    
    /*----------------------------Login Begin------------------------------ */
    private static final int EVENT_LOGIN_SUCCESS = 1;
	/**
	 * The handler checks only for EVENT_LOGIN_SUCCESS, so any other what value is treated as
	 * failure.
	 */
	private static final int EVENT_LOGIN_FAIL = 2;
    /**
     * Stays null until registerHander runs in onCreate, and sendEmptyMessage drops messages while
     * it is null.
     */
    private Handler handler = null;
	private ProgressDialog loginProcessDialog = null;
    /*----------------------------Login End------------------------------ */
    
    /*----------------------------Bak Info Begin------------------------------ */
    String sip = null;
    /**
     * Together with sip, these hold the text read on the last click, and the handler reads these
     * copies, not the EditTexts.
     */
    String sport = null;
    String sSN = null;
    String suser = null;
    String spass = null;
    /*----------------------------Bak Info End------------------------------ */
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        /*----------------------------UI Begin------------------------------ */
		setContentView(R.layout.settings_activity);
		et_ip = (EditText)findViewById(R.id.id_edt_ip);
		et_port = (EditText)findViewById(R.id.id_edt_port);
		et_user = (EditText)findViewById(R.id.id_edt_user);
		et_pass = (EditText)findViewById(R.id.id_edt_pass);
		et_sn = (EditText)findViewById(R.id.id_edt_sn);
	    btn_play = (Button)findViewById(R.id.id_btn_play);
		/*----------------------------UI End------------------------------ */
	
		/*----------------------------Bak info begin------------------------------ */
	    SharedPreferences sharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
		// Each key defaults to an empty string, so on a first launch the form is blank.
		et_ip.setText(sharedPreferences.getString("ip", ""));
		et_port.setText(sharedPreferences.getString("port", ""));
		et_user.setText(sharedPreferences.getString("user", ""));
		et_pass.setText(sharedPreferences.getString("pass", ""));
		et_sn.setText(sharedPreferences.getString("sn", ""));
		/*----------------------------Bak info end------------------------------ */
		
		registerHander();
	    /*----------------------------Button listen Begin------------------------------ */
		btn_play.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//get ip, port, serial number, username and password
			    sip = et_ip.getText().toString();
				sport = et_port.getText().toString();
				sSN = et_sn.getText().toString();
				suser = et_user.getText().toString();
				spass = et_pass.getText().toString();
				//save user information
				SharedPreferences sharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
				// The values are saved before they are checked, so incomplete input is still
				// restored on the next launch.
				Editor editor = sharedPreferences.edit();
				editor.putString("ip", sip);
				editor.putString("port", sport);
				editor.putString("sn", sSN);
				editor.putString("user", suser);
				editor.putString("pass", spass);
				editor.commit();
				// The dialog opens before the message is posted, and handleMessage runs later on
				// the main thread and closes it first.
				showWaitDialog("connecting...");
				// Whitespace counts as content. For example, a port of "" with the other four
				// fields filled gives EVENT_LOGIN_FAIL.
				if(!sip.equals("") && !sport.equals("") && !suser.equals("") && !sSN.equals("") && !spass.equals("")){
					sendEmptyMessage(EVENT_LOGIN_SUCCESS);
				}
				else{
					sendEmptyMessage(EVENT_LOGIN_FAIL);
				}
			}
		});
		 /*----------------------------Button listen End------------------------------ */

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private void registerHander(){
		// The no-argument Handler binds to the looper of the thread that creates it, here the main
		// thread, because this runs from onCreate.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				closeWaitDoalog();
				if(msg.what == EVENT_LOGIN_SUCCESS){
					 /*----------------------------Login Success Start PlayActivity begin---------------- */
					Intent intent = new Intent();
					intent.setClass(OpenVideoDemo.this,PlayActivity.class); 
					/*----------------------------Bak info Begin---------------- */
					intent.putExtra("ip", sip);
					intent.putExtra("port", sport);
					intent.putExtra("user", suser);
					intent.putExtra("pass", spass);
					intent.putExtra("sn", sSN);
                    MainApp.mIsUserLogin = false;
					/*----------------------------Bak info end---------------- */
					startActivity(intent);
					/*----------------------------Login Success Start PlayActivity end---------------- */
				}
				else{
					Toast.makeText(OpenVideoDemo.this, "Login fail.", Toast.LENGTH_SHORT).show();
				}
			}
		};

	}
	
	/**
	 * If handler is null, the message is lost and the wait dialog stays open.
	 */
	final void sendEmptyMessage(int what){
		if(handler != null){
			handler.sendEmptyMessage(what);
		}
	}
	
	final void showWaitDialog(String msg){
		loginProcessDialog = ProgressDialog.show(this, null, msg);
		// Because of this, the user can cancel the dialog with back.
		loginProcessDialog.setCancelable(true);
	}

	final void closeWaitDoalog(){
		// A dialog the user has already cancelled fails isShowing, so the field keeps pointing at
		// it until the next click replaces it.
		if(loginProcessDialog  != null && loginProcessDialog.isShowing()){
			loginProcessDialog.dismiss();
			loginProcessDialog = null;
		}
	}
}
