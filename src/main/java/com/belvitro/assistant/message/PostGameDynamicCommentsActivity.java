/*
 * Lets the user reply to a game dynamic whose id arrives as the intent's "id" extra, and posts the
 * reply with SetGameDynamicComments. onCreate sizes the header buttons and stores the input field;
 * submitComments checks the text, builds the request from the id, the current user's id and the
 * text, and handles the result; btnBack closes the screen. The tapped view is disabled from the
 * start of a submit until its outcome is known, and is re-enabled in every branch.
 */
package com.belvitro.assistant.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SetGameDynamicComments;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class PostGameDynamicCommentsActivity extends BaseUtilActivity{
	private EditText commentInput;
	private String targetId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_game_dynamic_post_comments);
		
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_back), R.drawable.back_push);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_addfri), R.drawable.gamedynamic_send_muc_btn1);
		
		// Kept as a string here and parsed only when a comment is submitted.
		targetId=getIntent().getStringExtra("id");
		
		commentInput=(EditText) findViewById(R.id.editText1);
	}

	public void submitComments(View v){
		v.setEnabled(false);
		// An empty field ("") and a whitespace-only field (e.g. "  ", length 2 but "" after trim)
		// are rejected with different prompts, and the view is re-enabled so the user can edit and
		// retry.
		if(TextUtils.isEmpty(commentInput.getText().toString())){
			MyToast.createToast(PostGameDynamicCommentsActivity.this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		}else if("".equals(commentInput.getText().toString().trim())){
			v.setEnabled(true);
			MyToast.createToast(PostGameDynamicCommentsActivity.this, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u767d\u8bc4\u8bba\uff01", Toast.LENGTH_SHORT).show();
		}else{
			SetGameDynamicComments gdc=new SetGameDynamicComments();
			// Long.parseLong throws NumberFormatException if the extra is null or not a decimal
			// number, so the launching intent must supply a numeric id.
			gdc.dynamicId=Long.parseLong(targetId);
			// The user id is read through MyUserInfo on each submit, so the stored user info and
			// its data must be present by then.
			gdc.userId=MyUserInfo.GetMyUserInfo(this).data.id;
			gdc.replyCont=commentInput.getText().toString();
			
			gdc.PostData(new ProtocolBase(), new onUrlPostListener() {
				@Override
				public void OnUrlPostErr(SubmitBase obj, String ErrorMessage) {
					MyToast.createToast(PostGameDynamicCommentsActivity.this, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
					v.setEnabled(true);
				}
				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					// Either way the server's description is toasted and the screen closes; only a
					// nonzero success value sets result code 0X2A (42) before finishing.
					if(respObj.success==0){
						MyToast.createToast(PostGameDynamicCommentsActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						PostGameDynamicCommentsActivity.this.finish();
					}else{
						MyToast.createToast(PostGameDynamicCommentsActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						setResult(0X2A);
						PostGameDynamicCommentsActivity.this.finish();
					}
					// Executes even after finish(), because finish does not stop the rest of this
					// callback.
					v.setEnabled(true);
				}
			});
		}
	}
	
	public void btnBack(View v){
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
