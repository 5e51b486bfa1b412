/*
 * Lets the user write a comment on an item whose id comes from the launching intent's "id" extra,
 * and posts it through SetGameActiveComments. onCreate sizes the header controls and keeps a
 * reference to the input field; submitComments validates the text, sends the request and reacts to
 * the callback; btnBack only closes the screen. The clicked view is disabled as soon as
 * submitComments starts and re-enabled on each of its four outcomes, which blocks repeated taps
 * while a post is pending.
 */
package com.belvitro.assistant.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SetGameActiveComments;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class PostGameActiveCommentsActivity extends BaseUtilActivity{
	private EditText commentInput;
	/**
	 * Raw "id" extra, null when the intent has none; it is sent unchanged as the activity id, with
	 * no parsing.
	 */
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

	/**
	 * Two checks run before posting: an empty field ("") shows one prompt, and whitespace-only
	 * text such as "   " passes the first check (length 3) but becomes "" after trim and shows a
	 * second prompt.
	 */
	public void submitComments(View v){
		v.setEnabled(false);
		if(TextUtils.isEmpty(commentInput.getText().toString())){
			MyToast.createToast(PostGameActiveCommentsActivity.this, "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9", Toast.LENGTH_SHORT).show();
			v.setEnabled(true);
		}else if("".equals(commentInput.getText().toString().trim())){
			v.setEnabled(true);
			MyToast.createToast(PostGameActiveCommentsActivity.this, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u767d\u8bc4\u8bba\uff01", Toast.LENGTH_SHORT).show();
		}else{
			SetGameActiveComments gdc=new SetGameActiveComments();
			gdc.activityId=targetId;
			// The untrimmed text is sent, so leading and trailing spaces reach the server as
			// typed.
			gdc.content=commentInput.getText().toString();
			
			gdc.PostData(new ProtocolBase(), new onUrlPostListener() {
				@Override
				public void OnUrlPostErr(SubmitBase obj, String ErrorMessage) {
					MyToast.createToast(PostGameActiveCommentsActivity.this, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
					v.setEnabled(true);
				}
				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					// Both branches show the server's description and finish; only a nonzero
					// success value also sets result code 0X14 (20) for the caller first.
					if(respObj.success==0){
						MyToast.createToast(PostGameActiveCommentsActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						PostGameActiveCommentsActivity.this.finish();
					}else{
						MyToast.createToast(PostGameActiveCommentsActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						setResult(0X14);
						PostGameActiveCommentsActivity.this.finish();
					}
					// Still runs after finish(), since finish only schedules the activity to
					// close.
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
