/*
 * Lets the user reply to a game news item identified by the intent's "id" extra, sending the reply
 * with SetGameNewsComments. onCreate sizes the header buttons and keeps the input field;
 * submitComments validates the text, fills the request with the parsed id, the current user's id
 * and the text, then handles the result; btnBack just closes the screen. The tapped view stays
 * disabled between the start of a submit and its outcome, and every branch re-enables it.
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
import com.belvitro.assistant.model.SetGameNewsComments;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class PostGameNewsCommentsActivity extends BaseUtilActivity{
	private EditText commentInput;
	private String targetId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_game_dynamic_post_comments);
		
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_back), R.drawable.back_push);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_addfri), R.drawable.gamedynamic_send_muc_btn1);
		
		targetId=getIntent().getStringExtra("id");
		
		commentInput=(EditText) findViewById(R.id.editText1);
	}

	public void submitComments(View v){
		v.setEnabled(false);
		// Rejects an empty field ("") first, then whitespace-only input such as "\t " that trims
		// to ""; each case shows its own prompt and leaves the screen open.
		if(TextUtils.isEmpty(commentInput.getText().toString())){
			MyToast.createToast(PostGameNewsCommentsActivity.this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		}else if("".equals(commentInput.getText().toString().trim())){
			v.setEnabled(true);
			MyToast.createToast(PostGameNewsCommentsActivity.this, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u767d\u8bc4\u8bba\uff01", Toast.LENGTH_SHORT).show();
		}else{
			SetGameNewsComments gdc=new SetGameNewsComments();
			// Integer.parseInt throws NumberFormatException for a null or non-numeric extra and
			// for values past the int range, e.g. "2147483648".
			gdc.dynamicId=Integer.parseInt(targetId);
			gdc.userId=MyUserInfo.GetMyUserInfo(this).data.id;
			// Sent as typed, without the trim used in the check above.
			gdc.replyCont=commentInput.getText().toString();
			
			gdc.PostData(new ProtocolBase(), new onUrlPostListener() {
				@Override
				public void OnUrlPostErr(SubmitBase obj, String ErrorMessage) {
					MyToast.createToast(PostGameNewsCommentsActivity.this, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
					v.setEnabled(true);
				}
				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					// The server's description is shown in both cases and the screen closes; only
					// a nonzero success value also sets result code 0X2A (42).
					if(respObj.success==0){
						MyToast.createToast(PostGameNewsCommentsActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						PostGameNewsCommentsActivity.this.finish();
					}else{
						MyToast.createToast(PostGameNewsCommentsActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						setResult(0X2A);
						PostGameNewsCommentsActivity.this.finish();
					}
					// Reached after finish() as well, since finish only asks the system to close
					// the activity.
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
